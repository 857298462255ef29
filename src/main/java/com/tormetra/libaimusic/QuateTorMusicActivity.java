/*
 * Hosts the AI music screen: it inflates and checks its layout by hand, wires the history icon and
 * the close button, and places AiMusicFragment in the content frame. A KEY_DES string from the
 * launching intent or any later intent is posted to MusicTextViewModel.textData. viewModel is
 * created in initView, so initData and onNewIntent depend on initView having run first.
 */
package com.tormetra.libaimusic;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.utils.AppNavigator;
import com.tormetra.baselib.utils.FunnelEventReporter;
import com.tormetra.libaimusic.ui.fragment.AiMusicFragment;
import com.tormetra.libaimusic.viewmodel.MusicTextViewModel;

import views.ViewFinder;
import app.ui.binding.OverlayBinding;
import app.ai.callback.AiViewModelFactory;
import app.ai.model.HomeTab;

public class QuateTorMusicActivity extends BaseBindActivity<BasePresenter> {

    public OverlayBinding binding;
    public ImageView closeButton;
    public MusicTextViewModel viewModel;
    public FunnelEventReporter navigator;

    @Override
    public final void initData() {
        // A missing or empty extra leaves textData unchanged.
        String desc = getIntent().getStringExtra("KEY_DES");
        if (!TextUtils.isEmpty(desc)) {
            viewModel.textData.postValue(desc);
        }
    }

    @Override
    public void onClick(View view) {
        // Views are compared by identity; closeButton is the binding's animationView, assigned in
        // initView.
        if (view == binding.iconImage) {
            AppNavigator.getInstance().openPageFrom(HomeTab.AI_MUSIC.id);
        } else if (view == closeButton) {
            finish();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void initView() {
        navigator = FunnelEventReporter.getInstance();
        // Two funnel events are reported, both with the first argument 2, each time the view is
        // set up.
        navigator.reportFunnelEvent(2, FunnelEventReporter.funnelId1948);
        navigator.reportFunnelEvent(2, FunnelEventReporter.funnelId1949);
        closeButton   = binding.animationView;
        binding.iconImage.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        // Built with AiViewModelFactory and scoped to this activity, so any later request that
        // uses this activity as owner gets the same instance.
        viewModel = new ViewModelProvider(this, new AiViewModelFactory()).get(MusicTextViewModel.class);
        showFragmentWithArgs(getSupportFragmentManager(), AiMusicFragment.class, binding.contentFrame.getId(), null);
    }


    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createContentView() {
        View view = getLayoutInflater().inflate(R.layout.activity_ai_box_music, null, false);
        int id = R.id.frame_container;
        // id is updated before each lookup so that, when a lookup returns null, id still names
        // that view; if img_page_close is absent, the exception below reports the resource name of
        // img_page_close.
        FrameLayout frameContainer = (FrameLayout) ViewFinder.findChildViewById(id, view);
        if (frameContainer != null) {
            id = R.id.img_music_history;
            ImageView imgMusicHistory = (ImageView) ViewFinder.findChildViewById(id, view);
            if (imgMusicHistory != null) {
                id = R.id.img_page_close;
                ImageView imgPageClose = (ImageView) ViewFinder.findChildViewById(id, view);
                if (imgPageClose != null) {
                    id = R.id.view_top_bar;
                    View viewTopBar = ViewFinder.findChildViewById(id, view);
                    if (viewTopBar != null) {
                        // Reached only when all four views exist; the binding is stored before its
                        // root is returned.
                        return (binding = new OverlayBinding((ConstraintLayout) view, frameContainer, imgMusicHistory, imgPageClose, viewTopBar)).getRootLayout();
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onRelease() {

    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent would keep returning the intent that first started the
        // activity, and the new KEY_DES would be missed.
        setIntent(intent);
        String data = getIntent().getStringExtra("KEY_DES");
        if (!TextUtils.isEmpty(data)) {
            viewModel.textData.postValue(data);
        }
    }
}
