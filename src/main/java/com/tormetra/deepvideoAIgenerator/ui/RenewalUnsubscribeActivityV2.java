/*
 * Hosts SubscriptionFragment in a single frame container, with a plain BasePresenter and no view
 * setup or release work. createContentView inflates the layout and builds FrameContainerBinding,
 * and initData then shows the fragment in that container by its id.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.binding.FrameContainerBinding;
import views.ViewBinders;

import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import subscription.SubscriptionFragment;

/**
 * 续订订阅管理页面
 */
public class RenewalUnsubscribeActivityV2 extends BaseBindActivity<BasePresenter> {
    public FrameContainerBinding viewBinding;

    @Override
    public final void initView() {
        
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
        // Reads the container id from the binding, so createContentView must already have assigned
        // viewBinding.
        showFragmentOnManager(getSupportFragmentManager(), 
                (Class) SubscriptionFragment.class, 
                viewBinding.frameContainer.getId());
    }

    @Override
    public final View createContentView() {
        View view = getLayoutInflater().inflate(2131558543, null, false);
        // id names the lookup in progress; the second lookup only checks presence, and a missing
        // view ends in a NullPointerException carrying its resource name.
        int id = 2131362660;
        FrameLayout frameContainer = (FrameLayout) ViewBinders.findChildViewById(2131362660, view);
        if (frameContainer != null) {
            id = 2131363130;
            if (ViewBinders.findChildViewById(2131363130, view) != null) {
                ConstraintLayout root = (ConstraintLayout) view;
                viewBinding = new FrameContainerBinding(root, frameContainer);
                return root;
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
