/*
 * Lays out a dark rounded card as one horizontal row: the tip text stretches and the pill button
 * keeps its own size on the right. A tap on the card or on the button reaches the same onClick,
 * which starts VipPayActivity.
 */
package com.tormetra.deepvideoAIgenerator.widgets;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormetra.deepvideoAIgenerator.ui.VipPayActivity;

/**
 * Shown on the personal center to a user who is not VIP (PersonalCenterActivity swaps it with
 * QuateTorVipCardWidget by UserManage.isVip()): a line inviting the user to open VIP and a button
 * that opens the VIP pay screen. The views are built in code.
 */
public class QuateTorActiveVipStateWidget extends LinearLayout implements View.OnClickListener {
    public TextView tipText;
    public TextView activeButton;

    public QuateTorActiveVipStateWidget(Context context) {
        this(context, null);
    }

    public QuateTorActiveVipStateWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuateTorActiveVipStateWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // density turns dp into pixels. At density 2.0, the 16 dp padding becomes 32 px and the 12
        // dp corner radius becomes 24 px.
        float density = context.getResources().getDisplayMetrics().density;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (16 * density);
        setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFF2D2D2D);
        background.setCornerRadius(12 * density);
        setBackground(background);

        tipText = new TextView(context);
        tipText.setText("开通VIP会员，解锁全部功能");
        tipText.setTextColor(Color.WHITE);
        tipText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // A width of 0 with weight 1 gives the tip all the width the button leaves, so a long tip
        // cannot squeeze the button.
        addView(tipText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        activeButton = new TextView(context);
        activeButton.setText("立即开通");
        activeButton.setTextColor(0xFF3A2A12);
        activeButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        activeButton.setGravity(Gravity.CENTER);
        int vertical = (int) (6 * density);
        // The button reuses the card's 16 dp side padding, with 6 dp above and below.
        activeButton.setPadding(padding, vertical, padding, vertical);
        GradientDrawable buttonBackground = new GradientDrawable();
        buttonBackground.setColor(0xFFF6D28F);
        buttonBackground.setCornerRadius(16 * density);
        activeButton.setBackground(buttonBackground);
        addView(activeButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // Both views share this listener, so a tap anywhere on the row opens the pay screen. The
        // button handles its own taps, so each tap starts the screen once.
        setOnClickListener(this);
        activeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Context context = getContext();
        Intent intent = new Intent(context, VipPayActivity.class);
        // A context that is not an Activity has no task to start into, so the intent needs
        // FLAG_ACTIVITY_NEW_TASK; without it, startActivity throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
