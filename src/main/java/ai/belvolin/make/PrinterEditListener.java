/*
 * Edit callbacks for a printer edit text on the make fragment. On start, if input is not expanded,
 * it records the function use and sets the content status. In mode 0 it also clears the content
 * editor and swaps the fragment's content watcher for a fresh InputTextWatcher; other modes select
 * tab 0. It then expands input and scrolls the active panel down. On end it stops generation,
 * cancels all calls on the task manager's HTTP client, restores editing with the cursor at the
 * end, and posts follow-up work to the active panel and the main scroll view.
 */
package ai.belvolin.make;

import android.view.View;

import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.widgets.QuateTorPrinterEditText;

import okhttp3.OkHttpClient;

import app.trailer.ai.UiTask;
import app.dallavo.make.DispatchRunnable;
import belvolin.make.UiTaskRunnable;

/**
 * 说明：
 *   文本编辑的回调
 */
public final class PrinterEditListener implements QuateTorPrinterEditText.EditListener {
    public final BelvoLinMakeFragment owner;
    public final QuateTorPrinterEditText text;
    /**
     * The watcher this listener installed, kept so that a later start can remove it before adding
     * a new one; it is null until the first start in mode 0.
     */
    private InputTextWatcher inputWatcher;

    public PrinterEditListener(BelvoLinMakeFragment owner, QuateTorPrinterEditText text) {
        this.owner = owner;
        this.text = text;
    }
    @Override
    public final void onEditStart() {
        // The setup runs only while input is not expanded, so repeated starts while expanded skip
        // it.
        if (!owner.expanded) {
            UserManage.recordFuncUseTime(UserManage.funcIdM);
            owner.setContentStatus(1);

            if (owner.mode == 0) {
                owner.contentEditText.setTextNow("");
                owner.contentEditText.removeTextChangedListener(owner.contentWatcher);

                // 换成监听输入长度的 watcher
                owner.contentEditText.removeTextChangedListener(inputWatcher);
                inputWatcher = new InputTextWatcher(owner);
                owner.contentEditText.addTextChangedListener(inputWatcher);
            } else {
                owner.tabLayout.selectTab(0);
            }
            owner.expandInput();
        }

        // This part runs on every start, expanded or not.
        owner.disableClickView.setVisibility(View.VISIBLE);
        if (owner.mode == 0) {
            owner.binding.nestedContentInput.fullScroll(View.FOCUS_DOWN);
        } else {
            owner.binding.nestedIdeaInput.fullScroll(View.FOCUS_DOWN);
        }
    }
    @Override
    public final void onEditEnd() {
        owner.generating = false;
        OkHttpClient hc = owner.taskManager.httpClient;
        // Cancelling is skipped when the task manager holds no client.
        if (hc != null)
            hc.dispatcher().cancelAll();
        text.setWidgetEditable(true);
        QuateTorPrinterEditText editText = text;
        // The cursor goes to the end of the text: text of length 12 gives selection 12.
        int sele = editText.getText().toString().length();
        editText.setSelection(sele);
        // The follow-up is posted to whichever nested panel matches the current mode.
        if (owner.mode == 0) {
            owner.binding.nestedContentInput.post(new UiTaskRunnable(3, this));
        } else {
            owner.binding.nestedIdeaInput.post(new DispatchRunnable(12, this));
        }
        owner.binding.nestedMain.post(new UiTask(5, this));
    }
}
