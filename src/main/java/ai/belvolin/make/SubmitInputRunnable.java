/*
 * Two-stage submit. Kind 0 syncs and reads the active editor (the content editor in mode 0, the
 * idea editor otherwise) and stores the text in savedContent. Empty text starts the task at once;
 * otherwise kind 1 is handed to a background pool. Kind 1 sends savedContent to the inspiration
 * text check, and TxtCheckCallback starts the task if the text passes.
 */
package ai.belvolin.make;

import android.text.TextUtils;

import com.tormetra.baselib.presenters.AliOssWarnCheckUtils;
import com.tormetra.libgoodstrailer.mgr.AiBelvoLinTaskManager;

import java.util.concurrent.Executors;

/**
 * 说明：
 *   提交输入：
 *   根据模式确定内容来源；内容为空时直接开始生成，
 *   否则先在后台检查文字，再开始生成。
 */
public final class SubmitInputRunnable implements Runnable {
    public final BelvoLinMakeFragment owner;
    public final int kind;

    public SubmitInputRunnable(BelvoLinMakeFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
    @Override
    public final void run() {
        switch (kind) {
            case 0:
                String content;
                if (owner.mode == 0) {
                    // 非灵感模式：直接使用 content
                    owner.contentEditText.syncText();
                    content = owner.contentEditText.getText().toString();
                } else {
                    // 灵感模式：使用 idea
                    owner.ideaEditText.syncText();
                    content = owner.ideaEditText.getText().toString();
                }
                // 将 content 保存到 savedContent，供提交流程使用
                owner.savedContent = content;
                if (!TextUtils.isEmpty(content)) {
                    // The check runs on a pool thread, off the thread that ran kind 0.
                    Executors.newCachedThreadPool().submit(new SubmitInputRunnable(owner, 1));
                } else {
                    // Empty text skips the check, and the task starts with an empty content
                    // string.
                    owner.generating = true;
                    owner.humanPicView.getModelUrl();
                    owner.taskManager.startTask(owner.thingPicView.getGoodsUrl(), owner.savedContent, owner);
                }
                break;
            default:
                // This runs on the pool thread and uses the text that kind 0 stored.
                AliOssWarnCheckUtils.checkInspirationText(owner.savedContent, new TxtCheckCallback(owner));
                break;
        }
    }
}
