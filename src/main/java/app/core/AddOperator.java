/*
 * Addition as a binary operator, reporting the plus symbol, the ADD type and precedence 4.
 */
package app.core;

class AddOperator extends BinaryOperator implements Evaluable {

	public AddOperator() {
	}
	
	@Override
	public String getSymbol() {
		return "+";
	}
	
	@Override
	OperatorType getType() {
		return OperatorType.ADD;
	}

	@Override
	int getPrecedence() {
		return 4;
	}

}
