/*
 * Observes the upload-commit response for the board-list activity and turns it into feedback. An
 * empty string shows a network-error toast. A code other than 1 shows the server msg when one is
 * present and reports the code, and code 1 reloads the storyboard list.
 */
package app.boardchange;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.tormetra.deepvideoAIgenerator.ui.boardchange.AiChangeBoardListActivityV2;

import json.JsonObjectWrapper;
import json.JsonUtil;

public final class UploadCommitObserver implements Observer {
    public final AiChangeBoardListActivityV2 activity;

    public UploadCommitObserver(AiChangeBoardListActivityV2 changeBoardListActivityV2) {
        activity = changeBoardListActivityV2;
    }

    @Override
    public final void onChanged(Object o) {
        String uploadCommitResp = (String) o;
        AiChangeBoardListActivityV2 host = activity;
        if (TextUtils.isEmpty(uploadCommitResp)) {
            Toast.makeText(host, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
        } else {
            JsonObjectWrapper commitJson = JsonUtil.parse(uploadCommitResp);
            Integer commitCode = commitJson.getInt("code");
            if (commitCode != 1) {
                String commitMsg = commitJson.getString("msg");
                if (!TextUtils.isEmpty(commitMsg)) {
                    Toast.makeText(host, commitMsg, Toast.LENGTH_SHORT).show();
                }
                // The failure is reported even when msg is empty, with the code appended after the
                // "&code=" prefix.
                android.support.v4.media.AddOrderPresenter.reportUserValue("&code=", commitCode, "uploadCommit", commitMsg);
            } else {
                host.loadStoryboardList();
            }
        }
    }
}
