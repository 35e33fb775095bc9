package app.core;

/**
 * Only fixes the scene type to MAIN.
 */
public class MainScene extends BaseScene {

	public MainScene() {
		super(SceneType.MAIN);
	}
}
