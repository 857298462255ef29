package com.tormetra.deepvideoAIgenerator.ui.fragments;

import com.tormetra.baselib.entities.PictureExampleResultBean;

import java.util.List;

/**
 * 作品案例列表回调：在主线程把结果放进案例网格
 */
public final class ProductionResultRunnable implements Runnable {
    public final AiDrawingFragment fragment;
    public final int code;
    public final int page;
    public final List<PictureExampleResultBean> results;

    public ProductionResultRunnable(AiDrawingFragment fragment, int code, int page, List<PictureExampleResultBean> results) {
        this.fragment = fragment;
        this.code = code;
        this.page = page;
        this.results = results;
    }

    @Override
    public void run() {
        fragment.hideLoading();
        // Code 1 is success, as for the other results of the drawing presenter. The grid keeps
        // its items on any other code.
        if (code == 1 && results != null) {
            fragment.exampleAdapter.setData(results);
        }
    }
}
