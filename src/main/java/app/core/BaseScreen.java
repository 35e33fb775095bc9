package app.core;

/**
 * A screen of a ScreenOwner; the subclass sets it up in initialize (PlaceholderScreen).
 */
public abstract class BaseScreen {

	protected final ScreenOwner owner;

	public BaseScreen(ScreenOwner owner) {
		this.owner = owner;
	}

	/**
	 * The constructor does not call this, so the screen is not set up until someone does.
	 */
	protected abstract void initialize();
}
