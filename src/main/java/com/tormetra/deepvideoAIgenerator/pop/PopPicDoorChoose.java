/*
 * A dialog with a confirm and a cancel text button. Either button only closes the popup, and no
 * choice is passed on to the caller.
 */
package com.tormetra.deepvideoAIgenerator.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tormetra.deepvideoAIgenerator.R;

import razerdp.basepopup.BasePopupWindow;

public class PopPicDoorChoose extends BasePopupWindow implements View.OnClickListener {
    public TextView tvConfirm;
    public TextView tvCancel;


    /**
     * Protected, so only this package or a subclass can create it. It hands the base popup a null
     * context and sets the layout right here, so callers never inflate it themselves.
     */
    protected PopPicDoorChoose() {
        super((Context) null);
        setContentView(onCreateContentView());
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.pop_ai_pic_door_choose);
    }

    @Override
    public void onViewCreated(View contentView) {
        tvConfirm = contentView.findViewById(R.id.pic_door_confirm);
        tvCancel = contentView.findViewById(R.id.pic_door_cancel);
        tvConfirm.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        dismiss();
    }

}
