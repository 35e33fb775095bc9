/*
 * Binary operator that reports symbol "=", type EQUAL and precedence 5.
 */
package app.core;

class EqualOperator extends BinaryOperator implements Evaluable {

	public EqualOperator() {

	}

	@Override
	public String getSymbol() {
		return "=";
	}

	@Override
	OperatorType getType() {
		return OperatorType.EQUAL;
	}

	@Override
	int getPrecedence() {
		return 5;
	}

}
