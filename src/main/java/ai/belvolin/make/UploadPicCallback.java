/*
 * Goods picture check handler: an illegal picture ends loading, and any other result starts the
 * fragment's generation on the callback's thread, with no thread switch.
 */
package ai.belvolin.make;

import com.tormetra.libgoodstrailer.widgets.AiBelvoLinUploadPicView;

/**
 * 说明：
 *   商品图片检查回调：违规时隐藏加载，否则开始生成
 */
public final class UploadPicCallback implements AiBelvoLinUploadPicView.OnGoodsPicIllegalCallback {
    public final BelvoLinMakeFragment owner;

    public UploadPicCallback(BelvoLinMakeFragment owner) {
        this.owner = owner;
    }
    @Override
    public final void onIllegalResult(boolean isIllegal) {
        if (isIllegal) {
            owner.hideLoading();
        } else {
            owner.startGeneration();
        }
    }
}
