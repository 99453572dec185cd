// Stand-in for androidx ComponentActivity: an Activity with result launchers.
package androidx.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;

import java.util.HashMap;

public class ComponentActivity extends Activity {
    // Launcher request codes start at 0x100, clear of the app's own codes (MenuActivity uses 1121).
    private int nextRequestCode = 0x100;
    private final HashMap<Integer, ActivityResultLauncher> launchers = new HashMap<>();

    // Works from a subclass field initializer (these fields are set first).
    public final ActivityResultLauncher registerForActivityResult(ActivityResultContract contract, ActivityResultCallback callback) {
        ActivityResultLauncher launcher = new ActivityResultLauncher(this, nextRequestCode++, contract, callback);
        launchers.put(launcher.requestCode, launcher);
        return launcher;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ActivityResultLauncher launcher = launchers.get(requestCode);
        if (launcher != null) {
            launcher.callback.onActivityResult(launcher.contract.parseResult(resultCode, data));
        }
    }
}
