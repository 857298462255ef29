/*
 * Handles the JSON reply the history fragment observes on songPageResult, with code and msg under
 * "param" and an "is_refresh" flag at the top level. Code 0 shows msg and 500 a fixed error toast;
 * any other code is treated as success. On success with is_refresh 1 the list is emptied and
 * reloaded from the first page. Otherwise the checked items are removed from the adapter and the
 * fragment gets DelItemsBack or DelAllBack through handleEvent.
 */
package com.tormetra.libpicdance.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.tormetra.libpicdance.entities.ZaltaRelHistoryEntity;

import json.EasyJSON;
import json.EasyJSONObject;
import app.ai.model.EditPageAction;
import app.zaltarel.list.ZaltaRelHistoryAdapter;

import java.util.ArrayList;
import java.util.List;

public final class DeleteResultObserver implements Observer {
  public final AiZaltaRelHistoryFragment fragment;

  public DeleteResultObserver(AiZaltaRelHistoryFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onChanged(Object obj) {
    String str = (String) obj;
    final AiZaltaRelHistoryFragment fragment = this.fragment;
    int i = AiZaltaRelHistoryFragment.DEFAULT_FLAG;
    // An empty or null payload shows a fixed connection-error toast and changes nothing.
    if (TextUtils.isEmpty(str)) {
      Toast.makeText(fragment.fragmentActivity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
      return;
    }
    final EasyJSONObject parse = EasyJSON.parse(str);
    final EasyJSONObject object = parse.getObject("param");
    final Integer isRefresh = parse.getInt("is_refresh");
    Integer code = object.getInt("code");
    if (code.intValue() == 0) {
      String string = object.getString("msg");
      Toast.makeText(fragment.fragmentActivity, string, Toast.LENGTH_SHORT).show();
    } else if (code.intValue() == 500) {
      Toast.makeText(fragment.fragmentActivity, "数据异常，请稍后重试", Toast.LENGTH_SHORT).show();
    } else {
      final int intValue = isRefresh;
      if (intValue == 1) {
        ZaltaRelHistoryAdapter zaltaRelHistoryAdapter = fragment.adapter;
        // A fresh empty list replaces the items before the first page is requested, so no old rows
        // show while it loads.
        zaltaRelHistoryAdapter.items = new ArrayList();
        zaltaRelHistoryAdapter.notifyDataChanged();
        fragment.viewModel.loadDanceHistory(1, "");
        return;
      }
      ZaltaRelHistoryAdapter zaltaRelHistoryAdapter2 = fragment.adapter;
      List<ZaltaRelHistoryEntity> items = zaltaRelHistoryAdapter2.items;
      ArrayList<ZaltaRelHistoryEntity> checkedItems = new ArrayList<>();
      for (ZaltaRelHistoryEntity item : items) {
        if (item.checked) {
          checkedItems.add(item);
        }
      }
      // Tested before anything is removed: with 3 items all checked, 3 == 3 clears the list in one
      // step, while with 2 of 3 checked each is removed singly. An empty list also counts as all
      // checked (0 == 0).
      final boolean isAllChecked = checkedItems.size() == items.size();
      if (isAllChecked) {
        items.clear();
        zaltaRelHistoryAdapter2.notifyDataChanged();
      } else {
        for (ZaltaRelHistoryEntity item2 : checkedItems) {
          // indexOf is taken before each removal, so notifyItemRemoved gets the item's current
          // position, which shifts as earlier items go.
          int indexOf = items.indexOf(item2);
          if (indexOf >= 0) {
            items.remove(item2);
            zaltaRelHistoryAdapter2.notifyItemRemoved(indexOf);
          }
        }
      }
      // After clearing everything, DelAllBack and the empty hint appear only when no more pages
      // remain; otherwise DelItemsBack is sent, as for a partial delete.
      if (isAllChecked) {
        if (!fragment.hasMore) {
          fragment.handleEvent(EditPageAction.DelAllBack);
          fragment.binding.emptyDataHintView.setVisibility(View.VISIBLE);
          return;
        }
        fragment.handleEvent(EditPageAction.DelItemsBack);
        return;
      }
      fragment.handleEvent(EditPageAction.DelItemsBack);
    }
  }
}
