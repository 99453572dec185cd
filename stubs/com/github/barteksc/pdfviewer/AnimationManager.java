// Stand-in for the PDF viewer's AnimationManager: the parts its animation listeners use.
package com.github.barteksc.pdfviewer;

public class AnimationManager {
    // The PDFView being animated.
    public PDFView pdfView;
    // Set while a page fling runs.
    public boolean pageFlinging;

    /** Hides the view's page handle after a delay, if it has one. */
    public void hideHandle() {
        if (pdfView.scrollHandle != null) {
            pdfView.scrollHandle.hideDelayed();
        }
    }
}
