/*
 * Activity that builds its own content view, a FrameLayout with a generated id. In initView it
 * shows ElvoLiaConfigFragment into that view. initData and onRelease are empty.
 */
package com.tormetra.libaippt;

import android.view.View;
import android.widget.FrameLayout;

import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.libaippt.ui.fragment.ElvoLiaConfigFragment;

/**
 * One-click PPT screen: hosts ElvoLiaConfigFragment, which holds the whole page, in a plain full
 * screen container.
 */
public class AiPowerPointActivity extends BaseBindActivity<BasePresenter> {

    public static final int DEFAULT_INDEX = 0;

    public FrameLayout container;

    @Override
    public final View createContentView() {
        container = new FrameLayout(this);
        // The fragment is placed by container id, and View.generateViewId gives an id that no
        // other view uses.
        container.setId(View.generateViewId());
        return container;
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final void initView() {
        // This reads container, so it depends on createContentView having run first.
        showFragmentOnManager(getSupportFragmentManager(), ElvoLiaConfigFragment.class, container.getId());
    }

    @Override
    public final void initData() {
    }

    @Override
    public final void onRelease() {
    }
}
