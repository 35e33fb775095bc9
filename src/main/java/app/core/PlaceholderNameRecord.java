package app.core;

class PlaceholderNameRecord extends FormulaToken implements Evaluable {

    //name records are not supported; they occupy a fixed 6 bytes
    public PlaceholderNameRecord() {
    }

    @Override
    byte[] getBytes() {
        return new byte[6];
    }

    @Override
    public int read(byte[] a, int start) {
        // Skips 6 bytes without reading them, so parsing continues past the record.
        return 6;
    }

    @Override
    public void appendTo(StringBuffer txt) {
        txt.append("[Name record not implemented]");
    }


    @Override
    void resolve() {
        // Resolving never yields a name; the token is invalidated instead.
        this.invalidate();
    }
}
