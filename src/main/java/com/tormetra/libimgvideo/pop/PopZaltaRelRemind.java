package com.tormetra.libimgvideo.pop;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormetra.libimgvideo.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * Reminder popup with three buttons. Each button only calls 㭜(), so none has an action of its own
 * here.
 */
public class PopZaltaRelRemind extends BasePopupWindow implements View.OnClickListener {

    public ImageView closeImg;
    public TextView danceBtn,continueBtn;

    protected PopZaltaRelRemind() {
        super(null);
    }

    @Override
    public View 䁒() {
        return 㗻(R.layout.layout_pop_pic_dance_remind);
    }

    @Override
    public void onClick(View v) {
        if (v == closeImg) {
            㭜();
        }else if(v==danceBtn){
            //去跳舞
            㭜();
        }else if (v==continueBtn){
            //继续浏览
            㭜();
        }
    }
    @Override
    public void onDismiss() {
        // This only delegates to super. The popup holds nothing that needs releasing.
        super.onDismiss();
    }

    @Override
    public void ј(View v) {
        closeImg = v.findViewById(R.id.img_close);
        danceBtn = v.findViewById(R.id.tv_dance_btn);
        continueBtn = v.findViewById(R.id.tv_continue_btn);
        closeImg.setOnClickListener(this);
        danceBtn.setOnClickListener(this);
        continueBtn.setOnClickListener(this);
    }
}
