/*
 * Runs one of several UI actions, picked by an integer id, on a target object that each case casts
 * to the type it needs. The caller must pair each id with a target of the type its case expects,
 * or the cast throws ClassCastException. Ids 0 to 11 have their own cases, and any other id falls
 * to the default branch, which treats the target as a TaskResultCallback. Each case only reads and
 * changes the target's own fields and views, so the runner holds no state beyond the pair it was
 * built with.
 */
package syrolin;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.tormetra.baselib.R;
import com.tormetra.libaipicsing.CalnoVikMakeActivity;
import com.tormetra.libaipicsing.entities.CalnoVikMkSameEntity;
import com.tormetra.libaipicsing.ui.CalnoVikPlayActivity;
import com.tormetra.libaippt.ui.AiPowerPointAnswerActivity;
import com.tormetra.libaitrailer.MelteFenMakeActivity;
import com.tormetra.libgoodstrailer.ui.CropFailListener;
import com.tormetra.libgoodstrailer.widgets.AiModelListView;
import com.tormetra.libimgvideo.ui.AiImgVideoPlayActivity;
import com.tormetra.libpicdance.viewmodel.TaskResultCallback;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

import trailermake.BelvoLinMakeCallback;
import app.calnovik.ui.MkSameAdapter;
import app.trailer.ai.TrailerIdeaDialog;
import belvolin.make.EditTextListener;

import xyz.doikki.videoplayer.player.VideoView;

public final class ActionRunner implements Runnable {
    /**
     * Selects the branch in run(); any value outside 0 to 11 takes the default branch.
     */
    public final int actionId;
    /**
     * Cast in run() to the type that the chosen case expects.
     */
    public final Object target;

    public ActionRunner(int actionId, Object target) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (actionId) {
            case 0:
                SyroLinFragment fragment = (SyroLinFragment) target;
                fragment.showAnalysisDialog();
                break;
            case 1:
                // Reaches the fragment through the listener's field, so this opens the same dialog
                // as case 0.
                SyroLinFragment fragment1 = ((PickResultListener) target).fragment;
                fragment1.showAnalysisDialog();
                break;
            case 2:
                CalnoVikMakeActivity makeActivity = (CalnoVikMakeActivity) target;
                MkSameAdapter sameAdapter = makeActivity.sameAdapter;
                CalnoVikMkSameEntity currentTemplate = makeActivity.selectedEntity;
                List<CalnoVikMkSameEntity> items = sameAdapter.items;
                // Moves the selected template to the front of the list. It only acts when the
                // template is found past index 0: index 0 is already first, and -1 means it is not
                // in the list. For example, at index 3 it is removed, reinserted at 0, and the
                // items at 0 to 2 shift to 1 to 3.
                if (currentTemplate != null) {
                    int n = items.indexOf(currentTemplate);
                    if (n > 0) {
                        items.remove(n);
                        items.add(0, currentTemplate);
                        // The selected item is now first, so the adapter's selected index must
                        // follow it.
                        sameAdapter.selectedIndex = 0;
                        // Reports a single move instead of a full data change, so the list can
                        // animate from 3 to 0.
                        sameAdapter.notifyItemMoved(n, 0);
                    }
                }
                break;
            case 3:
                CalnoVikPlayActivity playActivity = (CalnoVikPlayActivity) target;
                View progressContainer = playActivity.fastProgressContainer;
                // The container may be absent, so it is only hidden when it exists.
                if (progressContainer != null) {
                    progressContainer.setVisibility(View.GONE);
                }
                break;
            case 4:
                AiPowerPointAnswerActivity answerActivity = (AiPowerPointAnswerActivity) target;
                Toast.makeText(answerActivity, "要生成的PPT内容不合规,请进行修改", Toast.LENGTH_SHORT).show();
                ((LinearLayout) answerActivity.binding.leftSpacerView).setVisibility(View.GONE);
                break;
            case 5:
                MelteFenMakeActivity trailerMakeActivity = (MelteFenMakeActivity) target;
                Toast.makeText(trailerMakeActivity, "要生成的宣传片内容不合规,请进行修改", Toast.LENGTH_SHORT).show();
                break;
            case 6:
                ((TrailerIdeaDialog) target).loadingFrame.setVisibility(View.VISIBLE);
                break;
            case 7:
                EditTextListener editTextListener = (EditTextListener) target;
                editTextListener.activity.binding.scrollViewFirst.fullScroll(View.FOCUS_DOWN);
                break;
            case 8:
                CropFailListener listener = (CropFailListener) target;
                Toast.makeText(listener.activity, "图片裁剪失败，请稍后重试", Toast.LENGTH_SHORT).show();
                break;
            case 9:
                BelvoLinMakeCallback trailerMakeCallback = (BelvoLinMakeCallback) target;
                trailerMakeCallback.outer.voiceAdapter.refresh();
                break;
            case 10:
                AiModelListView modelListView = (AiModelListView) target;
                modelListView.manageView.setVisibility(View.GONE);
                modelListView.cancelView.setVisibility(View.GONE);
                break;
            case 11:
                AiImgVideoPlayActivity videoPlayActivity = (AiImgVideoPlayActivity) target;
                // 没有关闭弹窗时为 true
                boolean noPopupDismissed = false;
                // Resets playback to the start with the play icon shown.
                videoPlayActivity.imgVideoResume.setImageResource(R.mipmap.fullscreen_video_play);
                // Pending progress and hide-controls callbacks are dropped so they cannot move the
                // seek bar or hide controls after the reset.
                videoPlayActivity.uiHandler.removeCallbacks(videoPlayActivity.progressRunnable);
                videoPlayActivity.uiHandler.removeCallbacks(videoPlayActivity.hideControlsRunnable);
                ((VideoView) videoPlayActivity.binding.videoView).seekTo(0L);
                ((VideoView) videoPlayActivity.binding.videoView).pause();
                videoPlayActivity.videoSeekBar.updateProgress(0L);
                BasePopupWindow popupWindow = videoPlayActivity.detailPromptPopup;
                // A visible detail popup is closed; otherwise the flag becomes true and is passed
                // to toggleControls.
                if (popupWindow != null && popupWindow.isShowing()) {
                    videoPlayActivity.detailPromptPopup.dismiss();
                } else {
                    noPopupDismissed = true;
                }
                // Controls already on screen are not animated in again.
                if (!videoPlayActivity.controlsVisible) {
                    videoPlayActivity.toggleControls(noPopupDismissed);
                }
                break;
            default:
                TaskResultCallback self = (TaskResultCallback) target;
                // postValue lets this clear the loading flag and response text from any thread.
                self.viewModel.loading.postValue(Boolean.FALSE);
                self.viewModel.responseText.postValue("");
        }
    }
}
