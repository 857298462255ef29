/*
 * Asks the user to confirm withdrawing consent to information collection. Cancel only closes the
 * popup. Agree resets the stored collection data and consent, then finishes every activity. The
 * agree path replaces the current user's CollectInfo entry with one that has a zero count and an
 * empty string, saves the user bean, sets the user state to -1 and writes false under
 * "protocol_agree" before calling ActivityFinisher.finishAll. The message text is built from the
 * current activity's strings when the view is created.
 */
package com.tormetra.baselib.pop;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.tormetra.baselib.R;
import com.tormetra.baselib.entities.CollectInfo;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.ActivityFinisher;
import com.tormetra.baselib.utils.ConfigPreferences;
import app.AppContextHolder;

import razerdp.basepopup.BasePopupWindow;

public class PopAgreeCancel extends BasePopupWindow implements View.OnClickListener {

    public TextView cancelView;
    public TextView agreeView;

    public PopAgreeCancel(Activity context) {
        super(context);
        setContentView(onCreateContentView());
    }

    @Override
    public final void onClick(View v) {
        if (v == cancelView) {
            dismiss();
        } else if (v == agreeView) {
            // 重置协议
            String uniqueKey = UserManage.uniqueKey;
            // Reads the entry stored under uniqueKey. A missing entry leaves collectInfo null, and
            // the getCollectStr call below then throws NullPointerException.
            CollectInfo collectInfo = UserManage.getUserBean().personalCollect.get(uniqueKey);
            CollectInfo newCollect = new CollectInfo();
            if (!"".equals(collectInfo.getCollectStr())) {
                newCollect.setCollectCount(0);
            } else {
                if (uniqueKey.equals(UserManage.appVersionLabel)) {
                    newCollect.setCollectCount(0);
                } else {
                    // 是其他版本
                    newCollect.setCollectCount(0);
                }
            }

            // The new entry always ends with an empty collect string, whichever branch set its
            // count.
            newCollect.setCollectStr("");
            UserManage.getUserBean().personalCollect.put(uniqueKey, newCollect);
            UserManage.saveUserBean();
            ConfigPreferences.setUserState(-1);
            ConfigPreferences.getInstance();
            // apply() writes the preference asynchronously, so the value may not be on disk yet
            // when finishAll runs.
            ConfigPreferences.getPreferences().edit().putBoolean("protocol_agree", false).apply();// 用户拒绝
            // Finishing all activities comes last, after the user bean and preference writes have
            // been issued.
            ActivityFinisher.finishAll();
        }
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.pop_agree_cancel);
    }

    @Override
    public final void onViewCreated(View contentView) {
        agreeView = contentView.findViewById(R.id.tv_correct);
        cancelView = contentView.findViewById(R.id.tv_cancel);
        TextView msgView = contentView.findViewById(R.id.tv_dialog_msg);
        // Formats string_cancel_get_info with the app name. Both strings are read through the
        // activity from AppContextHolder, not the popup's own context, so that activity must be
        // non-null here.
        msgView.setText(AppContextHolder.getCurrentActivity().getString(R.string.string_cancel_get_info,
                AppContextHolder.getCurrentActivity().getString(R.string.ar_app_name)));
        cancelView.setOnClickListener(this);
        agreeView.setOnClickListener(this);
    }
}
