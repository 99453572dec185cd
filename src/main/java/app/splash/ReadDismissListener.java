/*
 * Opens the PDF whenever the reader's dialog is dismissed, and stores whether it opened in an
 * AtomicBoolean shared with the creator, so that code can read the outcome afterwards.
 */
package app.splash;

import android.content.DialogInterface;

import com.ralsatec.pdfreader.ReadActivity;

import java.util.concurrent.atomic.AtomicBoolean;

import logging.AppLog;

public final class ReadDismissListener implements DialogInterface.OnDismissListener {
    public final ReadActivity activity;
    public final AtomicBoolean resultHolder;

    public ReadDismissListener(ReadActivity readActivity, AtomicBoolean resultHolder) {
        this.activity = readActivity;
        this.resultHolder = resultHolder;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        AppLog.info("dialog.setOnDismissListener() ");
        boolean openPdf = this.activity.openPdf();
        this.resultHolder.set(openPdf);
    }
}
