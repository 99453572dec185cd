// Stand-in for androidx ActivityResultContract: turns the result code and data an activity returned into a result.
package androidx.activity.result.contract;

import android.content.Intent;

public abstract class ActivityResultContract {
    public abstract Object parseResult(int resultCode, Intent data);
}
