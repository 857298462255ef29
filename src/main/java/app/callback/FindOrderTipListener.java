/*
 * Acts as the find-order tip popup's listener for the VIP transfer screen. The class holds the
 * screen and adds nothing else.
 */
package app.callback;

import com.tormetra.baselib.pop.PopFindOrderByServiceTip;
import com.tormetra.baselib.ui.TransferVipActivity;

public final class FindOrderTipListener implements PopFindOrderByServiceTip.OnOrderTipListener {

    public final TransferVipActivity activity;

    public FindOrderTipListener(TransferVipActivity activity) {
        this.activity = activity;
    }
}
