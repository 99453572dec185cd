package pdf.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.PointF;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.gms.internal.ads.bu;

/**
 * Animates the zoom level around one fixed pivot, which is given at construction.
 */
public final class ZoomAnimationListener implements ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {
    public final bu manager;
    public final float centerX;
    public final float centerY;

    public ZoomAnimationListener(bu manager, float centerX, float centerY) {
        this.manager = manager;
        this.centerX = centerX;
        this.centerY = centerY;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator) {
        bu manager = this.manager;
        ((PDFView) manager.m).n();
        manager.a();
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        // Unlike cancel, end also calls p() after n(), so that step runs only when the zoom
        // completes.
        bu manager = this.manager;
        ((PDFView) manager.m).n();
        ((PDFView) manager.m).p();
        manager.a();
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        ((PDFView) this.manager.m).u(((Float) valueAnimator.getAnimatedValue()).floatValue(), new PointF(this.centerX, this.centerY));
    }
}
