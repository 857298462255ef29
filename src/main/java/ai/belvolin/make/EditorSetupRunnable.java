/*
 * Deferred setup chosen by kind: kind 0 attaches the fragment's content watcher to the content
 * editor and refreshes the count, and any other kind refreshes the voice adapter.
 */
package ai.belvolin.make;

/**
 * 说明：
 *   延迟操作：kind 为 0 时给内容输入框挂上监听并刷新字数，其它值刷新声音列表
 */
public final class EditorSetupRunnable implements Runnable {
    public final BelvoLinMakeFragment owner;
    public final int kind;

    public EditorSetupRunnable(BelvoLinMakeFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
    @Override
    public final void run() {
        switch (kind) {
            case 0:
                owner.contentEditText.addTextChangedListener(owner.contentWatcher);
                // Counting right after attaching shows the current length even if no text change
                // ever fires.
                owner.updateCountText(owner.contentEditText.length());
                break;
            default:
                owner.voiceAdapter.refresh();
                break;
        }
    }
}
