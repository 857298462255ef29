/*
 * Confirm handler of the idea reminder popup that moves the idea text into the content editor and
 * returns to tab 0.
 */
package ai.belvolin.make;

import com.tormetra.libgoodstrailer.pop.PopInputIdeaReminder;

/**
 * 说明：
 *   灵感输入提醒的确认回调
 */
// 确认后把灵感文字移到内容输入框，并切回第一个标签
public final class IdeaReminderListener implements PopInputIdeaReminder.ConfirmListener {
    public final BelvoLinMakeFragment owner;

    public IdeaReminderListener(BelvoLinMakeFragment owner) {
        this.owner = owner;
    }
    @Override
    public final void onConfirm() {
        owner.setContentStatus(0);
        // The idea text is read before the next line empties the idea editor; in the other order
        // an empty string would be copied.
        owner.contentEditText.setTextNow(owner.ideaEditText.getText().toString());
        owner.ideaEditText.setTextNow("");
        owner.tabLayout.selectTab(0);
    }
}
