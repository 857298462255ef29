/*
 * Bundles many small UI and camera follow-up actions into one Runnable type. The constructor
 * stores a kind code and a target, and run casts the target to the type that kind expects and
 * performs one action on it. Kinds 0 to 28 each have a case; every other value, negatives
 * included, falls to the default button animation. A mismatched target fails with
 * ClassCastException only when run, so kind and target must be chosen together.
 */
package app.wellevex.work;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.v4.media.StringJsonHelper;
import android.util.Range;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.widget.ContentLoadingProgressBar;

import anim.AnimatorHolder;
import app.surface.DeferrableSurface;
import capture.CaptureSession;
import capture.CaptureSessionCallback;
import capture.CaptureStarter;
import app.ai.compare.DeepAiRecognizeCallback;
import dispatch.ImgVideoHistoryPresenter;
import futures.Futures;

import com.google.android.material.search.SearchView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.tormetra.baselib.entities.StoryboardPictureEntity;
import com.tormetra.baselib.pop.PopSelectCornerVideoPreview;
import com.tormetra.baselib.pop.PopVoiceWidget;
import com.tormetra.baselib.ui.VideoPlayActivity;
import com.tormetra.baselib.utils.AudioRecordUtils;
import com.tormetra.baselib.utils.ButtonPulseAnimator;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.baselib.widgets.QuateTorDragListenWidget;
import com.tormetra.baselib.widgets.QuateTorPrinterEditText;
import com.tormetra.baselib.widgets.QuateTorVoiceButton;
import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.ui.QuateTorHistoryPagerActivity;
import com.tormetra.deepvideoAIgenerator.ui.AiMixVideoScheduleActivity;
import com.tormetra.deepvideoAIgenerator.ui.AiPicExampleDetailActivity;
import com.tormetra.deepvideoAIgenerator.ui.MivoViaPlayActivity;
import com.tormetra.deepvideoAIgenerator.ui.AmendFramesActivity;
import com.tormetra.deepvideoAIgenerator.ui.ChatToolsActivity;
import com.tormetra.deepvideoAIgenerator.ui.CustomerServiceActivity;
import com.tormetra.deepvideoAIgenerator.ui.HistoryTabListener;
import com.tormetra.deepvideoAIgenerator.ui.PicExampleDownloadCallback;
import com.tormetra.deepvideoAIgenerator.ui.VipPayActivity;
import com.tormetra.deepvideoAIgenerator.ui.VipPayCloseClickListener;
import com.tormetra.deepvideoAIgenerator.ui.VipPayV2Activity;

import java.util.ArrayList;

/* Runnable que ejecuta una acción distinta sobre el objeto indicado según su tipo. */
public final class DispatchRunnable implements Runnable {

    /**
     * Selects the branch in run and must match the runtime type of target.
     */
    public final int kind;
    public final Object target;

