/*
 * Hosts QuateTorSubGiftAnimWidget, and registers itself as both listeners when its views are
 * bound. The popup turns off background blur and outside dismiss, and onBackPressed returns false
 * without dismissing. The widget is released when the popup is destroyed. Each dismiss also resets
 * the FuncAccessGate pending flag.
 */
package com.tormetra.deepvideoAIgenerator.pop;

import android.content.Context;
import android.view.View;

import com.tormetra.baselib.utils.FuncAccessGate;
import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorSubGiftAnimWidget;

import razerdp.basepopup.BasePopupWindow;

/**
 * Gift animation popup that receives animation end and pay popup dismiss events from
 * QuateTorSubGiftAnimWidget.
 */
public class PopSubGiftAnimation extends BasePopupWindow implements QuateTorSubGiftAnimWidget.OnGiftAnimEndListener, QuateTorSubGiftAnimWidget.OnSubPayPopDismissListener {

    public QuateTorSubGiftAnimWidget giftAnimWidget;

    public PopSubGiftAnimation(Context context) {
        super(context);
        setContentView(onCreateContentView());

        setBackgroundColor(context.getColor(R.color.ai_opaque));
        setBlurBackgroundEnable(false);
        setOutSideDismiss(false);
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.pop_ai_sub_gift_anim);
    }

    @Override
    public void onViewCreated(View contentView) {
        giftAnimWidget = contentView.findViewById(R.id.widget_gift_anim);
        giftAnimWidget.setOnGiftAnimEndListener(this);
        giftAnimWidget.setOnSubPayPopDismissListener(this);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The widget is released after the base destroy. It relies on onViewCreated having bound
        // giftAnimWidget earlier.
        giftAnimWidget.release();
    }


    @Override
    public void dismiss() {
        super.dismiss();
        // Reset after the base dismiss on every dismiss, whichever caller triggers it.
        FuncAccessGate.funcUsePending = false;
    }
}
