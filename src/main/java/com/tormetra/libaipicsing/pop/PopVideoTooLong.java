/*
 * Notice popup with a text and one confirm button. The constructor sets the layout, onViewCreated
 * looks up both views and wires the confirm view, and a click on it dismisses the popup.
 */
package com.tormetra.libaipicsing.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tormetra.libaipicsing.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * 提示音频过长、已自动截取前一段；messageText 可由调用方改写截取的秒数。
 */
public class PopVideoTooLong extends BasePopupWindow implements View.OnClickListener {
    /**
     * This field is null until onViewCreated has run, so any caller that rewrites the text must
     * wait until then.
     */
    public TextView messageText;
    public TextView confirmView;

    public PopVideoTooLong(Context context) {
        super(context);
        setContentView(R.layout.pop_video_too_long);
    }

    @Override
    public void onViewCreated(View contentView) {
        messageText = contentView.findViewById(R.id.tv_content);
        confirmView = contentView.findViewById(R.id.tv_ok);
        confirmView.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        if (v == confirmView) {
            dismiss();
        }
    }
}
