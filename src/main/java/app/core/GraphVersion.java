package app.core;

/**
 * The Graph API version GraphListRequest asks for.
 */
public final class GraphVersion {
    /**
     * Changing this changes the API version that every GraphListRequest asks for.
     */
    public static final String VERSION = "v2.0";
}
