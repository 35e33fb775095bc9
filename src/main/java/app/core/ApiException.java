package app.core;

/**
 * The checked exception ApiClient's fetch and download declare.
 */
public class ApiException extends Exception {
    /**
     * A fixed serial version keeps serialized instances readable while the fields stay the same.
     */
    private static final long serialVersionUID = 1L;
}
