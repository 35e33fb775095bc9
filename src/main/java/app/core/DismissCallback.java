package app.core;

/** Told when a dialog or banner has closed. */
public interface DismissCallback {
	void onDismiss();
}
