package boardchange;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.tormetra.baselib.entities.MivoViaTaskDetailEntity;
import com.tormetra.deepvideoAIgenerator.ui.boardchange.AiChangeBoardListActivityV2;

import json.JsonHelper;
import json.JsonParser;

/**
 * The task detail of the storyboard edit screen (TaskDetailViewModel.detailResult; "" when the
 * request failed), handled like TaskDetailHandler does for AiChangeBoardListActivity: code 1
 * stores the detail and loads the storyboard list, anything else shows the server's message.
 */
public final class DetailResultObserver implements Observer<String> {
    public final AiChangeBoardListActivityV2 activity;

    public DetailResultObserver(AiChangeBoardListActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(String json) {
        if (TextUtils.isEmpty(json)) {
            Toast.makeText(activity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
            return;
        }
        JsonHelper.JsonObjectWrapper result = JsonHelper.JsonParser.parse(json);
        Integer code = result.getInteger("code");
        if (code == null || code != 1) {
            String msg = result.getString("msg");
            if (!TextUtils.isEmpty(msg)) {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        activity.taskDetail = JsonParser.fromJson(MivoViaTaskDetailEntity.class, result.getString("result"));
        activity.loadStoryboardList();
    }
}
