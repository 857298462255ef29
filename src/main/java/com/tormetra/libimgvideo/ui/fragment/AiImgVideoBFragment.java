/*
 * Hosts the image-to-video screen: a tab strip over a pager of generation pages, with a shared
 * state view model that routes clear and enable actions to whichever page is selected. inflateView
 * must run before initView, because initView reads every view through the binding that inflateView
 * builds. initView wires the observers, the pager and its tabs, and initData then fetches the
 * screen config. That response reaches viewModel.configResult, where ImgToVideoConfigObserver
 * receives it. The click handler and setCurrentTabEnabled map the selected tab index to one
 * LiveData per page, taking into account that the three-image tab may be absent.
 */
package com.tormetra.libimgvideo.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.PlayGuideDataEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.utils.AppNavigator;
import com.tormetra.baselib.utils.ClickUtils;
import com.tormetra.baselib.utils.FunnelEventReporter;
import com.tormetra.baselib.widgets.QuateTorPointsView;
import com.tormetra.deepvideoAIgenerator.ui.MultiResultObserver;
import com.tormetra.libimgvideo.R;
import com.tormetra.libimgvideo.entities.ImgToVideoConfigResultV4Entity;
import com.tormetra.libimgvideo.viewmodel.AiImgVideoBViewModel;
import com.tormetra.libimgvideo.viewmodel.ImgVideoConfigCallback;
import com.tormetra.libimgvideo.viewmodel.ImgVideoStateViewModel;

import java.util.ArrayList;

import imgvideo.adapter.TabPagerAdapter;
import adapter.BaseFragment;
import app.ui.binding.PagerTabBinding;
import app.ai.callback.AiViewModelFactory;
import app.ai.model.HomeTab;
import views.ViewFinder;

public class AiImgVideoBFragment extends BaseFragment<BasePresenter> {

    public static final int DEFAULT_TAB_POSITION = 0;
    /**
     * Assigned only in inflateView, so it is null until inflation has succeeded.
     */
    public PagerTabBinding binding;
    public AiImgVideoBViewModel viewModel;
    /**
     * Taken from the activity's ViewModelStore, so any fragment that asks the same activity for
     * ImgVideoStateViewModel gets this instance and sees the values posted here.
     */
    public ImgVideoStateViewModel tabViewModel;
    public FunnelEventReporter statistics;
    public ImgToVideoConfigResultV4Entity configResult;

