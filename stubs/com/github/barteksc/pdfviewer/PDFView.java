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

    // swipeVertical, autoSpacing, fitEachPage
    public boolean F = true;
    public boolean R;
    public boolean D;
    // state: 0 default, 1 loading, 2 loaded, 4 error
    public int W;
    public Callbacks A = new Callbacks();
    // the loaded document's layout
    public PdfFile q;
    // render thread (started by PdfLoadTask) and its handler
    public HandlerThread x;
    public PageRenderHandler y;
    // page handle and whether it is set up
    public PageHandle L;
    public boolean M;
    // drag manager
    public final DragManager p;
    // default page, jumped to when a load completes
    public int E;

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
        x = new HandlerThread("PDF renderer");
        p = new DragManager(this);
        float density = getResources().getDisplayMetrics().density;
        spacingPx = (int) (8 * density);
        numberSize = 32 * density;
        sheetPaint.setColor(Color.WHITE);
        numberPaint.setColor(Color.DKGRAY);
        numberPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Opens a document: builds and runs a PdfLoadTask, which installs it (or reports the error) on the UI thread. */
    public void load(Uri uri, String password, int defaultPage, Object listener) {
        q();
        PdfLoadTask task = new PdfLoadTask();
        task.viewRef = new WeakReference(this);
        task.source = new UriSource(uri);
        task.password = password;
        task.pdfiumCore = new PdfiumCore(getContext());
        E = defaultPage;
        A.errorListener = listener;
        A.loadCompleteListener = listener;
        W = 1;
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /** recycle: drops the document and resets the position. */
    public void q() {
        if (y != null) {
            y.running = false;
            y.removeMessages(0);
            y = null;
        }
        q = null;
        M = false;
        p.q = false;
        xOffset = 0;
        yOffset = 0;
        zoom = 1;
        currentPage = 0;
    }

    /** jumpTo: puts the top of a page (clamped to the document) at the top of the view. */
    public void l(int page) {
        if (q == null) {
            return;
        }
        page = Math.max(0, Math.min(page, q.pageCount - 1));
        o(xOffset, -q.pageOffset(page, getWidth()) * zoom, true);
        showPage(page);
    }

    /** loadPages: updates the current page and has the render thread ask for a redraw. */
    public void n() {
        updateCurrentPage();
        if (y != null && y.running) {
            y.sendEmptyMessage(0);
        } else {
            invalidate();
        }
    }

    /** loadPageByOffset: updates the current page from the offset. */
    public void m() {
        updateCurrentPage();
        invalidate();
    }

    /** moveTo: sets the offsets, kept inside the document. The handle shows a number, so it has no position to move. */
    public void o(float offsetX, float offsetY, boolean moveHandle) {
        float width = getWidth();
        float contentHeight = q == null ? 0 : q.docLength(width) * zoom;
        xOffset = Math.max(Math.min(0, width - width * zoom), Math.min(0, offsetX));
        yOffset = Math.max(Math.min(0, getHeight() - contentHeight), Math.min(0, offsetY));
        invalidate();
    }

    /** zoomCenteredTo: zooms keeping the point under the pivot in place. */
    public void u(float newZoom, PointF pivot) {
        float factor = newZoom / zoom;
        zoom = newZoom;
        o(pivot.x - (pivot.x - xOffset) * factor, pivot.y - (pivot.y - yOffset) * factor, true);
    }

    /** performPageSnap: moves the current page's top to the top of the view. */
    public void p() {
        if (q == null) {
            return;
        }
        o(xOffset, -q.pageOffset(currentPage, getWidth()) * zoom, true);
    }

    public int getPageFitPolicy() {
        return FIT_WIDTH;
    }

    public int getSpacingPx() {
        return spacingPx;
    }

    public DocumentMeta getDocumentMeta() {
        return q == null ? null : q.getMetaData();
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
        if (q != null && getWidth() > 0) {
            showPage(q.pageAt((getHeight() / 2f - yOffset) / zoom, getWidth()));
        }
    }

    private void showPage(int page) {
        currentPage = page;
        if (M) {
            ((PageHandleView) L).setPageNum(page + 1);
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Page heights follow the width: keep the current page at the top.
        l(currentPage);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the render thread; a fresh one is ready for the next load.
        if (y != null) {
            y.running = false;
            y = null;
        }
        if (x.isAlive()) {
            x.quitSafely();
            x = new HandlerThread("PDF renderer");
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.GRAY);
        if (q == null) {
            return;
        }
        float width = getWidth();
        float pageWidth = width * zoom;
        numberPaint.setTextSize(numberSize * zoom);
        float top = yOffset;
        for (int i = 0; i < q.pageCount && top < getHeight(); i++) {
            float bottom = top + q.pageHeight(i, width) * zoom;
            if (bottom > 0) {
                canvas.drawRect(xOffset, top, xOffset + pageWidth, bottom, sheetPaint);
                float baseline = (top + bottom) / 2 - (numberPaint.ascent() + numberPaint.descent()) / 2;
                canvas.drawText(String.valueOf(i + 1), xOffset + pageWidth / 2, baseline, numberPaint);
            }
            top = bottom + q.spacing * zoom;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return p.q ? p.onTouch(event) : super.onTouchEvent(event);
    }

    /** The drag manager: while enabled (q) a finger drag moves the pages. */
    public static final class DragManager {
        public boolean q;
        private final PDFView view;
        private float lastX;
        private float lastY;

        DragManager(PDFView view) {
            this.view = view;
        }

        boolean onTouch(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    view.o(view.getCurrentXOffset() + event.getX() - lastX, view.getCurrentYOffset() + event.getY() - lastY, true);
                    view.m();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    view.n();
                    if (view.L != null) {
                        view.L.hideDelayed();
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
