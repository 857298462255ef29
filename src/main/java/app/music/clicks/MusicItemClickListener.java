/*
 * Handles a click on one music history row and picks the action from the adapter's edit mode and
 * the row's taskStatus. In edit mode it toggles the row's checked flag; otherwise a status above
 * 100 leads to a reminder popup or a retry request, status 100 toggles playback, and any other
 * status does nothing. Playback goes through the shared AudioRecordUtils instance: the row already
 * loaded is paused or resumed, while another row stops all playing first, then plays a cached
 * local file, downloads it, or builds a playback entity from the list. Both adapter listeners are
 * cast to HistoryFragment, so they must be one.
 */
package app.music.clicks;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.fragment.app.ActivityAndReportHelpers;

import app.AppContextHolder;
import app.ai.callback.AiTaskViewModel;
import app.ai.callback.UploadCallback;
import app.ai.model.HomeTab;

import com.tormetra.baselib.entities.AiMusicListEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.pop.PopAudioBornRemind;
import com.tormetra.baselib.utils.AudioRecordUtils;
import com.tormetra.baselib.utils.FuncAccessGate;
import com.tormetra.libaimusic.entities.MusicHistoryEntity;
import com.tormetra.libaimusic.mgr.MusicProgressManage;
import com.tormetra.libaimusic.ui.fragment.DismissListener;
import com.tormetra.libaimusic.ui.fragment.HistoryFragment;
import com.tormetra.libaimusic.ui.fragment.MusicPlayCallback;
import com.tormetra.libaimusic.ui.fragment.PlayAudioCallback;

import music.MusicHistoryAdapter;

import java.util.Iterator;

public final class MusicItemClickListener implements View.OnClickListener {

    /**
     * Row checkbox, kept equal to the item's checked flag in edit mode.
     */
    public final CheckBox checkBox;
    public final MusicHistoryAdapter adapter;
    /**
     * The row's data; its taskStatus and id drive every branch of onClick.
     */
    public final MusicHistoryEntity.ResultBean.MusicListBean item;

    public MusicItemClickListener(MusicHistoryAdapter adapter, MusicHistoryEntity.ResultBean.MusicListBean item, CheckBox checkBox) {
        this.adapter = adapter;
        this.item = item;
        this.checkBox = checkBox;
    }

