package app.core;

/**
 * A formula operator between two operands.
 */
abstract class BinaryOperator extends Node {
	public abstract String getSymbol();

	abstract OperatorType getType();

	/**
	 * Used to compare operators that stand between two operands.
	 */
	abstract int getPrecedence();
}
