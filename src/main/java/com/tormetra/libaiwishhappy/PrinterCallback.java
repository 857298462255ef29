package com.tormetra.libaiwishhappy;

import android.text.TextWatcher;
import android.view.View;

import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.widgets.QuateTorPrinterEditText;
import com.tormetra.libaiwishhappy.mgr.AiCalsaRixTaskManager;

import app.mosaic.callbacks.ActionRunnable;
import app.dallavo.make.DispatchRunnable;
import okhttp3.OkHttpClient;
import app.boardchange.UiActionRunnable;

/**
 * State listener for the content printer EditText.
 * Manages UI transitions between edit and printing modes.
 */
public final class PrinterCallback implements QuateTorPrinterEditText.PrinterStateListener {
    public final AiCalsaRixMakeActivity activity;
    public final QuateTorPrinterEditText textInput;
    private InputTextWatcher inputWatcher;

    /**
     * Called when printing starts.
     * Outside submit mode: records function use time, resets the input for tab 0
     * (or selects tab 0) and switches to make mode. Then shows the top back button
     * and scrolls the current page to the bottom.
     */
    @Override
    public void onStart() {
        // In submit mode the reset is skipped, and only the back button and the scroll below run.
        if (!activity.inSubmitMode) {
            UserManage.recordFuncUseTime(UserManage.funcIdN);
            int state = 1;
            // State 1 stops PromptTextWatcher from hiding the edit buttons.
            activity.contentInputState[0] = state;
            int tab = activity.currentTab;
            if (tab == 0) {
                // tab 0: clear the content input and replace its text watcher
                activity.contentInput.setTextNow("");
                QuateTorPrinterEditText contentInput = activity.contentInput;
                TextWatcher watcher = activity.contentWatcher;
                contentInput.removeTextChangedListener(watcher);

                QuateTorPrinterEditText input = activity.contentInput;
                input.removeTextChangedListener(inputWatcher);
                inputWatcher = new InputTextWatcher(activity);
                input.addTextChangedListener(inputWatcher);
            } else {
                // other tabs: select tab 0
                activity.tabLayout.selectTab(0);
            }
            activity.switchToMakeMode();
        }
        activity.btnTopBack.setVisibility(View.VISIBLE);
        // currentTab is read again after the block above, so this choice reflects the tab as it
        // stands now.
        int selectedTab = activity.currentTab;
        if (selectedTab == 0) {
            // tab is 0: scroll down the make page
            activity.mBinding.nestedContentInput.fullScroll(View.FOCUS_DOWN);
        } else {
            // tab is not 0: scroll down the edit page
            activity.mBinding.nestedIdeaInput.fullScroll(View.FOCUS_DOWN);
        }
    }

    /**
     * Called when printing stops.
     * Cancels pending requests, makes the input editable again and posts follow-up tasks.
     */
    @Override
    public void onStop() {
        // isGenerating = false: allow further generation requests
        activity.isGenerating = false;
        AiCalsaRixTaskManager taskManager = activity.taskManager;
        OkHttpClient httpClient = taskManager.httpClient;
        // httpClient may be null; cancelAll() cancels every queued and running call on that
        // client.
        if (httpClient != null) {
            httpClient.dispatcher().cancelAll();
        }

        boolean isWidgetEditable = true;
        // This is the same widget as the local textInput below.
        textInput.setWidgetEditable(isWidgetEditable);
        QuateTorPrinterEditText textInput = this.textInput;
        int length = textInput.getText().toString().length();
        // This puts the cursor after the last character.
        textInput.setSelection(length);

        int tab = activity.currentTab;
        if (tab == 0) {
            // The follow-up is posted to the scroll view of the current tab, so it runs after the
            // current pass of the message queue.
            ActionRunnable runnable = new ActionRunnable(9, this);
            activity.mBinding.nestedContentInput.post(runnable);
        } else {
            UiActionRunnable uiRunnable = new UiActionRunnable(26, this);
            activity.mBinding.nestedIdeaInput.post(uiRunnable);
        }

        // The footer task is posted for every tab.
        DispatchRunnable footerRunnable = new DispatchRunnable(10, this);
        activity.mBinding.nestedMain.post(footerRunnable);
    }

    /**
     * @param activityInstance the enclosing activity instance
     * @param editText the content printer EditText widget
     */
    public PrinterCallback(AiCalsaRixMakeActivity activityInstance, QuateTorPrinterEditText editText) {
        activity = activityInstance;
        textInput = editText;
    }
}
