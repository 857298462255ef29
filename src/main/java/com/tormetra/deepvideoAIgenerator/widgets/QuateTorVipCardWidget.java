package com.tormetra.deepvideoAIgenerator.widgets;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormetra.baselib.entities.UserInfoEntity;
import com.tormetra.baselib.mgr.UserManage;

/**
 * The VIP card on the personal center, shown to a VIP user (PersonalCenterActivity swaps it with
 * QuateTorActiveVipStateWidget by UserManage.isVip()): the VIP title and the user's point
 * balance, read again each time the card becomes visible. The views are built in code.
 */
public class QuateTorVipCardWidget extends LinearLayout {
    public TextView titleText;
    public TextView pointsText;

    public QuateTorVipCardWidget(Context context) {
        this(context, null);
    }

    public QuateTorVipCardWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuateTorVipCardWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        setOrientation(VERTICAL);
        int padding = (int) (16 * density);
        setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{0xFFF6D28F, 0xFFE8B86A});
        background.setCornerRadius(12 * density);
        setBackground(background);

        titleText = new TextView(context);
        titleText.setText("尊贵VIP会员");
        titleText.setTextColor(0xFF3A2A12);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        addView(titleText);

        pointsText = new TextView(context);
        pointsText.setTextColor(0xFF5C4320);
        pointsText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = (int) (6 * density);
        addView(pointsText, params);
    }

    /** Shows the point balance of freshly loaded user info. */
    public void setVipInfo(UserInfoEntity user) {
        pointsText.setText("剩余点数：" + user.points);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE && pointsText != null) {
            // The balance can change while the screen is hidden, so it is read on every show.
            pointsText.setText("剩余点数：" + UserManage.getUserPoints());
        }
    }
}
