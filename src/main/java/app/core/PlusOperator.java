/*
 * Unary plus with symbol "+", type PLUS and precedence 2; its empty reset skips the operand's
 * reset.
 */
package app.core;

class PlusOperator extends UnaryOperator implements Evaluable {

  public PlusOperator() {
    super();
  }

  public String getSymbol() {
    return "+";
  }

  OperatorType getType() {
    return OperatorType.PLUS;
  }

  int getPrecedence() {
    return 2;
  }

  void reset() {
    // ignored.
  }

}
