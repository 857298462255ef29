/*
 * Shows a confirm-or-cancel reminder popup whose message comes from its layout, and passes only
 * the confirm tap on to an OnConfirmListener. A caller sets listener and may replace the title
 * with setTitle before showing it.
 */
package com.tormetra.baselib.pop;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormetra.baselib.R;

import razerdp.basepopup.BasePopupWindow;

public class PopDeleteRemind extends BasePopupWindow implements View.OnClickListener {

    public TextView titleText;
    public TextView msgText;
    public TextView cancelButton;
    public TextView correctButton;

    /**
     * Optional; when null, the confirm button still closes the popup but nothing else happens.
     */
    public OnConfirmListener listener;

    public PopDeleteRemind(Activity activity) {
        super(activity);
        setContentView(onCreateContentView());
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.pop_delete_remind);
    }

    @Override
    public final void onViewCreated(View view) {
        titleText = view.findViewById(R.id.tv_remind_title);
        ImageView tagView = view.findViewById(R.id.img_remind_tag);
        msgText = view.findViewById(R.id.tv_remind_msg);
        cancelButton = view.findViewById(R.id.tv_remind_cancel);
        correctButton = view.findViewById(R.id.tv_remind_correct);

        cancelButton.setOnClickListener(this);
        correctButton.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        // Both buttons dismiss first, so the confirm callback runs with the popup already closing.
        dismiss();
        if (view == correctButton) {
            if (listener != null) {
                listener.onConfirm();
            }
        }
    }

    /**
     * A null or empty title is ignored and the layout's own title stays; titleText is only set
     * once onViewCreated has run.
     */
    public final void setTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            return;
        }
        titleText.setText(title);
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
