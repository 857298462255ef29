/*
 * Reminder popup with a check button and a close button; each tap dismisses it, and only the check
 * button then calls the optional OnCheckListener.
 */
package com.tormetra.libpicdance.pop;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.tormetra.libpicdance.R;

import razerdp.basepopup.BasePopupWindow;

public class PopZaltaRelMakingRemind extends BasePopupWindow implements View.OnClickListener {
    public TextView checkButton;
    public ImageView closeButton;

    public PopZaltaRelMakingRemind(FragmentActivity activity) {
        super(activity);
        setContentView(onCreateContentView());
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.pop_pic_dance_making_remind);
    }

    @Override
    public final void onViewCreated(View contentView) {
        checkButton = contentView.findViewById(R.id.tv_click_check);
        closeButton = contentView.findViewById(R.id.img_pop_close);
        checkButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        // Dismissing runs first for both buttons, so the callback fires after the popup has
        // started closing.
        dismiss();
        if (v == checkButton) {
            // When no listener is set, the check button only closes the popup.
            if (listener != null)
                listener.onConfirm2();
        }
    }
    /**
     * 点击确认回调
     */
    public OnCheckListener listener;
    public interface OnCheckListener {
        void onConfirm2();     // 确认回调
    }
}
