package com.tormetra.baselib.mgr;

import android.app.Activity;

import app.AppLifecycleManager;

import com.google.gson.Gson;
import com.tormetra.baselib.pop.PopUpdateVipCopyright;

/**
 * Shows the copyright VIP popup to users who are not VIP. Callers go on with the VIP-only action
 * only when showVipCopyrightPop returns false.
 */
public final class VipPopHelper {
    public static final Gson gson = new Gson();

    /**
     * Returns false for a VIP user (nothing is shown). For anyone else the copyright VIP popup is
     * shown over the current activity and true is returned, so the caller stops. With no live
     * activity nothing can be shown, but true is still returned, so the action stays blocked.
     */
    public static boolean showVipCopyrightPop() {
        if (UserManage.isVip()) {
            return false;
        }
        Activity activity = AppLifecycleManager.getCurrentActivity();
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            new PopUpdateVipCopyright(activity).showPopupWindow();
        }
        return true;
    }
}