    public DispatchRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Every case ends in a break, so no branch falls through into the next.
     */
    @Override
    public final void run() {
        switch (kind) {
            // Kinds 0 to 3 each make one call on the target: perform, close, close and refresh in
            // turn.
            case 0:

                ((PendingOperation)target).perform();
                break;
            case 1:

                ((ImagePreviewUtils)target).close();
                break;
            case 2:

                ((DeferrableSurface)target).close();
                break;
            case 3:

                ((ImgVideoHistoryPresenter)target).refresh();
                break;
            case 4:

                // Attaches a CaptureSessionCallback for this session to the session's future,
                // passing the session's own executor.
                CaptureSession captureSession = (CaptureSession)target;
                Futures.addCallback(captureSession.getFuture(), new CaptureSessionCallback(captureSession), captureSession.executor);
                break;
            // Kinds 5 to 7 start a capture, show the progress bar and start the held animator.
            case 5:

                ((CaptureStarter)target).start();
                break;
            case 6:

                ((ContentLoadingProgressBar)target).show();
                break;
            case 7:

                AnimatorHolder animatorHolder = (AnimatorHolder)target;
                animatorHolder.animator.start();
                break;
            case 8:

                Drawable lottieDrawable = (com.airbnb.lottie.LottieDrawable) target;
                Drawable.Callback callback =  lottieDrawable.getCallback();

                // When no callback is set there is nobody to notify, so the invalidate is skipped.
                if (callback != null) {
                    callback.invalidateDrawable(lottieDrawable);
                }
                break;
            // Kinds 9 and 10 hide the search view and request a new layout pass for the input
            // layout's edit text. getEditText must not return null for kind 10.
            case 9:

                ((SearchView)target).hide();
                break;
            case 10:

                ((TextInputLayout)target).getEditText().requestLayout();
                break;
            case 11:

                // Hides the loading view, then shows a short toast saying the video failed to
                // load.
                PopSelectCornerVideoPreview videoPreview2 = (PopSelectCornerVideoPreview)target;
                videoPreview2.loadingView.setVisibility(View.GONE);
                Toast.makeText(videoPreview2.context, "视频加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                break;
            case 12:

                // Resets the cancel area's background tint to color_white_FFF and tints imgCancel
                // with color_black_333.
                PopVoiceWidget popVoiceWidget = (PopVoiceWidget)target;
                popVoiceWidget.cslAudioCancel.setBackgroundTintList(ColorStateList.valueOf(popVoiceWidget.getContext().getColor(com.tormetra.baselib.R.color.color_white_FFF)));
                StringJsonHelper.setTintFromColor(popVoiceWidget.getContext(), com.tormetra.baselib.R.color.color_black_333, popVoiceWidget.imgCancel);
                break;
            case 13:

                VideoPlayActivity videoPlayActivity = (VideoPlayActivity) target;
                videoPlayActivity.downloadFailedView.setVisibility(View.VISIBLE);
                break;
            case 14:

                // Shows a short toast saying the network is unavailable.
                Context context = (Context) target;
                ArrayList statsList = PlaybackStats.entries;
                Toast.makeText(context, "网络连接不可用", Toast.LENGTH_SHORT).show();
                break;
            case 15:

                QuateTorDragListenWidget quateTorDragListenWidget = (QuateTorDragListenWidget) target;
                // Passing null removes every pending callback and message on the widget's handler.
                quateTorDragListenWidget.handler.removeCallbacksAndMessages(null);
                break;
            case 16:

                QuateTorPrinterEditText quateTorPrinterEditText = (QuateTorPrinterEditText) target;
                // Shows the full text at once, then notifies the print callback that printing is
                // finished, if one is set.
                quateTorPrinterEditText.setText(quateTorPrinterEditText.fullText.toString());
                QuateTorPrinterEditText.PrintCallback printListener = quateTorPrinterEditText.getOnPrintCallback();
                if (printListener != null) {
                    printListener.onPrintFinished();
                    break;
                }
                break;
            case 17:

                QuateTorVoiceButton quateTorVoiceButton = (QuateTorVoiceButton) target;
                // The popup appears on every run, but recording starts only while the flag is
                // false. Setting the flag afterwards stops a repeat run from starting a second
                // recording.
                quateTorVoiceButton.voiceWidget.showPopupWindow();
                if (!quateTorVoiceButton.recording) {
                    quateTorVoiceButton.audioRecordUtils = AudioRecordUtils.getInstance(quateTorVoiceButton.getContext());
                    quateTorVoiceButton.audioRecordUtils.startRecordAudio();
                    quateTorVoiceButton.recording = true;
                }
                break;
            case 18:

                DeepAiRecognizeCallback deepAiRecognizeCallback = (DeepAiRecognizeCallback)target;
                Toast.makeText(deepAiRecognizeCallback.view.context, "识别失败，请稍后重试", Toast.LENGTH_SHORT).show();
                break;
            case 19:

                HistoryTabListener scroller = (HistoryTabListener)target;
                QuateTorHistoryPagerActivity activity = scroller.activity;
                int i = activity.currentPage;
                TabLayout.Tab read = activity.tabLayout.getTabAt(i);
                // getTabAt returns null for an out-of-range page, and then nothing scrolls.
                if (read != null) {
                    int width = read.view.getLeft();
                    int measuredWidth = read.view.getRight();
                    int measuredWidth2 = activity.tabLayout.getMeasuredWidth();
                    int i2 = (int) activity.getResources().getDimension(R.dimen.dp_8);
                    // Scrolls so the tab's center sits at the layout's center, less half of dp_8.
                    // Left 300, right 500, width 400 and dp_8 16 give (800 - 400) / 2 - 8 = 192.
                    int i3 = width + measuredWidth;
                    activity.tabLayout.smoothScrollTo((i3 - measuredWidth2) / 2 - (i2 / 2), 0);
                    break;
                } else {
                    break;
                }
            case 20:

                // Shows the clip view, the more button and the content layout together.
                AiMixVideoScheduleActivity aiMixVideoScheduleActivity = (AiMixVideoScheduleActivity) target;
                aiMixVideoScheduleActivity.clipView.setVisibility(View.VISIBLE);
                aiMixVideoScheduleActivity.moreButton.setVisibility(View.VISIBLE);
                aiMixVideoScheduleActivity.contentLayout.setVisibility(View.VISIBLE);
                break;
            case 21:

                // Uses the current activity from AppContextHolder, not the target, to show a toast
                // saying the record could not be deleted.
                Toast.makeText(app.AppContextHolder.getCurrentActivity(), "记录删除失败，请稍后重试", Toast.LENGTH_SHORT).show();
                break;
            case 22:

                AiPicExampleDetailActivity aiPicExampleDetailActivity = (AiPicExampleDetailActivity) target;
                int i4 = AiPicExampleDetailActivity.defaultIndex;
                aiPicExampleDetailActivity.getClass();
                // Reports success with a toast, then rebuilds the view pager.
                Toast.makeText(aiPicExampleDetailActivity, "图片生成成功", Toast.LENGTH_SHORT).show();
                aiPicExampleDetailActivity.setupViewPager();
                break;
            case 23:

                PicExampleDownloadCallback picExampleDownloadCallback = (PicExampleDownloadCallback) target;
                // Shows a toast saying the picture download failed, on the callback's activity.
                Toast.makeText(picExampleDownloadCallback.activity, "图片下载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                break;
            case 24:

                MivoViaPlayActivity mivoViaPlayActivity = (MivoViaPlayActivity) target;
                // Hides both the share button and the save button.
                mivoViaPlayActivity.shareButton.setVisibility(View.GONE);
                mivoViaPlayActivity.saveButton.setVisibility(View.GONE);
                break;
            case 25:

                AmendFramesActivity amendFramesActivity = (AmendFramesActivity) target;
                amendFramesActivity.hideLoading();
                // Any earlier list is discarded and replaced by four empty StoryboardPictureEntity
                // items, which the adapter then receives.
                amendFramesActivity.pictureList = new ArrayList<>();
                amendFramesActivity.pictureList.add(new StoryboardPictureEntity());
                amendFramesActivity.pictureList.add(new StoryboardPictureEntity());
                amendFramesActivity.pictureList.add(new StoryboardPictureEntity());
                amendFramesActivity.pictureList.add(new StoryboardPictureEntity());
                amendFramesActivity.frameAdapter.setData(amendFramesActivity.pictureList);
                break;
            case 26:

                ChatToolsActivity chatToolsActivity = (ChatToolsActivity) target;
                int i6 = ChatToolsActivity.NO_FLAG;
                chatToolsActivity.getClass();
                // Shows a short toast saying recognition failed.
                Toast.makeText(chatToolsActivity, "识别失败，请稍后重试", Toast.LENGTH_SHORT).show();
                break;
            case 27:

                CustomerServiceActivity.FeedbackJsBridge feedbackJsBridge = (CustomerServiceActivity.FeedbackJsBridge) target;
                // Shows a please-wait toast on the bridge's outer activity.
                Toast.makeText(feedbackJsBridge.outer, "正在尝试打开微信，请稍候...", Toast.LENGTH_SHORT).show();
                break;

            case 28:
                VipPayActivity vipPayActivity3 = (VipPayActivity) target;
                // Swaps the main content for the inner layout and makes its first image respond to
                // clicks through VipPayCloseClickListener.
                vipPayActivity3.binding.contentLayout.setVisibility(View.GONE);
                vipPayActivity3.binding.innerBinding.getRoot().setVisibility(View.VISIBLE);
                ((ImageView) vipPayActivity3.binding.innerBinding.firstImage).setOnClickListener(new VipPayCloseClickListener(vipPayActivity3));
                break;
            default:
                // Every kind outside 0 to 28 lands here. It shows the open button and pulses it:
                // alpha goes from 0 to 1 over 200, then scale goes 1, 1.1, 1.1, 1 over 500 with a
                // linear interpolator. init runs before targetView is set.
                VipPayV2Activity vipPayV2Activity = (VipPayV2Activity) target;
                vipPayV2Activity.binding.openButton.setVisibility(View.VISIBLE);
                ButtonPulseAnimator buttonPulseAnimator = new ButtonPulseAnimator();
                buttonPulseAnimator.init(vipPayV2Activity);
                buttonPulseAnimator.targetView = vipPayV2Activity.binding.openButton;
                buttonPulseAnimator.alpha(200, 0.0f, 1.0f);
                buttonPulseAnimator.scale(500, 1.0f, 1.1f, 1.1f, 1.0f);
                buttonPulseAnimator.interpolator = new LinearInterpolator();
                buttonPulseAnimator.start(0);
                break;
        }
    }
}
