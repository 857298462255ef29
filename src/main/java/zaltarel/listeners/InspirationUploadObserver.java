/*
 * Handles the string response from the upload request on the upload-inspiration screen. An empty
 * response only shows a network-error toast. Otherwise the JSON is parsed and its code picks the
 * path. Any code other than 1 shows msg, either as a reminder popup for one fixed message or as a
 * toast, and then reports the code and msg. Code 1 bumps the stored make count and saves a record
 * linking the returned task id to the first local image. It then hands control back to the
 * activity through onConfirm2.
 */
package zaltarel.listeners;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.tormetra.baselib.entities.aipicdance.ZaltaRelRecordEntity;
import com.tormetra.baselib.mgr.ActivityTracker;
import com.tormetra.baselib.mgr.DaoMigrationHelper;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.AppInit;
import com.tormetra.libpicdance.pop.PopZaltaRelMakingRemind;
import com.tormetra.libpicdance.ui.AiZaltaRelUploadInspirationActivity;

import json.JsonData;
import json.JsonUtil;

import org.greenrobot.greendao.AbstractDao;

public final class InspirationUploadObserver implements Observer {

    public final AiZaltaRelUploadInspirationActivity activity;

    public InspirationUploadObserver(AiZaltaRelUploadInspirationActivity aiZaltaRelUploadInspirationActivity) {
        this.activity = aiZaltaRelUploadInspirationActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        PopZaltaRelMakingRemind popZaltaRelMakingRemind;
        String str = (String) obj;
        AiZaltaRelUploadInspirationActivity aiZaltaRelUploadInspirationActivity = this.activity;
        aiZaltaRelUploadInspirationActivity.getClass();
        // A null string and an empty string both stop here, before any parsing.
        if (TextUtils.isEmpty(str)) {
            Toast.makeText(aiZaltaRelUploadInspirationActivity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
            return;
        }
        JsonData parse = JsonUtil.parse(str);
        Integer integer = parse.getInteger("code");
        // Only code 1 counts as success. Any other value shows msg, reports it and returns without
        // saving anything.
        if (integer.intValue() != 1) {
            String string = parse.getString("msg");
            if (!TextUtils.isEmpty(string)) {
                if (string.equals("有跳舞的视频在运行或排队中,请稍后重试")) {
                    // The popup is created once and reused on later failures. Its listener is set
                    // every time so the popup calls back into this activity.
                    if (aiZaltaRelUploadInspirationActivity.popRemind == null) {
                        aiZaltaRelUploadInspirationActivity.popRemind = new PopZaltaRelMakingRemind(aiZaltaRelUploadInspirationActivity);
                    }
                    popZaltaRelMakingRemind = aiZaltaRelUploadInspirationActivity.popRemind;
                    popZaltaRelMakingRemind.listener = aiZaltaRelUploadInspirationActivity;
                    popZaltaRelMakingRemind.showPopupWindow();
                } else {
                    Toast.makeText(aiZaltaRelUploadInspirationActivity, string, Toast.LENGTH_SHORT).show();
                }
            }
            // This runs even when msg is empty. In that case the user sees nothing, but the call
            // still gets the code and msg.
            android.support.v4.media.AddOrderPresenter.reportUserValue("&code=", integer, "danceStyleConfig", string);
            return;
        }
        UserManage.updateOppoCollect();
        // Increments the stored make count: a stored 4 becomes 5, and with no stored value the
        // default 0 gives 1.
        AppInit.setZaltaRelMakeNum(AppInit.getPreferences().getInt("pic_dance_make_num", 0) + 1);
        final String string2 = parse.getString("result");
        // Opens the writable database and builds the shared static DAO session on first use only.
        // Later responses reuse that session.
        if (DaoMigrationHelper.daoSession == null) {
            DaoMigrationHelper.daoSession = android.support.v4.media.PhotoViewListener.newDaoSession(android.support.v4.media.AddOrderPresenter.openWritableDatabase(ActivityTracker.getInstance().application));
        }
        final AbstractDao abstractDao = DaoMigrationHelper.daoSession.zaltaRelRecordEntityDao;
        final ZaltaRelRecordEntity zaltaRelRecordEntity = new ZaltaRelRecordEntity();
        zaltaRelRecordEntity.taskId = string2;
        // Takes the first entry of getThreeImgPhonePath, so that list must hold at least one path
        // or get(0) throws.
        zaltaRelRecordEntity.localImgPath = aiZaltaRelUploadInspirationActivity.inspirationBean.getThreeImgPhonePath().get(0);
        abstractDao.insert(zaltaRelRecordEntity);
        // onConfirm2 runs only after the insert returns, so the record already exists when the
        // activity's follow-up starts.
        aiZaltaRelUploadInspirationActivity.onConfirm2();
    }
}
