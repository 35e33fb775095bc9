/*
 * Wraps SettingsRecord's setters in update methods that refuse any change while the record reports
 * itself locked.
 */
package app.core;

/**
 * Each update method throws SheetWriteException(LOCKED) while isLocked() is true. Otherwise it passes the
 * value unchanged to the superclass setter.
 */
public class GuardedSettings extends SettingsRecord
{
    /**
     * Both constructors pass their arguments straight to SettingsRecord, with no lock check.
     */
    protected GuardedSettings(String name, int size, int weight, boolean italic, int underline, int color, int script)
    {
        super(name, size, weight, italic, underline, color, script);
    }

    protected GuardedSettings(FontInfo fontInfo)
    {
        super(fontInfo);
    }

    /**
     * The check runs before the setter, so a locked call leaves the old size in place, and the
     * caller has to handle SheetWriteException. isLocked is read on every call, so once the record
     * is unlocked the same call succeeds.
     */
    protected void updateSize(int size) throws SheetWriteException
    {
        if (this.isLocked())
        {
            throw new SheetWriteException(SheetWriteException.LOCKED);
        }
        super.setSize(size);
    }

    protected void updateWeight(int weight) throws SheetWriteException
    {
        if (this.isLocked())
        {
            throw new SheetWriteException(SheetWriteException.LOCKED);
        }
        super.setWeight(weight);
    }

    protected void updateItalic(boolean italic) throws SheetWriteException
    {
        if (this.isLocked())
        {
            throw new SheetWriteException(SheetWriteException.LOCKED);
        }
        super.setItalic(italic);
    }

    protected void updateUnderline(int underline) throws SheetWriteException
    {
        if (this.isLocked())
        {
            throw new SheetWriteException(SheetWriteException.LOCKED);
        }
        super.setUnderline(underline);
    }

    protected void updateColor(int color) throws SheetWriteException
    {
        if (this.isLocked())
        {
            throw new SheetWriteException(SheetWriteException.LOCKED);
        }
        super.setColor(color);
    }

    protected void updateScript(int script) throws SheetWriteException
    {
        if (this.isLocked())
        {
            throw new SheetWriteException(SheetWriteException.LOCKED);
        }
        super.setScript(script);
    }

    /**
     * The constructor with separate values has no strikeout parameter, so after construction this
     * method is the guarded way to set it.
     */
    protected void updateStrikeout(boolean strikeout) throws SheetWriteException
    {
        if (this.isLocked())
        {
            throw new SheetWriteException(SheetWriteException.LOCKED);
        }
        super.setStrikeout(strikeout);
    }
}
