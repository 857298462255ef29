package tabs;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.tormetra.deepvideoAIgenerator.ui.xuanchuanpian.fragments.AIXCPActivity;

/**
 * Keeps the promo-video screen's tab strip on the page shown: a selected page selects its tab
 * (positions match the title order of AIXCPActivity.initView).
 */
public final class PageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final AIXCPActivity activity;

    public PageChangeListener(AIXCPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        TabLayout tabLayout = (TabLayout) activity.binding.tabLayout;
        if (tabLayout.getSelectedTabPosition() != position) {
            tabLayout.selectTab(tabLayout.getTabAt(position));
        }
    }
}
