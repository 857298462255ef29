/*
 * Tells the user how many orders were found and, on confirm, sends them to customer service. A
 * caller sets result before showPopupWindow, so the count can be written once the popup is shown.
 * It also sets listener to a FindOrderTipListener, whose activity runs two tasks around the
 * navigation call. Outside taps do not close the popup.
 */
package com.tormetra.baselib.pop;

import android.view.View;
import android.widget.TextView;

import androidx.activity.DeferredTaskRunnable;
import androidx.activity.IndexedTaskRunnable;

import com.tormetra.baselib.R;
import com.tormetra.baselib.entities.CheckOrderEntities;
import com.tormetra.baselib.ui.TransferVipActivity;
import com.tormetra.baselib.utils.AppNavigator;

import razerdp.basepopup.BasePopupWindow;

import app.callback.FindOrderTipListener;

public class PopFindOrderByServiceTip extends BasePopupWindow implements View.OnClickListener {

    public OnOrderTipListener listener;
    public CheckOrderEntities.ResultBean result;
    public TextView sureButton;
    public TextView contentText;

    public PopFindOrderByServiceTip(TransferVipActivity context) {
        super(context);
        setContentView(onCreateContentView());
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.pop_find_order_by_service_tip_layout);
    }

    @Override
    public final void onViewCreated(View view) {
        setOutSideDismiss(false);
        contentText = view.findViewById(R.id.tv_content2);

        sureButton = view.findViewById(R.id.tv_sure);
        sureButton.setOnClickListener(this);
    }

    @Override
    public final void showPopupWindow() {
        super.showPopupWindow();
        // The count is filled in after super.showPopupWindow(), so result must be set before this
        // call. A null result leaves the layout text unchanged.
        if (result != null) {
            // Example: a getTotalNum() of 3 shows "3"; the empty-string prefix turns the value
            // into text for setText.
            contentText.setText("" + result.getTotalNum());
        }
    }

    @Override
    public final void dismiss() {
        super.dismiss();
    }

    @Override
    public final void onClick(View view) {
        // Closes the popup before acting, so with a null listener the tap only dismisses.
        super.dismiss();
        if (view == sureButton) {
            // listener is cast to FindOrderTipListener, so any other OnOrderTipListener fails here
            // with a ClassCastException. Because clicks arrive on the UI thread, runOnUiThread
            // runs each task at once, giving the order task 15, then customer service, then task
            // 18.
            if (listener != null) {
                ((FindOrderTipListener) listener).activity.runOnUiThread(
                        new DeferredTaskRunnable(15,
                                ((FindOrderTipListener) listener).activity));
                AppNavigator.getInstance().openCustomerService();
                ((FindOrderTipListener) listener).activity.runOnUiThread(
                        new IndexedTaskRunnable(18,
                                ((FindOrderTipListener) listener).activity));
            }
        }
    }

    /**
     * Has no methods; it only types the listener field, which onClick expects to be a
     * FindOrderTipListener.
     */
    public interface OnOrderTipListener {

    }
}
