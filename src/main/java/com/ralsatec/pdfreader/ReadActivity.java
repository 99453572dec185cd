/*
 * Opens the PDF named in the launching intent and offers to resume at the page its history row
 * stores. onCreate first looks up a history row, by id for the history command or by display name
 * otherwise. With no row it calls openPdf at once; with one, a continue dialog comes first.
 * openPdf checks that the uri can be read, then hands it to the PDFView together with the current
 * password and initialPage fields. onPause writes the page being read back into historyItem, so
 * progress is kept only while that field is set.
 */
package com.ralsatec.pdfreader;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import androidx.room.util.DBUtil;
import android.text.InputType;
import android.widget.EditText;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.activity.result.contract.ActivityResultContracts;

import com.github.barteksc.pdfviewer.PDFView;
import com.ralsatec.pdfreader.database.AppDatabase;

import java.util.concurrent.atomic.AtomicBoolean;

import app.consent.DialogDismissListener;
import app.history.HistoryDao;
import app.history.HistoryQueryAction;
import app.history.ItemByIdQuery;
import app.history.WriteOperation;
import app.splash.DialogClickListener;
import app.splash.ReadDialogClickListener;
import app.splash.ReadDismissListener;
import app.splash.ReadMenuClickListener;
import callbacks.ResultCallback;
import dialogs.DialogBuilder;
import handle.PageHandleView;
import logging.AppLog;
import model.HistoryEntity;
import ui.AlertDialogWrapper;

/**
 * The reader. It opens the document named by COMMAND and EXTRA_URI in the PDFView, whose load
 * (PdfLoadTask) reports back here: a password prompt, or the document recorded in history.
 */
