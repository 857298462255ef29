/*
 * Shows a board notice whose confirm button passes boardId and boardName to the listener. The
 * caller must set both fields before the click. Every click closes the popup first, and close does
 * nothing else.
 */
package com.tormetra.deepvideoAIgenerator.pop;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormetra.deepvideoAIgenerator.R;

import razerdp.basepopup.BasePopupWindow;

import listener.ItemSelectListener;

/**
 * 展板出生弹窗
 **/
public class PopBoardBornReminder extends BasePopupWindow implements View.OnClickListener {

    public TextView titleView;
    public TextView confirmButton;
    public ImageView closeButton;

    /**
     * Optional. When it is null, confirm only closes the popup.
     */
    public ItemSelectListener listener;
    public String boardName;
    public int boardId;

    public PopBoardBornReminder(Activity context) {
        super(context);
        setContentView(onCreateContentView());
    }

    @Override
    public final void onViewCreated(View contentView) {
        titleView = contentView.findViewById(R.id.tv_title);
        confirmButton = contentView.findViewById(R.id.makeDeepVideo);
        closeButton = contentView.findViewById(R.id.iv_close);
        confirmButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.pop_board_reminder);
    }

    @Override
    public final void onClick(View view) {
        // The popup is dismissed before the listener is told, so the callback runs with it already
        // closing.
        dismiss();
        if (view == confirmButton) {
            if (listener != null) {
                listener.onItemSelected(boardId, boardName);
            }
        }
    }
}
