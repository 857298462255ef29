/*
 * Scroll listener that hides the fragment's scroll-to-right animation view once the user starts
 * dragging the list.
 */
package ai.belvolin.make;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 说明：
 *   滚动监听
 */
public final class ScrollStateListener extends RecyclerView.OnScrollListener {
    public final BelvoLinMakeFragment owner;

    public ScrollStateListener(BelvoLinMakeFragment owner) {
        this.owner = owner;
    }
    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int i) {
        // State 1 is RecyclerView's dragging state; idle and settling leave the view as it is.
        if (i == 1) {
            owner.scrollToRightAnimation.setVisibility(View.GONE);
        }
    }
}
