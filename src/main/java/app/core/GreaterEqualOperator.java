/*
 * The binary >= comparison operator, reporting type GREATER_EQUAL and precedence 5.
 */
package app.core;

class GreaterEqualOperator extends BinaryOperator implements Evaluable {

	public GreaterEqualOperator() {
	}

	@Override
	OperatorType getType() {
		return OperatorType.GREATER_EQUAL;
	}

	@Override
	public String getSymbol() {
		return ">=";
	}

	@Override
	int getPrecedence() {
		return 5;
	}

}
