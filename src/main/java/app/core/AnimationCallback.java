package app.core;

/**
 * Callback with separate confirm and cancel paths.
 */
public interface AnimationCallback {
    public void onAnimationDone();
    public void onCancel();
}
