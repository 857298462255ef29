/*
 * A two-tab selector widget that inflates its row layout, binds both tab items, and keeps one
 * selected index. Taps on a tab and calls to setTabTexts all go through selectTab, which restyles
 * every tab and then tells the listener. Construction fails with an exception if either included
 * tab view is absent from the layout.
 */
package com.tormetra.libgoodstrailer.widgets;

import android.content.Context;
import android.support.v4.media.PhotoViewListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tormetra.baselib.utils.ClickUtils;
import com.tormetra.libgoodstrailer.R;

import java.util.ArrayList;

import views.ViewFinder;

import app.binding.VideoClipBinding;

import binding.TabItemBinding;

/**
 * 内容类型/创意类型选择
 */
public class AiBelvoLinTabLayout extends FrameLayout implements View.OnClickListener {
    /**
     * Holds the value returned by getWeakContext; it is used for inflation here and for the colour
     * lookups in selectTab.
     */
    public final Context context;
    public VideoClipBinding binding;

    //内容类型与创意类，下标为0，1
    public int selectedIndex = -1;
    /**
     * The list index is the tab index. The list is only filled when the constructor succeeds, so
     * it is usable only after a full construction.
     */
    public ArrayList<TabItemBinding> tabs;

    public AiBelvoLinTabLayout(@NonNull Context context) {
        this(context, null);
    }

    public AiBelvoLinTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * missingId always holds the id of the most recent lookup, so the exception at the end names
     * exactly the view that was not found.
     */
    public AiBelvoLinTabLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = (Context) PhotoViewListener.getWeakContext(context);
        LayoutInflater layoutInflater = LayoutInflater.from(this.context);
        // The view is inflated with this as parent so it gets layout params, but it is not
        // attached. It is attached by addView only after both tab children are found.
        View rootView = layoutInflater.inflate(R.layout.layout_ai_goods_trailer_tab_layout, this, false);
        int missingId = R.id.include_content_type;
        View contentTypeView = ViewFinder.findChildViewById(missingId, rootView);
        if (contentTypeView != null) {
            TabItemBinding contentTab = TabItemBinding.bind(contentTypeView);
            missingId = R.id.include_idea_type;
            View ideaTypeView = ViewFinder.findChildViewById(missingId, rootView);
            if (ideaTypeView != null) {
                TabItemBinding ideaTab = TabItemBinding.bind(ideaTypeView);
                // The binding exists only when both tab views were found, so later code can cast
                // its tab fields without null checks.
                binding = new VideoClipBinding((LinearLayout) rootView, contentTab, ideaTab, 5);
                // Both tab roots share this one click handler, which tells them apart by identity.
                contentTab.rootView.setOnClickListener(this);
                ((TabItemBinding) binding.recyclerViewFrame).rootView.setOnClickListener(this);

                //初始化选中的数据
                this.tabs = new ArrayList<>();
                // List order defines the tab index: binding.imgLine is tab 0 and
                // binding.recyclerViewFrame is tab 1, matching onClick and onTabSelected.
                tabs.add((TabItemBinding) binding.imgLine);
                tabs.add((TabItemBinding) binding.recyclerViewFrame);

                addView((LinearLayout) binding.rootView);
                return;
            }
        }
        // This line is reached only when a lookup returned null. For example, if the content tab
        // is found but the idea tab is missing, missingId is include_idea_type and that resource
        // name goes into the message.
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onClick(@NonNull View view) {
        // The throttle check is always passed tab 0's root view, whichever tab was tapped. A tap
        // it rejects changes nothing.
        if (ClickUtils.isFastClick(((TabItemBinding) binding.imgLine).rootView)) {
            return;
        }
        // The tapped view is compared by reference with each tab root, and any other view is
        // ignored.
        if (view == ((TabItemBinding) binding.imgLine).rootView) {
            selectTab(0);
        } else if (view == ((TabItemBinding) binding.recyclerViewFrame).rootView) {
            selectTab(1);
        }
    }

    /**
     * 选择监听
     */
    public OnGtTabLayoutListener listener;

    /**
     * This is invoked from selectTab only when the selection actually changes, after all tabs have
     * been restyled.
     */
    public interface OnGtTabLayoutListener {
        /**
         * @param index 当前选中位置
         */
        void onTabSelected(int index);
    }

    /**
     * Setting the listener replaces any earlier one; passing null stops notifications.
     */
    public void setOnGtTabLayoutListener(OnGtTabLayoutListener listener) {
        this.listener = listener;
    }

    /**
     * 设置tab item文案
     */
    public final void setTabTexts(@NonNull ArrayList<String> texts) {
        // texts must hold at least tabs.size() entries, or get throws IndexOutOfBoundsException;
        // extra entries are ignored.
        for (int index = 0; index < tabs.size(); index++) {
            TabItemBinding tab = tabs.get(index);
            tab.tvTabName.setText(texts.get(index));
            // selectTab(0) runs on each pass, but after the first call selectedIndex is 0, so
            // later calls return at once. If tab 0 was already selected, nothing is restyled and
            // no callback fires.
            selectTab(0);
        }
    }

    public final void selectTab(int index) {
        // selectedIndex starts at -1, so the first call with 0 or 1 always goes through. A repeat
        // of the current index causes neither a restyle nor a callback.
        if (selectedIndex == index) {
            return;
        }
        selectedIndex = index;
        // Every tab is restyled, not only the old and new ones. An index outside 0..1 leaves all
        // tabs unselected, yet the listener still receives it.
        for (int tabIndex = 0; tabIndex < tabs.size(); tabIndex++) {
            TabItemBinding tab = tabs.get(tabIndex);
            if (tabIndex == index) {
                tab.tvTabName.setTextColor(context.getColor(com.tormetra.baselib.R.color.color_F6F6F6));
                // setTextSize(int) is read as sp. A selected tab is 14sp and light, against 13sp
                // and grey for the others.
                tab.tvTabName.setTextSize(14);
                tab.imgIndicator.setVisibility(VISIBLE);
            } else {
                tab.tvTabName.setTextColor(context.getColor(com.tormetra.baselib.R.color.color_888888));
                tab.imgIndicator.setVisibility(GONE);
                tab.tvTabName.setTextSize(13);
            }
        }
        if (listener == null) {
            return;
        }
        listener.onTabSelected(index);
    }
}
