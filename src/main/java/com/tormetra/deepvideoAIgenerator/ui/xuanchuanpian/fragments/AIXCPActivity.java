/*
 * Hosts four pages in a ViewPager2 linked to a TabLayout, and chooses the page and its data from
 * the launch Intent. The binding field is set only in createContentView, so that must run before
 * initView and before the click and intent handlers. initView wires the pager, tabs and clicks,
 * creates the view model and then calls handleIntent. handleIntent reads the page ID and extras,
 * selects the matching tab and writes any extra text or parsed entry into a view model field.
 * onNewIntent repeats this for a new Intent sent to the running activity.
 */
package com.tormetra.deepvideoAIgenerator.ui.xuanchuanpian.fragments;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import app.AppLifecycleManager;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.DallaVoHistoryItemEntity;
import com.tormetra.baselib.utils.AppNavigator;
import com.tormetra.deepvideoAIgenerator.adapters.MainPagerAdapter;

import app.ui.binding.TabbedLayoutBinding;

import java.util.ArrayList;

import json.JsonParser;

import app.ai.model.HomeTab;

import tabs.PageChangeListener;
import tabs.TabSelectListener;
import tabs.TabTitleStrategy;

import app.ai.callback.DallaVoViewModel;
import app.ai.callback.AiViewModelFactory;

import views.ViewFinder;

public class AIXCPActivity extends BaseBindActivity<BasePresenter> {

    /**
     * Fallback page ID when the Intent has none; handleIntent treats it, like any ID of 0 or
     * below, as no page to select.
     */
    public static final int DEFAULT_PAGE_ID = 0;
    public TabbedLayoutBinding binding;
    public DallaVoViewModel viewModel;

    /**
     * Starts this activity from whichever activity is current, passing only the tab's id as
     * KEY_PAGE_ID; handleIntent later maps that id to a tab index.
     */
    public static void start(HomeTab tab) {
        Activity topActivity = AppLifecycleManager.getCurrentActivity();
        Intent intent = new Intent(topActivity, AIXCPActivity.class);
        intent.putExtra("KEY_PAGE_ID", tab.id);
        topActivity.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == binding.listContainer) {
            finish();
            return;
        }
        // Opens the page for the selected tab, with positions 0 to 3 in the order of the titles
        // built in initView, so position 2 opens AI_PERSON; any other position, such as -1 when no
        // tab is selected, does nothing.
        if (v == binding.topBarView) {
            int position = ((TabLayout) binding.tabLayout).getSelectedTabPosition();
            if (position == 0) {
                AppNavigator.getInstance().openPageFrom(HomeTab.AI_GOODS_TRAILER.id);
                return;
            }
            if (position == 1) {
                AppNavigator.getInstance().openPageFrom(HomeTab.AI_GOODS_VCR.id);
                return;
            }
            if (position == 2) {
                AppNavigator.getInstance().openPageFrom(HomeTab.AI_PERSON.id);
                return;
            }
            if (position == 3) {
                AppNavigator.getInstance().openPageFrom(HomeTab.AI_TRAILER.id);
            }
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first because handleIntent reads getIntent(); without it the
        // previous Intent's extras would be read again.
        setIntent(intent);
        handleIntent();
    }

