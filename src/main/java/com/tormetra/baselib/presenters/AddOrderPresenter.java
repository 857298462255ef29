package com.tormetra.baselib.presenters;

import app.AppLifecycleManager;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.net.Contact;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.utils.AttributionManager;
import com.tormetra.baselib.utils.PlaybackStats;

/**
 * Presenter of the pay screens: loads the goods, places orders and refreshes the user info. The
 * order result reaches view9 through AddOrderCallback.
 */
public class AddOrderPresenter extends BasePresenter {

    public final Contact.AddOrderDataView view9;

    public AddOrderPresenter(Contact.AddOrderDataView view) {
        super(view);
        this.view9 = view;
    }

    public void loadGoodsList(Contact.GoodsListDataView view) {
        getGoodsList(view);
    }

    public void loadUserInfoForView(Contact.UserInfoDataView view) {
        loadUserInfo(view, false);
    }

    /**
     * Pays for a goods group: loading shows while the order is placed. price is the goods price
     * as text; flag goes back unchanged with the result.
     */
    public void startPay(int goodsGroupId, String payType, String price, boolean flag, int isAgreement) {
        view9.showLoading();
        submitOrder(goodsGroupId, payType, price, flag, isAgreement);
    }

    /** Sends the add-order request; the view hears the pay type, flag and answer code back. */
    public void submitOrder(int goodsGroupId, String payType, String price, boolean flag, int isAgreement) {
        String param = AttributionManager.encryptCommonInfo(AppLifecycleManager.getCurrentActivity());
        subscribeTask(
                DataService.getInstance().addOrder("deepvideoai", PlaybackStats.getChannel(), goodsGroupId,
                        isAgreement, param, payType, price),
                new AddOrderCallback(this, view9, payType, flag));
    }
}
