/*
 * Screen whose initialize hook does nothing, so it adds no content of its own to BaseScreen.
 */
package app.core;

public class PlaceholderScreen extends BaseScreen {

	public PlaceholderScreen(ScreenOwner owner) {
		super(owner);
	}

	@Override
	protected void initialize() {}

}
