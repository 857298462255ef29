/*
 * Builds one custom tab view per entry copied from AiFileType.mainPageTabList, starting with the
 * unselected icon, and hides the new-item dot on every tab except AI_EXPLORE, or on all tabs when
 * UserManage.isShowGreet is false. mainPageTabs is static, so selectTabById and TabStyleUpdater
 * both read the list of the most recently built instance and index it by tab position.
 * TabStyleUpdater swaps the gradient colors, the icon and the dot visibility when selection
 * changes.
 */
package com.tormetra.deepvideoAIgenerator.widgets;

import android.content.Context;
import android.support.v4.media.MediaHelper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import json.GsonHelper;
import app.ai.model.HomeTab;
import model.AiFileType;
import tabs.TabSelectionAdapter;

import com.google.android.material.tabs.TabLayout;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.widgets.AiColorfulTextView;
import com.tormetra.deepvideoAIgenerator.R;

import java.util.ArrayList;

public class AiMainPageTabLayout extends TabLayout {
    /**
     * Shared by all instances; each constructor replaces it.
     */
    public static ArrayList<HomeTab> mainPageTabs;
    public final Context context;

    public AiMainPageTabLayout(Context context) {
        this(context, null);
    }

    public AiMainPageTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AiMainPageTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = MediaHelper.getWeakContext(context);
        // A new list, so changes to it do not alter mainPageTabList itself.
        mainPageTabs = new ArrayList<>(AiFileType.mainPageTabList);
        for (int i = 0; i < mainPageTabs.size(); ++i) {
            String title = mainPageTabs.get(i).name;
            GsonHelper jsonParser = UserManage.gsonHelper;

            View inflate = LayoutInflater.from(this.context).inflate(2131558989, this, false);
            AiColorfulTextView txttitle = inflate.findViewById(R.id.tv_tab_title);//标题
            ImageView iconIv = inflate.findViewById(R.id.iv_icon);//图标
            TextView newTip = inflate.findViewById(R.id.tab_new);//小圆点
            iconIv.setImageResource(mainPageTabs.get(i).noSelectedDrawable);
            // The dot stays visible only on the AI_EXPLORE tab, and only while isShowGreet is
            // true.
            if (UserManage.isShowGreet()) {
                if (mainPageTabs.get(i).id != AiFileType.AI_EXPLORE.id) {
                    newTip.setVisibility(GONE);
                }
            } else {
                newTip.setVisibility(GONE);
            }
            txttitle.setText(title);

            Tab newTab = this.newTab();
            newTab.setCustomView(inflate);
            addTab(newTab);
        }
        // MODE_FIXED shows every tab at once with equal widths, without scrolling.
        setTabMode(MODE_FIXED);
    }

    /**
     * Selects the first tab whose id matches; an unknown id leaves the selection unchanged.
     */
    public final void selectTabById(int id) {
        for (int i = 0; i < mainPageTabs.size(); i++) {
            if (id == mainPageTabs.get(i).id) {
                selectTab(getTabAt(i), true);
                break;
            }
        }
    }

    /**
     * onTabUnselected applies the unselected style; updateTabStyle(tab, true) applies the selected
     * one.
     */
    public static class TabStyleUpdater extends TabSelectionAdapter {
        public final Context context;

        public TabStyleUpdater(Context context) {
            this.context = MediaHelper.getWeakContext(context);
        }

        @Override
        public final void onTabUnselected(Tab tab) {
            updateTabStyle(tab, false);
        }

        public final void updateTabStyle(Tab tab, boolean isSelected) {
            // Tabs without a custom view are left as they are.
            View customView = tab.getCustomView();
            if (customView != null) {
                AiColorfulTextView txttitle = customView.findViewById(R.id.tv_tab_title);
                ImageView iconIv = customView.findViewById(R.id.iv_icon);
                TextView newTip = customView.findViewById(R.id.tab_new);
                if (isSelected) {
                    txttitle.setStartColor(context.getColor(2131099890));
                    txttitle.setEndColor(context.getColor(2131100041));
                    // The tab position is used as the index into mainPageTabs, so the tabs must be
                    // in the same order as that list.
                    iconIv.setImageResource(mainPageTabs.get(tab.getPosition()).selectedDrawable);
                } else {
                    // Using the same start and end color gives the unselected title a flat,
                    // non-gradient color.
                    txttitle.setStartColor(context.getColor(2131099952));
                    txttitle.setEndColor(context.getColor(2131099952));
                    iconIv.setImageResource(mainPageTabs.get(tab.getPosition()).noSelectedDrawable);
                }
                if (UserManage.isShowGreet()) {//是否展示小圆点
                    if (mainPageTabs.get(tab.getPosition()).id != AiFileType.AI_EXPLORE.id) {
                        newTip.setVisibility(GONE);
                    }
                } else {
                    newTip.setVisibility(GONE);
                }
            }
        }

    }
}
