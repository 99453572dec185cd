/*
 * Opens a PDF from a content URI on a background thread, then on the main thread either handles
 * the failure or installs the loaded document in a PDFView and records it in the reading history.
 * doInBackground never throws: it returns the caught Throwable, or null on success, and AsyncTask
 * passes that value to onPostExecute as its result. The background step stores the built PdfFile
 * in pdfFile, and the main-thread step reads it from there. The view is reached only through
 * viewRef, so if the view has been collected, onPostExecute does nothing.
 */
package pdf.view;

import data.DocumentInfo;
import model.HistoryEntity;
import handle.PageHandle;
import handle.PageHandleView;
import app.history.HistoryDao;
import app.history.HistoryInsertAction;
import app.history.HistoryQueryAction;
import app.history.ItemListQuery;
import app.history.WriteOperation;
import pdf.DocumentMeta;
import pdf.OpenedDocument;
import source.UriSource;
import support.Strings;

import tracking.ActivityTracker;
import logging.AppLog;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.ralsatec.pdfreader.R;
import com.ralsatec.pdfreader.ReadActivity;
import com.ralsatec.pdfreader.database.AppDatabase;
import com.github.barteksc.pdfviewer.PDFView;
import com.shockwave.pdfium.PdfiumCore;
import com.shockwave.pdfium.util.Size;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Date;

public final class PdfLoadTask extends AsyncTask {
    public String password;
    public PdfiumCore pdfiumCore;
    /**
     * Holds the PDFView weakly, so a pending load does not keep the view alive.
     */
    public WeakReference viewRef;
    public UriSource source;
    /**
     * Set by onCancelled; checked in onPostExecute so that a cancelled load does not install its
     * document.
     */
    public boolean cancelled;
    /**
     * Written on the background thread and read in onPostExecute after a successful load.
     */
    public PdfFile pdfFile;

    @Override
    public final Object doInBackground(Object[] params) {
        try {
            PDFView pdfView = (PDFView) viewRef.get();
            if (pdfView == null) {
                // The exception is returned rather than thrown, so it follows the same error path
                // as any other load failure.
                return new NullPointerException("pdfView == null");
            }
            Context context = pdfView.getContext();
            ContentResolver contentResolver = context.getContentResolver();
            Uri uri = (Uri) this.source.uri;
            // The file is opened read-only, and password is passed to the native open as it is.
            OpenedDocument pdfDocument = this.pdfiumCore.newDocument(contentResolver.openFileDescriptor(uri, "r"), this.password);
            // Page layout is built from the view's size and settings at the moment of loading, so
            // a view that has not been measured yet gives a zero size here.
            this.pdfFile = new PdfFile(this.pdfiumCore, pdfDocument, pdfView.getPageFitPolicy(), new Size(pdfView.getWidth(), pdfView.getHeight()), pdfView.swipeVertical, pdfView.getSpacingPx(), pdfView.autoSpacing, pdfView.fitEachPage);
            return null;
        } catch (Throwable error) {
            // Every failure, including a wrong or missing password, reaches onPostExecute as the
            // result value.
            return error;
        }
    }

    @Override
    public final void onCancelled() {
        this.cancelled = true;
    }

