// Stand-in for androidx ActivityResultLauncher: starts an activity for result under its own request code.
package androidx.activity.result;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

public class ActivityResultLauncher {
    public final Activity activity;
    public final int requestCode;
    public final ActivityResultContract contract;
    public final ActivityResultCallback callback;

    public ActivityResultLauncher(Activity activity, int requestCode, ActivityResultContract contract, ActivityResultCallback callback) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.contract = contract;
        this.callback = callback;
    }

    /**
     * Starts the intent directly under this launcher's request code without passing it through the
     * contract. androidx instead hands the input to its result registry, which builds the intent
     * with the contract's createIntent.
     */
    public void launch(Intent intent) {
        activity.startActivityForResult(intent, requestCode);
    }
}
