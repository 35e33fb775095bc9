/*
 * Base for one-operand operators: applyStack pops one Operand and passes it to applyOperand, and
 * appendTo, toBytes, reset and the apply methods all act on operand 0. toBytes emits the operand's
 * bytes followed by the operator's own code, so the code comes after its operand. Subclasses
 * supply getSymbol and getType.
 */
package app.core;

import java.util.Stack;

abstract class UnaryOperator extends Node implements Evaluable {
  public UnaryOperator() {
    super();
  }

  public int read(final byte[] data,
                      final int offset) {
    return 0;
  }

  public void applyStack(final Stack stack) {
    Operand o = (Operand)stack.pop();
    applyOperand(o);
  }

  public void appendTo(final StringBuffer buf) {
    Operand[] operands = getOperands();
    buf.append(getSymbol());
    // Prefix form: the symbol comes before the operand text, e.g. "+" and "x" give "+x".
    operands[0].appendTo(buf);
  }

  public void applyInts(final int arg,
                        final int intNum) {
    getOperands()[0].applyInts(arg, intNum);
  }

  void applyFlags(final int arg,
                  final int intNum,
                  final boolean doit) {
    getOperands()[0].applyFlags(arg, intNum, doit);
  }

  void applyMask(final int arg,
                 final int intNum,
                 final boolean doit) {
    getOperands()[0].applyMask(arg, intNum, doit);
  }

  void applyOverlay(final int arg,
                    final int intNum,
                    final boolean doit) {
    getOperands()[0].applyOverlay(arg, intNum, doit);
  }

  void applyShift(final int arg,
                  final int intNum,
                  final boolean doit) {
    getOperands()[0].applyShift(arg, intNum, doit);
  }

  byte[] toBytes() {
    byte[] firstPart = getOperands()[0].toBytes();
    // One extra byte holds the op code, e.g. a 3-byte operand gives a 4-byte array with the code
    // at index 3.
    byte[] data = new byte[firstPart.length + 1];
    System.arraycopy(firstPart, 0, data, 0, firstPart.length);
    // now add on the op code
    data[firstPart.length] = getType().getCode();
    return data;
  }

  void reset() {
    getOperands()[0].reset();
  }

  abstract String getSymbol();

  abstract OperatorType getType();

}
