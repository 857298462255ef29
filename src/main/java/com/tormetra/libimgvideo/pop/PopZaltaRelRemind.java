/*
 * Shows a reminder popup from layout_pop_pic_dance_remind. onViewCreated registers this as the
 * click listener for its close, dance and continue views.
 */
package com.tormetra.libimgvideo.pop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormetra.libimgvideo.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * Reminder popup with three buttons. Each button only calls dismiss(), so none has an action of
 * its own here.
 */
public class PopZaltaRelRemind extends BasePopupWindow implements View.OnClickListener {

    public ImageView closeImg;
    public TextView danceBtn,continueBtn;

    /**
     * Protected, so only subclasses or classes in this package can create it, and it passes a null
     * Context to the base popup.
     */
    protected PopZaltaRelRemind() {
        super((Context) null);
        setContentView(onCreateContentView());
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.layout_pop_pic_dance_remind);
    }

    @Override
    public void onClick(View v) {
        // Identity checks against the fields set in onViewCreated; any other view is ignored.
        if (v == closeImg) {
            dismiss();
        }else if(v==danceBtn){
            //去跳舞
            dismiss();
        }else if (v==continueBtn){
            //继续浏览
            dismiss();
        }
    }
    /**
     * Only calls super.onDismiss(); no state is cleared here.
     */
    @Override
    public void onDismiss() {
        super.onDismiss();
    }

    @Override
    public void onViewCreated(View v) {
        closeImg = v.findViewById(R.id.img_close);
        danceBtn = v.findViewById(R.id.tv_dance_btn);
        continueBtn = v.findViewById(R.id.tv_continue_btn);
        closeImg.setOnClickListener(this);
        danceBtn.setOnClickListener(this);
        continueBtn.setOnClickListener(this);
    }
}
