/*
 * Drives a scroll animation of a PDFView along one axis. Each frame moves the view to the animated
 * offset on that axis and keeps the current offset on the other axis. When the animation ends or
 * is cancelled, it loads pages, clears the manager's pageFlinging flag and hides the scroll
 * handle. All of these steps go through the shared AnimationManager.
 */
package pdf.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import com.github.barteksc.pdfviewer.AnimationManager;
import com.github.barteksc.pdfviewer.PDFView;

public final class ScrollAnimationListener extends AnimatorListenerAdapter implements ValueAnimator.AnimatorUpdateListener {
    /** 0 animates the horizontal offset, any other value the vertical offset. */
    public final int axis;
    /**
     * Gives access to the view and holds the flinging flag that this listener clears.
     */
    public final AnimationManager manager;

    public ScrollAnimationListener(AnimationManager manager, int axis) {
        this.axis = axis;
        this.manager = manager;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator) {
        // Both axes run the same steps, and onAnimationEnd repeats them. A cancelled scroll
        // therefore leaves the manager exactly as a finished one, with pageFlinging cleared.
        switch (this.axis) {
            case 0:
                manager.pdfView.loadPages();
                manager.pageFlinging = false;
                manager.hideHandle();
                return;
            default:
                manager.pdfView.loadPages();
                manager.pageFlinging = false;
                manager.hideHandle();
                return;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        switch (this.axis) {
            case 0:
                manager.pdfView.loadPages();
                manager.pageFlinging = false;
                manager.hideHandle();
                return;
            default:
                manager.pdfView.loadPages();
                manager.pageFlinging = false;
                manager.hideHandle();
                return;
        }
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.axis) {
            case 0:
                // The animator must produce Float values; any other value type fails this cast.
                float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                PDFView pdfView = manager.pdfView;
                // Only the x offset is animated: the current y offset is passed through unchanged,
                // and true is given as moveTo's third argument.
                pdfView.moveTo(floatValue, pdfView.getCurrentYOffset(), true);
                // Called after every move, so page loading sees the new offset on each frame.
                pdfView.loadPageByOffset();
                return;
            default:
                float floatValue2 = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                PDFView pdfView2 = manager.pdfView;
                // This mirrors the horizontal case, keeping the current x offset and animating y.
                pdfView2.moveTo(pdfView2.getCurrentXOffset(), floatValue2, true);
                pdfView2.loadPageByOffset();
                return;
        }
    }
}
