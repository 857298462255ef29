/*
 * Debug click handler that toggles the user's show-greet setting, saves it and writes the
 * resulting value into the holder's first label.
 */
package app.ui.listeners;

import android.view.View;

import com.tormetra.baselib.mgr.UserManage;

import app.ui.binding.InputFormHolder;

public final class GreetToggleClickListener implements View.OnClickListener {
    public final InputFormHolder holder;

    @Override
    public final void onClick(View view) {
        // Flip the greeting flag, persist it and show the new value.
        UserManage.getUserInfo().isShowGreet = !UserManage.isShowGreet() ? 1 : 0;
        // The flag is stored as an int: it becomes 1 when isShowGreet() was false and 0 otherwise.
        // It is saved before the label is rebuilt, so the label shows the value just written.
        UserManage.saveUserInfo();
        this.holder.labelOne.setText(androidx.core.content.TextAndListHelpers.newBuilder("Debug - \u8bbe\u7f6eAI\u62dc\u5e74-").append(UserManage.isShowGreet())
                .toString());
    }

    public GreetToggleClickListener(InputFormHolder inputFormHolder) {
        this.holder = inputFormHolder;
    }
}
