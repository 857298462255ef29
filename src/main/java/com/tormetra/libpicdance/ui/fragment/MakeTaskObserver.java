/*
 * Handles the JSON reply to a dance-making request for AiZaltaRelFragment. A code other than 1
 * shows msg, either as a reminder popup for one fixed message or as a toast, and then reports the
 * code. Code 1 raises the stored make count and saves a ZaltaRelRecordEntity that links the
 * returned task id to the fragment's current picture path. It then hands control back through the
 * fragment's onConfirm2.
 */
package com.tormetra.libpicdance.ui.fragment;

import android.support.v4.media.DatabaseHelper;
import android.support.v4.media.MediaHelper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.tormetra.baselib.entities.aipicdance.ZaltaRelRecordEntity;
import com.tormetra.baselib.mgr.ActivityTracker;
import com.tormetra.baselib.mgr.DaoMigrationHelper;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.ConfigPreferences;
import com.tormetra.libpicdance.pop.PopZaltaRelMakingRemind;

import json.EasyJSON;
import json.EasyJSONObject;

import org.greenrobot.greendao.AbstractDao;

public final class MakeTaskObserver implements Observer {
  public final AiZaltaRelFragment fragment;

  public MakeTaskObserver(AiZaltaRelFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onChanged(Object obj) {
    final String str = (String) obj;
    final AiZaltaRelFragment fragment = this.fragment;
    int i = AiZaltaRelFragment.DEFAULT_FLAG;
    if (TextUtils.isEmpty(str)) {
      Toast.makeText(fragment.fragmentActivity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
    } else {
      EasyJSONObject parse = EasyJSON.parse(str);
      Integer num = parse.getInt("code");
      // Integer is unboxed here, so this compares values, not references.
      if (num != 1) {
        String string = parse.getString("msg");
        if (!TextUtils.isEmpty(string)) {
          // Only an exact match opens the popup; it is created once, reused afterwards, and given
          // the fragment as listener each time.
          if (string.equals("有跳舞的视频在运行或排队中,请稍后重试")) {
            if (fragment.popMakingRemind == null) {
              fragment.popMakingRemind = new PopZaltaRelMakingRemind(fragment.fragmentActivity);
            }
            PopZaltaRelMakingRemind popZaltaRelMakingRemind = fragment.popMakingRemind;
            popZaltaRelMakingRemind.listener = fragment;
            popZaltaRelMakingRemind.showPopupWindow();
          } else {
            Toast.makeText(fragment.fragmentActivity, string, Toast.LENGTH_SHORT).show();
          }
        }
        // Reported for every code other than 1, even when msg is empty and nothing was shown.
        DatabaseHelper.reportUserValue("&code=", num, "danceStyleConfig", string);
        return;
      }
      UserManage.updateOppoCollect();
      // Reads the count under pic_dance_make_num (0 if absent) and passes it plus one to
      // setZaltaRelMakeNum.
      ConfigPreferences.setZaltaRelMakeNum(ConfigPreferences.getPreferences().getInt("pic_dance_make_num", 0) + 1);
      String string2 = parse.getString("result");
      // Open the database session lazily on first use
      if (DaoMigrationHelper.daoSession == null) {
        DaoMigrationHelper.daoSession = MediaHelper.newSession(DatabaseHelper.openDatabase(ActivityTracker.getInstance().context));
      }
      AbstractDao dao = DaoMigrationHelper.daoSession.zaltaRelRecordEntityDao;
      ZaltaRelRecordEntity entity = new ZaltaRelRecordEntity();
      entity.taskId = string2;
      entity.localImgPath = fragment.currentPicPath;
      // The record is inserted before onConfirm2, so it already exists when the fragment
      // continues.
      dao.insert(entity);
      fragment.onConfirm2();
    }
  }
}
