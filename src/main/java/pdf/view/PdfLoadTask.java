package pdf.view;

import app.consent.DateFormats;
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
import com.ralsatec.pdfreader.database.AppDatabase_Impl;
import com.github.barteksc.pdfviewer.PDFView;
import com.shockwave.pdfium.PdfiumCore;
import com.shockwave.pdfium.util.Size;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Opens a document off the UI thread and hands the result to the PDFView on the UI thread. The
 * view is held weakly, and a view that is gone is skipped in both phases.
 */
public final class PdfLoadTask extends AsyncTask {
    public String password;
    public PdfiumCore pdfiumCore;
    public WeakReference viewRef;
    public UriSource source;
    public boolean cancelled;
    public PdfFile pdfFile;

    @Override
    public final Object doInBackground(Object[] objArr) {
        // Any Throwable is returned rather than thrown, so onPostExecute receives it. A null
        // result means success, with pdfFile set.
        try {
            PDFView pDFView = (PDFView) viewRef.get();
            if (pDFView == null) {
                // Returned, not thrown, so a missing view takes the same error path.
                return new NullPointerException("pdfView == null");
            }
            UriSource uriSource = this.source;
            Context context = pDFView.getContext();
            PdfiumCore pdfiumCore = this.pdfiumCore;
            String str = this.password;
            ContentResolver contentResolver = context.getContentResolver();
            Uri uri = (Uri) uriSource.uri;
            // The file is opened read-only through the content resolver, which resolves both file
            // and content URIs.
            OpenedDocument pdfDocument = pdfiumCore.newDocument(contentResolver.openFileDescriptor(uri, "r"), str);
            this.pdfFile = new PdfFile(this.pdfiumCore, pdfDocument, pDFView.getPageFitPolicy(), new Size(pDFView.getWidth(), pDFView.getHeight()), pDFView.swipeVertical, pDFView.getSpacingPx(), pDFView.autoSpacing, pDFView.fitEachPage);
            return null;
        } catch (Throwable th) {
            return th;
        }
    }

    @Override
    public final void onCancelled() {
        // Recorded so that onPostExecute does not install the document from a cancelled load.
        this.cancelled = true;
    }

