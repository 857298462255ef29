package com.tormetra.baselib.pop;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormetra.baselib.R;
import com.tormetra.baselib.utils.AppNavigator;

import razerdp.basepopup.BasePopupWindow;

import app.ai.model.HomeTab;

/**
 * Reminder popup. Both buttons dismiss it, and the check text also opens the AI_VIDEO home tab.
 */
public class PopVideoBornRemind extends BasePopupWindow implements View.OnClickListener {

    public TextView clickCheckText;
    public ImageView closeButton;

    @Override
    public final void onViewCreated(View contentView) {
        clickCheckText = contentView.findViewById(R.id.tv_click_check);
        closeButton = contentView.findViewById(R.id.img_pop_close);

        clickCheckText.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.pop_video_born_remind);
    }

    @Override
    public final void onClick(View v) {
        dismiss();
        if (v == clickCheckText) {
            AppNavigator.getInstance().openPageFrom(HomeTab.AI_VIDEO.id);
        }
    }

    /**
     * Passes the app's context to the super constructor, so the popup shows over the page in
     * front. Only subclasses or same-package code can call it.
     */
    protected PopVideoBornRemind() {
        super(AppNavigator.getInstance().context);
        setContentView(onCreateContentView());
    }
}
