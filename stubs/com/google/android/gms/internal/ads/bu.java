// Stand-in for the PDF viewer's AnimationManager (moved to this name by the minifier): the parts its animation listeners use.
package com.google.android.gms.internal.ads;

import com.github.barteksc.pdfviewer.PDFView;

public class bu {
    // The PDFView being animated.
    public Object m;
    // Set while a fling runs.
    public boolean l;

    /** hideHandle: hides the view's page handle after a delay, if it has one. */
    public void a() {
        PDFView view = (PDFView) m;
        if (view.L != null) {
            view.L.hideDelayed();
        }
    }
}
