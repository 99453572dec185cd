// Stand-in for androidx AppCompatActivity: an Activity with result launchers, the default night mode and home-as-back.
package androidx.appcompat.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.c_2;
import androidx.fragment.app.B_2;

import java.util.HashMap;

public class AppCompatActivity extends Activity {
    // Launcher request codes start at 0x100, clear of the app's own codes (MenuActivity uses 1121).
    private int nextRequestCode = 0x100;
    private final HashMap<Integer, c_2> launchers = new HashMap<>();

    // registerForActivityResult; works from a subclass field initializer (these fields are set first).
    public final c_2 v(B_2 contract, ActivityResultCallback callback) {
        c_2 launcher = new c_2(this, nextRequestCode++, contract, callback);
        launchers.put(launcher.requestCode, launcher);
        return launcher;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        c_2 launcher = launchers.get(requestCode);
        if (launcher != null) {
            launcher.callback.onActivityResult(launcher.contract.parseResult(resultCode, data));
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // 1 = day, 2 = night; any other mode keeps the configuration of newBase.
        int mode = AppCompatDelegate.nightMode;
        if (mode == 1 || mode == 2) {
            int night = mode == 2 ? Configuration.UI_MODE_NIGHT_YES : Configuration.UI_MODE_NIGHT_NO;
            // A full copy of the current configuration, so overrides already on newBase (a locale) are kept.
            Configuration current = newBase.getResources().getConfiguration();
            if ((current.uiMode & Configuration.UI_MODE_NIGHT_MASK) != night) {
                Configuration override = new Configuration(current);
                override.uiMode = (current.uiMode & ~Configuration.UI_MODE_NIGHT_MASK) | night;
                newBase = newBase.createConfigurationContext(override);
            }
        }
        super.attachBaseContext(newBase);
    }

    // As setDefaultNightMode does for a live activity: a mode set during onCreate (MenuActivity) recreates it in that mode.
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        int mode = AppCompatDelegate.nightMode;
        int night = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if ((mode == 1 || mode == 2) && (night == Configuration.UI_MODE_NIGHT_YES) != (mode == 2)) {
            recreate();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
