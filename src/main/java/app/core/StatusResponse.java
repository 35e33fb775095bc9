/*
 * Holds a numeric status code and a message; code 0 counts as success and any other code as
 * failure.
 */
package app.core;

public class StatusResponse {
    int code;
    String message;

    public StatusResponse(int code, String message) {
        this.code = code;
        // A null or blank message is replaced by the code's description from ResponseCodes;
        // otherwise that description is appended after the message in parentheses.
        if (message == null || message.trim().length() == 0) {
            this.message = ResponseCodes.describe(code);
        } else {
            this.message = message
                    + " (response: " + ResponseCodes.describe(code) + ")";
        }

    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return code == 0;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "" + getMessage();
    }

}
