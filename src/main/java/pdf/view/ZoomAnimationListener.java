/*
 * Animates the PDFView's zoom around a fixed point. Each frame applies the animated zoom value
 * centered on the point given at construction. When the animation is cancelled, the listener loads
 * pages and hides the scroll handle. When it ends, it also snaps to a page in between those two
 * steps. Start and repeat events need no action.
 */
package pdf.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.PointF;

import com.github.barteksc.pdfviewer.AnimationManager;

public final class ZoomAnimationListener implements ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {
    public final AnimationManager manager;
    /**
     * The zoom center is fixed when the listener is built and is reused on every frame.
     */
    public final float centerX;
    public final float centerY;

    public ZoomAnimationListener(AnimationManager manager, float centerX, float centerY) {
        this.manager = manager;
        this.centerX = centerX;
        this.centerY = centerY;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator) {
        manager.pdfView.loadPages();
        manager.hideHandle();
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        // Unlike cancel, end also calls performPageSnap() after loadPages(), so that step runs only
        // when the zoom completes.
        manager.pdfView.loadPages();
        manager.pdfView.performPageSnap();
        manager.hideHandle();
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Float values, and a new PointF is built on each frame from the
        // stored center.
        this.manager.pdfView.zoomCenteredTo(((Float) valueAnimator.getAnimatedValue()).floatValue(), new PointF(this.centerX, this.centerY));
    }
}
