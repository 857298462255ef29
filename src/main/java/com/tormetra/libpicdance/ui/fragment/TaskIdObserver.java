/*
 * Handles the JSON reply the history fragment observes on deleteTaskResult, with a taskId at the
 * top level and code, msg and result under "param". Code 0 shows msg and 500 a fixed error toast.
 * Any other code sends result on to deleteDanceTask with 1 as the first argument.
 */
package com.tormetra.libpicdance.ui.fragment;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.tormetra.baselib.entities.aipicdance.ZaltaRelRecordEntity;

import json.EasyJSON;
import json.EasyJSONObject;
import zaltarel.ZaltaRelManager;

public final class TaskIdObserver implements Observer {
  public final AiZaltaRelHistoryFragment fragment;

  public TaskIdObserver(AiZaltaRelHistoryFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onChanged(Object obj) {
    String str = (String) obj;
    final AiZaltaRelHistoryFragment fragment = this.fragment;
    int i = AiZaltaRelHistoryFragment.DEFAULT_FLAG;
    if (TextUtils.isEmpty(str)) {
      Toast.makeText(fragment.fragmentActivity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
      return;
    }
    EasyJSONObject parse = EasyJSON.parse(str);
    EasyJSONObject object = parse.getObject("param");
    String string = parse.getString("taskId");
    Integer code = object.getInt("code");
    if (code.intValue() == 0) {
      String string2 = object.getString("msg");
      Toast.makeText(fragment.fragmentActivity, string2, Toast.LENGTH_SHORT).show();
    } else if (code.intValue() == 500) {
      Toast.makeText(fragment.fragmentActivity, "数据异常，请稍后重试", Toast.LENGTH_SHORT).show();
    } else {
      // On success it is this result string, not the top-level taskId, that goes to
      // deleteDanceTask.
      String string3 = object.getString("result");
      ZaltaRelManager.findRecordByTaskId(string);
      new ZaltaRelRecordEntity().taskId = string3;
      fragment.viewModel.deleteDanceTask(1, string3);
    }
  }
}
