/*
 * Shows a reminder with a check action and a close icon; any click dismisses it first. A tap on
 * the check text, while checked is false, asks AppNavigator to open the page for the AI music home
 * tab. The close icon only dismisses.
 */
package com.tormetra.baselib.pop;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormetra.baselib.R;
import com.tormetra.baselib.utils.AppNavigator;

import razerdp.basepopup.BasePopupWindow;

import app.ai.model.HomeTab;

public class PopAudioBornRemind extends BasePopupWindow implements View.OnClickListener {

    public TextView checkText;
    public TextView remindText;
    public ImageView  closeIcon;
    /**
     * Defaults to false and is not changed in this class, so a check tap navigates unless a caller
     * sets it to true first.
     */
    public boolean checked = false;

    public PopAudioBornRemind(Activity activity) {
        super(activity);
        setContentView(onCreateContentView());
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.pop_audio_born_remind);
    }

    @Override
    public final void onViewCreated(View contentView) {
        checkText = contentView.findViewById(R.id.tv_click_check);
        closeIcon = contentView.findViewById(R.id.img_pop_close);
        remindText =contentView.findViewById(R.id.tv_remind_msg);
        checkText.setOnClickListener(this);
        closeIcon.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        // dismiss runs before the view test, so the popup closes even when the navigation below is
        // skipped.
        dismiss();
        if (v == checkText){
            if (!checked){
                AppNavigator.getInstance().openPageFrom(HomeTab.AI_MUSIC.id);
            }
        }

    }
}
