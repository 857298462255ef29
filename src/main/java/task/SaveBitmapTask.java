package task;

import android.text.TextUtils;
import android.widget.Toast;

import com.tormetra.baselib.entities.aimusic.AiMusicScriptReportEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.AppNavigator;
import com.tormetra.baselib.utils.CommonUtils;
import com.tormetra.baselib.utils.PopupUtils;
import com.tormetra.libaimusic.AiMusicScriptAnswerActivity;
import com.tormetra.libaimusic.mgr.MusicProgressManage;

import app.AppContextHolder;
import app.ai.model.HomeTab;

/**
 * The reply to starting a song from the lyrics screen, on the UI thread. Started: the tracks are
 * saved as making with the chosen style and lyrics, the AI music page opens and this screen
 * closes. Refused: a task already in progress is reported; any other message is shown.
 */
public final class SaveBitmapTask implements Runnable {
    public final AiMusicScriptAnswerActivity activity;
    public final int code;
    public final AiMusicScriptReportEntity taskInfo;
    public final String msg;

    public SaveBitmapTask(AiMusicScriptAnswerActivity activity, int code, AiMusicScriptReportEntity taskInfo, String msg) {
        this.activity = activity;
        this.code = code;
        this.taskInfo = taskInfo;
        this.msg = msg;
    }

    @Override
    public final void run() {
        AiMusicScriptAnswerActivity activity = this.activity;
        activity.hideLoading();
        if (code == 1) {
            MusicProgressManage.saveProgress(taskInfo, activity.musicSex, activity.musicType, activity.musicEmotion,
                    activity.musicInstruments, activity.musicRhythm, activity.getInspiration(), 0, activity.getSongWords());
            AppNavigator.getInstance().openPageFrom(HomeTab.AI_MUSIC.id);
            activity.finish();
        } else if (!TextUtils.isEmpty(msg) && msg.equals("当前存在进行中的任务")) {
            UserManage.reportAction(AppContextHolder.appContext, "music_start_task",
                    "&error=" + CommonUtils.encodeUrl(msg) + "&code=" + code + "&haveMaking=1");
            PopupUtils.dismissPopups();
        } else if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
