/*
 * Hides the scroll-right animation view as soon as the user starts dragging the list.
 */
package belvolin.make;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tormetra.libgoodstrailer.AiBelvoLinMakeActivity;

public final class ScrollVisibilityListener extends RecyclerView.OnScrollListener {

    public final AiBelvoLinMakeActivity activity;

    public ScrollVisibilityListener(AiBelvoLinMakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Only the dragging state acts; idle and settling states leave the view as it is, and
        // nothing here shows it again.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            activity.scrollRightAnimation.setVisibility(View.GONE);
        }
    }
}
