/*
 * A popup offering to change a board or cancel. Either choice closes it first and tells the
 * optional callback. The change choice then also opens the board list screen for boardId.
 */
package com.tormetra.deepvideoAIgenerator.pop;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.tormetra.baselib.net.Contact;
import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.ui.boardchange.AiChangeBoardListActivityV2;

import razerdp.basepopup.BasePopupWindow;

public class PopReceiveFeedBack extends BasePopupWindow implements View.OnClickListener {
    public TextView tvChange;
    public TextView tvCancel;
    /**
     * Read only when change is tapped, and passed as it is to AiChangeBoardListActivityV2.start.
     */
    public String boardId;

    public Contact.ReceiveFeedBackCallBack callback;

    public View onCreateContentView() {
        return createPopupById(R.layout.pop_ai_receive_feed_back);
    }

    @Override
    public void onViewCreated(View contentView) {
        tvChange = contentView.findViewById(R.id.tv_change);
        tvCancel = contentView.findViewById(R.id.tv_cancel);
        tvChange.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    public PopReceiveFeedBack(Activity activity) {
        super(activity);
        setContentView(onCreateContentView());
    }

    @Override
    public void onClick(View v) {
        // Both buttons dismiss first. The callback may be null, but the board list screen still
        // opens on change without one.
        dismiss();
        if (v == tvChange) {
            if (callback != null) {
                callback.onToChange();
            }
            AiChangeBoardListActivityV2.start(getContext(), boardId);
        }else if(v == tvCancel){
            if(callback != null){
                callback.onCancel();
            }
        }
    }
}