public class ReadActivity extends AppCompatActivity {
    /**
     * Static, so every reader instance shares it and each onCreate overwrites it.
     */
    public static String fileName;
    /**
     * Self-reference set in onCreate; it is null before then.
     */
    public ReadActivity activity = null;
    public HistoryDao historyDao = null;
    /**
     * Nothing in this class assigns it, yet onPause saves progress and openPdf offers the
     * remove-history button only when it is non-null.
     */
    public HistoryEntity historyItem = null;
    public Uri fileUri = null;
    /**
     * Passed to pdfView.load as it stands, while history rows store pages 1-based (see onPause).
     */
    public int initialPage = 0;
    public boolean openedFromHistory = false;
    /**
     * Null opens the document with no password; the value is passed unchanged to pdfView.load.
     */
    public String password = null;
    public PDFView pdfView;
    /**
     * Registered in a field initializer so registration happens before the activity starts, as the
     * result API requires; its callback, kind 0, only logs the result.
     */
    public final ActivityResultLauncher bookmarkAddLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ResultCallback(0, this));
    /**
     * Its callback, kind 1, makes pdfView jump to the page this screen returns.
     */
    public final ActivityResultLauncher bookmarkListLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ResultCallback(1, this));

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read);
        activity = this;
        // The lookups below and the write in onPause both need historyDao, so it is set before
        // either runs.
        historyDao = AppDatabase.getInstance(this).historyDao();
        pdfView = findViewById(R.id.pdfView);
        // the page number label, set up by the load
        pdfView.scrollHandle = new PageHandleView(this);
        // The four toolbar buttons share one listener class, told apart by kinds 0 to 3.
        findViewById(R.id.btn_read_delete).setOnClickListener(new ReadMenuClickListener(this, 0));
        findViewById(R.id.btn_read_share).setOnClickListener(new ReadMenuClickListener(this, 1));
        findViewById(R.id.btn_read_add_bookmark).setOnClickListener(new ReadMenuClickListener(this, 2));
        findViewById(R.id.btn_read_bookmarks).setOnClickListener(new ReadMenuClickListener(this, 3));

        Intent intent = getIntent();
        String command = intent.getStringExtra("COMMAND");
        fileUri = Uri.parse(intent.getStringExtra("EXTRA_URI"));
        AppLog.log("onCreate: command=%s uri=%s", command, fileUri);
        // A history row of this document, found by its id or by the file name.
        HistoryEntity entry;
        if ("COMMAND_HISTORY_URI".equals(command)) {
            // The lookup blocks the calling thread until it returns; a missing id extra is passed
            // as -1.
            entry = (HistoryEntity) DBUtil.performBlocking(historyDao.database, true, false, new ItemByIdQuery(intent.getIntExtra("EXTRA_pdfHistoryListItem_ID", -1), 1));
            // When the id finds no row, the name falls back to the uri's last path segment, and
            // the document opens without the dialog.
            fileName = entry != null ? entry.filename : fileUri.getLastPathSegment();
        } else {
            // Other commands match history by display name, so a different file with the same name
            // would match that row too.
            fileName = displayName(fileUri);
            entry = (HistoryEntity) DBUtil.performBlocking(historyDao.database, true, false, new HistoryQueryAction(0, fileName));
        }
        if (entry == null) {
            openPdf();
            return;
        }
        // Offers to continue at the stored page; either way the document opens when the dialog closes.
        AlertDialogWrapper dialog = new DialogBuilder(this).create();
        dialog.setTitle(getString(R.string.read_continue_title));
        // The message shows the row's stored page, which is 1-based.
        dialog.controller.message = getString(R.string.read_continue_message, entry.atPage);
        // The positive button is given the row itself, while the negative button only dismisses.
        dialog.controller.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.read_continue_yes), new DialogClickListener(this, entry, 2));
        dialog.controller.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.read_continue_no), new DialogDismissListener(2));
        dialog.setOnDismissListener(new ReadDismissListener(this, new AtomicBoolean()));
        dialog.show();
    }

    // The name the provider gives the document, else the last segment of its uri.
    public final String displayName(Uri uri) {
        // Only DISPLAY_NAME is requested, and the finally block closes the cursor whichever path
        // returns.
        Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst() && !cursor.isNull(0)) {
                    return cursor.getString(0);
                }
            } finally {
                cursor.close();
            }
        }
        // Reached with a null cursor, an empty result or a null name; for example, a path ending
        // in /docs/report.pdf yields report.pdf.
        return uri.getLastPathSegment();
    }

    // Starts loading the document; when it cannot be opened, offers to go back (or to drop it from history).
    public final boolean openPdf() {
        AppLog.log("openPdf: %s", fileUri);
        try {
            // A read descriptor is opened and closed at once only to test that the uri can be
            // read; any exception, including one from a null descriptor, lands in the catch.
            getContentResolver().openFileDescriptor(fileUri, "r").close();
        } catch (Exception e) {
            AppLog.error("openPdf: " + e);
            AlertDialogWrapper dialog = new DialogBuilder(this).create();
            dialog.controller.message = getString(R.string.error_cannot_open_this_pdf_file);
            dialog.controller.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.read_go_back), new ReadDialogClickListener(this, 0));
            // The remove-history button appears only when a history row is known.
            if (historyItem != null) {
                dialog.controller.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.read_remove_history), new ReadDialogClickListener(this, 1));
            }
            dialog.show();
            // Returns false so a caller can tell that no load was started.
            return false;
        }
        // The page passed here is initialPage, which is 0-based.
        pdfView.load(fileUri, password, initialPage, this);
        return true;
    }

    // Asks for the document's password with the given message.
    public final void promptPassword(int message) {
        EditText editText = new EditText(this);
        // The password variation masks the typed characters.
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        DialogBuilder builder = new DialogBuilder(this);
        // The field goes into the builder's params before create, so it becomes the dialog's
        // content.
        builder.params.view = editText;
        AlertDialogWrapper dialog = builder.create();
        dialog.setTitle(getString(R.string.dialog_title_pdf_password));
        dialog.controller.message = getString(message);
        // OK is given the EditText itself rather than its text, so the text is read when the
        // button is pressed.
        dialog.controller.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.btn_label_ok), new DialogClickListener(this, editText, 3));
        dialog.controller.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.btn_label_cancel), new ReadDialogClickListener(this, 2));
        dialog.show();
    }

    // Writes the page being read (1-based) back to the document's history row.
    @Override
    public final void onPause() {
        super.onPause();
        // Nothing is saved when no row is known or pdfView holds no loaded document.
        if (historyItem != null && pdfView.pdfFile != null) {
            // getCurrentPage is 0-based, so viewing the fifth page (index 4) stores 5.
            historyItem.atPage = pdfView.getCurrentPage() + 1;
            // The row is wrapped in a one-element array, and the write blocks until it is done.
            DBUtil.performBlocking(historyDao.database, false, true, new WriteOperation(historyDao, 1, new HistoryEntity[]{historyItem}));
        }
    }
}
