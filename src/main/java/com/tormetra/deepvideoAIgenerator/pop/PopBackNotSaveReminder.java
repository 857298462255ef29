/*
 * Asks the user to confirm leaving without saving. Cancel and confirm both close the popup, and
 * only confirm then calls the listener's onConfirm. The "don't remind" checkbox writes its state
 * into the stored user bean on every toggle, whichever button is pressed afterwards.
 */
package com.tormetra.deepvideoAIgenerator.pop;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.deepvideoAIgenerator.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * 返回未保存提醒弹窗
 **/
public class PopBackNotSaveReminder extends BasePopupWindow implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    public TextView cancelButton;
    public TextView confirmButton;
    public CheckBox noRemindCheckBox;
    /**
     * Optional. When it is null, confirm only closes the popup.
     */
    public BackNotSaveListener listener;

    public interface BackNotSaveListener {
        void onConfirm();
    }

    public PopBackNotSaveReminder(Context context) {
        super(context);
        setContentView(onCreateContentView());
    }

    @Override
    public final void onViewCreated(View contentView) {

        TextView titleView = contentView.findViewById(R.id.tv_title);
        cancelButton = contentView.findViewById(R.id.cancel_btn);
        confirmButton = contentView.findViewById(R.id.confirm_btn);
        noRemindCheckBox = contentView.findViewById(R.id.no_remind_cb);

        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        noRemindCheckBox.setOnCheckedChangeListener(this);
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.pop_back_not_save_reminder);
    }

    @Override
    public final void onClick(View view) {
        // The popup is dismissed before the callback, so onConfirm runs with it already closing.
        dismiss();
        if (view == confirmButton) {
            if (listener != null) {
                listener.onConfirm();
            }
        }
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // The flag is saved on each change, so unchecking before closing clears it again. It is
        // kept even when cancel is pressed.
        UserManage.getUserBean().hadBackNotSaveNoRemind = b;
        UserManage.saveUserBean();
    }
}
