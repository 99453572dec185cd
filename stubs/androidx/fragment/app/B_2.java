// Stand-in for androidx ActivityResultContract (StartActivityForResult): wraps the raw result in an ActivityResult.
package androidx.fragment.app;

import android.content.Intent;

import androidx.activity.result.ActivityResult;

public class B_2 {
    // kind: the merged-contract selector; 2 = StartActivityForResult, the only kind the app creates
    public B_2(int kind) {
    }

    public Object parseResult(int resultCode, Intent data) {
        return new ActivityResult(resultCode, data);
    }
}
