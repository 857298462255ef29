/*
 * Goods picture check handler like UploadPicCallback, except that a passing picture queues
 * SubmitInputRunnable kind 0 on the UI thread, which reads the editors and runs the text check
 * before generating.
 */
package ai.belvolin.make;

import com.tormetra.libgoodstrailer.widgets.AiBelvoLinUploadPicView;

/**
 * 说明：
 *   商品图片检查回调：违规时隐藏加载，否则在主线程提交输入
 */
public final class UploadPicLoadingListener implements AiBelvoLinUploadPicView.OnGoodsPicIllegalCallback {
    public final BelvoLinMakeFragment owner;

    public UploadPicLoadingListener(BelvoLinMakeFragment owner) {
        this.owner = owner;
    }
    @Override
    public final void onIllegalResult(boolean isIllegal) {
        if (isIllegal) {
            owner.hideLoading();
        } else {
            // Kind 0 reads the edit texts, and Android views are accessed on the main thread.
            owner.fragmentActivity.runOnUiThread(new SubmitInputRunnable(owner, 0));
        }
    }
}
