/*
 * Packs many small UI actions behind one Runnable, so each action can be posted or scheduled by
 * passing a task number and a target object. run casts target to the type that the chosen case
 * expects, so the caller must pair each taskId with a matching object or the cast throws
 * ClassCastException. Cases 0 to 12 each touch one screen's views or state; any other number
 * treats the target as a ValueAnimator and starts it.
 */
package app.trailer.ai;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.tormetra.baselib.R;
import com.tormetra.baselib.mgr.VideoProcessManage;
import com.tormetra.libaitrailer.pop.PopTrailerVoiceConfigure;
import com.tormetra.libaiwishhappy.TransitionListener;
import com.tormetra.libaiwishhappy.widgets.AiCalsaRixUploadPicView;
import com.tormetra.libgoodstrailer.AiBelvoLinMakeActivity;
import com.tormetra.libgoodstrailer.widgets.AiBelvoLinUploadPicView;
import com.tormetra.libimgvideo.ui.AiImgVideoPlayActivity;
import com.tormetra.libimgvideo.ui.fragment.AiWordVideoFragment;
import com.tormetra.libimitation.widgets.AiImitationListView;
import com.tormetra.libpicdance.ui.AiZaltaRelPlayActivity;
import com.tormetra.libpicdance.ui.FuncTestAnimMakeActivity;
import com.tormetra.libpicdance.viewmodel.SubmitSameTemplateCallback;
import com.yy.mobile.rollingtextview.RollingTextView;

import adapter.BaseFragment;
import app.guide.DispatchRunnable;
import ai.belvolin.make.PrinterEditListener;

// Runs one of several UI actions on the target, chosen by taskId.
public final class UiTask implements Runnable {
    public final Object target;
    public final int taskId;

    public UiTask(int taskId, Object target) {
        this.taskId = taskId;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            case 0: {
                PopTrailerVoiceConfigure configure = (PopTrailerVoiceConfigure) this.target;
                // Brings the currently selected voice row into view.
                configure.voiceRecycler.scrollToPosition(configure.voiceAdapter.selectedPosition);
                break;
            }
            case 1: {
                TransitionListener listener = (TransitionListener) this.target;
                listener.activity.btnTopBack.setVisibility(View.GONE);
                break;
            }
            case 2: {
                AiCalsaRixUploadPicView view = (AiCalsaRixUploadPicView) this.target;
                view.illegalRemindView.setVisibility(View.VISIBLE);
                // Cases 2 and 6 do the same work for two different upload views: they show the
                // warning marker and a toast about sensitive content in the product image.
                Toast.makeText(view.context, "商品图片涉及敏感内容，请更改后重试", Toast.LENGTH_SHORT).show();
                break;
            }
            case 3: {
                AiBelvoLinMakeActivity activity = (AiBelvoLinMakeActivity) this.target;
                activity.collapsePanel();
                break;
            }
            case 4: {
                belvolin.make.TransitionListener listener = (belvolin.make.TransitionListener) this.target;
                listener.activity.hintView.setVisibility(View.VISIBLE);
                break;
            }
            case 5: {
                PrinterEditListener listener = (PrinterEditListener) this.target;
                listener.owner.disableClickView.setVisibility(View.GONE);
                // Hides the click-blocking view and scrolls the main scroll view to its bottom.
                listener.owner.binding.nestedMain.fullScroll(View.FOCUS_DOWN);
                break;
            }
            case 6: {
                AiBelvoLinUploadPicView view = (AiBelvoLinUploadPicView) this.target;
                view.illegalTip.setVisibility(View.VISIBLE);
                Toast.makeText(view.context, "商品图片涉及敏感内容，请更改后重试", Toast.LENGTH_SHORT).show();
                break;
            }
            case 7: {
                AiImgVideoPlayActivity activity = (AiImgVideoPlayActivity) this.target;
                // Hides both the share and the save entries.
                activity.linearShare.setVisibility(View.GONE);
                activity.linearSave.setVisibility(View.GONE);
                break;
            }
            case 8: {
                // The fragment is held as BaseFragment only to reach fragmentActivity as the toast
                // context.
                BaseFragment fragment = (AiWordVideoFragment) this.target;
                Toast.makeText(fragment.fragmentActivity, "任务检索失败，请稍后重试", Toast.LENGTH_SHORT).show();
                break;
            }
            case 9: {
                AiImitationListView view = (AiImitationListView) this.target;
                view.activity.showLoading();
                break;
            }
            case 10: {
                AiZaltaRelPlayActivity activity = (AiZaltaRelPlayActivity) this.target;
                activity.playButton.setImageResource(R.mipmap.fullscreen_video_play);
                // Resets after playback ends. Both scheduled tasks are removed so progress updates
                // and auto-hide stop firing on the stopped video. The position and seek bar then
                // go back to 0, and the controls are shown if they were hidden.
                activity.handler.removeCallbacks(activity.progressTask);
                activity.handler.removeCallbacks(activity.hideControlsTask);
                activity.isPlaying = false;
                activity.videoView.seekTo(0);
                activity.seekBar.updateProgress(0L);
                if (!activity.controlsVisible) activity.showControls(true);
                break;
            }
            case 11: {
                FuncTestAnimMakeActivity activity = (FuncTestAnimMakeActivity) this.target;
                // The first frame is fetched on whatever thread runs this task. Only the UI update
                // moves to the main thread, through runOnUiThread with task 19, and a null frame
                // is skipped.
                Bitmap bitmap = VideoProcessManage.getInstance().getFirstFrame(activity.styleConfig.url);
                if (bitmap != null) {
                    activity.runOnUiThread(new DispatchRunnable(activity, 19, bitmap));
                }
                break;
            }
            case 12: {
                SubmitSameTemplateCallback callback = (SubmitSameTemplateCallback) this.target;
                callback.viewModel.loading.setValue(false);
                // Turns loading off and publishes an empty submit result.
                callback.viewModel.submitResult.setValue("");
                break;
            }
            default: {
                // Reached by every taskId outside 0 to 12, so those ids must come with a
                // ValueAnimator.
                ValueAnimator animator = (ValueAnimator) this.target;
                animator.start();
                break;
            }
        }
    }
}
