package pdf.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.gms.internal.ads.bu;

/**
 * One listener serves both scroll axes. The animated value replaces only the offset that axis
 * selects, and the other offset is reread from the view on every frame.
 */
public final class ScrollAnimationListener extends AnimatorListenerAdapter implements ValueAnimator.AnimatorUpdateListener {
    /** 0 animates the horizontal offset, any other value the vertical offset. */
    public final int axis;
    public final bu manager;

    public ScrollAnimationListener(bu manager, int i) {
        this.axis = i;
        this.manager = manager;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator) {
        // Both axes run the same steps, and onAnimationEnd repeats them. A cancelled scroll
        // therefore leaves the manager exactly as a finished one, with l cleared.
        switch (this.axis) {
            case 0:
                bu manager = this.manager;
                ((PDFView) manager.m).n();
                manager.l = false;
                manager.a();
                return;
            default:
                bu manager2 = this.manager;
                ((PDFView) manager2.m).n();
                manager2.l = false;
                manager2.a();
                return;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        switch (this.axis) {
            case 0:
                bu manager = this.manager;
                ((PDFView) manager.m).n();
                manager.l = false;
                manager.a();
                return;
            default:
                bu manager2 = this.manager;
                ((PDFView) manager2.m).n();
                manager2.l = false;
                manager2.a();
                return;
        }
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.axis) {
            case 0:
                float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                bu manager = this.manager;
                PDFView pDFView = (PDFView) manager.m;
                // Only x comes from the animator. The current y is kept, so a vertical offset that
                // changes during a horizontal scroll is not reset.
                pDFView.o(floatValue, pDFView.getCurrentYOffset(), true);
                ((PDFView) manager.m).m();
                return;
            default:
                float floatValue2 = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                bu manager2 = this.manager;
                PDFView pDFView2 = (PDFView) manager2.m;
                // This mirrors the horizontal case: x is kept and y is animated.
                pDFView2.o(pDFView2.getCurrentXOffset(), floatValue2, true);
                ((PDFView) manager2.m).m();
                return;
        }
    }
}
