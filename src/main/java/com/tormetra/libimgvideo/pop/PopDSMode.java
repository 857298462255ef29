/*
 * Popup with a checkbox that turns ds mode on or off and reports the choice when it closes. When a
 * user whose isProMode is 0 ticks the box, VipPopHelper is asked to show its prompt, and the tick
 * is undone if the prompt appeared. Whatever state the box holds at dismissal goes to the
 * ModeChangeListener, whether the popup was closed by the back label, an outside tap or the back
 * key.
 */
package com.tormetra.libimgvideo.pop;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.mgr.VipPopHelper;
import com.tormetra.libimgvideo.R;

import razerdp.basepopup.BasePopupWindow;

public class PopDSMode extends BasePopupWindow implements View.OnClickListener {
    public TextView backView;
    public CheckBox checkBox;
    public ModeChangeListener listener;

    public ImageView permanentIcon;

    public interface ModeChangeListener {
        /**
         * Receives true when the box is ticked at close.
         */
        void onModeChanged(boolean isDeepSeekEnabled);
    }

    public PopDSMode(FragmentActivity activity, ModeChangeListener listener) {
        super(activity);
        setContentView(onCreateContentView());
        this.listener = listener;
        setOutSideDismiss(true);
        setBackPressEnable(true);
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.pop_ds_mode);
    }

    @Override
    public final void onViewCreated(View view) {
        backView = view.findViewById(R.id.tv_back);
        checkBox = view.findViewById(R.id.checkbox_ds);
        permanentIcon = view.findViewById(R.id.img_permanent_icon);


        // 永久会员去掉永久图标
        if (UserManage.getUserBean().isProMode == 1) {
            permanentIcon.setVisibility(View.GONE);
        } else {
            permanentIcon.setVisibility(View.VISIBLE);
        }


        backView.setOnClickListener(this);
        checkBox.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        if (view == checkBox) {// 进行复选框状态的处理

            if (checkBox.isChecked()) {
                // Any isProMode value other than 0 keeps the tick without a prompt.
                if (UserManage.getUserBean().isProMode == 0) {
                    boolean showVipCopyrightPop = VipPopHelper.showVipCopyrightPop(); // 显示vip弹窗
                    // The tick is reverted only when the prompt actually appeared; a false return
                    // leaves ds mode on.
                    if (showVipCopyrightPop) {
                        checkBox.setChecked(false);
                    }
                }
            }

            checkBox.isChecked();

        } else if (view == backView) {
            dismiss();
        }

    }

    @Override
    public final void onDismiss() {
        super.onDismiss();
        if (listener != null) {
            // Reports once per close, whichever way the popup was closed; checkBox has to be set
            // by onViewCreated before then.
            listener.onModeChanged(checkBox.isChecked());
        }
    }
}
