/*
 * Handles a long-text check result for the trailer script by storing the returned content and the
 * end flag on the activity. When the check is finished, it records the URL and shows it as a
 * toast. Otherwise it saves the current input as the last trailer script and posts an
 * ActionRunnable with code 6 to the UI thread.
 */
package app.meltefen.listener;

import app.mosaic.callbacks.ActionRunnable;

import com.tormetra.baselib.entities.trailer.LastTrailerSetEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.PopupUtils;
import com.tormetra.libaitrailer.MelteFenMakeActivity;

import callbacks.CheckCallback;

public final class TrailerScriptCheckCallback extends CheckCallback {

    public final MelteFenMakeActivity activity;

    public TrailerScriptCheckCallback(MelteFenMakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckLongTxtEntityCallback(int code, String url, String content, boolean isEnd) {
        // The base class handles the result first, before any activity state changes.
        super.onCheckLongTxtEntityCallback(code, url, content, isEnd);
        activity.hideLoading();
        activity.lastScript = content;
        activity.isUploadDone = isEnd;
        if (activity.isUploadDone) {
            activity.uploadedUrl = url;
            PopupUtils.showToast(url);
        } else {
            // 保存上次预告片文案
            LastTrailerSetEntity lastTrailerSet = UserManage.getLastTrailerSet();
            // Only the script is set on the fetched entity before it is saved back, so its other
            // fields keep their fetched values.
            lastTrailerSet.setTrailerScript(activity.getInputText());
            UserManage.saveLastTrailerSet(lastTrailerSet);
            activity.runOnUiThread(new ActionRunnable(6, this));
        }
    }

}
