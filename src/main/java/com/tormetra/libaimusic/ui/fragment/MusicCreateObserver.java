/*
 * Reacts to the result of a music creation request after hiding the fragment's loading state. A
 * null result shows the network error text. Code 1 opens the AI music page, posts a UI action and
 * records when the feature was used. Any other code shows the server message, and code 0 gets
 * extra handling first.
 */
package com.tormetra.libaimusic.ui.fragment;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.AppContextHolder;
import app.ai.model.HomeTab;

import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.HttpArgResult;
import com.tormetra.baselib.net.HttpMsgConstant;
import com.tormetra.baselib.utils.AppNavigator;
import com.tormetra.baselib.utils.CommonUtils;
import com.tormetra.baselib.utils.ImagePreviewUtils;
import com.tormetra.deepvideoAIgenerator.ui.UiActionRunnable3;
import com.tormetra.deepvideoAIgenerator.ui.fragments.UiActionRunnable;

public final class MusicCreateObserver implements Observer {
    public final AiMusicFragment fragment;

    public MusicCreateObserver(AiMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        HttpArgResult result = (HttpArgResult) o;
        // Loading is hidden before any branch, so it clears on success, failure and a null result
        // alike.
        fragment.hideLoading();
        if (result == null) {
            Toast.makeText(fragment.fragmentActivity, HttpMsgConstant.NetworkError.msg, Toast.LENGTH_SHORT).show();
        } else if (result.code == 1) {
            AppNavigator.getInstance().openPageFrom(HomeTab.AI_MUSIC.id);
            AiMusicFragment fragment = this.fragment;
            fragment.fragmentActivity.runOnUiThread(new UiActionRunnable3(21, this));

            UserManage.recordFuncUseTime(HomeTab.AI_MUSIC.id);
        } else {
            String msg = result.msg;
            if (result.code == 0) {
                // For this exact in-progress-task message, the attempt is reported with the
                // encoded message, the code and a haveMaking flag. Open popups are then dismissed,
                // and the method returns without a toast.
                if (!TextUtils.isEmpty(msg) && msg.equals("当前存在进行中的任务")) {
                    UserManage.reportAction(AppContextHolder.application,
                            "music_start_task",
                            androidx.core.content.TextAndListHelpers.newBuilder("&error=").append(CommonUtils.encodeValue(msg))
                                    .append("&code=").append(result.code).append("&haveMaking=1").toString());
                    ImagePreviewUtils.dismissPopups();
                    return;
                }
                // Any other code 0 message posts a UI action carrying the message before the toast
                // below; codes other than 0 and 1 only get the toast.
                fragment.fragmentActivity.runOnUiThread(new UiActionRunnable(this, 10, msg));
            }
            Toast.makeText(fragment.fragmentActivity, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
