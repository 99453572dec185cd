// Stand-in for androidx AppCompatDelegate's default night mode (setDefaultNightMode).
package f;

public class n_2 {
    // 1 = day, 2 = night; read by AppCompatActivity.attachBaseContext. 0 = not set.
    public static int nightMode;

    public static void m(int mode) {
        nightMode = mode;
    }
}
