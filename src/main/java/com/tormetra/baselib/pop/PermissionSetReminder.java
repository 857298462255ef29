/*
 * Asks the user to grant a permission and, on confirm, opens the app's settings through the
 * activity held by the listener. onViewCreated binds four text views and makes this popup the
 * click listener of the cancel and confirm buttons. The name and remind views are bound here but
 * not written to in this class.
 */
package com.tormetra.baselib.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tormetra.baselib.R;
import com.tormetra.deepvideoAIgenerator.ui.PermissionSetActivity;
import com.tormetra.deepvideoAIgenerator.ui.PermissionSetReminderListener;

import razerdp.basepopup.BasePopupWindow;

public class PermissionSetReminder extends BasePopupWindow implements View.OnClickListener {
    public TextView cancelText;
    public TextView correctText;
    public TextView remindText;
    public TextView nameText;

    /**
     * The declared type is the empty PermissionSetListener interface, yet onClick casts it to
     * PermissionSetReminderListener. Any other implementation throws ClassCastException when
     * confirm is tapped.
     */
    public PermissionSetListener listener;

    public PermissionSetReminder(Context context) {
        super(context);
        setContentView(onCreateContentView());
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.pop_permission_set_reminder);
    }


    /**
     * Every click runs dismiss() first. Only the confirm button does anything more; cancel has no
     * other effect.
     */
    @Override
    public final void onClick(View view) {
        dismiss();
        if (view == correctText) {
            if (listener != null) {
                // The activity read from the listener must be non-null, or the openAppSettings
                // call throws NullPointerException.
                PermissionSetActivity activity = ((PermissionSetReminderListener) listener).activity;
                activity.openAppSettings();
            }
        }
    }

    @Override
    public final void onViewCreated(View contentView) {
        nameText = contentView.findViewById(R.id.tv_permission_name);
        remindText = contentView.findViewById(R.id.tv_permission_remind);
        cancelText = contentView.findViewById(R.id.tv_cancel);
        correctText = contentView.findViewById(R.id.tv_correct);
        // Only cancel and confirm get a listener, so taps on the name and remind texts reach
        // onClick at no point.
        cancelText.setOnClickListener(this);
        correctText.setOnClickListener(this);
    }

    public interface PermissionSetListener {
    }


}
