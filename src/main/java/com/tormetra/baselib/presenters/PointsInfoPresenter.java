package com.tormetra.baselib.presenters;

import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.net.Contact;

/**
 * Presenter of the points-info screen; callback is the screen, which receives points-info
 * results through onPointsInfoResult.
 */
public final class PointsInfoPresenter extends BasePresenter {

    public final Contact.PointsInfoDataView callback;

    public PointsInfoPresenter(Contact.PointsInfoDataView view) {
        super(view);
        this.callback = view;
    }
}
