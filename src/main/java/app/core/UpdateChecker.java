package app.core;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The ad library's update notice: UpdateNoticeTask shows config's message in dialog.
 */
final class UpdateChecker {
    /**
     * Static, so every instance shares this flag.
     */
    static boolean enabled;

    final Context context;
    final Config config;
    AlertDialog dialog;

    UpdateChecker(Context context, Config config) {
        this.context = context;
        this.config = config;
    }

    // The notice shows the app's own icon.
    static int getIcon(UpdateChecker checker) {
        // checker must not be null, because its context is read.
        return checker.context.getApplicationInfo().icon;
    }

    static final class Config {
        private final String message;

        Config(String message) {
            this.message = message;
        }

        String getMessage() {
            return message;
        }
    }
}
