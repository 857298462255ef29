/*
 * Handles the server reply to a request to start making a presentation. An empty reply shows a
 * network toast. A reply with code 0 is a failure: if its msg contains the insufficient-points
 * text, it opens the unlock prompt and reports the error; otherwise it shows msg in a reminder
 * popup. Any other code stores the returned taskId on the user, raises a stored make count, opens
 * the file page and closes the answer screen.
 */
package app.elvolia.listener;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import android.support.v4.media.DatabaseHelper;
import app.ai.model.HomeTab;
import app.AppLifecycleManager;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.pop.PopStartAudioCatchRemind;
import com.tormetra.baselib.utils.AppNavigator;
import com.tormetra.baselib.utils.ConfigPreferences;
import com.tormetra.baselib.utils.FuncAccessGate;
import com.tormetra.libaippt.ui.AiPowerPointAnswerActivity;

import json.JsonObjectWrapper;
import json.JsonParser;

public class MakePptObserver implements Observer {

    private final AiPowerPointAnswerActivity activity;

    public MakePptObserver(AiPowerPointAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object data) {
        String response = (String) data;
        if (TextUtils.isEmpty(response)) {
            Toast.makeText(activity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
        } else {
            JsonObjectWrapper jsonObject = JsonParser.parse(response);
            // Here code 0 means failure, and every other code, not only 1, counts as success.
            if (jsonObject.getInteger("code") == 0) {
                String failMsg = jsonObject.getString("msg");
                if (!TextUtils.isEmpty(failMsg) && failMsg.contains(UserManage.insufficientPointsMsg)) {
                    Context ctx = DatabaseHelper.getActivityRef(AppLifecycleManager.getCurrentActivity());
                    FuncAccessGate.promptFuncUnlock(HomeTab.AI_PPT_FILE.id);

                    UserManage.reportRequestErrorDetail(
                            "pointsNotEnough",
                            "点数不足", "&way=ppt"
                    );
                } else {
                    // The popup is created once and kept on the activity, so later failures reuse
                    // it and only replace its message text.
                    if (activity.startAudioRemindPop == null) {
                        activity.startAudioRemindPop = new PopStartAudioCatchRemind(AppLifecycleManager.getCurrentActivity());
                    }
                    activity.startAudioRemindPop.remindMsgView.setText(failMsg);
                    activity.startAudioRemindPop.showPopupWindow();
                }
            } else {
                JsonObjectWrapper resultObj = jsonObject.getObject("result");
                UserManage.getUserBean().making_ppt_taskId = resultObj.getString("taskId");
                // 记录制作次数
                int ppt_make_num = ConfigPreferences.getPreferences().getInt("ppt_make_num", 0) + 1;
                // commit writes the new count synchronously. With no stored value yet, the first
                // task saves 1.
                ConfigPreferences.getPreferences().edit().putInt("ppt_make_num", ppt_make_num).commit();
                AppNavigator.getInstance().openPageFrom(HomeTab.AI_PPT_FILE.id);
                activity.finish();
            }
        }
    }
}
