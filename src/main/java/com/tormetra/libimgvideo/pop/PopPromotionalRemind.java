/*
 * Shows a reminder popup from layout_pop_promotional_remind. Its close, make and continue views
 * each get this as their click listener.
 */
package com.tormetra.libimgvideo.pop;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormetra.libimgvideo.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * Reminder popup with close, make and continue buttons. Each one only calls dismiss().
 */
public class PopPromotionalRemind extends BasePopupWindow implements View.OnClickListener {

    public ImageView closeImg;
    public TextView makeBtn,continueBtn;

    /**
     * Protected, so only subclasses or classes in this package can create it, and it passes a null
     * Context to the base popup.
     */
    protected PopPromotionalRemind() {
        super((Context) null);
        setContentView(onCreateContentView());
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.layout_pop_promotional_remind);
    }

    @Override
    public void onClick(View v) {
        // All three branches end the same way, so which button was tapped makes no difference
        // here.
        if (v == closeImg) {
            dismiss();
        }else if(v==makeBtn){
            //去制作
            dismiss();
        }else if (v==continueBtn){
            //继续浏览
            dismiss();
        }
    }
    /**
     * Only calls super.onDismiss().
     */
    @Override
    public void onDismiss() {
        super.onDismiss();
    }

    @Override
    public void onViewCreated(View v) {
        closeImg = v.findViewById(R.id.img_close);
        makeBtn = v.findViewById(R.id.tv_make_btn);
        continueBtn = v.findViewById(R.id.tv_continue_btn);
        closeImg.setOnClickListener(this);
        makeBtn.setOnClickListener(this);
        continueBtn.setOnClickListener(this);
    }

    @Override
    public boolean onOutSideTouch(MotionEvent event, boolean touchOutside, boolean isPressed) {
        return super.onOutSideTouch(event, touchOutside, isPressed);
    }
}
