package callbacks;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.ralsatec.pdfreader.ReadActivity;

import logging.AppLog;

/**
 * Results of the screens started for a result. Kind 1: the reader's bookmark list returns the
 * 0-based page to jump to. Other kinds (the reader's add-bookmark screen, 0, and the bookmark
 * list's edit screen, 15) only log, because their screens reload when they resume.
 */
public final class ResultCallback implements ActivityResultCallback {
    public final int kind;
    public final Object owner;

    public ResultCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onActivityResult(Object result) {
        ActivityResult activityResult = (ActivityResult) result;
        AppLog.log("onActivityResult: kind=%s resultCode=%s", kind, activityResult.resultCode);
        if (kind == 1 && activityResult.resultCode == Activity.RESULT_OK) {
            ((ReadActivity) owner).pdfView.jumpTo(activityResult.data.getIntExtra("EXTRA_SELECT_AT_PAGE", 0));
        }
    }
}
