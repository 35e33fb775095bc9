package app.core;

/**
 * The switch FragmentManager.setDebugLogging sets.
 */
final class FragmentDebug {
    /**
     * Starts false; static, so one switch for the whole process.
     */
    static boolean DEBUG;
}
