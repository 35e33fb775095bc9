package app.core;

/** Runs once the player has confirmed a country. */
public interface CountryCallback {
	/**
	 * CountryDialog never calls this itself; it hands it to ConfirmSelectionDialog.
	 */
	void onReady();
}
