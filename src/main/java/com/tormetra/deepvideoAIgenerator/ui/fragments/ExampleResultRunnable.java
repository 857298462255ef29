package com.tormetra.deepvideoAIgenerator.ui.fragments;

import com.tormetra.baselib.entities.PictureExampleResultBean;
import com.tormetra.baselib.mgr.UserManage;

import converter.JsonConverter;

import java.util.List;

/**
 * 存储案例样例数据或者执行应用动作
 */
public final class ExampleResultRunnable implements Runnable {
    public final AiDrawingFragment fragment;
    public final int type;
    public final int code;
    public final List results;

    public ExampleResultRunnable(AiDrawingFragment fragment, int type, int code, List results) {
        this.fragment = fragment;
        this.type = type;
        this.code = code;
        this.results = results;
    }

    @Override
    public void run() {
        fragment.hideLoading();
        // Only type 1 is handled, but loading is hidden for every type.
        if (type == 1) {
            // Code 1 stores the list and redraws row 0 (the examples row), even when the list is empty.
            if (code == 1) {
                fragment.exampleResults = results;
                fragment.historyAdapter.examples = results;
                fragment.historyAdapter.notifyItemChanged(0);
            } else {
                // Code 3 applies the first example. Other codes with results save them as JSON,
                // redraw the last row and run ActionRunnable 0 after 300 ms. Empty results do
                // nothing.
                if (code == 3 && !results.isEmpty()) {
                    fragment.applyExample((PictureExampleResultBean) results.get(0));
                } else if (!results.isEmpty()) {
                    String data = new JsonConverter().toJson(results);
                    UserManage.getUserBean().drawLastExampleJsonStr = data;
                    UserManage.saveUserBean();
                    fragment.historyAdapter.notifyItemChanged(fragment.historyAdapter.getItemCount() - 1);
                    fragment.binding.rootView.postDelayed(new ActionRunnable(fragment, 0), 300L);
                }
            }
        }
    }
}
