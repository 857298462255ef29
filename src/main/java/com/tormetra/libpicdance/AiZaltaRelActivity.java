/*
 * Builds an activity screen from a layout whose required child views are checked one by one, then
 * embeds a style fragment in the frame container and wires the two top-bar image buttons. initView
 * forwards intent extras: one goes to the fragment as an argument, and another, when non-empty,
 * launches an upload activity on top. A test-device flag from UserManage changes both the title
 * text and what the right-hand button does.
 */
package com.tormetra.libpicdance;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.AppNavigator;
import com.tormetra.libpicdance.ui.AiZaltaRelUploadInspirationActivity;
import com.tormetra.libpicdance.ui.fragment.AiZaltaRelStyleFragment;

import views.ViewFinder;

import app.ai.model.HomeTab;

import app.ui.binding.DualPanelBinding;

/**
 * Screen that hosts AiZaltaRelStyleFragment in the frame container, below a top bar with a close
 * button and a history button.
 */
public class AiZaltaRelActivity extends BaseBindActivity<BasePresenter> {

    public DualPanelBinding binding;

    @Override
    public final View createContentView() {
        // Each lookup reassigns id before it runs, so when one fails, id still names the view that
        // was missing.
        View view = getLayoutInflater().inflate(R.layout.activity_ai_pic_dance, null, false);
        ConstraintLayout root = (ConstraintLayout) view;
        int id = R.id.frame_container;
        FrameLayout frameContainer = (FrameLayout) ViewFinder.findChildViewById(id, view);
        if (frameContainer != null) {
            id = R.id.img_page_close;
            ImageView pageClose = (ImageView) ViewFinder.findChildViewById(id, view);
            if (pageClose != null) {
                id = R.id.pic_dance_history;
                ImageView history = (ImageView) ViewFinder.findChildViewById(id, view);
                if (history != null) {
                    id = R.id.tv_page_title;
                    TextView pageTitle = (TextView) ViewFinder.findChildViewById(id, view);
                    if (pageTitle != null) {
                        id = R.id.view_top_bar;
                        View topBar = ViewFinder.findChildViewById(id, view);
                        if (topBar != null) {
                            // Views are bound only after every required child is found, so the
                            // binding never holds a null view.
                            binding = new DualPanelBinding(root, root, frameContainer, pageClose, history, pageTitle, topBar, 2);
                            return binding.getRoot();
                        }
                    }
                }
            }
        }
        // An example: if pic_dance_history is absent, id is that ID here, and the exception names
        // its resource.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final void onRelease() {

    }

    @Override
    public final void initData() {

    }

    @Override
    public final void initView() {
        // A missing extra yields null, which is still put into the fragment's arguments under the
        // same key.
        String param = getIntent().getStringExtra("KEY_BUNDLE_DATA");
        Bundle bundle = new Bundle();
        bundle.putString("KEY_BUNDLE_DATA", param);
        // The fragment goes into the view held as binding.footer, cast to FrameLayout, using that
        // view's ID as the container.
        showFragmentWithArgs(getSupportFragmentManager(), AiZaltaRelStyleFragment.class, ((FrameLayout) binding.footer).getId(), bundle);
        ((ImageView) binding.rightPanel).setOnClickListener(this);
        ((ImageView) binding.leftPanel).setOnClickListener(this);
        // The param variable is reused, so by now the first extra is no longer held here.
        param = getIntent().getStringExtra("inspirationParam");
        if (!TextUtils.isEmpty(param)){
            Intent intent = new Intent(this,AiZaltaRelUploadInspirationActivity.class);
            intent.putExtra("inspirationParam",param);
            startActivity(intent);
        }
        if (UserManage.isTestDevice() && UserManage.getUserBean().animVideoTestOnOrOff){
            ((TextView) binding.overlay).setText("动画视频");
        }
    }

    @Override
    public void onClick(View view) {
        // The base handler runs first for every click, before this screen's own buttons are
        // checked.
        super.onClick(view);
        if (view == (ImageView) binding.rightPanel){
            // While the test flag is on, clicks on this button are ignored.
            if (UserManage.isTestDevice() && UserManage.getUserBean().animVideoTestOnOrOff){
                // history entry does nothing while the anim video test is on
            }else {
                AppNavigator.getInstance().openPageFrom(HomeTab.AI_PIC_DANCE.id);
            }
        }else if(view == (ImageView) binding.leftPanel){
            // Closing only finishes this activity, with no result set.
            finish();
        }
    }
}
