/*
 * Shows a fixed board-video notice with a single button that only closes it.
 */
package com.tormetra.deepvideoAIgenerator.pop;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.tormetra.deepvideoAIgenerator.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * 展板视频出生弹窗
 **/
public class PopBoardVideoBornReminder extends BasePopupWindow implements View.OnClickListener {

    public PopBoardVideoBornReminder(Activity context) {
        super(context);
        setContentView(onCreateContentView());
    }

    @Override
    public final void onViewCreated(View contentView) {
        // The button is kept as a local, not a field, because it is only needed to attach the
        // click.
        TextView confirmButton = contentView.findViewById(R.id.title_button);
        confirmButton.setOnClickListener(this);
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.pop_board_video_reminder);
    }

    @Override
    public final void onClick(View view) {
        // Every click closes the popup, and no listener is informed.
        dismiss();
    }
}
