/*
 * Shows a delete confirmation popup over a dimmed background with cancel and confirm buttons.
 * Either button closes it, and only confirm calls the registered DeleteConfirmListener.
 */
package com.tormetra.libaimusic.pop;

import android.view.View;
import android.widget.TextView;

import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.libaimusic.R;

import razerdp.basepopup.BasePopupWindow;

public class PopDelReminder extends BasePopupWindow implements View.OnClickListener {

    public TextView cancelButton;
    public TextView confirmButton;
    /**
     * Set by the caller after construction and may stay null.
     */
    public DeleteConfirmListener listener;

    /**
     * Builds the layout first and then applies the translucent black background.
     */
    public PopDelReminder(BaseBindActivity activity) {
        super(activity);
        setContentView(onCreateContentView());

        setBackgroundColor(activity.getColor(R.color.color_trans_black_70));
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.pop_del_reminder);
    }

    @Override
    public final void onViewCreated(View contentView) {
        cancelButton = contentView.findViewById(R.id.tv_remind_cancel);
        confirmButton = contentView.findViewById(R.id.tv_remind_correct);

        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        // Both buttons dismiss first. With a null listener, confirm only closes the popup.
        dismiss();
        if (v == confirmButton) {
            if (listener != null) {
                listener.onConfirm();
            }
        }
    }

    public interface DeleteConfirmListener {
        void onConfirm();
    }
}
