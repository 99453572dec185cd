// Stand-in for the PDF viewer's RenderingHandler: no page is rasterised, a message only asks the view to redraw.
package pdf.view;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.github.barteksc.pdfviewer.PDFView;

public final class PageRenderHandler extends Handler {
    public RectF renderBounds;
    public Rect roundedBounds;
    public Matrix renderMatrix;
    public PDFView pdfView;
    public boolean running;

    public PageRenderHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        if (running) {
            // Runs on the render thread; the redraw happens on the UI thread.
            pdfView.postInvalidate();
        }
    }
}
