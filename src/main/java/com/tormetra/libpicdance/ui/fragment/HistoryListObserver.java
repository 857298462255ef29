/*
 * Applies a page of dance history that arrives as JSON on the dancePageResult LiveData. The
 * payload has an isRefresh flag and a responseParam object; its code 1 means result holds a list
 * of ZaltaRelHistoryEntity. That list replaces the adapter's items when isRefresh is 1 and is
 * appended otherwise. Any other code shows msg, if present, and reports the code through
 * DatabaseHelper.reportUserValue. After a successful page, the first task with status 0 or 50 is
 * handed to ZaltaRelManager for a status query.
 */
package com.tormetra.libpicdance.ui.fragment;

import android.support.v4.media.DatabaseHelper;
import android.support.v4.media.EncoderHelper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.google.gson.reflect.TypeToken;
import com.tormetra.libpicdance.entities.ZaltaRelHistoryEntity;

import json.EasyJSON;
import json.EasyJSONObject;
import app.ai.model.EditPageAction;
import zaltarel.ZaltaRelManager;
import app.zaltarel.list.ZaltaRelHistoryAdapter;

import java.util.List;

public final class HistoryListObserver implements Observer {
  public final AiZaltaRelHistoryFragment fragment;

  public HistoryListObserver(AiZaltaRelHistoryFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onChanged(Object obj) {
    String str = (String) obj;
    final AiZaltaRelHistoryFragment fragment = this.fragment;
    // Cleared before any early return, so an empty or failed reply still lets scrolling request
    // the next page.
    fragment.isLoading = false;
    if (TextUtils.isEmpty(str)) {
      Toast.makeText(fragment.fragmentActivity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
      return;
    }
    final EasyJSONObject parse = EasyJSON.parse(str);
    final EasyJSONObject object = parse.getObject("responseParam");
    final int intValue = parse.getInt("isRefresh").intValue();
    Integer code = object.getInt("code");
    if (code.intValue() == 1) {
      // The anonymous TypeToken subclass carries List<ZaltaRelHistoryEntity> as a runtime Type,
      // which a plain List.class cannot express.
      List list = (List) EncoderHelper.fromJson(object.getString("result"), new TypeToken<List<ZaltaRelHistoryEntity>>() {
      }.getType());
      // Any page size other than 50 ends paging, e.g. 37 items; a page of exactly 50 leaves
      // hasMore as it was.
      if (list.size() != 50) {
        fragment.hasMore = false;
      }
      // The hint is shown, and DelAllBack sent, only when the new page and the items held before
      // it are both empty.
      if (list.size() != 0 || fragment.adapter.items.size() != 0) {
        fragment.binding.emptyDataHintView.setVisibility(View.GONE);
      } else {
        fragment.binding.emptyDataHintView.setVisibility(View.VISIBLE);
        fragment.handleEvent(EditPageAction.DelAllBack);
      }
      if (intValue == 1) {
        ZaltaRelHistoryAdapter zaltaRelHistoryAdapter = fragment.adapter;
        zaltaRelHistoryAdapter.items = list;
        zaltaRelHistoryAdapter.notifyDataChanged();
      } else {
        ZaltaRelHistoryAdapter zaltaRelHistoryAdapter2 = fragment.adapter;
        zaltaRelHistoryAdapter2.items.addAll(list);
        zaltaRelHistoryAdapter2.notifyDataChanged();
      }
      // Poll the first task that is still pending or running
      for (ZaltaRelHistoryEntity zaltaRelHistoryEntity : fragment.adapter.items) {
        int i = zaltaRelHistoryEntity.taskStatus;
        if (i == 0 || i == 50) {
          // The listener is a static field, so each successful page replaces it, and at most one
          // task is queried per reply.
          ZaltaRelManager.listener = new ZaltaRelHistoryListener((ZaltaRelHistoryFragment) fragment);
          ZaltaRelManager.queryTask(zaltaRelHistoryEntity.taskId);
          return;
        }
      }
      return;
    }
    String string = object.getString("msg");
    if (!TextUtils.isEmpty(string)) {
      Toast.makeText(fragment.fragmentActivity, string, Toast.LENGTH_SHORT).show();
    }
    DatabaseHelper.reportUserValue("&code=", code, "dancetaskhistory", string);
  }
}
