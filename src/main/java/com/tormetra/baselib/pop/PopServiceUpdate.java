/*
 * Notice popup with a message view, a check button and a close icon, and tapping either button
 * dismisses it. remindMsgView is public but is not filled here, so its text comes from the layout
 * or from callers.
 */
package com.tormetra.baselib.pop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormetra.baselib.R;

import razerdp.basepopup.BasePopupWindow;

public class PopServiceUpdate extends BasePopupWindow implements View.OnClickListener {

    public TextView remindMsgView;

    public TextView checkView;

    public ImageView closeView;
    public PopServiceUpdate(Context context) {
        super(context);
        setContentView(onCreateContentView());
    }

    @Override
    public final void onClick(View v) {
        dismiss();
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.pop_service_update);
    }

    @Override
    public final void onViewCreated(View contentView) {

        checkView = contentView.findViewById(R.id.tv_click_check);
        remindMsgView = contentView.findViewById(R.id.tv_remind_msg);
        closeView = contentView.findViewById(R.id.img_pop_close);
        // The check button and the close icon share onClick, which does nothing but dismiss.
        checkView.setOnClickListener(this);
        closeView.setOnClickListener(this);
    }
}
