/*
 * Login choice popup. A tap on the login area dismisses the popup and opens LoginActivity through
 * the host activity's result launcher, with an enter transition. A tap on the register text only
 * dismisses. Taps outside the popup close it as well.
 */
package com.tormetra.deepvideoAIgenerator.pop;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.ui.LoginActivity;
import com.tormetra.deepvideoAIgenerator.ui.LoginFirstActivity;

import razerdp.basepopup.BasePopupWindow;

public class PopPhoneLogin extends BasePopupWindow implements View.OnClickListener {
    public ConstraintLayout loginLayout;
    public TextView tvRegister;

    /**
     * Any non-null listener must be a LoginFirstActivity, because onClick casts it; other
     * implementations would throw a ClassCastException on the login tap.
     */
    public final PhoneLoginListener listener;

    public PopPhoneLogin(Context context, PhoneLoginListener phoneLoginListener) {
        super(context);
        setContentView(onCreateContentView());
        listener = phoneLoginListener;
    }

    public View onCreateContentView() {
        final View contentView = createPopupById(2131559176);
        return contentView;
    }

    @Override
    public void onViewCreated(View contentView) {
        bindViews(contentView);
    }

    private void bindViews(View contentView) {
        loginLayout = contentView.findViewById(2131362073);
        tvRegister = contentView.findViewById(2131364155);

        loginLayout.setOnClickListener(this);
        tvRegister.setOnClickListener(this);

        // Unlike the payment popups, this one closes when the user taps outside it.
        setOutSideDismiss(true);
        setOutSideTouchable(true);
    }

    @Override
    public void onClick(View v) {
        // Every tap dismisses first, before any branch runs.
        dismiss();
        if (v == loginLayout) {
            // A null listener makes the login tap only run dismiss.
            if (null != listener) {
                // The listener is the hosting LoginFirstActivity
                final LoginFirstActivity activity = (LoginFirstActivity) listener;
                final Intent intent = new Intent(activity, LoginActivity.class);
                // The result of LoginActivity returns to the host through its own resultLauncher.
                activity.resultLauncher.launch(intent);
                activity.overridePendingTransition(R.anim.anim_ai_music_play_enter, 0);
            }
        }
    }

    /**
     * Has no methods; it only lets the host activity be passed in.
     */
    public interface PhoneLoginListener {
    }
}
