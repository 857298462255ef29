package com.tormetra.baselib.pop;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tormetra.baselib.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * 权限说明弹窗: shown at the top of the screen while a system permission request is open, telling
 * the user what the permission is used for. The caller dismisses it when the request returns.
 */
public class PopPermissionTipWindow extends BasePopupWindow {

    public final String tipContent;
    public TextView tipText;

    public PopPermissionTipWindow(Context context, String tipContent) {
        super(context);
        this.tipContent = tipContent;
        setContentView(createPopupById(R.layout.pop_permission_tip));
        setPopupGravity(Gravity.TOP);
        setBackgroundColor(Color.TRANSPARENT);
        // The system permission dialog must stay usable, so touches outside pass through.
        setOutSideDismiss(false);
        setOutSideTouchable(true);
    }

    @Override
    public void onViewCreated(@NonNull View view) {
        tipText = view.findViewById(R.id.tv_permission_tip);
        tipText.setText(tipContent);
    }

    public final void show() {
        showPopupWindow();
    }

    public final void showPopup() {
        showPopupWindow();
    }
}
