package com.tormetra.baselib.presenters;

import com.tormetra.baselib.net.Contact;

/**
 * Presenter of the points top-up: the goods list reaches view15 through PointsGoodsCallback, and
 * the order is placed as any pay order (AddOrderPresenter).
 */
public class PayPointsPresenter extends AddOrderPresenter {

    public final Contact.PayPointsDataView view15;

    public PayPointsPresenter(Contact.PayPointsDataView view) {
        super(view);
        this.view15 = view;
    }
}
