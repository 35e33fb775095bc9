/*
 * Concrete AbstractRecord whose overrides only delegate to the superclass.
 */
package app.core;

public class BaseRecord
        extends AbstractRecord
{
    public BaseRecord() {}

    /**
     * Copy constructor; AbstractRecord does the copying.
     */
    protected BaseRecord(BaseRecord source)
    {
        super(source);
    }

    @Override
    public String getName()
    {
        return super.getName();
    }

    @Override
    public String getLabel()
    {
        return super.getLabel();
    }

    @Override
    public RecordContent getContent()
    {
        return super.getContent();
    }
}
