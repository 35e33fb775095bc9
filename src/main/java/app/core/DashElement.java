/*
 * Binary operator element for the minus symbol, with type DASH and precedence 4.
 */
package app.core;

class DashElement extends BinaryOperator implements Evaluable {
    public DashElement() {
    }

    @Override
    OperatorType getType() {
        return OperatorType.DASH;
    }

    @Override
    int getPrecedence() {
        return 4;
    }

    @Override
    public String getSymbol() {
        return "-";
    }
}