    @Override
    public final void onPostExecute(Object obj) {
        Throwable th = (Throwable) obj;
        PdfFile pdfFile;
        PDFView pDFView = (PDFView) viewRef.get();
        if (pDFView != null) {
            if (th != null) {
                // The view is reset and redrawn before the listener check, so this happens even
                // when no error listener is set.
                pDFView.state = 4;
                ReadActivity readActivity = (ReadActivity) pDFView.callbacks.errorListener;
                pDFView.recycle();
                pDFView.invalidate();
                if (readActivity == null) {
                    Log.e("PDFView", "load pdf error", th);
                    return;
                }
                AppLog.error("onError()  t.getMessage() = " + th.getMessage());
                // Only errors whose message contains this exact text lead to a password prompt.
                // All other errors stop here after logging.
                if (th.getMessage() == null || !th.getMessage().contains("Password required or incorrect password")) {
                    return;
                }
                // With no password given yet the user is asked for one. If a password was given,
                // it was wrong, which also shows a toast.
                if (readActivity.password == null) {
                    readActivity.promptPassword(R.string.dialog_content_pdf_need_input_password);
                    return;
                }
                readActivity.promptPassword(R.string.dialog_content_pdf_password_incorrect);
                ActivityTracker.showMessage(readActivity.activity, R.string.toast_pdf_password_incorrect);
            } else if (!this.cancelled) {
                pdfFile = this.pdfFile;
                pDFView.state = 2;
                pDFView.pdfFile = pdfFile;
                // A thread cannot be started twice, so later loads reuse the running thread and
                // only build a new handler on its looper.
                if (!pDFView.renderingHandlerThread.isAlive()) {
                    pDFView.renderingHandlerThread.start();
                }
                PageRenderHandler renderHandler = new PageRenderHandler(pDFView.renderingHandlerThread.getLooper());
                renderHandler.renderBounds = new RectF();
                renderHandler.roundedBounds = new Rect();
                renderHandler.renderMatrix = new Matrix();
                renderHandler.pdfView = pDFView;
                pDFView.renderingHandler = renderHandler;
                renderHandler.running = true;
                PageHandle handle = pDFView.scrollHandle;
                if (handle != null) {
                    ((PageHandleView) handle).setupLayout(pDFView);
                    pDFView.isScrollHandleInit = true;
                }
                pDFView.dragPinchManager.enabled = true;
                int i = pdfFile.pageCount;
                ReadActivity readActivity2 = (ReadActivity) pDFView.callbacks.loadCompleteListener;
                if (readActivity2 != null) {
                    AppLog.info("loadComplete()");
                    DocumentMeta documentMeta = readActivity2.pdfView.getDocumentMeta();
                    AppLog.info("title = " + documentMeta.title);
                    AppLog.info("author = " + documentMeta.author);
                    AppLog.info("subject = " + documentMeta.subject);
                    AppLog.info("keywords = " + documentMeta.keywords);
                    AppLog.info("creator = " + documentMeta.creator);
                    AppLog.info("producer = " + documentMeta.producer);
                    AppLog.info("creationDate = " + documentMeta.creationDate);
                    AppLog.info("modDate = " + documentMeta.modDate);
                    AppLog.info("saveToHistory()");
                    HistoryDao historyDao = AppDatabase.getInstance(readActivity2).historyDao();
                    AppDatabase_Impl appDatabase_Impl = (AppDatabase_Impl) historyDao.database;
                    AppDatabase_Impl appDatabase_Impl2 = (AppDatabase_Impl) historyDao.database;
                    // The entry's sequence is one more than this value: a read of 7 stores 8.
                    long longValue = ((Long) androidx.room.util.DBUtil.performBlocking(appDatabase_Impl, true, false, new ItemListQuery(4))).longValue();
                    String str = ReadActivity.fileName;
                    // Looked up by file name. A match is updated in place; otherwise a new row is
                    // inserted.
                    readActivity2.historyItem = (HistoryEntity) androidx.room.util.DBUtil.performBlocking(appDatabase_Impl2, true, false, new HistoryQueryAction(0, str));
                    if (readActivity2.historyItem != null) {
                        AppLog.info("saveToHistory() : pdfItem != null, so update the old Item.");
                        SimpleDateFormat dateFormat = DateFormats.dateFormat;
                        readActivity2.historyItem.lastRead = new Date().getTime();
                        readActivity2.historyItem.atOrder = longValue + 1;
                        androidx.room.util.DBUtil.performBlocking(appDatabase_Impl2, false, true, new WriteOperation(historyDao, 1, new HistoryEntity[]{readActivity2.historyItem}));
                    } else {
                        AppLog.info("saveToHistory() : pdfItem == null, so add a new Item.");
                        AppLog.info("saveToHistory() : Not from HistoryItem and can get persistable permission. so add to history Item");
                        String uri = readActivity2.fileUri.toString();
                        SimpleDateFormat dateFormat = DateFormats.dateFormat;
                        long time = new Date().getTime();
                        long time2 = new Date().getTime();
                        long j = 0;
                        try {
                            // The size is stored in units of 1000 bytes with truncating division.
                            // For example, 2,500,000 bytes gives 2500 and 999 bytes gives 0.
                            AssetFileDescriptor fd = readActivity2.getApplicationContext().getContentResolver().openAssetFileDescriptor(readActivity2.fileUri, "r");
                            j = fd.getLength() / 1000;
                            fd.close();
                        } catch (IOException e) {
                            throw new RuntimeException(e);
                        }
                        String str2 = "";
                        try {
                            DocumentMeta documentMeta2 = readActivity2.pdfView.getDocumentMeta();
                            AppLog.info("title = " + documentMeta2.title);
                            AppLog.info("author = " + documentMeta2.author);
                            AppLog.info("subject = " + documentMeta2.subject);
                            AppLog.info("keywords = " + documentMeta2.keywords);
                            AppLog.info("creator = " + documentMeta2.creator);
                            AppLog.info("producer = " + documentMeta2.producer);
                            AppLog.info("creationDate = " + documentMeta2.creationDate);
                            AppLog.info("modDate = " + documentMeta2.modDate);
                            str2 = new DocumentInfo(documentMeta2.title, documentMeta2.author, documentMeta2.subject, documentMeta2.keywords, documentMeta2.creator, documentMeta2.producer, documentMeta2.creationDate, documentMeta2.modDate).serialize();
                        } catch (Exception e2) {
                            AppLog.reporter.record(e2);
                            DocumentInfo documentInfo = new DocumentInfo();
                            documentInfo.title = "";
                            documentInfo.author = "";
                            documentInfo.subject = "";
                            documentInfo.keywords = "";
                            documentInfo.creator = "";
                            documentInfo.producer = "";
                            documentInfo.creationDate = "";
                            documentInfo.modDate = "";
                            str2 = documentInfo.serialize();
                        }
                        AppLog.info(Strings.concat("info = ", str2));
                        HistoryEntity historyEntity = new HistoryEntity();
                        // A new entry starts at page 0 and is not marked favorite, pinned or
                        // deleted.
                        historyEntity.viewType = 1;
                        Boolean bool = Boolean.FALSE;
                        historyEntity.filename = str;
                        historyEntity.note = "";
                        historyEntity.uriPdf = uri;
                        historyEntity.atOrder = longValue + 1;
                        historyEntity.isPin = bool;
                        historyEntity.isSync = false;
                        historyEntity.atPage = 0;
                        historyEntity.create = time;
                        historyEntity.lastRead = time2;
                        historyEntity.isFormUrl = false;
                        historyEntity.fileSize = j;
                        historyEntity.info = str2;
                        readActivity2.historyItem = historyEntity;
                        long longValue2 = ((Long) androidx.room.util.DBUtil.performBlocking(appDatabase_Impl2, false, true, new HistoryInsertAction(historyDao, historyEntity, 1))).longValue();
                        // The generated row id is copied back so the in-memory item matches the
                        // inserted row.
                        readActivity2.historyItem.id = (int) longValue2;
                    }
                }
                // This runs after the listener, whether or not a load-complete listener is set.
                pDFView.jumpTo(pDFView.defaultPage);
            }
        }
    }
}
