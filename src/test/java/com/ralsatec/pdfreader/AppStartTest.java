/*
 * Checks that the launcher intent for this package resolves first to SplashActivity. After one
 * second of looper time, the splash must have started MenuActivity. The menu must show its four
 * tiles in order and start nothing on its own.
 */
package com.ralsatec.pdfreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    @Test
    public void launcherOpensTheMenuWithFourTilesAfterTheCountdown() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        assertEquals(SplashActivity.class.getName(), launchers.get(0).activityInfo.name);

        SplashActivity splash = TestSupport.start(SplashActivity.class, main);
        // Advances the main looper past the splash countdown, so the menu start is posted before
        // follow() reads it.
        TestSupport.idleFor(1000);
        Activity menu = TestSupport.follow(splash);

        assertTrue(menu instanceof MenuActivity);
        List<String> texts = TestSupport.texts(menu.findViewById(R.id.rv));
        assertEquals(List.of("Open PDF", "History", "Day Night Mode", "Bookmark"), texts);
        // The menu has not started any activity by itself.
        assertEquals(null, shadowOf(menu).getNextStartedActivity());
    }
}
