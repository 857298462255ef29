/*
 * Builds a centred error popup in code: a white title, a grey message and one blue rounded button.
 * The constructor builds the content through onCreateContentView, and onViewCreated then hooks the
 * button to this popup's onClick, which dismisses it.
 */
package com.tormetra.deepvideoAIgenerator.pop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import razerdp.basepopup.BasePopupWindow;

/**
 * Shown when a payment could not be confirmed (PayPopupManager.showErrorPopup): the user info
 * failed to load or the checks ran out. Its button closes it; the caller's dismiss listener then
 * closes the pay screen. Built in code.
 */
public class PopPayError extends BasePopupWindow implements View.OnClickListener {

    /**
     * These views are public and exist once the constructor returns, so a caller can replace the
     * default texts before showing the popup.
     */
    public TextView titleText;
    public TextView messageText;
    public TextView confirmButton;

    public PopPayError(Context context) {
        super(context);
        setContentView(onCreateContentView());
        setPopupGravity(Gravity.CENTER);
        // Only the outside tap is turned off here; back press keeps the library's setting.
        setOutSideDismiss(false);
    }

    /**
     * A title, a message and one button.
     */
    public final View onCreateContentView() {
        Context context = getContext();
        // Dimensions below are written in dp and turned into pixels by this factor, cut down by
        // the int cast. At density 1.5, the 24 dp padding becomes 36 px and the 10 dp button
        // padding 15 px.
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

        titleText = new TextView(context);
        titleText.setText("支付结果未确认");
        titleText.setTextColor(Color.WHITE);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        root.addView(titleText);

        messageText = new TextView(context);
        messageText.setText("暂未查询到支付结果，如已扣款请联系客服处理");
        messageText.setTextColor(0xFFB7B7B7);
        messageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // A long message wraps, and this keeps each wrapped line centred under the title.
        messageText.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        messageParams.topMargin = (int) (12 * density);
        root.addView(messageText, messageParams);

        confirmButton = new TextView(context);
        confirmButton.setText("我知道了");
        confirmButton.setTextColor(Color.WHITE);
        confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        confirmButton.setGravity(Gravity.CENTER);
        int vertical = (int) (10 * density);
        // The button reuses the 24 dp side padding of the root, with a smaller vertical padding.
        confirmButton.setPadding(padding, vertical, padding, vertical);
        GradientDrawable buttonBackground = new GradientDrawable();
        buttonBackground.setColor(0xFF5B88FE);
        buttonBackground.setCornerRadius(21 * density);
        confirmButton.setBackground(buttonBackground);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = (int) (20 * density);
        root.addView(confirmButton, params);
        return root;
    }

    @Override
    public final void onViewCreated(View contentView) {
        // This relies on confirmButton already having been created by onCreateContentView; if the
        // content were not set first, this call would throw on null.
        confirmButton.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        // Only the button has this listener, but the check keeps other views from closing the
        // popup if they are given this listener later.
        if (v == confirmButton) {
            dismiss();
        }
    }
}
