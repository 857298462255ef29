package androidx.appcompat.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.profileinstaller.ProfileInstaller;

import com.tormetra.baselib.entities.QueryModifyScheduleResult;
import com.tormetra.baselib.utils.PopupUtils;
import com.tormetra.deepvideoAIgenerator.ui.AiMixVideoScheduleActivity;
import com.tormetra.deepvideoAIgenerator.ui.AiPicExampleDetailActivity;
import com.tormetra.deepvideoAIgenerator.ui.AiScriptAnswerActivity;
import com.tormetra.deepvideoAIgenerator.ui.ScriptContentCheckCallback;
import com.tormetra.deepvideoAIgenerator.ui.ScriptPrinterCallback;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.AppContextHolder;

/**
 * Small task chosen by type, posted to a handler or the UI thread with one target. Each case casts
 * the target to the type its poster passes.
 */
public final class PostedTaskRunnable implements Runnable {
    public final int type;
    public final Object target;

    public PostedTaskRunnable(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (type) {
            case 12: {
                // The delayed profile install: the app's baseline profile is written on a one-thread
                // background executor that ends when idle.
                Context context = (Context) target;
                new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>())
                        .execute(() -> ProfileInstaller.writeProfile(context));
                return;
            }
            case 22: {
                // A video re-make ended without a usable picture and the adoption was withdrawn; the
                // server's explanation of the first picture is shown.
                QueryModifyScheduleResult result = (QueryModifyScheduleResult) target;
                String description = result.imgList.get(0).description;
                if (!TextUtils.isEmpty(description)) {
                    PopupUtils.showToast(description);
                }
                return;
            }
            case 24: {
                // The mix schedule screen goes to its making state: no clip or content yet, playback
                // disabled, the time at 00:00 and the generating views shown.
                AiMixVideoScheduleActivity activity = (AiMixVideoScheduleActivity) target;
                activity.clipView.setVisibility(View.GONE);
                activity.contentLayout.setVisibility(View.GONE);
                activity.playButton.setEnabled(false);
                activity.timeText.setText("00:00");
                activity.generatingView.setVisibility(View.VISIBLE);
                activity.generatingMask.setVisibility(View.VISIBLE);
                return;
            }
            case 25: {
                AiPicExampleDetailActivity activity = (AiPicExampleDetailActivity) target;
                if (!activity.isFinishing()) {
                    Toast.makeText(activity, "图片生成失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 26: {
                // The test script has finished printing: it becomes editable like a typed script,
                // with its word count and point cost shown.
                AiScriptAnswerActivity activity = ((ScriptPrinterCallback) target).activity;
                activity.updateWordCount(activity.getScriptText());
                activity.scriptInput.setEnabled(true);
                activity.refreshScriptPoints();
                return;
            }
            case 27: {
                // The script check came back with no message, so there are no risk words: the
                // script is submitted as it is, as for an unchanged history script.
                AiScriptAnswerActivity activity = ((ScriptContentCheckCallback) target).host;
                activity.submitScript(1, "", activity.getScriptText(), "startBornVideo");
                activity.scriptInput.setSelection(activity.getScriptText().length());
                return;
            }
            case 28: {
                // The video record was deleted on the server (the poster is the delete request's
                // callback); the failure twin is UiTaskRunnable case 29.
                Toast.makeText(AppContextHolder.getCurrentActivity(), "记录删除成功", Toast.LENGTH_SHORT).show();
                return;
            }
            default:
                throw new IllegalArgumentException("PostedTaskRunnable has no case " + type);
        }
    }
}
