package app.consent;

import android.util.Log;

import timber.log.Timber;

/**
 * The tree the splash plants: warnings and errors go to the system log, debug lines are dropped.
 */
public final class ErrorLogTree extends Timber.Tree {
    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        if (priority >= Log.WARN) {
            Log.println(priority, tag != null ? tag : "CKH_ErrorLogTree", message);
        }
    }
}
