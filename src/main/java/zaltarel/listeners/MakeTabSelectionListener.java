/*
 * Tab listener for the make screen that styles the tab headers and swaps the content below them.
 * Selecting a tab stores its position in the activity's lastMode and highlights its custom header.
 * It then shows recyclerView for position 0, or imitationList together with frameControl for any
 * other position. Unselecting a tab dims its header text and hides its indicator.
 */
package zaltarel.listeners;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.tormetra.libpicdance.R;
import com.tormetra.libpicdance.ui.AiZaltaRelMakeActivity;

import tabs.TabSelectedAdapter;

public final class MakeTabSelectionListener extends TabSelectedAdapter {

    public final AiZaltaRelMakeActivity activity;

    public MakeTabSelectionListener(AiZaltaRelMakeActivity aiZaltaRelMakeActivity) {
        this.activity = aiZaltaRelMakeActivity;
    }

    @Override // tabs.TabSelectedAdapter
    public final void onTabSelected(TabLayout.Tab tab) {
        AiZaltaRelMakeActivity aiZaltaRelMakeActivity = this.activity;
        // lastMode is written before the custom-view check, so it follows the selection even for a
        // tab without a custom view.
        aiZaltaRelMakeActivity.lastMode = tab.getPosition();
        View view = tab.getCustomView();
        // A tab without a custom view returns here, so neither the header styling nor the content
        // swap happens for it.
        if (view == null) {
            return;
        }
        TextView textView = (TextView) view.findViewById(R.id.tv_tab_name);
        ImageView imageView = (ImageView) view.findViewById(R.id.view_indicator);
        textView.setTextColor(aiZaltaRelMakeActivity.getColor(R.color.color_F6F6F6));
        imageView.setVisibility(View.VISIBLE);
        if (aiZaltaRelMakeActivity.lastMode == 0) {
            aiZaltaRelMakeActivity.recyclerView.setVisibility(View.VISIBLE);
            aiZaltaRelMakeActivity.imitationList.setVisibility(View.GONE);
            aiZaltaRelMakeActivity.frameControl.setVisibility(View.GONE);
            // Only this branch touches nested scrolling on imitationList.
            aiZaltaRelMakeActivity.imitationList.setNestedScrollingEnabled(false);
            return;
        }
        aiZaltaRelMakeActivity.imitationList.setVisibility(View.VISIBLE);
        aiZaltaRelMakeActivity.recyclerView.setVisibility(View.GONE);
        aiZaltaRelMakeActivity.frameControl.setVisibility(View.VISIBLE);
    }

    @Override // tabs.TabSelectedAdapter
    public final void onTabUnselected(TabLayout.Tab tab) {
        View view = tab.getCustomView();
        if (view == null) {
            return;
        }
        TextView textView = (TextView) view.findViewById(R.id.tv_tab_name);
        ImageView imageView = (ImageView) view.findViewById(R.id.view_indicator);
        // Reverses the selected styling: grey text and a GONE indicator.
        textView.setTextColor(this.activity.getColor(R.color.color_888888));
        imageView.setVisibility(View.GONE);
    }
}
