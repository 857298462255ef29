/*
 * Observes SyroLinViewModel's upload result. A response with code 10000 and a non-empty token
 * increments a stored usage counter and inserts a new record holding the token, a timestamp, the
 * server image URL and the fragment's local imagePath. It then opens the enhance feature page
 * through AppNavigator. Any other response leads to a failure toast. Every path dismisses the
 * fragment's analysis popup, which therefore must already exist.
 */
package syrolin;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.tormetra.baselib.entities.syrolin.SyroLinDbEntity;
import com.tormetra.baselib.mgr.ActivityTracker;
import com.tormetra.baselib.mgr.DaoMigrationHelper;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.HttpResult;
import com.tormetra.baselib.utils.AppNavigator;
import com.tormetra.baselib.utils.ConfigPreferences;
import com.tormetra.libaipicenhance.entities.SyroLinEntity;

import java.text.SimpleDateFormat;
import java.util.Date;

import model.AiFileType;

public final class UploadResultObserver implements Observer {

    public final SyroLinFragment fragment;

    public UploadResultObserver(SyroLinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object result) {

        HttpResult httpResult = (HttpResult) result;
        // A null response, a null body or a code other than 10000 reaches the failure toast.
        if (httpResult != null && httpResult.result != null) {
            if (httpResult.code == 10000) {
                fragment.analysisPopup.dismiss();

                String data = ((SyroLinEntity) httpResult.result).token;
                // A success code whose token is empty still counts as a failed upload; no record
                // is stored and no navigation happens.
                if (TextUtils.isEmpty(data)) {
                    Toast.makeText(
                            fragment.fragmentActivity,
                            "图片上传失败，请稍后重试",
                            Toast.LENGTH_SHORT).show();
                } else {

                    // Reads the counter, adds one and writes it back; a missing key counts as 0,
                    // so the first success stores 1. commit writes synchronously.
                    int saveNum = ConfigPreferences.getPreferences().getInt("make_ai_pic_enhance_num", 0) + 1;
                    ConfigPreferences.getPreferences().edit().putInt("make_ai_pic_enhance_num", saveNum).commit();
                    String imageUrl = ((SyroLinEntity) httpResult.result).imgUrl;

                    String filePath = fragment.imagePath;
                    long addTime = System.currentTimeMillis();
                    String str = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(addTime));
                    SyroLinDbEntity info = new SyroLinDbEntity();
                    info.token = data;
                    info.addTime = str;
                    info.normalFileUrl = imageUrl;
                    // This is the copied path that uploadImage's callback set, so that copy must
                    // finish before this result arrives.
                    info.normalFilePath = fragment.imagePath;

                    if (DaoMigrationHelper.daoSession == null) {
                        DaoMigrationHelper.daoSession = android.support.v4.media.PhotoViewListener.newDaoSession(android.support.v4.media.AddOrderPresenter.openWritableDatabase(ActivityTracker.getInstance().application));
                    }
                    DaoMigrationHelper.daoSession.syroLinDbEntityDao.insert(info);

                    UserManage.updateOppoCollect();
                    AppNavigator.getInstance().openPageFrom(AiFileType.AI_PIC_ENHANCE.id);
                }
                // Returns here so the generic failure toast below is not also shown.
                return;
            }
        }

        androidx.appcompat.widget.AppInit.showToast("上传失败", 0);
        fragment.analysisPopup.dismiss();
    }
}
