/*
 * Mirrors the view model's loadingState onto the fragment: true shows the loading UI and false
 * hides it. Values arrive only while the fragment's view lifecycle is active.
 */
package com.tormetra.libaipicsing.ui.fragment;

import androidx.lifecycle.Observer;

/**
 * Observer接口的lambda表达式实现类，用于观察加载状态变化
 */
public final class LoadingObserver implements Observer {
    // 外部AiPersonFragment的引用，用于显示/隐藏加载界面
    public final DallaVoFragment fragment;

    /**
     * 构造方法
     * @param fragment 关联的AiPersonFragment
     */
    public LoadingObserver(DallaVoFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 当数据变化时调用
     * 根据加载状态显示或隐藏加载界面
     * @param obj 表示加载状态的Boolean值
     */
    @Override
    public final void onChanged(Object obj) {
        // 根据加载状态显示或隐藏加载界面
        if ((Boolean) obj) {
            fragment.showLoading();  // 显示加载中的界面
        } else {
            fragment.hideLoading();  // 隐藏加载中的界面
        }
    }
}
