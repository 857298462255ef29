/*
 * Shows the picture enhancement page by giving SyroLinFragment an empty full-screen FrameLayout.
 * The container gets a generated id so that initView can place the fragment into it. initData and
 * onRelease do nothing.
 */
package com.tormetra.libaipicenhance;

import android.view.View;
import android.widget.FrameLayout;

import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;

import syrolin.SyroLinFragment;

/**
 * Picture enhancement screen: hosts SyroLinFragment, which holds the whole page, in a plain full
 * screen container.
 */
public class SyroLinActivity extends BaseBindActivity<BasePresenter> {

    public FrameLayout container;

    @Override
    public final View createContentView() {
        container = new FrameLayout(this);
        // The fragment manager places fragments by container id, and View.generateViewId gives a
        // value that does not clash with resource ids.
        container.setId(View.generateViewId());
        return container;
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final void initView() {
        // Reads container, so createContentView must already have run.
        showFragmentOnManager(getSupportFragmentManager(), SyroLinFragment.class, container.getId());
    }

    @Override
    public final void initData() {
    }

    @Override
    public final void onRelease() {
    }
}
