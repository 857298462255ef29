/*
 * Shows reference videos as tabs above a ViewPager2, built from a JSON config passed in the
 * KEY_BUNDLE_DATA extra. createContentView binds the layout by hand and throws if a required child
 * is missing. initView then parses the config and builds one custom tab per reference video. It
 * opens the tabs and the pager at config.selectPosition. SameIdeaTabListener and
 * SameIdeaPageCallback are attached to the tabs and the pager, SameIdeaFinishObserver watches the
 * InspirationListViewModel, and onRelease detaches the tab listener.
 */
package com.tormetra.libimgvideo.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.widgets.QuateTorTopBarView;
import com.tormetra.libimgvideo.R;
import com.tormetra.libimgvideo.entities.ImgToVideoConfigResultEntity;
import com.tormetra.libimgvideo.viewmodel.InspirationListViewModel;

import java.util.List;

import app.ui.binding.OverlayBinding2;

import imgvideo.adapter.IdeaPagerAdapter;

import app.ai.callback.AiViewModelFactory;

import views.ViewLookup;

public class AiImgVideoSameIdeaActivity extends BaseBindActivity<BasePresenter> {

    public TabLayout tabLayout;
    public ViewPager2 viewPager;
    public ImgToVideoConfigResultEntity config;
    public static final int UNSET_INDEX = 0;
    public SameIdeaTabListener tabSelectListener;
    public OverlayBinding2 binding;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(AiImgVideoSameIdeaActivity.this);
    }

    @Override
    public final View createContentView() {
        View view = getLayoutInflater().inflate(R.layout.activity_ai_img_video_same_idea, null, false);
        // id is updated before each lookup, so the exception below names the first view that was
        // not found.
        int id = R.id.ai_top_bar;
        QuateTorTopBarView topBar = (QuateTorTopBarView) ViewLookup.findChildViewById(id, view);
        if (topBar != null) {
            id = R.id.tab_layout;
            TabLayout tabs = (TabLayout) ViewLookup.findChildViewById(id, view);
            if (tabs != null) {
                id = R.id.view_pager;
                ViewPager2 pager = (ViewPager2) ViewLookup.findChildViewById(id, view);
                if (pager != null) {
                    binding = new OverlayBinding2((ConstraintLayout) view, topBar, tabs, pager, 2);
                    return binding.getRoot();
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initData() {

    }

    @Override
    public final void initView() {
        ((QuateTorTopBarView) binding.overlayView).shadowView.setVisibility(View.GONE);
        tabLayout = (TabLayout) binding.tag;
        viewPager = (ViewPager2) binding.contentView;
        // A null config, or one with null referenceVideos, closes the activity before any tab is
        // built.
        final String ideaJson = getIntent().getStringExtra("KEY_BUNDLE_DATA");
        config = (ImgToVideoConfigResultEntity) android.support.v4.media.FormBodyHelper.parseJson(ImgToVideoConfigResultEntity.class, ideaJson);
        if (config == null || config.referenceVideos == null) {
            finish();
            return;
        }
        final List<ImgToVideoConfigResultEntity.IdeaEntity> ideas = config.referenceVideos;
        final LayoutInflater inflater = LayoutInflater.from(AiImgVideoSameIdeaActivity.this);
        for (int i = 0; i < ideas.size(); i++) {
            final ImgToVideoConfigResultEntity.IdeaEntity ideaEntity = ideas.get(i);
            final View view = inflater.inflate(R.layout.layout_tab_item_same_idea, tabLayout, false);
            final TextView tvTabName = view.findViewById(R.id.tv_tab_name);
            final RelativeLayout rlM = view.findViewById(R.id.rl_tab_m);
            final String labelName = ideaEntity.labelName;
            tvTabName.setText(labelName);
            // Labels containing 拜年 get their own text color and a leading icon.
            if (labelName.contains("拜年")) {
                tvTabName.setTextColor(getColor(R.color.color_BE4848));
                tvTabName.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.xcbn_tab_icon, 0, 0, 0);
            }
            final TabLayout.Tab tabAt = tabLayout.newTab();
            tabAt.setCustomView(view);
            tabLayout.addTab(tabAt);
        }
        tabSelectListener = new SameIdeaTabListener(this);
        tabLayout.addOnTabSelectedListener(tabSelectListener);
        final int index = config.selectPosition;
        // The listener is called by hand for the starting tab, because a listener added after the
        // tabs does not hear about the tab already selected.
        tabSelectListener.onTabSelected(tabLayout.getTabAt(index));

        final IdeaPagerAdapter adapter = new IdeaPagerAdapter(AiImgVideoSameIdeaActivity.this, ideas);
        // The callback is registered before the adapter is set, and setCurrentItem uses
        // smoothScroll false so the pager jumps straight to the chosen page.
        final ViewPager2.OnPageChangeCallback pageChangeCallback = new SameIdeaPageCallback(AiImgVideoSameIdeaActivity.this);
        viewPager.registerOnPageChangeCallback(pageChangeCallback);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(config.selectPosition, false);

        InspirationListViewModel vm = new ViewModelProvider(AiImgVideoSameIdeaActivity.this, new AiViewModelFactory()).get(InspirationListViewModel.class);
        // The activity is the lifecycle owner, so this observer is removed when the activity is
        // destroyed.
        vm.inspirationList.observe(AiImgVideoSameIdeaActivity.this, new SameIdeaFinishObserver(AiImgVideoSameIdeaActivity.this));
    }

    @Override
    public final void onRelease() {
        tabLayout.removeOnTabSelectedListener(tabSelectListener);
    }
}
