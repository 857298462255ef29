package com.tormetra.deepvideoAIgenerator.pop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import razerdp.basepopup.BasePopupWindow;

/**
 * Shown while a payment is being confirmed with the server (PayPopupManager.showCorrectPopup).
 * The user can't close it: the payment check dismisses it when the VIP state arrives, or replaces
 * it with PopPayError when the check gives up. Built in code.
 */
public class PopPayCorrect extends BasePopupWindow {

    public TextView messageText;

    public PopPayCorrect(Context context) {
        super(context);
        setContentView(onCreateContentView());
        setPopupGravity(Gravity.CENTER);
        setOutSideDismiss(false);
        setBackPressEnable(false);
    }

    /**
     * A spinner over one line of text.
     */
    public final View onCreateContentView() {
        Context context = getContext();
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = (int) (24 * density);
        root.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFF2D2D2D);
        background.setCornerRadius(16 * density);
        root.setBackground(background);

        root.addView(new ProgressBar(context));

        messageText = new TextView(context);
        messageText.setText("正在确认支付结果，请稍候…");
        messageText.setTextColor(Color.WHITE);
        messageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = (int) (16 * density);
        root.addView(messageText, params);
        return root;
    }
}