    /**
     * Selects the tab whose index matches the page's place in initView's title list:
     * AI_GOODS_TRAILER 0, AI_GOODS_VCR 1, AI_PERSON 2, AI_TRAILER 3. An ID of 0 or less, or one
     * matching none of these, selects nothing. viewModel must already exist.
     */
    public final void handleIntent() {
        int pageId = getIntent().getIntExtra("KEY_PAGE_ID", DEFAULT_PAGE_ID);
        final String taskId = getIntent().getStringExtra("taskID");
        String jsonParam = getIntent().getStringExtra("KEY_BUNDLE_PARAM");
        String toastContent = getIntent().getStringExtra("KEY_DES");
        if (pageId <= 0) {
            return;
        }
        if (pageId == HomeTab.AI_GOODS_TRAILER.id) {
            // getTabAt returns null for an index past the tabs present, so the select and data
            // steps are skipped instead of failing.
            final TabLayout.Tab aiGoodsTab = ((TabLayout) binding.tabLayout).getTabAt(0);
            if (aiGoodsTab != null) {
                aiGoodsTab.select();
                // KEY_DES text goes to a different view model field for each page: loading here,
                // then message, toast and status for the other three; a null or empty string sets
                // nothing.
                if (!TextUtils.isEmpty(toastContent)) {
                    viewModel.loading.setValue(toastContent);
                }
            }
        }

        if (pageId == HomeTab.AI_GOODS_VCR.id) {
            final TabLayout.Tab aiGoodsPublishTab = ((TabLayout) binding.tabLayout).getTabAt(1);
            if (aiGoodsPublishTab != null) {
                aiGoodsPublishTab.select();
                if (!TextUtils.isEmpty(toastContent)) {
                    viewModel.message.setValue(toastContent);
                }
            }
        }

        if (pageId == HomeTab.AI_PERSON.id) {
            final TabLayout.Tab sealSoundTab = ((TabLayout) binding.tabLayout).getTabAt(2);
            if (sealSoundTab != null) {
                sealSoundTab.select();
                // For AI_PERSON, KEY_DES wins: the JSON in KEY_BUNDLE_PARAM is parsed only when
                // there is no text.
                if (!TextUtils.isEmpty(toastContent)) {
                    viewModel.toast.setValue(toastContent);
                } else {
                    if (!TextUtils.isEmpty(jsonParam)) {
                        // A parse failure is only printed, so historyItem keeps its earlier value,
                        // as it also does when parsing yields null.
                        try {
                            JsonParser jsonParser = new JsonParser();
                            DallaVoHistoryItemEntity dallaVoHistoryItemEntity = jsonParser.fromJson(DallaVoHistoryItemEntity.class, jsonParam);
                            if (dallaVoHistoryItemEntity != null) {
                                viewModel.historyItem.setValue(dallaVoHistoryItemEntity);
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                }
            }
        }

        if (pageId == HomeTab.AI_TRAILER.id) {
            final TabLayout.Tab sealSoundTab = ((TabLayout) binding.tabLayout).getTabAt(3);
            if (sealSoundTab != null) {
                sealSoundTab.select();
                // For AI_TRAILER the same rule holds: the taskID extra reaches printText only when
                // KEY_DES is empty.
                if (!TextUtils.isEmpty(toastContent)) {
                    viewModel.status.setValue(toastContent);
                } else {
                    if (!TextUtils.isEmpty(taskId)) {
                        viewModel.printText.setValue(taskId);
                    }
                }
            }
        }
    }

    @Override
    public final void initView() {
        binding.listContainer.setOnClickListener(this);
        binding.topBarView.setOnClickListener(this);

        // The adapter's item count is also used as the offscreen page limit, so all pages stay
        // attached once built instead of being recreated on tab switches.
        MainPagerAdapter mainPagerAdapter = new MainPagerAdapter(this);
        //ViewPager
        ((ViewPager2) binding.recyclerView).setAdapter(mainPagerAdapter);

        //模块页面不能左右滑动
        ((ViewPager2) binding.recyclerView).setUserInputEnabled(false);
        ((ViewPager2) binding.recyclerView).setOffscreenPageLimit(mainPagerAdapter.getItemCount());

        //Tab
        ((TabLayout) binding.tabLayout).setTabRippleColor(null);
        // This title order fixes what each tab position means; onClick and handleIntent both
        // hard-code indexes 0 to 3 against it, so reordering here means changing them too.
        ArrayList<String> tabList = new ArrayList<>();
        tabList.add(HomeTab.AI_GOODS_TRAILER.name);
        tabList.add(HomeTab.AI_GOODS_VCR.name);
        tabList.add(HomeTab.AI_PERSON.name);
        tabList.add(HomeTab.AI_TRAILER.name);
        // The mediator creates one tab per adapter page and keeps tab and page selection in step;
        // TabTitleStrategy receives the title list for naming them.
        new TabLayoutMediator((TabLayout) binding.tabLayout, (ViewPager2) binding.recyclerView, new TabTitleStrategy(this, tabList)).attach();
        ((ViewPager2) binding.recyclerView).registerOnPageChangeCallback(new PageChangeListener(this));
        ((TabLayout) binding.tabLayout).addOnTabSelectedListener(new TabSelectListener(this));


        // The view model must exist before handleIntent is called below, since the selected page's
        // extras are written into it; ViewModelProvider gives back the same instance after a
        // configuration change.
        viewModel = new ViewModelProvider(this, new AiViewModelFactory()).get(DallaVoViewModel.class);

        //处理页面数据
        handleIntent();
    }

    @Override
    public final void initData() {
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createContentView() {
        // Inflates the layout without a parent, then checks each required child by ID; the
        // labelled block lets the first missing one jump straight to the error at the end.
        View activity_newsuperior_list = getLayoutInflater().inflate(2131558504, null, false);
        int id;
        // id always holds the ID currently being looked up, so after a break it names the view
        // that was missing.
        missingId:
        {
            id = 2131362890;
            ImageView listContainer = (ImageView) ViewFinder.findView(2131362890, activity_newsuperior_list);
            if (listContainer == null) {
                break missingId;
            }
            id = 2131363000;
            ImageView noNetworkView = (ImageView) ViewFinder.findView(2131363000, activity_newsuperior_list);
            if (noNetworkView == null) {
                break missingId;
            }
            // The root itself is cast to ConstraintLayout and passed in two argument slots of the
            // binding.
            ConstraintLayout container = (ConstraintLayout) activity_newsuperior_list;
            id = 2131363464;
            TabLayout tabLayout = (TabLayout) ViewFinder.findView(2131363464, activity_newsuperior_list);
            if (tabLayout == null) {
                break missingId;
            }
            id = 2131363465;
            ViewPager2 viewPager = (ViewPager2) ViewFinder.findView(2131363465, activity_newsuperior_list);
            if (viewPager == null) {
                break missingId;
            }
            id = 2131364070;
            TextView topBarView = (TextView) ViewFinder.findView(2131364070, activity_newsuperior_list);
            if (topBarView == null) {
                break missingId;
            }
            id = 2131364979;
            // This view is only checked for presence and is not kept in the binding.
            if (ViewFinder.findView(2131364979, activity_newsuperior_list) == null) {
                break missingId;
            }
            // Stores the binding in the field before returning its root; initView and onClick read
            // the views through this field.
            return (this.binding = new TabbedLayoutBinding(container, listContainer, noNetworkView, container, tabLayout, viewPager, topBarView, 0)).getRoot();
        }
        String missingResourceEntryName = activity_newsuperior_list.getResources().getResourceName(id);
        // Fails at once with the resource name of the missing view rather than leaving a null view
        // to fail later.
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceEntryName));
    }

    @Override
    public final void onRelease() {
    }
}
