package com.tormetra.deepvideoAIgenerator.pop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.IndexedTaskRunnable;

import razerdp.basepopup.BasePopupWindow;

/**
 * One-time bubble pointing at the history-session button of the chat screen. Once shown it
 * bounces three times and dismisses itself after 5 s (androidx.activity.IndexedTaskRunnable case 25).
 */
public class PopHistorySessionHint extends BasePopupWindow {
    public static final int DEFAULT_INDEX = 0;

    public TextView hintView;

    public PopHistorySessionHint(Context context) {
        super(context);
        setContentView(onCreateContentView());
        setBackgroundColor(Color.TRANSPARENT);
        // The chat screen stays usable while the bubble is up.
        setOutSideTouchable(true);
        setOutSideDismiss(true);
    }

    /**
     * The bubble is a single text, so it is built in code.
     */
    public final View onCreateContentView() {
        Context context = getContext();
        float density = context.getResources().getDisplayMetrics().density;
        TextView textView = new TextView(context);
        textView.setText("历史会话在这里查看");
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        int horizontal = (int) (12 * density);
        int vertical = (int) (8 * density);
        textView.setPadding(horizontal, vertical, horizontal, vertical);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFF3D7BFF);
        background.setCornerRadius(8 * density);
        textView.setBackground(background);
        return textView;
    }

    @Override
    public final void onViewCreated(View contentView) {
        hintView = (TextView) contentView;
        hintView.setOnClickListener(v -> dismiss());
    }

    /**
     * Shows the bubble under anchor, then starts the bounce and the delayed dismiss.
     */
    public final void show(ImageView anchor) {
        showPopupWindow(anchor);
        hintView.post(new IndexedTaskRunnable(25, this));
    }
}
