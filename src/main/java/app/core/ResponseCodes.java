/*
 * Turns a billing response code into a short "code:description" text for logs and messages.
 */
package app.core;

/**
 * Descriptions of Google Play billing response codes (StatusResponse).
 */
public class ResponseCodes {
    private static final String[] DESCRIPTIONS = {
            "OK", "User canceled", "Service unavailable", "Billing unavailable", "Item unavailable",
            "Developer error", "Error", "Item already owned", "Item not owned"
    };

    /**
     * A code inside the table gets its entry, so 1 gives "1:User canceled". A code outside it,
     * such as -1 or 9, gives "9:Unknown".
     */
    public static String describe(int code) {
        if (code >= 0 && code < DESCRIPTIONS.length)
            return code + ":" + DESCRIPTIONS[code];
        return code + ":Unknown";
    }
}
