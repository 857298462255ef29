package pager;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.tormetra.libaimusic.ui.AiMusicPlayActivity;

/**
 * Moves the music player's page indicator: the selected dot takes the place of the page shown
 * (disc first, lyrics second) and the unselected dot the other place.
 */
public final class PageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final AiMusicPlayActivity activity;

    public PageChangeCallback(AiMusicPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        LinearLayout indicator = activity.binding.linearIndicator;
        View selected = activity.binding.viewVpSelected;
        int index = Math.max(0, Math.min(position, indicator.getChildCount() - 1));
        if (indicator.indexOfChild(selected) != index) {
            indicator.removeView(selected);
            indicator.addView(selected, index);
        }
    }
}