    @Override
    public final void onPostExecute(Object result) {
        Throwable error = (Throwable) result;
        PDFView pdfView = (PDFView) viewRef.get();
        if (pdfView != null) {
            if (error != null) {
                pdfView.state = 4;
                // The error listener is read before recycle() is called.
                ReadActivity readActivity = (ReadActivity) pdfView.callbacks.errorListener;
                pdfView.recycle();
                pdfView.invalidate();
                // Without a listener, the error is only logged.
                if (readActivity == null) {
                    Log.e("PDFView", "load pdf error", error);
                    return;
                }
                AppLog.error("onError()  t.getMessage() = " + error.getMessage());
                // Only errors whose message contains the password text lead to a prompt; all other
                // errors stop here after they are logged.
                if (error.getMessage() == null || !error.getMessage().contains("Password required or incorrect password")) {
                    return;
                }
                // A null password means none was given yet, so the user is asked for one;
                // otherwise the given password was rejected, so the prompt reports that and a
                // toast is shown too.
                if (readActivity.password == null) {
                    readActivity.promptPassword(R.string.dialog_content_pdf_need_input_password);
                    return;
                }
                readActivity.promptPassword(R.string.dialog_content_pdf_password_incorrect);
                ActivityTracker.showMessage(readActivity.activity, R.string.toast_pdf_password_incorrect);
            } else if (!this.cancelled) {
                pdfView.state = 2;
                pdfView.pdfFile = this.pdfFile;
                // A Thread can be started only once, so it is started here only if it is not
                // already running.
                if (!pdfView.renderingHandlerThread.isAlive()) {
                    pdfView.renderingHandlerThread.start();
                }
                // The handler is bound to the rendering thread's looper, so render messages are
                // handled on that thread; getLooper waits until the thread has a looper.
                PageRenderHandler renderHandler = new PageRenderHandler(pdfView.renderingHandlerThread.getLooper());
                renderHandler.renderBounds = new RectF();
                renderHandler.roundedBounds = new Rect();
                renderHandler.renderMatrix = new Matrix();
                renderHandler.pdfView = pdfView;
                pdfView.renderingHandler = renderHandler;
                renderHandler.running = true;
                PageHandle handle = pdfView.scrollHandle;
                if (handle != null) {
                    ((PageHandleView) handle).setupLayout(pdfView);
                    pdfView.isScrollHandleInit = true;
                }
                // Gestures are enabled only once a document has been installed.
                pdfView.dragPinchManager.enabled = true;
                ReadActivity readActivity = (ReadActivity) pdfView.callbacks.loadCompleteListener;
                if (readActivity != null) {
                    AppLog.info("loadComplete()");
                    DocumentMeta documentMeta = readActivity.pdfView.getDocumentMeta();
                    AppLog.info("title = " + documentMeta.title);
                    AppLog.info("author = " + documentMeta.author);
                    AppLog.info("subject = " + documentMeta.subject);
                    AppLog.info("keywords = " + documentMeta.keywords);
                    AppLog.info("creator = " + documentMeta.creator);
                    AppLog.info("producer = " + documentMeta.producer);
                    AppLog.info("creationDate = " + documentMeta.creationDate);
                    AppLog.info("modDate = " + documentMeta.modDate);
                    AppLog.info("saveToHistory()");
                    HistoryDao historyDao = AppDatabase.getInstance(readActivity).historyDao();
                    // The Long returned by this query is used as the current highest history
                    // order, and the entry saved below gets one more; for example, 7 becomes 8,
                    // which places it after all earlier entries. The database calls here block the
                    // main thread.
                    long maxOrder = ((Long) androidx.room.util.DBUtil.performBlocking(historyDao.database, true, false, new ItemListQuery(4))).longValue();
                    String fileName = ReadActivity.fileName;
                    // Entries are looked up by file name, so reopening a known file updates its
                    // row instead of adding a second one.
                    readActivity.historyItem = (HistoryEntity) androidx.room.util.DBUtil.performBlocking(historyDao.database, true, false, new HistoryQueryAction(0, fileName));
                    if (readActivity.historyItem != null) {
                        AppLog.info("saveToHistory() : pdfItem != null, so update the old Item.");
                        readActivity.historyItem.lastRead = new Date().getTime();
                        readActivity.historyItem.atOrder = maxOrder + 1;
                        androidx.room.util.DBUtil.performBlocking(historyDao.database, false, true, new WriteOperation(historyDao, 1, new HistoryEntity[]{readActivity.historyItem}));
                    } else {
                        AppLog.info("saveToHistory() : pdfItem == null, so add a new Item.");
                        AppLog.info("saveToHistory() : Not from HistoryItem and can get persistable permission. so add to history Item");
                        String uri = readActivity.fileUri.toString();
                        long time = new Date().getTime();
                        long time2 = new Date().getTime();
                        long fileSize = 0;
                        try {
                            AssetFileDescriptor fd = readActivity.getApplicationContext().getContentResolver().openAssetFileDescriptor(readActivity.fileUri, "r");
                            // The size is stored in thousands of bytes with integer division:
                            // 2,500,000 bytes gives 2500. An unknown length of -1 gives 0.
                            fileSize = fd.getLength() / 1000;
                            fd.close();
                        } catch (IOException e) {
                            // An I/O failure is rethrown unchecked, so it propagates out of
                            // onPostExecute and no history row is written.
                            throw new RuntimeException(e);
                        }
                        String info = "";
                        try {
                            DocumentMeta documentMeta2 = readActivity.pdfView.getDocumentMeta();
                            AppLog.info("title = " + documentMeta2.title);
                            AppLog.info("author = " + documentMeta2.author);
                            AppLog.info("subject = " + documentMeta2.subject);
                            AppLog.info("keywords = " + documentMeta2.keywords);
                            AppLog.info("creator = " + documentMeta2.creator);
                            AppLog.info("producer = " + documentMeta2.producer);
                            AppLog.info("creationDate = " + documentMeta2.creationDate);
                            AppLog.info("modDate = " + documentMeta2.modDate);
                            // The document metadata is stored as one serialized string in the
                            // entry's info field.
                            info = new DocumentInfo(documentMeta2.title, documentMeta2.author, documentMeta2.subject, documentMeta2.keywords, documentMeta2.creator, documentMeta2.producer, documentMeta2.creationDate, documentMeta2.modDate).serialize();
                        } catch (Exception e) {
                            // If reading the metadata fails, the error is recorded and every field
                            // is set to an empty string, so info still holds a serialized
                            // DocumentInfo.
                            AppLog.reporter.record(e);
                            DocumentInfo documentInfo = new DocumentInfo();
                            documentInfo.title = "";
                            documentInfo.author = "";
                            documentInfo.subject = "";
                            documentInfo.keywords = "";
                            documentInfo.creator = "";
                            documentInfo.producer = "";
                            documentInfo.creationDate = "";
                            documentInfo.modDate = "";
                            info = documentInfo.serialize();
                        }
                        AppLog.info(Strings.concat("info = ", info));
                        // A new entry starts unpinned and unsynced at page 0, with both its
                        // creation time and its last-read time set to now.
                        HistoryEntity historyEntity = new HistoryEntity();
                        historyEntity.viewType = 1;
                        historyEntity.filename = fileName;
                        historyEntity.note = "";
                        historyEntity.uriPdf = uri;
                        historyEntity.atOrder = maxOrder + 1;
                        historyEntity.isPin = Boolean.FALSE;
                        historyEntity.isSync = false;
                        historyEntity.atPage = 0;
                        historyEntity.create = time;
                        historyEntity.lastRead = time2;
                        historyEntity.isFormUrl = false;
                        historyEntity.fileSize = fileSize;
                        historyEntity.info = info;
                        readActivity.historyItem = historyEntity;
                        long rowId = ((Long) androidx.room.util.DBUtil.performBlocking(historyDao.database, false, true, new HistoryInsertAction(historyDao, historyEntity, 1))).longValue();
                        // The row id is narrowed to int and stored, so later updates of
                        // historyItem target this row.
                        readActivity.historyItem.id = (int) rowId;
                    }
                }
                // This runs after every successful, uncancelled load, whether or not a completion
                // listener is set.
                pdfView.jumpTo(pdfView.defaultPage);
            }
        }
    }
}
