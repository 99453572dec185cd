// Stand-in for androidx ItemTouchHelper.RecoverAnimation: moves a released row's x to its resting place.
package recycler;

import android.animation.ValueAnimator;

import androidx.recyclerview.widget.RecyclerView;

public class RecoverAnimation {
    public ValueAnimator animator;
    public RecyclerView.ViewHolder viewHolder;
    // current x offset of the row
    public float x;

    public RecoverAnimation(RecyclerView.ViewHolder viewHolder, float fromX, float toX) {
        this.viewHolder = viewHolder;
        this.x = fromX;
        animator = ValueAnimator.ofFloat(fromX, toX);
        animator.setDuration(200);
        animator.addUpdateListener(a -> x = (Float) a.getAnimatedValue());
    }
}
