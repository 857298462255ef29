/*
 * Holds a loading popup view plus a shared volatile static instance slot.
 */
package zaltarel;

import com.tormetra.baselib.widgets.LoadingPopView;

/**
 * 加载弹窗容器，持有 LoadingPopView
 */
public final class LoadingViewHolder {
    public LoadingPopView loadingView;
    public static volatile LoadingViewHolder instance;
}
