/*
 * Notice popup with a single button. The constructor sets the layout, onViewCreated looks up the
 * confirm view and wires it, and a click on it dismisses the popup.
 */
package com.tormetra.libaipicsing.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tormetra.libaipicsing.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * 提示音频审核不通过，请更换音频后重试。
 */
public class PopAudioIllegal extends BasePopupWindow implements View.OnClickListener {
    public TextView confirmView;

    public PopAudioIllegal(Context context) {
        super(context);
        setContentView(R.layout.pop_audio_illegal);
    }

    @Override
    public void onViewCreated(View contentView) {
        confirmView = contentView.findViewById(R.id.tv_ok);
        confirmView.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        // The popup is the listener itself, so only a click whose view is the confirm view closes
        // it.
        if (v == confirmView) {
            dismiss();
        }
    }
}
