/*
 * Reacts to tab changes on the works-selection screen. Selecting a tab records its position,
 * restyles its custom label and switches the fragment container to the matching class in the
 * activity's tab class list. Unselecting a tab restyles its label back. A tab without a custom
 * view returns early from either method.
 */
package com.tormetra.deepvideoAIgenerator.ui.trailer;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import listeners.OnTabSelectedListener;

public final class WorksTabSelectedListener extends OnTabSelectedListener {
    public final MelteFenWorksSelectActivity activity;

    public WorksTabSelectedListener(MelteFenWorksSelectActivity melteFenWorksSelectActivity) {
        super();
        this.activity = melteFenWorksSelectActivity;
    }

    @Override // listeners.OnTabSelectedListener
    public void onTabSelected(TabLayout.Tab tab) {
        // The index is stored before the custom-view check, so a tab without a custom view still
        // updates selectedIndex but switches no fragment.
        this.activity.selectedIndex = tab.getPosition();
        View view = tab.getCustomView();
        if (view == null) {
            return;
        }
        TextView textView = (TextView) view.findViewById(2131364701);
        textView.setTextColor(this.activity.getColor(2131100099));
        textView.setBackgroundTintList(ColorStateList.valueOf(this.activity.getColor(2131099804)));
        // selectedIndex is used as the index into tabClasses, so the tab order must match that
        // list's order.
        Class tabClass = this.activity.tabClasses.get(this.activity.selectedIndex);
        this.activity.switchFragment(this.activity.getManager(), tabClass, this.activity.binding.fragmentContainer.getId());
    }

    @Override // listeners.OnTabSelectedListener
    public void onTabUnselected(TabLayout.Tab tab) {
        View view = tab.getCustomView();
        if (view == null) {
            return;
        }
        TextView textView = (TextView) view.findViewById(2131364701);
        textView.setTextColor(this.activity.getColor(2131099939));
        textView.setBackgroundTintList(ColorStateList.valueOf(this.activity.getColor(2131099769)));
    }
}
