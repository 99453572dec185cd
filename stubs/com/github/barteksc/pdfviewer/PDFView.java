// Stand-in for the PDF viewer widget: loads through PdfLoadTask and draws each page as a plain white sheet with its number.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.HandlerThread;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.shockwave.pdfium.PdfiumCore;

import java.lang.ref.WeakReference;

import callback.Callbacks;
import handle.PageHandle;
import handle.PageHandleView;
import pdf.DocumentMeta;
import pdf.view.PageRenderHandler;
import pdf.view.PdfFile;
import pdf.view.PdfLoadTask;
import source.UriSource;

public class PDFView extends View {
    private static final int FIT_WIDTH = 0;

    public boolean swipeVertical = true;
    public boolean autoSpacing;
    public boolean fitEachPage;
    // 0 default, 1 loading, 2 loaded, 4 error
    public int state;
    public Callbacks callbacks = new Callbacks();
    // the loaded document's layout
    public PdfFile pdfFile;
    // render thread (started by PdfLoadTask) and its handler
    public HandlerThread renderingHandlerThread;
    public PageRenderHandler renderingHandler;
    // page handle and whether it is set up
    public PageHandle scrollHandle;
    public boolean isScrollHandleInit;
    public final DragManager dragPinchManager;
    // default page, jumped to when a load completes
    public int defaultPage;

    // How far the pages are moved (0 or less), and the zoom.
    private float xOffset;
    private float yOffset;
    private float zoom = 1;
    private int currentPage;
    private final int spacingPx;
    private final float numberSize;
    private final Paint sheetPaint = new Paint();
    private final Paint numberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        renderingHandlerThread = new HandlerThread("PDF renderer");
        dragPinchManager = new DragManager(this);
        float density = getResources().getDisplayMetrics().density;
        spacingPx = (int) (8 * density);
        numberSize = 32 * density;
        sheetPaint.setColor(Color.WHITE);
        numberPaint.setColor(Color.DKGRAY);
        numberPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Opens a document: builds and runs a PdfLoadTask, which installs it (or reports the error) on the UI thread. */
    public void load(Uri uri, String password, int defaultPage, Object listener) {
        recycle();
        PdfLoadTask task = new PdfLoadTask();
        task.viewRef = new WeakReference(this);
        task.source = new UriSource(uri);
        task.password = password;
        task.pdfiumCore = new PdfiumCore(getContext());
        this.defaultPage = defaultPage;
        callbacks.errorListener = listener;
        callbacks.loadCompleteListener = listener;
        state = 1;
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /** Drops the document and resets the position. */
    public void recycle() {
        if (renderingHandler != null) {
            renderingHandler.running = false;
            renderingHandler.removeMessages(0);
            renderingHandler = null;
        }
        pdfFile = null;
        isScrollHandleInit = false;
        dragPinchManager.enabled = false;
        xOffset = 0;
        yOffset = 0;
        zoom = 1;
        currentPage = 0;
    }

    /** Puts the top of a page (clamped to the document) at the top of the view. */
    public void jumpTo(int page) {
        if (pdfFile == null) {
            return;
        }
        page = Math.max(0, Math.min(page, pdfFile.pageCount - 1));
        moveTo(xOffset, -pdfFile.pageOffset(page, getWidth()) * zoom, true);
        showPage(page);
    }

    /** Updates the current page and has the render thread ask for a redraw. */
    public void loadPages() {
        updateCurrentPage();
        if (renderingHandler != null && renderingHandler.running) {
            renderingHandler.sendEmptyMessage(0);
        } else {
            invalidate();
        }
    }

    /** Updates the current page from the offset. */
    public void loadPageByOffset() {
        updateCurrentPage();
        invalidate();
    }

    /** Sets the offsets, kept inside the document. The handle shows a number, so it has no position to move. */
    public void moveTo(float offsetX, float offsetY, boolean moveHandle) {
        float width = getWidth();
        float contentHeight = pdfFile == null ? 0 : pdfFile.docLength(width) * zoom;
        xOffset = Math.max(Math.min(0, width - width * zoom), Math.min(0, offsetX));
        yOffset = Math.max(Math.min(0, getHeight() - contentHeight), Math.min(0, offsetY));
        invalidate();
    }

    /** Zooms keeping the point under the pivot in place. */
    public void zoomCenteredTo(float newZoom, PointF pivot) {
        float factor = newZoom / zoom;
        zoom = newZoom;
        moveTo(pivot.x - (pivot.x - xOffset) * factor, pivot.y - (pivot.y - yOffset) * factor, true);
    }

    /** Moves the current page's top to the top of the view. */
    public void performPageSnap() {
        if (pdfFile == null) {
            return;
        }
        moveTo(xOffset, -pdfFile.pageOffset(currentPage, getWidth()) * zoom, true);
    }

    public int getPageFitPolicy() {
        return FIT_WIDTH;
    }

    public int getSpacingPx() {
        return spacingPx;
    }

    public DocumentMeta getDocumentMeta() {
        return pdfFile == null ? null : pdfFile.getMetaData();
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public float getCurrentXOffset() {
        return xOffset;
    }

    public float getCurrentYOffset() {
        return yOffset;
    }

    // The current page is the one at the view's vertical centre; unknown until the view has a width.
    private void updateCurrentPage() {
        if (pdfFile != null && getWidth() > 0) {
            showPage(pdfFile.pageAt((getHeight() / 2f - yOffset) / zoom, getWidth()));
        }
    }

    private void showPage(int page) {
        currentPage = page;
        if (isScrollHandleInit) {
            ((PageHandleView) scrollHandle).setPageNum(page + 1);
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Page heights follow the width: keep the current page at the top.
        jumpTo(currentPage);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the render thread; a fresh one is ready for the next load.
        if (renderingHandler != null) {
            renderingHandler.running = false;
            renderingHandler = null;
        }
        if (renderingHandlerThread.isAlive()) {
            renderingHandlerThread.quitSafely();
            renderingHandlerThread = new HandlerThread("PDF renderer");
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.GRAY);
        if (pdfFile == null) {
            return;
        }
        float width = getWidth();
        float pageWidth = width * zoom;
        numberPaint.setTextSize(numberSize * zoom);
        float top = yOffset;
        for (int i = 0; i < pdfFile.pageCount && top < getHeight(); i++) {
            float bottom = top + pdfFile.pageHeight(i, width) * zoom;
            if (bottom > 0) {
                canvas.drawRect(xOffset, top, xOffset + pageWidth, bottom, sheetPaint);
                float baseline = (top + bottom) / 2 - (numberPaint.ascent() + numberPaint.descent()) / 2;
                canvas.drawText(String.valueOf(i + 1), xOffset + pageWidth / 2, baseline, numberPaint);
            }
            top = bottom + pdfFile.spacing * zoom;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return dragPinchManager.enabled ? dragPinchManager.onTouch(event) : super.onTouchEvent(event);
    }

    /** The drag manager: while enabled a finger drag moves the pages. */
    public static final class DragManager {
        public boolean enabled;
        private final PDFView view;
        private float lastX;
        private float lastY;

        DragManager(PDFView view) {
            this.view = view;
        }

        boolean onTouch(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    view.moveTo(view.getCurrentXOffset() + event.getX() - lastX, view.getCurrentYOffset() + event.getY() - lastY, true);
                    view.loadPageByOffset();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    view.loadPages();
                    if (view.scrollHandle != null) {
                        view.scrollHandle.hideDelayed();
                    }
                    break;
                default:
                    break;
            }
            lastX = event.getX();
            lastY = event.getY();
            return true;
        }
    }
}
