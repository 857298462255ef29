package tabs;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.tormetra.deepvideoAIgenerator.ui.xuanchuanpian.fragments.AIXCPActivity;

import java.util.List;

/**
 * Names the module tabs of AIXCPActivity. The title list is in page order, so position i gets
 * titles[i].
 */
public final class TabTitleStrategy implements TabLayoutMediator.TabConfigurationStrategy {
    public final AIXCPActivity activity;
    public final List<String> titles;

    public TabTitleStrategy(AIXCPActivity activity, List<String> titles) {
        this.activity = activity;
        this.titles = titles;
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        tab.setText(titles.get(position));
    }
}
