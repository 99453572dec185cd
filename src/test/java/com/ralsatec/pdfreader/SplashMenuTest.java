/*
 * Checks the splash countdown and the menu under Robolectric. Tests start activities through
 * TestSupport, advance the main looper's clock and read which activity each one asked to start
 * next. Settings live in SharedPreferences files named by a prefix plus a fixed suffix. The locale
 * and night-mode tests change process-wide state, which setUp and tearDown put back.
 */
package com.ralsatec.pdfreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Locale;

import androidx.appcompat.app.AppCompatDelegate;

@RunWith(RobolectricTestRunner.class)
public class SplashMenuTest {

    /**
     * Captured before any test changes it; savedLanguageSetsTheLocale sets the process default
     * locale.
     */
    private final Locale locale = Locale.getDefault();

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    @After
    public void tearDown() {
        Locale.setDefault(locale);
    }

    private static SharedPreferences prefs(String prefix) {
        // Different prefixes give different files, so a test must use the prefix whose file the
        // app reads for that setting.
        return RuntimeEnvironment.getApplication().getSharedPreferences(prefix + ".preference_file_keyPDF Reader - PDF Viewer", Context.MODE_PRIVATE);
    }

    private static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Null when nothing was started, which lets a test assert that the countdown has not fired
        // yet. Each call consumes the intent it returns.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static boolean night(Activity activity) {
        // Only the night bits of uiMode are compared, so other mode flags do not matter.
        return (activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    @Test
    public void countdownIs600msOnFirstShowingAnd3000msWithStatusWhenShownAgain() {
        SplashActivity first = TestSupport.start(SplashActivity.class, null);
        // The version and a hidden status line mark the first showing.
        assertEquals("1.0", first.<TextView>findViewById(R.id.textViewVersion).getText().toString());
        assertEquals(View.INVISIBLE, first.findViewById(R.id.textStatus).getVisibility());
        TestSupport.idleFor(300);
        int progress = first.<ProgressBar>findViewById(R.id.progressBar).getProgress();
        // At 300 ms of a 600 ms countdown the bar is near half, allowing 40 to 60 for timer steps.
        assertTrue("progress " + progress, progress >= 40 && progress <= 60);
        TestSupport.idleFor(250);
        // At 550 ms nothing has started; by 650 ms the menu has.
        assertNull(next(first));
        TestSupport.idleFor(100);
        assertEquals(MenuActivity.class.getName(), next(first));

        // same process: the stored pid matches
        SplashActivity again = TestSupport.start(SplashActivity.class, null);
        // The status line shows, and the countdown runs 3000 ms: nothing at 2900, the menu by
        // 3100.
        assertEquals(View.VISIBLE, again.findViewById(R.id.textStatus).getVisibility());
        TestSupport.idleFor(2900);
        assertNull(next(again));
        TestSupport.idleFor(200);
        assertEquals(MenuActivity.class.getName(), next(again));
    }

    @Test
    public void startOpensTheMenuAtOnceAndTheCountdownDoesNotOpenItAgain() {
        SplashActivity splash = TestSupport.start(SplashActivity.class, null);
        TestSupport.click(TestSupport.view(splash.getWindow().getDecorView(), "Start"));
        assertEquals(MenuActivity.class.getName(), next(splash));
        // Idling past the 600 ms countdown starts nothing more, so pressing Start stops the
        // countdown's own start.
        TestSupport.idleFor(1000);
        assertNull(next(splash));
    }

    @Test
    public void backFinishesTheSplashAndNoMenuFollows() {
        SplashActivity splash = TestSupport.start(SplashActivity.class, null);
        splash.onBackPressed();
        TestSupport.idleFor(1000);
        assertTrue(splash.isFinishing());
        assertNull(next(splash));
    }

    @Test
    public void savedLanguageSetsTheLocale() {
        // The saved value "zh-rTW", with "-r" before the region, becomes the locale zh_TW, while
        // "fr" stays fr. Both the default locale and the resources' configuration must change.
        String[][] cases = {{"zh-rTW", "zh_TW"}, {"fr", "fr"}};
        for (String[] c : cases) {
            prefs("com.acme").edit().putString("SELECTED_LANGUAGE", c[0]).commit();
            SplashActivity splash = TestSupport.start(SplashActivity.class, null);
            assertEquals(c[1], Locale.getDefault().toString());
            assertEquals(c[1], splash.getResources().getConfiguration().getLocales().get(0).toString());
        }
    }

    @Test
    public void menuShowsItsTitleAndBackStartsAFreshSplash() {
        MenuActivity menu = TestSupport.start(MenuActivity.class, null);
        ActionBar bar = menu.getActionBar();
        assertEquals(menu.getString(R.string.app_name), bar.getTitle().toString());
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

        menu.onBackPressed();
        Intent splash = shadowOf(menu).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        // Masking checks that both flags are set while allowing any others.
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(flags, splash.getFlags() & flags);
        assertTrue(menu.isFinishing());
    }

    @Test
    public void openPdfPicksADocumentAndOpensItInTheReader() {
        MenuActivity menu = TestSupport.start(MenuActivity.class, null);
        TestSupport.click(TestSupport.tile(menu, "Open PDF"));
        ShadowActivity.IntentForResult request = shadowOf(menu).getNextStartedActivityForResult();
        // The picker is started under request code 1121 as a chooser around OPEN_DOCUMENT for
        // PDFs.
        assertEquals(1121, request.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, request.intent.getAction());
        Intent pick = request.intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
        assertEquals("application/pdf", pick.getType());

        Uri uri = Uri.parse("content://com.android.providers.downloads.documents/document/7");
        Intent result = new Intent().setData(uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shadowOf(menu).receiveResult(request.intent, Activity.RESULT_OK, result);

        // The granted read permission on the picked uri is persisted before the reader is started
        // with it.
        assertEquals(uri, menu.getContentResolver().getPersistedUriPermissions().get(0).getUri());
        Intent read = shadowOf(menu).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("COMMAND_FILE_CHOOSER_URI", read.getStringExtra("COMMAND"));
        assertEquals(uri.toString(), read.getStringExtra("EXTRA_URI"));
    }

    @Test
    public void firstRunSeedsNightModeFromTheSystem() {
        Context app = RuntimeEnvironment.getApplication();
        app.getSystemService(UiModeManager.class).setNightMode(UiModeManager.MODE_NIGHT_YES);
        TestSupport.start(MenuActivity.class, null);
        assertTrue(prefs("com.sample").getBoolean("IS_NIGHT_MODE", false));

        // automatic mode follows the configuration
        prefs("com.sample").edit().clear().commit();
        app.getSystemService(UiModeManager.class).setNightMode(UiModeManager.MODE_NIGHT_AUTO);
        RuntimeEnvironment.setQualifiers("+night");
        TestSupport.start(MenuActivity.class, null);
        assertTrue(prefs("com.sample").getBoolean("IS_NIGHT_MODE", false));
    }

    @Test
    public void dayNightTileFlipsTheModeAndRecreatesTheMenu() {
        ActivityController<MenuActivity> controller = Robolectric.buildActivity(MenuActivity.class).setup();
        assertFalse(night(controller.get()));
        // AppCompatDelegate's MODE_NIGHT_YES is 2 and MODE_NIGHT_NO is 1, so the first click turns
        // night on and the second turns it off.
        int[] modes = {2, 1};
        for (int mode : modes) {
            MenuActivity before = controller.get();
            TestSupport.click(TestSupport.tile(before, "Day Night Mode"));
            MenuActivity after = controller.get();
            // Each click recreates the menu, so the controller holds a new instance.
            assertNotSame(before, after);
            assertEquals(mode, AppCompatDelegate.nightMode);
            assertEquals(mode == 2, prefs("com.sample").getBoolean("IS_NIGHT_MODE", false));
            assertEquals(mode == 2, night(after));
        }
    }

    @Test
    public void laterStartSwitchesToThePreferredMode() {
        prefs("com.sample").edit().putBoolean("IS_NIGHT_MODE", true).commit();
        ActivityController<MenuActivity> controller = Robolectric.buildActivity(MenuActivity.class).setup();
        // The switch to night happens after setup, so the looper must run before the mode is
        // checked.
        TestSupport.idle();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.nightMode);
        assertTrue(night(controller.get()));
    }
}
