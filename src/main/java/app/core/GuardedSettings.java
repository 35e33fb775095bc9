package app.core;

/**
 * Each update method throws BaseScene(LOCKED) while isLocked() is true. Otherwise it passes the
 * value unchanged to the superclass setter.
 */
public class GuardedSettings extends SettingsRecord
{
    protected GuardedSettings(String string, int i1, int i2, boolean b1, int i3, int i4, int i5)
    {
        super(string, i1, i2, b1, i3, i4, i5);
    }

    protected GuardedSettings(FontInfo fontInfo)
    {
        super(fontInfo);
    }

    protected void updateSize(int i1) throws BaseScene
    {
        // The lock check comes before the setter call, so a locked record is never modified
        // through these methods.
        if (this.isLocked())
        {
            throw new BaseScene(BaseScene.LOCKED);
        }
        super.setSize(i1);
    }

    protected void updateWeight(int i1) throws BaseScene
    {
        if (this.isLocked())
        {
            throw new BaseScene(BaseScene.LOCKED);
        }
        super.setWeight(i1);
    }

    protected void updateItalic(boolean b1) throws BaseScene
    {
        if (this.isLocked())
        {
            throw new BaseScene(BaseScene.LOCKED);
        }
        super.setItalic(b1);
    }

    protected void updateUnderline(int i1) throws BaseScene
    {
        if (this.isLocked())
        {
            throw new BaseScene(BaseScene.LOCKED);
        }
        super.setUnderline(i1);
    }

    protected void updateColor(int i1) throws BaseScene
    {
        if (this.isLocked())
        {
            throw new BaseScene(BaseScene.LOCKED);
        }
        super.setColor(i1);
    }

    protected void updateScript(int i1) throws BaseScene
    {
        if (this.isLocked())
        {
            throw new BaseScene(BaseScene.LOCKED);
        }
        super.setScript(i1);
    }

    protected void updateStrikeout(boolean b1) throws BaseScene
    {
        if (this.isLocked())
        {
            throw new BaseScene(BaseScene.LOCKED);
        }
        super.setStrikeout(b1);
    }
}
