/*
 * Stores the selected tab position as the activity's inputMode and lets switchModeViews update the
 * views.
 */
package belvolin.make;

import com.tormetra.libgoodstrailer.AiBelvoLinMakeActivity;
import com.tormetra.libgoodstrailer.widgets.AiBelvoLinTabLayout;

public final class TabSelectListener implements AiBelvoLinTabLayout.OnGtTabLayoutListener {

    public final AiBelvoLinMakeActivity activity;

    public TabSelectListener(AiBelvoLinMakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTabSelected(int position) {
        AiBelvoLinMakeActivity activity = this.activity;
        // Position 0 is the content mode the other classes test for, and any other position counts
        // as the idea mode.
        activity.inputMode = position;
        AiBelvoLinMakeActivity.switchModeViews(activity);
    }
}
