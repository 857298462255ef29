/*
 * Popup with a single "OK" button. The layout is set in the constructor, onViewCreated finds and
 * wires the confirm view, and a click on it dismisses the popup.
 */
package com.tormetra.libaipicsing.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tormetra.libaipicsing.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * 提示上传的视频/音频没有声音，只有一个“知道了”按钮。
 */
public class PopVideoNoSound extends BasePopupWindow implements View.OnClickListener {
    public TextView confirmView;

    public PopVideoNoSound(Context context) {
        super(context);
        setContentView(R.layout.pop_video_no_sound);
    }

    @Override
    public void onViewCreated(View contentView) {
        confirmView = contentView.findViewById(R.id.tv_ok);
        confirmView.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        // The popup is its own listener, so a click is acted on only when it comes from the
        // confirm view.
        if (v == confirmView) {
            dismiss();
        }
    }
}
