package tabs;

import com.google.android.material.tabs.TabLayout;

/**
 * Tab listener whose three callbacks do nothing until a subclass overrides the ones it needs.
 */
public abstract class TabSelectionAdapter implements TabLayout.OnTabSelectedListener {

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
