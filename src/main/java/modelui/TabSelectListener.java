package modelui;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.tormetra.libgoodstrailer.R;
import com.tormetra.libgoodstrailer.entities.AiModelEntity;
import com.tormetra.libgoodstrailer.mgr.AiBelvoLinTaskManager;
import com.tormetra.libgoodstrailer.ui.AiMineModelActivity;

import java.util.List;

import tabs.TabSelectionAdapter;

/**
 * Tabs of the model picker (热门, 男模, 女模): the selected tab is highlighted and its models are
 * shown, from the activity's cache when that tab was loaded before, else requested by tab name.
 */
public final class TabSelectListener extends TabSelectionAdapter {
    public final AiMineModelActivity activity;

    public TabSelectListener(AiMineModelActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        View customView = tab.getCustomView();
        if (customView == null) return;
        TextView textView = customView.findViewById(R.id.tv_tab_name);
        textView.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#363535")));
        textView.setTextColor(activity.getColor(com.tormetra.baselib.R.color.color_F6F6F6));
        String tabName = (String) activity.tabNames.get(tab.getPosition());
        List<AiModelEntity> models = activity.modelCache.get(tabName);
        // A cached page is replayed through the same callback a request answers (code 1, page 1).
        if (models == null || models.isEmpty()) {
            AiBelvoLinTaskManager.updateTabStatus(tabName, 1, activity);
        } else {
            activity.onModelsLoaded(1, models, 1, tabName, "");
        }
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
        View customView = tab.getCustomView();
        if (customView == null) return;
        TextView textView = customView.findViewById(R.id.tv_tab_name);
        textView.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#00000000")));
        textView.setTextColor(activity.getColor(com.tormetra.baselib.R.color.color_888888));
    }
}
