/*
 * Shows a reminder popup with a confirm and a close button; either one dismisses it, and only
 * confirm notifies ConfirmListener.
 */
package com.tormetra.libimgvideo.pop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tormetra.libimgvideo.R;

import razerdp.basepopup.BasePopupWindow;

public class PopVideoMakingRemind extends BasePopupWindow implements View.OnClickListener {
    public TextView confirmBtn;
    /**
     * Assigned by the caller after construction, not through the constructor; when it is null,
     * confirm just closes the popup.
     */
    public ConfirmListener listener;
    public ImageView closeBtn;

    public PopVideoMakingRemind(Context context) {
        super(context);
        setContentView(onCreateContentView());
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        confirmBtn = contentView.findViewById(R.id.tv_click_check);
        closeBtn = contentView.findViewById(R.id.img_pop_close);
        confirmBtn.setOnClickListener(this);
        closeBtn.setOnClickListener(this);
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.pop_video_making_remind);
    }

    @Override
    public void onClick(View v) {
        // Dismisses before checking which view was tapped, so both buttons close the popup and the
        // listener runs after dismiss is requested.
        dismiss();
        if (v == confirmBtn) {
            if (listener != null) {
                listener.onConfirm();
            }
        }
    }

    public interface ConfirmListener {
        void onConfirm();
    }
}
