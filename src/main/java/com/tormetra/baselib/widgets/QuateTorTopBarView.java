/*
 * Builds its children in code in the three-argument constructor and places them by FrameLayout
 * gravity: back at the start, title centred, history at the end, shadow along the bottom. The view
 * is itself the click listener of both icons, and onClick tells them apart by identity. The back
 * path needs an Activity, which it finds by unwrapping the view's Context. The history path reads
 * historySkipListener and tabId only at click time, so both can be set or changed after
 * construction.
 */
package com.tormetra.baselib.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormetra.baselib.R;
import com.tormetra.baselib.utils.AppNavigator;
import com.tormetra.baselib.utils.DimenUtils;

/**
 * Top bar of the make pages: back on the left, the page title in the middle and a history entry on
 * the right, with a thin shadow line under it. Back finishes the page. History goes to the
 * listener when one is set, else opens the history of the HomeTab id in tabId.
 */
public class QuateTorTopBarView extends FrameLayout implements View.OnClickListener {

    public ImageView backView;
    public TextView titleView;
    public ImageView historyView;
    public View shadowView;
    // HomeTab id whose history the history entry opens; -1 while none is set
    public int tabId = -1;
    public OnHistorySkipListener historySkipListener;

    public interface OnHistorySkipListener {
        void onHistorySkip();
    }

    /**
     * A history handler that opens its own history page.
     */
    public interface Listener extends OnHistorySkipListener {
        void openHistory();

        @Override
        default void onHistorySkip() {
            openHistory();
        }
    }

    public QuateTorTopBarView(Context context) {
        this(context, null);
    }

    public QuateTorTopBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuateTorTopBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Each icon box is 48 dp square, and with 12 dp padding on every side the drawable gets 24
        // dp in the middle; the same 48 dp is the bar's minimum height.
        int barHeight = DimenUtils.dp2px(48);
        int iconPadding = DimenUtils.dp2px(12);

        backView = new ImageView(context);
        backView.setImageResource(R.mipmap.tab_return_btn);
        backView.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        addView(backView, new LayoutParams(barHeight, barHeight, Gravity.START | Gravity.CENTER_VERTICAL));

        titleView = new TextView(context);
        titleView.setTextSize(17);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextColor(context.getColor(R.color.color_black_333));
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine(true);
        // WRAP_CONTENT with Gravity.CENTER centres the title on the whole bar, not between the
        // icons, so a long single-line title can overlap them.
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        historyView = new ImageView(context);
        historyView.setImageResource(R.mipmap.home_history_note);
        historyView.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        addView(historyView, new LayoutParams(barHeight, barHeight, Gravity.END | Gravity.CENTER_VERTICAL));

        shadowView = new View(context);
        shadowView.setBackgroundColor(context.getColor(R.color.color_gray_F6F6F6));
        // Added last, so it draws over the other children along the bottom edge.
        addView(shadowView, new LayoutParams(LayoutParams.MATCH_PARENT, DimenUtils.dp2px(1), Gravity.BOTTOM));

        setMinimumHeight(barHeight);
        // Listeners are set only after the fields hold their views, because onClick compares v
        // against backView and historyView.
        backView.setOnClickListener(this);
        historyView.setOnClickListener(this);
    }

    public void setOnHistorySkipListener(OnHistorySkipListener listener) {
        this.historySkipListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v == backView) {
            Activity activity = findActivity(getContext());
            if (activity != null) {
                activity.finish();
            }
        } else if (v == historyView) {
            if (historySkipListener != null) {
                historySkipListener.onHistorySkip();
            } else if (tabId != -1) {
                AppNavigator.getInstance().openPageFrom(tabId);
            }
        }
    }

    /**
     * Walks the ContextWrapper chain through getBaseContext until it meets an Activity, since a
     * view's Context may be a wrapper around it. It returns null once the chain reaches a Context
     * that is not a wrapper, and back then does nothing.
     */
    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
