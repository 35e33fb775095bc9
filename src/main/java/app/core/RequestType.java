package app.core;

/**
 * Kinds of Unity Ads requests, as SwitchMaps numbers them.
 */
public enum RequestType {
	/**
	 * Renaming a constant breaks lookups by name through valueOf.
	 */
	VideoPlan, VideoViewed, Unsent, Analytics
}
