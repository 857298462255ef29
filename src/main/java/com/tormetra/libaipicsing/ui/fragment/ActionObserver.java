/*
 * Passes each value posted to the view model's taskStateResult to DallaVoFragment.handleAction
 * after casting it to EditPageAction, so only EditPageAction values may be posted there. It is
 * registered with the fragment's view lifecycle owner, so values arrive only while that view is
 * active.
 */
package com.tormetra.libaipicsing.ui.fragment;

import androidx.lifecycle.Observer;

import app.ai.model.EditPageAction;

/**
 * Observer接口的lambda表达式实现类，用于观察编辑页面动作变化
 */
public final class ActionObserver implements Observer {
    // 外部AiPersonFragment的引用，用于处理编辑页面动作
    public final DallaVoFragment fragment;

    /**
     * 构造方法
     * @param fragment 关联的AiPersonFragment
     */
    public ActionObserver(DallaVoFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 当数据变化时调用
     * 将观察到的EditPageAction传递给外部AiPersonFragment处理
     * @param obj 表示编辑页面动作的EditPageAction对象
     */
    @Override
    public final void onChanged(Object obj) {
        // 将观察到的EditPageAction传递给外部AiPersonFragment处理
        fragment.handleAction((EditPageAction) obj);
    }
}
