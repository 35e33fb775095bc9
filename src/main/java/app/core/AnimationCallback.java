/*
 * Two-outcome callback: implementers react separately to a confirm and to a cancel.
 */
package app.core;

public interface AnimationCallback {
    public void onConfirm();
    public void onCancel();
}
