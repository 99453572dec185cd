package app.splash;

import android.content.DialogInterface;

import com.ralsatec.pdfreader.ReadActivity;

import java.util.concurrent.atomic.AtomicBoolean;

import logging.AppLog;

/**
 * Opens the PDF whenever the dialog is dismissed, and stores whether that worked in the shared
 * flag.
 */
public final class ReadDismissListener implements DialogInterface.OnDismissListener {
    public final ReadActivity activity;
    public final AtomicBoolean resultHolder;

    public ReadDismissListener(ReadActivity readActivity, AtomicBoolean atomicBoolean) {
        this.activity = readActivity;
        this.resultHolder = atomicBoolean;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        String str = ReadActivity.fileName;
        AppLog.info("dialog.setOnDismissListener() ");
        ReadActivity readActivity = this.activity;
        // Runs on every dismissal, whichever way the dialog was closed.
        boolean openPdf = readActivity.openPdf();
        AtomicBoolean atomicBoolean = this.resultHolder;
        atomicBoolean.set(openPdf);
    }
}
