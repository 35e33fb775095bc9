package app.core;

/**
 * Messages of the errors met while writing a sheet.
 */
final class SceneType {
	static final String MAIN = "The maximum number of rows on a sheet has been exceeded";
}
