package com.tormetra.baselib.presenters;

import android.os.Handler;
import android.os.Looper;

import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.net.Contact;

/**
 * Presenter of the main screen: user info, incantation and app info loads, plus the main-thread
 * handler that the start-up reports use.
 */
public class AppInstallReportPresenter extends BasePresenter {

    public final Contact.UserInfoDataView userInfoView;
    public final Handler reportHandler = new Handler(Looper.getMainLooper());

    public AppInstallReportPresenter(Contact.UserInfoDataView view) {
        super(view);
        this.userInfoView = view;
    }

    /**
     * Reloads the user info; the result reaches the view's onUserInfoResult.
     */
    public final void refreshUserInfo() {
        loadUserInfo(userInfoView, false);
    }

    /**
     * ids is a comma-separated list of incantation ids; callback may be null.
     */
    public final void loadIncantations(String ids, Contact.IncantationCallback callback) {
        getIncantation(ids, callback);
    }
}
