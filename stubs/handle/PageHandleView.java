// Stand-in for the PDF viewer's DefaultScrollHandle: a label showing the current page number.
package handle;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;

public class PageHandleView extends TextView implements PageHandle {
    private final Runnable hide = () -> setVisibility(View.INVISIBLE);

    public PageHandleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.DKGRAY);
        setTextColor(Color.WHITE);
        int pad = (int) (6 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
    }

    /** Puts the label next to the view (into its parent) unless it is already in a layout, showing the current page. */
    public void setupLayout(PDFView pdfView) {
        if (getParent() == null && pdfView.getParent() instanceof ViewGroup) {
            ((ViewGroup) pdfView.getParent()).addView(this,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        setPageNum(pdfView.getCurrentPage() + 1);
    }

    /** Shows the label with a 1-based page number. */
    public void setPageNum(int pageNum) {
        removeCallbacks(hide);
        setText(String.valueOf(pageNum));
        setVisibility(View.VISIBLE);
    }

    @Override
    public void hideDelayed() {
        removeCallbacks(hide);
        postDelayed(hide, 1000);
    }
}
