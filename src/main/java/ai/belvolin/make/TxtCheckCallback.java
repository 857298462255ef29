/*
 * Result handler of the inspiration text check started by SubmitInputRunnable kind 1.
 */
package ai.belvolin.make;

import android.text.TextUtils;

import callbacks.CheckCallback;
import com.tormetra.baselib.utils.PopupUtils;

/**
 * 说明：
 *   提交输入：
 *   检查用户输入内容是否违规，未违规时开始生成。
 */
public final class TxtCheckCallback extends CheckCallback {
    public final BelvoLinMakeFragment owner;

    public TxtCheckCallback(BelvoLinMakeFragment owner) {
        this.owner = owner;
    }
    @Override
    public final void onCheckTxtEntityCallback(int i, String str, String content, boolean isFinish) {
        // The parent's handling runs before the decision below.
        super.onCheckTxtEntityCallback(i, str, content, isFinish);
        // Generation starts when the check has not finished or gave no message; with isFinish true
        // and a non-empty message, loading is hidden and that message is shown as a toast.
        if (!isFinish || TextUtils.isEmpty(str)) {
            owner.generating = true;
            owner.humanPicView.getModelUrl();
            owner.taskManager.startTask(owner.thingPicView.getGoodsUrl(), owner.savedContent, owner);
        } else {
            owner.hideLoading();
            PopupUtils.showToast(str);
        }
    }
}
