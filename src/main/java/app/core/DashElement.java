package app.core;

class DashElement extends BinaryOperator implements Evaluable {
    public DashElement() {
    }

    @Override
    OperatorType getKind() {
        return OperatorType.DASH;
    }

    @Override
    int getLength() {
        return 4;
    }

    @Override
    public String getSeparator() {
        return "-";
    }
}
