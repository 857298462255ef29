/*
 * Two-button reminder popup in which a tap on confirm or cancel closes it, and only confirm then
 * notifies the listener.
 */
package com.tormetra.deepvideoAIgenerator.pop;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.tormetra.deepvideoAIgenerator.R;

import razerdp.basepopup.BasePopupWindow;

public class PopAlreadyChangeReminder extends BasePopupWindow implements View.OnClickListener {

    public ChangeReminderListener listener;
    public TextView titleText;
    public TextView confirmText;
    public TextView cancelText;

    public PopAlreadyChangeReminder(Activity activity) {
        super(activity);
        setContentView(onCreateContentView());
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.dialog_already_change_reminder);
    }

    @Override
    public final void onViewCreated(View view) {
        titleText = (TextView) view.findViewById(R.id.title_text);
        confirmText = (TextView) view.findViewById(R.id.confirm_text);
        cancelText = (TextView) view.findViewById(R.id.cancel_text);
        confirmText.setOnClickListener(this);
        cancelText.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        // dismiss runs first for both buttons, so onConfirm executes after the popup has closed.
        // With a null listener, confirm behaves exactly like cancel.
        dismiss();
        if (v == confirmText && listener != null) {
            listener.onConfirm();
        }
    }

    public interface ChangeReminderListener {
        void onConfirm();
    }

}
