package app.core;

import java.util.ArrayList;

/**
 * A formula operator and the operands it applies to.
 */
abstract class Node {

	private final ArrayList<Operand> operands = new ArrayList<Operand>();

	Operand[] getOperands() {
		// Returns a new array, so changing it leaves the operand list unchanged.
		return operands.toArray(new Operand[0]);
	}

	void applyOperand(Operand operand) {
		operands.add(operand);
	}
}
