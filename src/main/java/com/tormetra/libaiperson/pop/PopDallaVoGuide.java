/*
 * Builds the guide popup's content entirely in code: a dark rounded panel holding the AI_PERSON
 * tab name and one blue rounded button. The constructor passes onCreateContentView's result to
 * setContentView, and that is where startButton is created. onViewCreated later attaches the click
 * listener to that field, so it depends on the view having been built first. A click closes the
 * popup and opens AIXCPActivity on the AI_PERSON tab.
 */
package com.tormetra.libaiperson.pop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormetra.deepvideoAIgenerator.ui.xuanchuanpian.fragments.AIXCPActivity;

import app.ai.model.HomeTab;
import razerdp.basepopup.BasePopupWindow;

/**
 * Shown from the explore page to a user who has no digital-human character yet. Its button
 * opens the digital-human page, where the first character is made.
 */
public class PopDallaVoGuide extends BasePopupWindow implements View.OnClickListener {

    public Callback callback;
    public TextView startButton;

    public PopDallaVoGuide(Context context) {
        super(context);
        setContentView(onCreateContentView());
    }

    /**
     * A title over one button, built in code.
     */
    public final View onCreateContentView() {
        Context context = getContext();
        // Sizes below are written in dp and multiplied by density; at density 3, the 24 dp padding
        // becomes 72 px.
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        // The same padding value is reused as the button's left and right padding.
        int padding = (int) (24 * density);
        root.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFF2D2D2D);
        background.setCornerRadius(16 * density);
        root.setBackground(background);

        TextView titleView = new TextView(context);
        // The title text is the tab's own name, so it stays the same as the label of the tab that
        // the button opens.
        titleView.setText(HomeTab.AI_PERSON.name);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        root.addView(titleView);

        startButton = new TextView(context);
        startButton.setText("立即创建");
        startButton.setTextColor(Color.WHITE);
        startButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        startButton.setGravity(Gravity.CENTER);
        int vertical = (int) (10 * density);
        startButton.setPadding(padding, vertical, padding, vertical);
        // The button is at least 48 dp tall however short its text is, so it stays easy to tap.
        startButton.setMinHeight((int) (48 * density));
        GradientDrawable buttonBackground = new GradientDrawable();
        buttonBackground.setColor(0xFF5B88FE);
        buttonBackground.setCornerRadius(21 * density);
        startButton.setBackground(buttonBackground);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The 20 dp top margin separates the button from the title above it.
        params.topMargin = (int) (20 * density);
        root.addView(startButton, params);
        return root;
    }

    @Override
    public final void onViewCreated(View contentView) {
        // startButton must already exist here, and it is only set by onCreateContentView.
        startButton.setOnClickListener(this);
    }

    public final void show() {
        showPopupWindow();
    }

    @Override
    public final void onClick(View v) {
        // The popup closes before the new screen starts, so it does not stay over the page when
        // the user comes back.
        dismiss();
        AIXCPActivity.start(HomeTab.AI_PERSON);
    }

    /**
     * Holder type for the screen that opened the guide; it has nothing to implement.
     */
    public interface Callback {
    }
}
