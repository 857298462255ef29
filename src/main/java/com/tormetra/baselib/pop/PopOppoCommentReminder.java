/*
 * Builds a centered reminder dialog in code that asks for a store rating, with a message, a go
 * button and a cancel button, and logs each show, go and cancel as events ending in sourceTag. The
 * constructor builds the views through onCreateContentView and keeps them in public fields;
 * onViewCreated then attaches this class as their click listener. Callers may change the texts or
 * sourceTag, then call onShow, which shows the popup and logs. Each tap dismisses first and then
 * handles the button, and the back key is logged as a cancel.
 */
package com.tormetra.baselib.pop;

import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.CommentManager;
import com.tormetra.baselib.utils.PlaybackStats;

import razerdp.basepopup.BasePopupWindow;

/**
 * The comment reminder for OPPO devices (CommentManager.isOppoDevice), in place of
 * PopCommentReminder / PopCommentStarReminder. Its texts can be replaced before onShow(), and
 * sourceTag is appended to the logged events so the star variant ("_star") is counted apart.
 * Built in code.
 */
public class PopOppoCommentReminder extends BasePopupWindow implements View.OnClickListener {

    public TextView contentText;
    public TextView goButton;
    public TextView cancelButton;
    public String sourceTag = "";

    /**
     * Outside taps neither dismiss the dialog nor reach the views beneath it, so the buttons and
     * the back key are the ways to close it.
     */
    public PopOppoCommentReminder(Application application) {
        super(application);
        setContentView(onCreateContentView());
        setPopupGravity(Gravity.CENTER);
        setOutSideDismiss(false);
        setOutSideTouchable(false);
    }

    /**
     * A message over the go and cancel buttons.
     */
    public final View onCreateContentView() {
        android.content.Context context = getContext();
        // density turns the dp sizes below into pixels, truncated by the int casts; at density
        // 2.625, the 24 dp padding becomes 63 px.
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = (int) (24 * density);
        root.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(16 * density);
        root.setBackground(background);

        // The three views are kept in fields so callers can change their text after construction
        // and before onShow.
        contentText = new TextView(context);
        contentText.setText("喜欢我们的应用吗？\n去应用商店给个好评吧");
        contentText.setTextColor(0xFF333333);
        contentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        contentText.setGravity(Gravity.CENTER);
        root.addView(contentText);

        goButton = new TextView(context);
        goButton.setText("去评价");
        goButton.setTextColor(Color.WHITE);
        goButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        goButton.setGravity(Gravity.CENTER);
        int vertical = (int) (10 * density);
        goButton.setPadding(padding, vertical, padding, vertical);
        GradientDrawable buttonBackground = new GradientDrawable();
        buttonBackground.setColor(0xFF5B88FE);
        buttonBackground.setCornerRadius(21 * density);
        goButton.setBackground(buttonBackground);
        // The go button spans the padded width of the root; its pill shape comes from the 21 dp
        // corner radius.
        LinearLayout.LayoutParams goParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        goParams.topMargin = (int) (20 * density);
        root.addView(goButton, goParams);

        cancelButton = new TextView(context);
        cancelButton.setText("以后再说");
        cancelButton.setTextColor(0xFF999999);
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        cancelButton.setGravity(Gravity.CENTER);
        cancelButton.setPadding(padding, vertical, padding, vertical);
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        cancelParams.topMargin = (int) (8 * density);
        root.addView(cancelButton, cancelParams);
        return root;
    }

    @Override
    public final void onViewCreated(View contentView) {
        // The buttons exist here because the constructor built them in onCreateContentView before
        // this runs.
        goButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    /**
     * Shows the reminder and logs the show event with the source tag.
     */
    public final void onShow() {
        showPopupWindow();
        UserManage.reportLog(getContext(), "show_oppo_comment" + sourceTag);
    }

    @Override
    public final void onClick(View v) {
        // The dialog closes on either button before any check, so an offline go tap still closes
        // it and only shows the toast.
        dismiss();
        if (v == goButton) {
            // Offline taps neither open the market nor log the go event.
            if (!PlaybackStats.isNetworkAvailable(getContext())) {
                Toast.makeText(getContext(), "无法连接到网络", Toast.LENGTH_SHORT).show();
                return;
            }
            CommentManager.goToAppComment();
            UserManage.reportLog(getContext(), "go_oppo_comment" + sourceTag);
        } else if (v == cancelButton) {
            UserManage.reportLog(getContext(), "cancel_oppo_comment" + sourceTag);
        }
    }

    @Override
    public final boolean onBackPressed() {
        // Back is logged under the same event name as the cancel button, so the two cannot be told
        // apart in the counts.
        UserManage.reportLog(getContext(), "cancel_oppo_comment" + sourceTag);
        return super.onBackPressed();
    }
}
