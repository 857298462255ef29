/*
 * Tab listener that stores the selected tab index as the fragment's mode and then refreshes the
 * mode views; mode 0 is the one that uses the content editor.
 */
package ai.belvolin.make;

import com.tormetra.libgoodstrailer.widgets.AiBelvoLinTabLayout;

/**
 * 说明：
 *   模式点击
 */
public final class TabSelectListener implements AiBelvoLinTabLayout.OnGtTabLayoutListener {
    public final BelvoLinMakeFragment owner;

    public TabSelectListener(BelvoLinMakeFragment owner) {
        this.owner = owner;
    }
    @Override
    public final void onTabSelected(int index) {
        owner.mode = index;
        BelvoLinMakeFragment.updateModeViews(owner);
    }
}