    @Override
    public final void onClick(View v) {
        // Clearing posts an empty string to the selected page's text LiveData. With three tabs,
        // index 2 is text-to-video and shares hintText with index 3 of the four-tab layout. For
        // example, tabCount 3 and currentTab 2 posts to hintText.
        if (v == this.binding.secondLabel) {
            int currentTab = ((TabLayout)this.binding.tabContainer).getSelectedTabPosition();
            int tabCount = ((TabLayout)this.binding.tabContainer).getTabCount();
            // With four tabs, index 2 is the three-image tab
            if (currentTab == 0) {
                this.tabViewModel.coverText.postValue("");
            } else if (currentTab == 1) {
                this.tabViewModel.statusText.postValue("");
            } else if (currentTab == 2) {
                if (tabCount == 4) {
                    this.tabViewModel.errorText.postValue("");
                } else {
                    this.tabViewModel.hintText.postValue("");
                }
            } else {
                this.tabViewModel.hintText.postValue("");
            }

            // The two funnel events are reported after the clear, whichever tab was selected.
            this.statistics.reportFunnelEvent(2, FunnelEventReporter.funnelId1936);
            this.statistics.reportFunnelEvent(2, FunnelEventReporter.funnelId1937);
        } else if (v == this.binding.firstImage) {
            AppNavigator.getInstance().openPersonalCenter();
        } else if (v == this.binding.tabContent) {
            AppNavigator.getInstance().openPageFrom(HomeTab.AI_IMG_VIDEO.id);
        } else if (v == this.binding.footerView) {
            // A fast repeat click is dropped before anything else is checked.
            if (ClickUtils.isFastClick(v)) {
                return;
            }

            // The footer only reacts when secondLabel is disabled, which is read here as no image
            // having been uploaded yet; while it is enabled this branch does nothing.
            if (!this.binding.secondLabel.isEnabled()) {
                Toast.makeText(this.fragmentActivity, "请上传图片", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View inflateView(LayoutInflater inflater, ViewGroup container) {
        // Inflated with no parent; the container argument is not used.
        View view = this.getLayoutInflater().inflate(R.layout.fragment_ai_img_video_b, null, false);
        // id always holds the last ID looked up. When a lookup fails and control falls through to
        // the throw, id names the first missing view. For example, if img_home_enter is absent,
        // the message names that resource.
        int id = R.id.ai_box_points;
        QuateTorPointsView quateTorPoints = (QuateTorPointsView) ViewFinder.findChildViewById(id, view);
        if (quateTorPoints != null) {
            ConstraintLayout root = (ConstraintLayout) view;
            id = R.id.img_history_door;
            ImageView imgHistoryDoor = (ImageView) ViewFinder.findChildViewById(id, view);
            if (imgHistoryDoor != null) {
                id = R.id.img_home_enter;
                ImageView imgHomeEnter = (ImageView) ViewFinder.findChildViewById(id, view);
                if (imgHomeEnter != null) {
                    id = R.id.make_video_btn_view;
                    ConstraintLayout makeVideoBtnView = (ConstraintLayout) ViewFinder.findChildViewById(id, view);
                    if (makeVideoBtnView != null) {
                        id = R.id.outer_tab_layout;
                        TabLayout outerTabLayout = (TabLayout) ViewFinder.findChildViewById(id, view);
                        if (outerTabLayout != null) {
                            id = R.id.outer_view_pager;
                            ViewPager2 outerViewPager = (ViewPager2) ViewFinder.findChildViewById(id, view);
                            if (outerViewPager != null) {
                                id = R.id.tv_ai_helper;
                                // tv_ai_helper must exist, but it is not kept in the binding.
                                if ((TextView) ViewFinder.findChildViewById(id, view) != null) {
                                    id = R.id.tv_make_video;
                                    TextView tvMakeVideo = (TextView) ViewFinder.findChildViewById(id, view);
                                    if (tvMakeVideo != null) {
                                        id = R.id.tv_make_video_btn;
                                        TextView tvMakeVideoBtn = (TextView) ViewFinder.findChildViewById(id, view);
                                        if (tvMakeVideoBtn != null) {
                                            id = R.id.tv_make_video_no_enabled_btn;
                                            View tvMakeVideoNoEnabledBtn = ViewFinder.findChildViewById(id, view);
                                            if (tvMakeVideoNoEnabledBtn != null) {
                                                id = R.id.view_top_bg;
                                                View viewTopBg = ViewFinder.findChildViewById(id, view);
                                                if (viewTopBg != null) {
                                                    // The root ConstraintLayout is passed twice, once as
                                                    // the root and once as a child slot.
                                                    this.binding = new PagerTabBinding(root, quateTorPoints, root,
                                                            imgHistoryDoor, imgHomeEnter, makeVideoBtnView,
                                                            outerTabLayout, outerViewPager, tvMakeVideo,
                                                            tvMakeVideoBtn, tvMakeVideoNoEnabledBtn, viewTopBg);
                                                    return root;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some required child is missing; inflation fails loudly instead of
        // returning a partial binding.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initView() {

        binding.firstImage.setOnClickListener(this);
        binding.tabContent.setOnClickListener(this);
        binding.footerView.setOnClickListener(this);

        statistics = FunnelEventReporter.getInstance();

        // Both providers are built on the activity, so these view models outlive this fragment's
        // view and are shared across pages hosted by the same activity.
        ViewModelProvider provider = new ViewModelProvider(this.fragmentActivity, new AiViewModelFactory());

        ViewModelProvider tabProvider = new ViewModelProvider(
                this.fragmentActivity,
                new AiViewModelFactory()
        );
        this.tabViewModel = tabProvider.get(
                ImgVideoStateViewModel.class
        );
        // These four are registered with the view lifecycle, while multiResult below is registered
        // with this fragment.
        this.tabViewModel.buttonState.observe(
                this.getViewLifecycleOwner(),
                new ButtonStateObserver(this)
        );

        this.viewModel = provider.get(AiImgVideoBViewModel.class);
        this.viewModel.configResult.observe(
                this.getViewLifecycleOwner(),
                new ImgToVideoConfigObserver(this)
        );
        this.viewModel.loading.observe(
                this.getViewLifecycleOwner(),
                new LoadingStateObserver(this)
        );
        this.viewModel.paramsResult.observe(
                this.getViewLifecycleOwner(),
                new HistoryTabObserver(this)
        );
        this.viewModel.multiResult.observe(
                this,
                new MultiResultObserver(3, this)
        );

        TabPagerAdapter adapter = new TabPagerAdapter(this);

        ((ViewPager2) binding.pagerView).setAdapter(adapter);
        ((ViewPager2) binding.pagerView).setUserInputEnabled(false);
        ((ViewPager2) binding.pagerView).setOffscreenPageLimit(adapter.getItemCount());
        ((TabLayout) binding.tabContainer).setTabRippleColor(null);

        // Holds three titles, or four when the three-image switch is on. Both onClick and
        // setCurrentTabEnabled rely on tabCount == 4 to tell whether index 2 is the three-image
        // page.
        ArrayList titles = new ArrayList();
        titles.add("单图生成");
        titles.add("双图互动");
        if (UserManage.isThreeImgSwitchOn()) {
            titles.add("三图融合");
        }

        titles.add("文生视频");

        // The mediator must be attached after the adapter is set and the titles are built, because
        // the configurator names each tab from this list by position.
        new TabLayoutMediator(
                (TabLayout) this.binding.tabContainer,
                (ViewPager2) this.binding.pagerView,
                new AiImgVideoTabConfigurator(this, titles)
        ).attach();

        ((ViewPager2) binding.pagerView).registerOnPageChangeCallback(
                new TabPageChangeCallback(this)
        );
        ((TabLayout) binding.tabContainer).addOnTabSelectedListener(
                new TabSelectionListener(this)
        );
        this.binding.secondLabel.setOnClickListener(this);

        // Posting defers the read until after layout, when the pager has a measured height. The
        // height is then posted as a string through urlText.
        this.binding.pagerView.post(new Runnable() {
            @Override
            public void run() {
                int height = binding.pagerView.getHeight();
                tabViewModel.urlText.postValue(String.valueOf(height));
            }
        });
    }

    @Override
    public final void onFragmentStart() {
        // Start and resume both flag the base fragment for a refresh.
        super.needsRefresh = true;
    }

    @Override
    public final void onFragmentResume() {
        super.needsRefresh = true;
    }

    @Override
    public final void initData() {

        PlayGuideDataEntity playData = UserManage.getPlayGuideData();
        // Without play-guide data the request uses gameplayId 0, so the query becomes
        // "?gameplayId=0".
        String id = playData != null ? playData.gameplayId : "0";

        AiImgVideoBViewModel model = this.viewModel;
        String query = "?gameplayId=" + id;
        // The response reaches the view model through ImgVideoConfigCallback.
        DataService.getEnqueue("https://service.example".concat("/papp/imgtovideoconfigV4" + query),
                new ImgVideoConfigCallback(model));
    }

    @Override
    public final void onFragmentDestroy() {
    }

    /**
     * Posts the enabled state to the selected page's flag, using the same index mapping as the
     * clear action in onClick. With four tabs, index 2 uses checkedFlag; in every other case index
     * 2 and above use visibleFlag.
     */
    public final void setCurrentTabEnabled(boolean enabled) {
        int currentTab = ((TabLayout) binding.tabContainer).getSelectedTabPosition();
        int tabCount = ((TabLayout) binding.tabContainer).getTabCount();
        if (currentTab == 0) {
            this.tabViewModel.enabledFlag.postValue(enabled);
        } else if (currentTab == 1) {
            this.tabViewModel.selectedFlag.postValue(enabled);
        } else if (currentTab == 2) {
            if (tabCount == 4) {
                this.tabViewModel.checkedFlag.postValue(enabled);
            } else {
                this.tabViewModel.visibleFlag.postValue(enabled);
            }
        } else {
            this.tabViewModel.visibleFlag.postValue(enabled);
        }
    }

}
