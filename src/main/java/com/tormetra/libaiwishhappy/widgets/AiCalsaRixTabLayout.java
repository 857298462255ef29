/*
 * Switches between two tabs on the make screen: index 0 shows the content input and index 1 the
 * idea input of AiCalsaRixMakeActivity. A click maps to 0 or 1 and goes through selectTab, which
 * restyles every tab item. When a listener is set, selectTab also updates the activity's current
 * tab, the visible input and its input state. The listener must be a WishTabSelectListener,
 * because selectTab casts it to reach the activity.
 */
package com.tormetra.libaiwishhappy.widgets;

import android.content.Context;
import android.support.v4.media.PhotoViewListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tormetra.libaiwishhappy.R;
import com.tormetra.baselib.utils.ClickUtils;
import com.tormetra.libaiwishhappy.AiCalsaRixMakeActivity;
import com.tormetra.libaiwishhappy.WishTabSelectListener;

import java.util.ArrayList;

import views.ViewFinder;

import app.binding.ListItemBinding;

import binding.TabItemBinding;

public class AiCalsaRixTabLayout extends FrameLayout implements View.OnClickListener {

    public final Context context;
	public ListItemBinding binding;
    public OnGtTabLayoutListener listener;
    public ArrayList<TabItemBinding> tabItems;
    /**
     * -1 means no tab has been chosen yet, so the first selectTab call applies its styling
     * whatever the index.
     */
    public int selectedIndex = -1;


    public interface OnGtTabLayoutListener {
    }

    public AiCalsaRixTabLayout(Context context) {
        this(context, null);
    }

    public AiCalsaRixTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the layout and binds both included tab views, with the same lookup pattern as
     * before: `id` keeps the last id checked, so a missing view is named in the exception.
     */
    public AiCalsaRixTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = (Context) PhotoViewListener.getWeakContext(context);
        View rootView = LayoutInflater.from(this.context).inflate(R.layout.layout_ai_wish_happy_tab_layout, this, false);
        int id = R.id.include_content_type;
        View contentTypeView = ViewFinder.findOptionalView(id, rootView);
        if (contentTypeView != null) {
            TabItemBinding contentTab = TabItemBinding.bind(contentTypeView);
            id = R.id.include_idea_type;
            View ideaTypeView = ViewFinder.findOptionalView(id, rootView);
            if (ideaTypeView != null) {
                TabItemBinding ideaTab = TabItemBinding.bind(ideaTypeView);
                this.binding = new ListItemBinding((LinearLayout) rootView, contentTab, ideaTab, 3);
                contentTab.rootView.setOnClickListener(this);
                ((TabItemBinding) this.binding.secondView).rootView.setOnClickListener(this);
                // The order of tabItems fixes each tab's index: the content tab is 0 and the idea
                // tab is 1.
                this.tabItems = new ArrayList<>();
	            tabItems.add((TabItemBinding) binding.firstView);
	            tabItems.add((TabItemBinding) binding.secondView);
	            addView((LinearLayout) binding.rootView);
	            return;
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

	@Override
	public final void onClick(View v) {
		TabItemBinding primaryTab = (TabItemBinding) binding.firstView;
		// Either tab passes the first tab's view to the fast-double-click check, so quick taps
		// across both tabs are throttled together.
		if (ClickUtils.isFastDoubleClick(primaryTab.rootView)) {
			return;
		}
		if (v == ((TabItemBinding) binding.firstView).rootView) {
			selectTab(0);
		} else if (v == ((TabItemBinding) binding.secondView).rootView) {
			selectTab(1);
		}
    }

    public void setOnGtTabLayoutListener(OnGtTabLayoutListener listener) {
        this.listener = listener;
    }

    public final void selectTab(final int toIndex) {
        // Choosing the current index again returns early, so neither the styling nor the activity
        // is refreshed.
        if (selectedIndex == toIndex) {
            return;
        }
        selectedIndex = toIndex;
        TabItemBinding view;
        // The chosen tab gets the light color, 14sp text and a visible indicator; every other tab
        // gets grey 13sp text and no indicator.
        for (int i = 0; i < tabItems.size(); i++) {
            view = tabItems.get(i);
            if (i == toIndex) {
	            view.tvTabName.setTextColor(context.getColor(R.color.color_F6F6F6));
	            view.tvTabName.setTextSize(14.0F);
	            view.imgIndicator.setVisibility(VISIBLE);
            } else {
	            view.tvTabName.setTextColor(context.getColor(R.color.color_888888));
	            view.imgIndicator.setVisibility(GONE);
	            view.tvTabName.setTextSize(13F);
            }
        }
        if (listener == null) {
            return;
        }
        // A listener of any other type than WishTabSelectListener makes this cast throw.
        AiCalsaRixMakeActivity activity = ((WishTabSelectListener) listener).activity;
        activity.currentTab = toIndex;
        // Exactly one of the two inputs is visible at a time, following the index.
        if (toIndex == 0) {
            activity.mBinding.nestedContentInput.setVisibility(VISIBLE);
            activity.mBinding.nestedIdeaInput.setVisibility(GONE);
        } else {
            activity.mBinding.nestedIdeaInput.setVisibility(VISIBLE);
            activity.mBinding.nestedContentInput.setVisibility(GONE);
        }
        // Keep the scrolling ancestors from taking over touches meant for the lists
        activity.mBinding.nestedContentInput.getParent().getParent().getParent().getParent().requestDisallowInterceptTouchEvent(true);
        activity.mBinding.nestedIdeaInput.getParent().getParent().getParent().getParent().requestDisallowInterceptTouchEvent(true);
        // Runs after the visibility switch, so the activity refreshes against the input that is
        // now shown.
        activity.refreshInputState();
    }

}