    @Override
    public final void onClick(View view) {
        if (this.adapter.editMode) {
            var item = this.item;
            // Statuses 0 and 50 are treated as still in production and cannot be checked; clicking
            // them in edit mode does nothing, without a toast.
            if (item.taskStatus != 0 && item.taskStatus != 50) {
                item.setChecked(!this.item.isChecked());
                // The checkbox copies the flag after it flips, so view and data stay equal.
                this.checkBox.setChecked(this.item.isChecked());
                MusicHistoryAdapter.EditListener selectCallback = this.adapter.editListener;
                // The delete button state is refreshed after every toggle; a listener that is not
                // a HistoryFragment fails the cast.
                if (selectCallback != null) {
                    ((HistoryFragment) selectCallback).updateDelButtonState();
                }
            }
        } else if (UserManage.isTestDevice()) {
            // On a test device every click outside edit mode only shows this toast.
            Toast.makeText(this.adapter.context, "调试模式，不可点击", Toast.LENGTH_SHORT).show();
        } else {
            // Statuses above 100 go to the retry path, exactly 100 is playable, and anything below
            // 100 is ignored outside edit mode.
            boolean unableClickState = this.item.taskStatus > 100;
            var clickCallback = this.adapter.playListener;
            if (unableClickState) {
                if (clickCallback != null) {
                    HistoryFragment fragment = (HistoryFragment) clickCallback;
                    Context context = (Context) ActivityAndReportHelpers.asContext(fragment.fragmentActivity);
                    // When the AI music feature is usable, this path does nothing; only a blocked
                    // feature goes on to the popup or the retry.
                    boolean isAllow = FuncAccessGate.checkFuncUsable(HomeTab.AI_MUSIC.id);
                    boolean isExpose = false;
                    if (!isAllow) {
                        // 有制作中的任务时只弹提醒，否则重新提交任务
                        for (MusicHistoryEntity.ResultBean.MusicListBean musicListBean : fragment.adapter.items) {
                            // The scan stops at the first row with status 0 or 50.
                            if (musicListBean.taskStatus == 0 || musicListBean.taskStatus == 50) {
                                isExpose = true;
                                break;
                            }
                        }
                        if (isExpose) {
                            // The reminder popup is created once, on the current activity, and
                            // reused on later clicks.
                            if (fragment.bornRemindPop == null) {
                                fragment.bornRemindPop = new PopAudioBornRemind(AppContextHolder.getCurrentActivity());
                            }
                            PopAudioBornRemind remind = fragment.bornRemindPop;
                            // It is marked checked and given a new DismissListener each time
                            // before being shown.
                            remind.checked = true;
                            remind.setOnDismissListener(new DismissListener());
                            fragment.bornRemindPop.showPopupWindow();
                        } else {
                            AiTaskViewModel viewModel = fragment.viewModel;
                            String taskId = this.item.getTaskId();

                            // Loading is switched on before the request, and UploadCallback gets
                            // the same view model.
                            viewModel.loadingState.setValue(true);

                            // Posts a form with acsparam, appCode, the row's taskId and isNew set
                            // to true.
                            DataService.postEnqueue("https://app.example/papp/ai_audio/retry",
                                    android.support.v4.media.FormBodyHelper.buildFormBody("acsparam", ActivityAndReportHelpers.getAcsParam(AppContextHolder.application), "appCode", "YOUR_APP_CODE")
                                            .add("taskId", taskId).add("isNew", String.valueOf(true)).build(),
                                    new UploadCallback(viewModel));

                        }
                    }
                }
            } else {
                int status = this.item.taskStatus;
                if (status == 100 && clickCallback != null) {
                    int id = this.item.getId();
                    boolean nowNotPlay = !this.item.isPlay();
                    HistoryFragment fragment = (HistoryFragment) clickCallback;
                    AudioRecordUtils instance = AudioRecordUtils.getInstance(fragment.fragmentActivity);
                    // Same id as the audio already loaded means pause or resume only, no reload.
                    // Example: playedId 12, clicking row 12 while not playing resumes it; while
                    // playing, pauses it.
                    if (instance.playedId == id) {
                        if (nowNotPlay) {
                            instance.resumeAudioPlay();
                            fragment.adapter.notifyPlayResumed(id);
                        } else {
                            instance.pauseAudioPlay();
                            fragment.adapter.notifyPlayPaused(id);
                        }
                    } else {
                        // Another row first stops everything that is playing.
                        fragment.stopAllPlaying();
                        if (nowNotPlay) {
                            // A cached entity from MusicProgressManage is preferred; the adapter
                            // list is searched only when none exists for this id.
                            AiMusicListEntity musicListEntity = MusicProgressManage.getEntity(id);
                            if (musicListEntity == null) {
                                Iterator<MusicHistoryEntity.ResultBean.MusicListBean> it = fragment.adapter.items.iterator();
                                MusicHistoryEntity.ResultBean.MusicListBean musicListBean = null;
                                while (true) {
                                    if (!it.hasNext()) {
                                        break;
                                    }
                                    MusicHistoryEntity.ResultBean.MusicListBean next = it.next();

                                    if (next.getId() == id) {
                                        musicListBean = next;
                                        break;
                                    }
                                }
                                // If the id is no longer in the list the click ends silently,
                                // before loading is switched on.
                                if (musicListBean == null) {
                                    return;
                                } else {
                                    fragment.viewModel.setLoading(true);
                                    // Builds an entity from the row's fields with a null first
                                    // argument and starts it; MusicPlayCallback receives the
                                    // fragment, id and player.
                                    MusicProgressManage.startPlay(MusicProgressManage.buildEntity(null, id,
                                                    musicListBean.getStatus(), musicListBean.getAudioUrl(), musicListBean.getCoverUrl(),
                                                    musicListBean.getTitle(), musicListBean.getTags(), musicListBean.getAudioLikeOrDislike(),
                                                    musicListBean.getPromptLikeOrDislike(), musicListBean.getDuration(), musicListBean.getTimbre(),
                                                    musicListBean.getMusicGenre(), musicListBean.getMusicEmotions(), musicListBean.inspiration,
                                                    musicListBean.getInstrument(), musicListBean.getRhythm(),
                                                    musicListBean.getAbsoluteMusic()

                                            ), true,
                                            new MusicPlayCallback(fragment, id, instance));
                                }
                            } else {
                                fragment.viewModel.setLoading(true);
                                // A loaded entity plays straight from localAudioUrl; otherwise the
                                // audio is downloaded first and PlayAudioCallback takes over.
                                if (musicListEntity.audioIsLoad) {
                                    instance.playAudioFromPath(id, musicListEntity.localAudioUrl, fragment);
                                } else {
                                    MusicProgressManage.downloadAudio(musicListEntity, new
                                            PlayAudioCallback(fragment, id, instance));
                                }
                            }
                        } else {
                            // A different row already marked playing is only paused, after all
                            // playback was stopped above.
                            instance.pauseAudioPlay();
                            fragment.adapter.notifyPlayPaused(id);
                        }
                    }
                }
            }
        }
    }
}
