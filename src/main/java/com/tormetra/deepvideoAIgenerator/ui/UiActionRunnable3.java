/*
 * Bundles many short UI actions into one Runnable. castType picks the action, and ctx is cast to
 * the type that action expects; the action then shows a toast, changes view visibility, starts an
 * animation, posts a LiveData value or opens a page. Because each case casts ctx, a type paired
 * with the wrong object fails with ClassCastException. Any castType outside 0 to 28 falls to the
 * default branch, which casts ctx to ImageSaveCallback. Most cases touch views directly and so
 * belong on the UI thread; case 24 instead decodes an asset and hands the bitmap to the UI thread
 * itself.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.widget.FrameLayout;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;

import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.baselib.utils.AppNavigator;
import com.tormetra.baselib.utils.ButtonPulseAnimator;
import com.tormetra.deepvideoAIgenerator.ui.fragments.MivoViaTextCheckCallback;
import com.tormetra.deepvideoAIgenerator.ui.fragments.ExchangeVideoFragment;
import com.tormetra.deepvideoAIgenerator.ui.fragments.UiActionRunnable;
import com.tormetra.deepvideoAIgenerator.ui.guide.SecondAiBlessGuideBackCallback;
import com.tormetra.deepvideoAIgenerator.ui.guide.SecondGuideActivity;
import com.tormetra.deepvideoAIgenerator.ui.guide.SecondPersonGuideActivity;
import com.tormetra.deepvideoAIgenerator.ui.guide.SecondPersonGuideBackCallback;
import com.tormetra.deepvideoAIgenerator.ui.guide.SecondPowerPointGuideActivity;
import com.tormetra.deepvideoAIgenerator.ui.test.AiFuncTestVideoScheduleActivity;
import com.tormetra.deepvideoAIgenerator.ui.trailer.MelteFenBornActivity;
import com.tormetra.deepvideoAIgenerator.ui.trailer.MelteFenVideoPlayActivity;
import com.tormetra.deepvideoAIgenerator.widgets.AiGamePlayAudioUploadWidget;
import com.tormetra.deepvideoAIgenerator.widgets.AiGamePlayModePlayWidget;
import com.tormetra.libaimusic.mgr.MusicManager;
import com.tormetra.libaimusic.ui.fragment.MusicCreateObserver;
import com.tormetra.libaimusic.viewmodel.MusicLikeCallback;
import com.tormetra.libaimusic.widgets.AiMusicControlWidget;
import com.tormetra.libaiperson.RecordMeiyanVideoActivity;
import com.tormetra.libaiperson.manager.VideoTaskManager;
import com.tormetra.libaiperson.ui.DallaVoPlayActivity;
import app.AppContextHolder;
import app.ai.model.HomeTab;
import app.velvovio.VelvoVioDialog;
import app.mivovia.UploadListener;
import app.guide.GenderSelectFragment;
import app.guide.GuideCheckboxFragment;
import app.guide.GuideFuncFragment2;
import app.guide.HideLottieAtEndListener;
import app.guide.HideLottieAtEndListener3;
import app.guide.ListEndListener;
import app.guide.LottieHideListener;
import app.guide.PromptFragment;
import syrolin.SyroLinFragment;
import syrolin.ImageSaveCallback;
import aihistory.share.AiHistoryDownloader;

import java.io.IOException;
import java.io.InputStream;

import dallavo.RecordScriptCallback;

import gameplay.AudioTooLongNotice;

public final class UiActionRunnable3 implements Runnable {
    /**
     * Selects the action in run; each value from 0 to 28 has its own branch.
     */
    public final int castType;
    /**
     * Object that the chosen branch casts and acts on; its type must match castType.
     */
    public final Object ctx;

    public UiActionRunnable3(int type, Object context) {
        this.castType = type;
        this.ctx = context;
    }

    @Override
    public final void run() {
        switch (castType) {
            case 0:
                // The toast is shown on the bridge's outer activity and says that the messaging
                // app needed to add customer service is not installed.
                CustomerServiceActivity.FeedbackJsBridge bridge = (CustomerServiceActivity.FeedbackJsBridge) ctx;
                Toast.makeText(
                        bridge.outer,
                        "未安装微信，无法添加客服微信",
                        Toast.LENGTH_SHORT
                ).show();
                return;

            case 1:
                VipPayActivity activity = (VipPayActivity) ctx;
                // The hint is hidden before the VIP animation starts.
                activity.binding.hintView.setVisibility(View.GONE);
                activity.playVipAnimation();
                return;

            case 2:
                VipPayV2Activity v2Activity = (VipPayV2Activity) ctx;
                // Fades from fully transparent to opaque over 1200 ms, and setFillAfter keeps the
                // opaque end state once the animation finishes.
                AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
                fadeIn.setDuration(1200L);
                fadeIn.setFillAfter(true);
                // The tip is made visible first, since a hidden view would not draw the animation.
                v2Activity.binding.tipView.setVisibility(View.VISIBLE);
                v2Activity.binding.tipView.startAnimation(fadeIn);
                return;

            case 3:
                ExchangeVideoFragment fragment = (ExchangeVideoFragment) ctx;
                // Returns the fragment to its idle state, with the upload button shown and the
                // hint and progress hidden.
                fragment.uploadButton.setVisibility(View.VISIBLE);
                fragment.uploadHintView.setVisibility(View.GONE);
                fragment.progressContainer.setVisibility(View.GONE);
                return;

            case 4:
                // Toasts through the callback's fragment activity that the content check failed
                // and should be retried later.
                Toast.makeText(
                        ((MivoViaTextCheckCallback) ctx).fragment.fragmentActivity,
                        "内容审核失败，请稍后重试",
                        Toast.LENGTH_SHORT
                ).show();
                return;

            case 5:
                GuideFuncFragment2 guideFrag = (GuideFuncFragment2) ctx;
                // Cases 5 to 8 run the same animator sequence and differ only in the fragment, the
                // Lottie view and the end listener; the listener is assigned before start(0) is
                // called.
                ButtonPulseAnimator guideAnimator = new ButtonPulseAnimator();
                guideAnimator.attach(guideFrag.fragmentActivity);
                guideAnimator.lottieView = (LottieAnimationView) guideFrag.binding.footerView;
                guideAnimator.setFade(200, 1.0F, 0.0F);
                guideAnimator.listener = new HideLottieAtEndListener3(guideFrag);
                guideAnimator.start(0);
                return;

            case 6:
                PromptFragment promptFragment = (PromptFragment) ctx;
                ButtonPulseAnimator promptAnimator = new ButtonPulseAnimator();
                promptAnimator.attach(promptFragment.fragmentActivity);
                promptAnimator.lottieView = (LottieAnimationView) promptFragment.binding.lottieView;
                promptAnimator.setFade(200, 1.0F, 0.0F);
                promptAnimator.listener = new LottieHideListener(promptFragment);
                promptAnimator.start(0);
                return;

            case 7:
                GuideCheckboxFragment checkboxFrag = (GuideCheckboxFragment) ctx;
                ButtonPulseAnimator checkboxAnimator = new ButtonPulseAnimator();
                checkboxAnimator.attach(checkboxFrag.fragmentActivity);
                checkboxAnimator.lottieView = (LottieAnimationView) checkboxFrag.binding.statusView;
                checkboxAnimator.setFade(200, 1.0F, 0.0F);
                checkboxAnimator.listener = new HideLottieAtEndListener(checkboxFrag);
                checkboxAnimator.start(0);
                return;

            case 8:
                GenderSelectFragment genderFrag = (GenderSelectFragment) ctx;
                ButtonPulseAnimator genderAnimator = new ButtonPulseAnimator();
                genderAnimator.attach(genderFrag.fragmentActivity);
                genderAnimator.lottieView = genderFrag.binding.loadingAnimation;
                genderAnimator.setFade(200, 1.0F, 0.0F);
                genderAnimator.listener = new ListEndListener(genderFrag);
                genderAnimator.start(0);
                return;

            case 9:
                // Back-press hint asking the user to press again to exit; the callback's host
                // activity supplies the context.
                Toast.makeText(
                        ((SecondAiBlessGuideBackCallback) ctx).host,
                        "再按一次退出",
                        Toast.LENGTH_SHORT
                ).show();
                return;

            case 10:
                SecondGuideActivity guideActivity = (SecondGuideActivity) ctx;
                // The image shows only on middle pages: with 5 fragments it is hidden at index 0
                // and 4 and shown at 1 to 3.
                if (guideActivity.index <= 0 || guideActivity.index >= guideActivity.guideFragments.size() - 1) {
                    guideActivity.binding.imageView.setVisibility(View.INVISIBLE);
                } else {
                    guideActivity.binding.imageView.setVisibility(View.VISIBLE);
                }
                // && binds before ||, so the animation is hidden on the last page and on indexes 0
                // and 2, and shown on 1, 3 and every index of 4 or more except the last; with 6
                // fragments only 1, 3 and 4 show it.
                if (guideActivity.index != 1 && guideActivity.index != 3 && guideActivity.index < 4
                        || guideActivity.index == guideActivity.guideFragments.size() - 1) {
                    ((LottieAnimationView) guideActivity.binding.contentView).setVisibility(View.GONE);
                } else {
                    ((LottieAnimationView) guideActivity.binding.contentView).setVisibility(View.VISIBLE);
                }
                // The clamp runs after the visibility checks, so those checks see the unclamped
                // index; an index past the end then shows the last fragment.
                if (guideActivity.index >= guideActivity.guideFragments.size()) {
                    guideActivity.index = guideActivity.guideFragments.size() - 1;
                }
                // The page counter is one-based, so index 2 of 5 fragments passes "3" and "5" to
                // the format string.
                guideActivity.binding.titleText.setText(
                        guideActivity.getString(2131951819,
                                String.valueOf(guideActivity.index + 1),
                                String.valueOf(guideActivity.guideFragments.size()))
                );
                // Shows the fragment class at the current index inside the footer container; the
                // list must not be empty, or the clamp leaves the index at -1.
                guideActivity.showFragmentNoArgs(
                        guideActivity.getSupportFragmentManager(),
                        (Class) guideActivity.guideFragments.get(guideActivity.index),
                        ((FrameLayout) guideActivity.binding.footerView).getId()
                );
                return;

            case 11:
                SecondPersonGuideActivity personActivity = ((SecondPersonGuideBackCallback) ctx).host;
                // Same back-press hint as case 9, with the toast context taken from the callback's
                // host.
                Toast.makeText(personActivity, "再按一次退出", Toast.LENGTH_SHORT).show();
                return;

            case 12:
                SecondPowerPointGuideActivity ppActivity = (SecondPowerPointGuideActivity) ctx;
                // Same edge rule as case 10: the icon is hidden on the first and last page and
                // shown in between.
                if (ppActivity.currentIndex <= 0 || ppActivity.currentIndex >= ppActivity.guideFragments.size() - 1) {
                    ppActivity.powerPointBinding.icon.setVisibility(View.INVISIBLE);
                } else {
                    ppActivity.powerPointBinding.icon.setVisibility(View.VISIBLE);
                }
                // Unlike case 10, the preview animation shows only at indexes 1, 2 and 3, whatever
                // the list size.
                if (ppActivity.currentIndex == 1 || ppActivity.currentIndex == 2 || ppActivity.currentIndex == 3) {
                    ((LottieAnimationView) ppActivity.powerPointBinding.preview).setVisibility(View.VISIBLE);
                } else {
                    ((LottieAnimationView) ppActivity.powerPointBinding.preview).setVisibility(View.GONE);
                }
                // Clamped after the visibility checks, as in case 10, and the counter below is
                // one-based in the same way.
                if (ppActivity.currentIndex >= ppActivity.guideFragments.size()) {
                    ppActivity.currentIndex = ppActivity.guideFragments.size() - 1;
                }
                ppActivity.powerPointBinding.label.setText(
                        ppActivity.getString(2131951819,
                                String.valueOf(ppActivity.currentIndex + 1),
                                String.valueOf(ppActivity.guideFragments.size()))
                );
                ppActivity.showFragmentOnManager(
                        ppActivity.getSupportFragmentManager(),
                        (Class) ppActivity.guideFragments.get(ppActivity.currentIndex),
                        ppActivity.powerPointBinding.frameLayout.getId()
                );
                return;

            case 13:
                AiFuncTestVideoScheduleActivity scheduleActivity = (AiFuncTestVideoScheduleActivity) ctx;
                // Shows progress and content together and hides the error view.
                scheduleActivity.progressView.setVisibility(View.VISIBLE);
                scheduleActivity.contentView.setVisibility(View.VISIBLE);
                scheduleActivity.errorView.setVisibility(View.GONE);
                return;

            case 14:
                MelteFenBornActivity trailerActivity = (MelteFenBornActivity) ctx;
                trailerActivity.getClass();
                // Toasts that data validation failed and the user should retry later.
                Toast.makeText(trailerActivity, "数据校验出现问题，请稍后重试", Toast.LENGTH_SHORT).show();
                return;

            case 15:
                MelteFenVideoPlayActivity playActivity = (MelteFenVideoPlayActivity) ctx;
                // The failure view is shown and given the activity itself as its retry listener,
                // so a retry tap calls back into the activity.
                playActivity.downloadFailedView.setVisibility(View.VISIBLE);
                playActivity.downloadFailedView.setOnDownloadRetryClickListener(playActivity);
                return;

            case 16:
                UploadListener uploadListener = (UploadListener) ctx;
                uploadListener.getClass();
                // The listener has no Context of its own, so the toast uses the application
                // context. The null then given to resultLiveData.postValue means its observers
                // must accept null.
                Toast.makeText(AppContextHolder.getContext(), "图片上传失败，请稍后重试", Toast.LENGTH_SHORT).show();
                uploadListener.viewModel.resultLiveData.postValue(null);
                return;

            case 17:
                AiGamePlayAudioUploadWidget audioWidget = (AiGamePlayAudioUploadWidget) ctx;
                // Leaves only the content group visible, hiding the play widget and the loading
                // group.
                audioWidget.playWidget.setVisibility(View.GONE);
                audioWidget.loadingGroup.setVisibility(View.GONE);
                audioWidget.contentGroup.setVisibility(View.VISIBLE);
                return;

            case 18:
                AudioTooLongNotice notifyTask = (AudioTooLongNotice) ctx;
                // Opens the audio-too-long popup through a static call, passing the object two
                // enclosing levels up from the notice.
                AiGamePlayModePlayWidget.showTooLongPopup(
                        notifyTask.enclosing.enclosing
                );
                return;

            case 19:
                ((AiHistoryDownloader) ctx).loadingView.dismiss();
                return;

            case 20:
                ((MusicManager) ctx).loadingView.dismiss();
                return;

            case 21:
                ((MusicCreateObserver) ctx).fragment.inputEdit.setTextNow("");
                return;

            case 22:
                ((MusicLikeCallback) ctx).enclosing.indexLiveData.postValue(-1);
                return;

            case 23:
                ((AiMusicControlWidget) ctx).viewModel.boolResult.postValue(Boolean.FALSE);
                return;

            case 24:
                RecordMeiyanVideoActivity videoActivity = (RecordMeiyanVideoActivity) ctx;
                try {
                    // Opens a fixed filter image from the app's assets, with the asset path built
                    // from literal parts.
                    InputStream is = videoActivity.getApplicationContext().getAssets().open(
                            "FilterResources/" + "filter" + "/" + "02清晰" + ".JPG");
                    // decodeStream reads the stream, which is then closed before the bitmap is
                    // passed on.
                    Bitmap bitmap = BitmapFactory.decodeStream(is);
                    is.close();
                    // The bitmap is handed to the UI thread through UiActionRunnable type 13,
                    // because views may only be changed there.
                    videoActivity.runOnUiThread(new UiActionRunnable(videoActivity, 13, bitmap));
                } catch (IOException e) {
                    // A missing or unreadable asset only prints the stack trace, and nothing is
                    // posted to the UI thread.
                    e.printStackTrace();
                }
                return;

            case 25:
                VelvoVioDialog delegate = (VelvoVioDialog) ctx;
                Context dialogContext = delegate.context;
                // Uses the dialog's context to report that the generated script text breaks
                // content rules and must be edited.
                Toast.makeText(dialogContext, "生成的文案内容不合规,请进行修改", Toast.LENGTH_SHORT).show();
                return;

            case 26:
                DallaVoPlayActivity personPlayActivity = (DallaVoPlayActivity) ctx;
                // Hides both the save and share layouts.
                personPlayActivity.saveLayout.setVisibility(View.GONE);
                personPlayActivity.shareLayout.setVisibility(View.GONE);
                return;

            case 27:
                MutableLiveData<String> liveData = ((RecordScriptCallback) ctx).enclosing.resultLiveData;
                VideoTaskManager.TaskListener taskListener = VideoTaskManager.taskListener;
                liveData.postValue("{\"code\":1,\"msg\":null,\"result\":{\"text\":\"12345\\n123123123\\n\\n23456\\n123123123\\n\\n34567\\n123123123\",\"times\":30}}");
                return;

            case 28:
                SyroLinFragment enhanceFragment = (SyroLinFragment) ctx;
                // The popup is dismissed before navigation opens the picture-enhance page.
                enhanceFragment.analysisPopup.dismiss();
                AppNavigator.getInstance().openPageFrom(HomeTab.AI_PIC_ENHANCE.id);
                return;

            default:
                ImageSaveCallback saveCallback = (ImageSaveCallback) ctx;
                saveCallback.getClass();
                return;
        }
    }
}
