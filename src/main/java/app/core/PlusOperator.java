package app.core;

class PlusOperator extends UnaryOperator implements Evaluable {

  public PlusOperator() {
    super();
  }

  public String symbol() {
    return "+";
  }

  OperatorType opType() {
    return OperatorType.PLUS;
  }

  int precedence() {
    return 2;
  }

  /**
   * Overrides the base reset, so the operand is not reset.
   */
  void reset() {
    // ignored.
  }

}
