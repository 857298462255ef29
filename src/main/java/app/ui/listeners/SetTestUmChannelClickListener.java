/*
 * Debug handler that saves the text of the panel's first input as the test um channel in the user
 * bean, then confirms with a toast. An empty input shows a different toast before the save.
 */
package app.ui.listeners;

import android.view.View;

import app.ui.binding.InputFormHolder;
import androidx.core.content.TextAndListHelpers;
import com.tormetra.baselib.mgr.UserBean;

public final class SetTestUmChannelClickListener implements View.OnClickListener {
    public final com.tormetra.deepvideoAIgenerator.widgets.QuateTorPersonalCenterFuncContainer container;
    public final InputFormHolder debugPanel;

    public SetTestUmChannelClickListener(
            com.tormetra.deepvideoAIgenerator.widgets.QuateTorPersonalCenterFuncContainer container,
            InputFormHolder debug
    ) {
        this.container = container;
        this.debugPanel = debug;
    }

    @Override
    public final void onClick(View view) {
        String input = debugPanel.inputOne.getText().toString();
        if (input.isEmpty()) {
            android.widget.Toast.makeText(container.context, "清空测试渠道，使用默认", android.widget.Toast.LENGTH_SHORT).show();
        }
        // The value is saved in both cases, so an empty input overwrites any earlier channel with
        // an empty string.
        UserBean u = com.tormetra.baselib.mgr.UserManage.getUserBean();
        u.testUmChannel = input;
        com.tormetra.baselib.mgr.UserManage.saveUserBean();
        // The confirmation toast appends the saved channel to its message and appears only for
        // non-empty input.
        if (!input.isEmpty()) {
            android.widget.Toast.makeText(
                    container.context,
                    TextAndListHelpers.newBuilder("设置完成，um渠道：").append(u.testUmChannel).toString(),
                    android.widget.Toast.LENGTH_SHORT
            ).show();
        }
    }
}
