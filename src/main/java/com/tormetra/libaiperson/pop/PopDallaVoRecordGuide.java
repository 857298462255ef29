package com.tormetra.libaiperson.pop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.libaiperson.RecordMeiyanVideoActivity;
import com.tormetra.libaiperson.widgets.AiRecordGuideView;

import razerdp.basepopup.BasePopupWindow;

/**
 * Shown before a digital-human video is recorded: the recording guide (AiRecordGuideView, right
 * and wrong examples for image and sound), a "don't remind me" box whose state is kept in the
 * user profile (isNotRemindRecordGuide), and a button that opens the recording screen.
 * Built in code.
 */
public class PopDallaVoRecordGuide extends BasePopupWindow implements View.OnClickListener {

    public AiRecordGuideView guideView;
    public CheckBox notHintCheck;
    public TextView recordButton;

    public PopDallaVoRecordGuide(Context context) {
        super(context);
        setContentView(onCreateContentView());
        setPopupGravity(Gravity.BOTTOM);
        setOutSideDismiss(true);
        setOutSideTouchable(true);
    }

    /**
     * The guide, then the box, then the record button.
     */
    public final View onCreateContentView() {
        Context context = getContext();
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = (int) (16 * density);
        root.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFF2D2D2D);
        float radius = 16 * density;
        background.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
        root.setBackground(background);

        guideView = new AiRecordGuideView(context);
        root.addView(guideView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        notHintCheck = new CheckBox(context);
        notHintCheck.setText("今日不再提醒");
        notHintCheck.setTextColor(0xFFB7B7B7);
        notHintCheck.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        notHintCheck.setChecked(UserManage.getUserBean().isNotRemindRecordGuide);
        // a finger's size each way: the box and its words were 32 dp high
        notHintCheck.setMinWidth((int) (48 * density));
        notHintCheck.setMinHeight((int) (48 * density));
        LinearLayout.LayoutParams checkParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        checkParams.topMargin = (int) (12 * density);
        root.addView(notHintCheck, checkParams);

        recordButton = new TextView(context);
        recordButton.setText("开始录制");
        recordButton.setTextColor(Color.WHITE);
        recordButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        recordButton.setGravity(Gravity.CENTER);
        int vertical = (int) (12 * density);
        recordButton.setPadding(padding, vertical, padding, vertical);
        recordButton.setMinHeight((int) (48 * density));
        GradientDrawable buttonBackground = new GradientDrawable();
        buttonBackground.setColor(0xFF5B88FE);
        buttonBackground.setCornerRadius(24 * density);
        recordButton.setBackground(buttonBackground);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = (int) (12 * density);
        root.addView(recordButton, params);
        return root;
    }

    @Override
    public final void onViewCreated(View contentView) {
        recordButton.setOnClickListener(this);
    }

    public final void show() {
        showPopupWindow();
    }

    @Override
    public final void onClick(View v) {
        if (v == recordButton) {
            // The choice is saved before the recorder opens; with the box ticked the callers skip
            // the guide on later recordings of the same day.
            UserManage.getUserBean().isNotRemindRecordGuide = notHintCheck.isChecked();
            UserManage.saveUserBean();
            dismiss();
            Context context = getContext();
            context.startActivity(new Intent(context, RecordMeiyanVideoActivity.class));
        }
    }
}
