/*
 * Inflates a ConstraintLayout root as its content and, in initView, obtains an AiTaskViewModel
 * through AiMusicViewModelFactory scoped to this activity; data loading and release do nothing.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import app.ai.callback.AiTaskViewModel;

import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.libaimusic.viewmodel.AiMusicViewModelFactory;

public class AiMainHistoryActivity extends BaseBindActivity<BasePresenter> {

    @Override
    public final void initData() {
    }

    @Override
    public final void initView() {
        // ViewModelProvider returns the instance already held for this activity, creating one
        // through the factory only on first request.
        AiTaskViewModel taskViewModel = new ViewModelProvider(this, new AiMusicViewModelFactory()).get(AiTaskViewModel.class);
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createContentView() {
        View view = getLayoutInflater().inflate(2131558454, null, false);
        // A null inflation result raises an exception naming rootView, and the cast requires the
        // root to be a ConstraintLayout.
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        return (ConstraintLayout) view;
    }

    @Override
    public final void onRelease() {
    }
}
