/*
 * Reminder popup that is built from an Activity, and both its check button and its close icon
 * dismiss it. The message view is public for callers, but this class never sets its text.
 */
package com.tormetra.baselib.pop;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormetra.baselib.R;

import razerdp.basepopup.BasePopupWindow;

public class PopStartAudioCatchRemind extends BasePopupWindow implements View.OnClickListener {

    public TextView remindMsgView;

    public TextView checkView;

    public ImageView closeView;
    /**
     * Takes an Activity rather than a plain Context, and the content view is set during
     * construction.
     */
    public PopStartAudioCatchRemind(Activity context) {
        super(context);
        setContentView(onCreateContentView());
    }

    @Override
    public final void onClick(View v) {
        dismiss();
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.pop_audio_catch_born_remind);
    }

    @Override
    public final void onViewCreated(View contentView) {

        checkView = contentView.findViewById(R.id.tv_click_check);
        closeView = contentView.findViewById(R.id.img_pop_close);
        remindMsgView = contentView.findViewById(R.id.tv_remind_msg);
        // Both buttons are routed to the same onClick, so the popup gives no distinct result for
        // check versus close.
        checkView.setOnClickListener(this);
        closeView.setOnClickListener(this);
    }
}
