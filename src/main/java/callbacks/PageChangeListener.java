package callbacks;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.tormetra.libpicdance.widgets.FuncTestAnimVideoSettingWidget;

/**
 * Page change of the sample-chat pager on the animated-video test panel: once the user has moved
 * past the first chat, the "scroll to the right" hint is no longer needed and is hidden.
 */
public final class PageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final FuncTestAnimVideoSettingWidget widget;

    public PageChangeListener(FuncTestAnimVideoSettingWidget widget) {
        this.widget = widget;
    }

    @Override
    public final void onPageSelected(int position) {
        if (position > 0) {
            widget.animationView.setVisibility(View.GONE);
        }
    }
}
