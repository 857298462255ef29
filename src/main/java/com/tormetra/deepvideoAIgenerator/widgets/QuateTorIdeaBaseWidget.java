/*
 * Keeps a TabLayout and a ViewPager2 in step in both directions and restyles each tab's custom
 * view as it gains or loses selection. Selecting a tab moves the pager to that tab's position.
 * Swiping the pager selects the tab with the same index through TabPageChangeListener. The
 * constructor inflates the layout and checks that both children exist. It stores them in fields
 * and in an ItemBinding, and only then registers the two listeners.
 */
package com.tormetra.deepvideoAIgenerator.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.PhotoViewListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.tormetra.baselib.net.Contact;
import com.tormetra.deepvideoAIgenerator.R;

import listeners.OnTabSelectedListener;

import app.binding.ItemBinding;

import views.ViewFinder;

public class QuateTorIdeaBaseWidget extends FrameLayout {

    public final Context context;
    public TabLayout tabLayout;
    public ViewPager2 viewPager;

    public QuateTorIdeaBaseWidget(Context context) {
        this(context, null);
    }

    public void setIdeaHintScrollCallBack(Contact.IdeaHintScrollCallBack ideaHintScrollCallBack) {
        this.ideaHintScrollCallBack = ideaHintScrollCallBack;
    }

    public Contact.IdeaHintScrollCallBack ideaHintScrollCallBack;

    public QuateTorIdeaBaseWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setParentHeight(int param) {

    }
    public static final class TabPageChangeListener extends ViewPager2.OnPageChangeCallback {
        public final TabLayout tabLayout;


        public TabPageChangeListener(QuateTorIdeaBaseWidget widget) {
            // Reads the widget's tabLayout once, so it must be constructed after that field is
            // assigned, as the constructor does.
            this.tabLayout= widget.tabLayout;
        }

        @Override
        public final void onPageSelected(int position) {
            TabLayout tabLayout = this.tabLayout;
            // TabLayout reports a selection of the tab that is already current as a reselection,
            // which the widget's listener does not handle, so the round trip from page to tab to
            // page stops here.
            tabLayout.selectTab(tabLayout.getTabAt(position), true);
        }
    }

    public QuateTorIdeaBaseWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = (Context) PhotoViewListener.getWeakContext(context);
        final Handler mHandler = new Handler(Looper.getMainLooper());
        final OnTabSelectedListener m1 = new OnTabSelectedListener() {

            @Override
            public final void onTabSelected(TabLayout.Tab tab) {
                // Every tab must carry a custom view holding the text and bar children; a tab
                // without one fails here.
                final View tabView = tab.getCustomView();
                TextView textView = (TextView) tabView.findViewById(2131364701);
                final View bar = tabView.findViewById(2131364929);
                textView.setTextColor(QuateTorIdeaBaseWidget.this.context.getColor(2131100099));
                bar.setVisibility(View.VISIBLE);
                // Moving the pager fires onPageSelected, which selects this same tab again; the
                // reselection ends the cycle.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public final void onTabUnselected(TabLayout.Tab tab) {
                final View tabView = tab.getCustomView();
                TextView textView = (TextView) tabView.findViewById(2131364701);
                final View bar = tabView.findViewById(2131364929);
                bar.setVisibility(View.GONE);
                // The unselect path mirrors the select path with the bar hidden and the other text
                // color, so only the current tab shows its bar.
                textView.setTextColor(QuateTorIdeaBaseWidget.this.context.getColor(2131099952));
            }
        };
        // Uses the context kept in the field, the same one later used to resolve the tab colors.
        View root = LayoutInflater.from(this.context).inflate(2131558918, this, false);
        TabLayout tabLayout = (TabLayout) ViewFinder.findChildViewById(R.id.tabLayout, root);
        if(tabLayout == null){
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.tabLayout)));
        }

        ViewPager2 viewPager = (ViewPager2) ViewFinder.findChildViewById(R.id.viewPager, root);
        if(viewPager == null){
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.viewPager)));
        }

        ItemBinding ib = new ItemBinding((ConstraintLayout) root, tabLayout, viewPager, 2);
        binding = ib;
        // Fields are set before the listeners are attached, since both listeners reach the views
        // through them.
        this.tabLayout = tabLayout;
        this.viewPager= viewPager;

        tabLayout.addOnTabSelectedListener(m1);
        TabPageChangeListener pageChangeListener =new TabPageChangeListener(this);
        viewPager.registerOnPageChangeCallback(pageChangeListener);

        addView(ib.getRoot());
    }




    public ItemBinding binding;
}
