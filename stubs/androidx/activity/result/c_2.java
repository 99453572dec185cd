// Stand-in for androidx ActivityResultLauncher: starts an activity for result under its own request code.
package androidx.activity.result;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.B_2;

public class c_2 {
    public final Activity activity;
    public final int requestCode;
    public final B_2 contract;
    public final ActivityResultCallback callback;

    public c_2(Activity activity, int requestCode, B_2 contract, ActivityResultCallback callback) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.contract = contract;
        this.callback = callback;
    }

    public void launch(Intent intent) {
        activity.startActivityForResult(intent, requestCode);
    }
}
