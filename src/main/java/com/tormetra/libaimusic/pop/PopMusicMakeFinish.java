/*
 * Shows a "music finished" popup that closes on an outside touch, on its close button, or by
 * itself five seconds after it is shown. Its other button also opens the AI music tab through
 * AppNavigator.
 */
package com.tormetra.libaimusic.pop;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormetra.baselib.utils.AppNavigator;
import com.tormetra.libaimusic.R;

import java.util.Timer;
import java.util.TimerTask;

import app.AppContextHolder;
import app.ai.model.HomeTab;
import razerdp.basepopup.BasePopupWindow;

public class PopMusicMakeFinish extends BasePopupWindow implements View.OnClickListener {
    public static PopMusicMakeFinish instance;

    public ImageView closeButton;
    public TextView showMusicButton;

    public PopMusicMakeFinish(Activity context) {
        super(context);
        setContentView(onCreateContentView());
        setOutSideDismiss(true);
        setOutSideTouchable(true);

        setBackgroundColor(context.getColor(com.tormetra.baselib.R.color.color_trans_0));
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.pop_music_make_finish);
    }

    @Override
    public final void onViewCreated(View contentView) {
        closeButton = contentView.findViewById(R.id.img_close);
        showMusicButton = contentView.findViewById(R.id.tv_show_music);

        closeButton.setOnClickListener(this);
        showMusicButton.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        // Every click closes the popup here, so the later dismiss calls repeat it. Only the
        // show-music button goes on to navigate.
        dismiss();
        if (v == closeButton) {
            dismiss();
        } else if (v == showMusicButton) {
            dismiss();
            AppNavigator.getInstance().openPageFrom(HomeTab.AI_MUSIC.id);
        }
    }

    @Override
    public final void showPopupWindow() {
        super.showPopupWindow();
        // 5 秒后自动关闭
        final Timer timer = new Timer();
        // The task runs on the Timer's own thread. It cancels the timer to end that thread and
        // posts the dismiss to the current activity's UI thread, because views must be touched
        // there. Each call to showPopupWindow starts a new timer.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                AppContextHolder.getCurrentActivity().runOnUiThread(() -> {
                    dismiss();
                });
            }
        }, 5000);
    }
}
