/*
 * Handles results from activities started through the fragment's launcher. A RESULT_OK posts a
 * RefreshRunnable to the activity's UI thread to reload the history, and any other result code
 * leaves the list as it is.
 */
package com.tormetra.libaipicsing.ui.fragment;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

/**
 * 页面返回结果的处理
 * 实现Activity启动结果回调接口的lambda表达式实现类，用于处理页面返回结果
 */
public final class ActivityResultHandler implements ActivityResultCallback {
    // 外部AiPersonFragment的引用，用于操作相关数据和UI
    public final DallaVoFragment fragment;

    /**
     * 构造方法
     * @param fragment 关联的AiPersonFragment
     */
    public ActivityResultHandler(DallaVoFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 当Activity结果返回时调用
     * 若结果为OK则在UI线程刷新历史列表
     * @param obj 包含Activity结果信息的对象
     */
    @Override
    public final void onActivityResult(Object obj) {
        // 1. 检查返回结果是否为RESULT_OK
        ActivityResult result = (ActivityResult) obj;
        // RefreshRunnable gets the fragment back through this handler's field, which is why the
        // handler itself is passed to it.
        if (result.getResultCode() == Activity.RESULT_OK) {
            // 2. 在UI线程中执行列表刷新操作
            fragment.fragmentActivity.runOnUiThread(new RefreshRunnable(this));
        }
    }
}
