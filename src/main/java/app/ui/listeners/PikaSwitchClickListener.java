/*
 * Debug click listener that flips the shared user bean's pikaSwitch flag, saves the bean, and
 * shows the new value in the holder's third label.
 */
package app.ui.listeners;

import android.view.View;

import com.tormetra.baselib.mgr.UserManage;

import app.ui.binding.InputFormHolder;

public final class PikaSwitchClickListener implements View.OnClickListener {
    public final InputFormHolder binding;

    public PikaSwitchClickListener(InputFormHolder holder) {
        this.binding = holder;
    }

    @Override
    public final void onClick(View view) {
        InputFormHolder holder = this.binding;
        // Each click inverts the flag, and saveUserBean runs before the label update. The text
        // therefore shows the value that was just stored.
        UserManage.getUserBean().pikaSwitch = !UserManage.getUserBean().pikaSwitch;
        UserManage.saveUserBean();
        holder.labelThree.setText("Debug - 设置pika-" + UserManage.getUserBean().pikaSwitch);
    }
}
