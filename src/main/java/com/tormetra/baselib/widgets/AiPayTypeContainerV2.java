package com.tormetra.baselib.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tormetra.baselib.R;

/**
 * The pay-type chooser of the second VIP pay page and the copyright pop: the same WeChat/Alipay
 * selector, plus a slogan line under the options and a red dot on the Alipay option.
 */
public class AiPayTypeContainerV2 extends QuateTorPayTypeContainerV2 {

    public AiPayTypeContainerV2(@NonNull Context context) {
        this(context, null);
    }

    public AiPayTypeContainerV2(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AiPayTypeContainerV2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Hides the red dot that marks the option to check next. */
    public void disableNextBtnCheckRedDot() {
        binding.getRoot().findViewById(R.id.v_pay_red_dot).setVisibility(View.GONE);
    }

    /** Shows the slogan line (e.g. "一次购买，终身受益") under the options. */
    public void setZSSYText(String text) {
        TextView zssyText = binding.getRoot().findViewById(R.id.tv_pay_zssy);
        zssyText.setText(text);
        zssyText.setVisibility(View.VISIBLE);
    }
}
