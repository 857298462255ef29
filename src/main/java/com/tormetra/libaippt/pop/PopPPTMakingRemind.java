package com.tormetra.libaippt.pop;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormetra.libaippt.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * Tells the user a PPT is still being made; "check" hands over to the listener.
 */
public class PopPPTMakingRemind extends BasePopupWindow implements View.OnClickListener {
    public TextView checkButton;
    public ImageView closeButton;

    public PopPPTMakingRemind(Activity activity) {
        super(activity);
        setContentView(onCreateContentView());
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.pop_ppt_making_remind);
    }

    @Override
    public final void onViewCreated(View contentView) {
        checkButton = contentView.findViewById(R.id.tv_click_check);
        closeButton = contentView.findViewById(R.id.img_pop_close);
        checkButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    public final void show() {
        showPopupWindow();
    }

    @Override
    public final void onClick(View v) {
        // Either button closes the popup; only the check button then notifies the listener.
        dismiss();
        if (v == checkButton && listener != null) {
            listener.onConfirm2();
        }
    }

    /**
     * 点击确认回调
     */
    public OnCheckListener listener;

    public interface OnCheckListener {
        void onConfirm2();
    }
}
