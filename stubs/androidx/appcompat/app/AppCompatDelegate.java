// Stand-in for androidx AppCompatDelegate's default night mode (setDefaultNightMode).
package androidx.appcompat.app;

public abstract class AppCompatDelegate {
    public static final int MODE_NIGHT_NO = 1;
    public static final int MODE_NIGHT_YES = 2;

    // 1 = day, 2 = night; read by AppCompatActivity.attachBaseContext. 0 = not set.
    public static int nightMode;

    public static void setDefaultNightMode(int mode) {
        nightMode = mode;
    }
}
