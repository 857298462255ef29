/*
 * Message dialog with a confirm button and a cancel button. Callers set the text and the listeners
 * through showConfirm or showChoices, or the setMessage overloads that forward to them, and then
 * call show. Cancel dismisses until showChoices replaces its listener. Confirm has no listener
 * until a caller supplies one.
 */
package com.tormetra.baselib.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tormetra.baselib.R;

import razerdp.basepopup.BasePopupWindow;

public class PopReminder extends BasePopupWindow implements View.OnClickListener{

    public TextView msgView;
    public TextView correctView;
    public TextView cancelView;
    // The same two views under the names other screens use to relabel the buttons.
    public TextView confirmText;
    public TextView cancelText;

    /**
     * Holds the last message passed to showConfirm or showChoices.
     */
    public String message;
    public Context context;

    @Override
    public final void onClick(View v) {

        dismiss();

    }

    public PopReminder(Context context) {
        super(context);
        setContentView(onCreateContentView());
        this.context = context;
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.pop_layout_reminder);
    }

    @Override
    public final void onViewCreated(View contentView) {

        msgView = (TextView) contentView.findViewById(R.id.tv_dialog_msg);
        correctView = (TextView) contentView.findViewById(R.id.tv_correct);
        cancelView = (TextView) contentView.findViewById(R.id.tv_cancel);
        // Cancel gets the dismiss handler now, while confirm waits for a listener from a caller.
        cancelView.setOnClickListener(this);
        // confirmText and cancelText point to the same views, so relabeling one name relabels the
        // other.
        confirmText = correctView;
        cancelText = cancelView;

    }

    /**
     * Must run after onViewCreated, because it writes to msgView and correctView. Cancel keeps its
     * default dismiss, and outside taps are turned off so only a button can close the dialog.
     */
    public final void showConfirm(String msg,View.OnClickListener listener) {

        message = msg;
        msgView.setText(msg);
        correctView.setOnClickListener(listener);

        setOutSideDismiss(false);
        setOutSideTouchable(false);
    }

    /**
     * Replaces both listeners, so neither button dismisses unless the caller's listener does.
     * Outside-dismiss settings are left as they were.
     */
    public final void showChoices(String msg,View.OnClickListener left, View.OnClickListener right) {

        message = msg;
        msgView.setText(msg);
        correctView.setOnClickListener(left);
        cancelView.setOnClickListener(right);
    }

    /** showConfirm under the name the personal-center screen calls. */
    public final void setMessage(String msg, View.OnClickListener listener) {
        showConfirm(msg, listener);
    }

    /** showChoices under the name the refund screen calls. */
    public final void setMessage(String msg, View.OnClickListener left, View.OnClickListener right) {
        showChoices(msg, left, right);
    }

    public final void show() {
        showPopupWindow();
    }
}
