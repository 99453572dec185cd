package app.config;

import android.view.WindowInsetsController;

public final class ConfigReader {

    // hidden system bars come back with a swipe, for a moment
    public static int readValue() {
        return WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE;
    }

    public static void configureInsets(WindowInsetsController controller) {
        controller.setSystemBarsBehavior(readValue());
    }
}
