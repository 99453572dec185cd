// Stand-in for androidx AppCompatActivity: a ComponentActivity with the default night mode and home-as-back.
package androidx.appcompat.app;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.activity.ComponentActivity;

public class AppCompatActivity extends ComponentActivity {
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
