/*
 * Extends the order presenter so that constructing it also runs AppInit.init(); it keeps its view
 * as view16 and passes goods-list loading straight to the parent.
 */
package com.tormetra.baselib.presenters;

import com.tormetra.baselib.net.Contact;
import com.tormetra.baselib.utils.AppInit;

public final class AddOrderPresenter2 extends AddOrderPresenter {

    public final Contact.AddOrderDataView view16;

    public AddOrderPresenter2(Contact.AddOrderDataView view) {
        super(view);
        this.view16 = view;
        AppInit.init();
    }

    @Override
    public void loadGoodsList(Contact.GoodsListDataView view) {
        super.loadGoodsList(view);
    }
}
