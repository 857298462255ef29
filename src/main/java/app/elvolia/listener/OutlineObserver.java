/*
 * Turns the server's outline reply into the slide tree shown on the answer screen. It first checks
 * for code 1, a result object and a non-empty outline array. It then reads each line's leading
 * asterisks as a depth and builds sections with nested sub-items. A cover entry, titled from the
 * first top-level line, goes at the front. Finally it saves the list, gives it to the adapter and
 * shows the content, along with the points balance for VIP users.
 */
package app.elvolia.listener;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.Observer;

import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.libaippt.entities.AiAnswerPptEntity;
import com.tormetra.libaippt.ui.AiPowerPointAnswerActivity;

import java.util.ArrayList;
import java.util.List;

import json.JsonArrayWrapper;
import json.JsonObjectWrapper;
import json.JsonParser;

public class OutlineObserver implements Observer {
    private final AiPowerPointAnswerActivity activity;

    public OutlineObserver(AiPowerPointAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object data) {
        String response = (String) data;
        JsonObjectWrapper jsonObject = JsonParser.parse(response);
        // Each of the three failures shows the same toast and leaves the screen and adapter
        // unchanged.
        if (jsonObject.getInteger("code") != 1) {
            Toast.makeText(activity, "大纲获取失败，请重试", Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObjectWrapper resultObj = jsonObject.getObject("result");
        if (resultObj == null) {
            Toast.makeText(activity, "大纲获取失败，请重试", Toast.LENGTH_SHORT).show();
            return;
        }
        JsonArrayWrapper outlineArray = resultObj.getArray("outline");
        if (outlineArray == null || outlineArray.size() == 0) {
            Toast.makeText(activity, "大纲获取失败，请重试", Toast.LENGTH_SHORT).show();
            return;
        }

        List<AiAnswerPptEntity> items = new ArrayList<>();
        String title = "";
        for (int i = 0; i < outlineArray.size(); i++) {
            Object itemObj = outlineArray.get(i);
            // A null element becomes an empty string, which gets level 0 and is skipped by every
            // branch below.
            String itemStr = itemObj == null ? "" : itemObj.toString();
            // The number of leading '*' gives the outline level
            int level = 0;
            // The longest prefix is tested first, because a four-asterisk line also starts with
            // one. Five or more still gives level 4, so "*****x" gets the title "*x".
            if (itemStr.startsWith("****")) {
                level = 4;
            } else if (itemStr.startsWith("***")) {
                level = 3;
            } else if (itemStr.startsWith("**")) {
                level = 2;
            } else if (itemStr.startsWith("*")) {
                level = 1;
            }
            // Only the first level-1 line names the cover and later ones are ignored. If there is
            // none, the cover title stays empty.
            if (TextUtils.isEmpty(title) && level == 1) {
                title = itemStr.substring(level);
            }
            if (level == 2) {
                AiAnswerPptEntity item = new AiAnswerPptEntity();
                item.title = itemStr.substring(level);
                item.childEntities = new ArrayList<>();
                items.add(item);
            }
            // A level-3 line that comes before any level-2 line has no parent and is dropped.
            if (level == 3 && items.size() > 0) {
                AiAnswerPptEntity lastItem = items.get(items.size() - 1);
                AiAnswerPptEntity.ThreeChildEntity threeChildEntity = new AiAnswerPptEntity.ThreeChildEntity();
                threeChildEntity.title = itemStr.substring(level);
                threeChildEntity.childEntities = new ArrayList<>();
                lastItem.childEntities.add(threeChildEntity);
            }
            if (level == 4 && items.size() > 0) {
                AiAnswerPptEntity lastItem = items.get(items.size() - 1);
                // A level-4 line attaches to the last level-3 item of the last section. If that
                // section has no level-3 item yet, the line is dropped, so the lines "**A",
                // "****B" lose B.
                if (lastItem.childEntities.size() > 0) {
                    AiAnswerPptEntity.ThreeChildEntity lastThreeItem = (AiAnswerPptEntity.ThreeChildEntity) lastItem.childEntities.get(lastItem.childEntities.size() - 1);
                    AiAnswerPptEntity.ThreeChildEntity.FourChildEntity fourChildEntity = new AiAnswerPptEntity.ThreeChildEntity.FourChildEntity();
                    fourChildEntity.title = itemStr.substring(level);
                    lastThreeItem.childEntities.add(fourChildEntity);
                }
            }
        }
        AiAnswerPptEntity item = new AiAnswerPptEntity();
        item.title = title;
        item.is_cover = true;
        item.childEntities = new ArrayList<>();
        // Inserted at index 0 after the loop so the cover comes before all sections; it has no
        // children.
        items.add(0, item);

        JsonParser.saveOutline(items);

        activity.adapter.dataList = items;
        activity.adapter.notifyDataChanged();

        activity.binding.grpActionButtons.setVisibility(View.GONE);
        if (UserManage.isVip()) {
            activity.binding.tvLargeDesc.setText(UserManage.getUserBean().elvoLiaPoints + "");
            ((Group) activity.binding.grpText).setVisibility(View.VISIBLE);
        } else {
            ((Group) activity.binding.grpText).setVisibility(View.GONE);
        }
        activity.binding.contentLayout.setVisibility(View.VISIBLE);
    }
}
