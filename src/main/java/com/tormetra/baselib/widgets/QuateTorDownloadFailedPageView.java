/*
 * Lays a centred column with a fixed failure message and a padded retry label over the video. Only
 * a tap on the retry label is passed to the registered OnDownloadRetryClickListener. The page
 * itself is clickable, so other taps on it are consumed without action.
 */
package com.tormetra.baselib.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormetra.baselib.utils.DimenUtils;

import listener.OnDownloadRetryClickListener;

/**
 * Page a player shows over the video when the video could not be loaded: a short message and a
 * retry button that hands the retry to the player.
 */
public class QuateTorDownloadFailedPageView extends FrameLayout implements View.OnClickListener {

    /**
     * Both texts are built in code and are final, so callers may restyle them but cannot swap
     * them.
     */
    public final TextView messageView;
    public final TextView retryView;
    /**
     * Null until set; taps on retry are then ignored.
     */
    public OnDownloadRetryClickListener retryClickListener;

    public QuateTorDownloadFailedPageView(Context context) {
        this(context, null);
    }

    public QuateTorDownloadFailedPageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuateTorDownloadFailedPageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        // Centres the message and the button across the column's width when their widths differ.
        column.setGravity(Gravity.CENTER_HORIZONTAL);

        messageView = new TextView(context);
        messageView.setText("视频加载失败，请检查网络后重试");
        messageView.setTextColor(Color.WHITE);
        messageView.setTextSize(14);
        column.addView(messageView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        retryView = new TextView(context);
        retryView.setText("重新加载");
        retryView.setTextColor(Color.WHITE);
        retryView.setTextSize(14);
        // The label gets 20 dp of padding left and right and 10 dp top and bottom, which enlarges
        // its tap area.
        int padding = DimenUtils.dp2px(10);
        retryView.setPadding(padding * 2, padding, padding * 2, padding);
        LinearLayout.LayoutParams retryParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        retryParams.topMargin = DimenUtils.dp2px(16);
        column.addView(retryView, retryParams);

        // The column wraps its content and sits in the centre of the page whatever the page's
        // size.
        addView(column, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The page covers the video, so taps on it do not reach the player below.
        setClickable(true);
        // Only the label gets this listener; onClick still checks the source view.
        retryView.setOnClickListener(this);
    }

    public void setOnDownloadRetryClickListener(OnDownloadRetryClickListener listener) {
        this.retryClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Both conditions must hold: another view passed in, or no listener set, does nothing.
        if (v == retryView && retryClickListener != null) {
            retryClickListener.onDownloadRetryClick();
        }
    }
}
