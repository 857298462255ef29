/*
 * Runs one of many small deferred UI actions, chosen by the integer code given at construction,
 * against a target whose type depends on that code. Each code from 0 to 28 casts the target to its
 * own type. Every other code falls to the default branch, which expects a DallaVoMakeActivity, so
 * a mismatched pair fails with a ClassCastException when run. As a plain Runnable, an instance can
 * be posted to a handler or view and run later. Most branches only change views, start animations,
 * simulate clicks or set LiveData values; one starts a network request.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Toast;

import androidx.fragment.app.AcsParams;

import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.utils.AttributionManager;
import com.tormetra.baselib.utils.ButtonPulseAnimator;
import com.tormetra.baselib.widgets.AiColorfulTextView;
import com.tormetra.deepvideoAIgenerator.manage.StoryboardPictureManageV2;
import com.tormetra.deepvideoAIgenerator.manage.UiActionRunnable;
import com.tormetra.deepvideoAIgenerator.ui.fragments.MivoViaHistoryFragment;
import com.tormetra.deepvideoAIgenerator.ui.fragments.ChatFragment;
import com.tormetra.deepvideoAIgenerator.ui.fragments.ChatFragmentActionListener;
import com.tormetra.deepvideoAIgenerator.ui.fragments.ExchangeVideoPickCallback;

import com.tormetra.deepvideoAIgenerator.ui.guide.GuideActivity;
import com.tormetra.deepvideoAIgenerator.ui.guide.GuideActivityV2;
import com.tormetra.deepvideoAIgenerator.ui.guide.SecondAiMosaicEnhanceGuideBackCallback;
import com.tormetra.deepvideoAIgenerator.ui.guide.SecondImgToVideoGuideActivity;
import com.tormetra.deepvideoAIgenerator.ui.guide.SecondPhotoSingGuideBackCallback;
import com.tormetra.deepvideoAIgenerator.ui.guide.SecondVideoRenditionGuideActivity;
import com.tormetra.deepvideoAIgenerator.ui.trailer.MelteFenBornActivity;
import com.tormetra.deepvideoAIgenerator.ui.trailer.MelteFenVideoPlayActivity;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorBgmVoiceSelectWidget;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorSubGiftAnimWidget;
import com.tormetra.deepvideoAIgenerator.widgets.AiGamePlayAudioUploadWidget;
import com.tormetra.libaihistory.ui.activitys.AiHistoryPlayActivity;
import com.tormetra.libaimusic.AiMusicScriptAnswerActivity;
import com.tormetra.libaimusic.viewmodel.AiMusicPlayViewModel;
import com.tormetra.libaimusic.widgets.AiMusicControlWidget;
import com.tormetra.libaiperson.DallaVoMakeActivity;
import com.tormetra.libaiperson.entities.DallaVoCharacterEntity;
import com.tormetra.libaiperson.vm.DallaVoDataViewModel;

import ai.person.adapter.CharacterSelectAdapter;
import app.mivovia.ContextCallback2;
import app.mivovia.ContextIdViewModel;
import app.AppLifecycleManager;
import app.guide.QuateTorGuideFragment;
import app.guide.GuideActivityListener;
import app.guide.GuideAnimEndListener;
import app.guide.GuideCheckFragment;
import app.guide.IntroVideoFragment;
import app.guide.IntroVideoFragment3;
import app.guide.LottieEndSecondPrintListener;
import app.guide.LottieHideThenPrintListener;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.MultipartBody;
import okhttp3.Request;

public final class DeferredActionRunnable implements Runnable {

    /**
     * Receiver of the action; its runtime type must match the branch that action selects.
     */
    public final Object target;

    /**
     * Selects the switch branch in run() and is fixed at construction.
     */
    public final int action;

    /**
     * The code comes first and the target second, the reverse of the fields' declaration order.
     */
    public DeferredActionRunnable(int i, Object obj) {
        this.action = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.action;
        Object obj = this.target;
        switch (i) {
            // This scrolls the chat to the bottom.
            case 0:
                ((ChatActivity) obj).binding.chatScrollView.fullScroll(View.FOCUS_DOWN);
                return;
            // Hides both the loading and the empty placeholder of the outer screen, so neither is
            // shown.
            case 1:
                SuggestedQuestionsCallback questionsCallback = (SuggestedQuestionsCallback) obj;
                questionsCallback.outer.binding.loadingView.setVisibility(View.GONE);
                questionsCallback.outer.binding.emptyView.setVisibility(View.GONE);
                return;
            case 2:
                ChatToolsActivity chatToolsActivity = (ChatToolsActivity) obj;
                int i2 = ChatToolsActivity.NO_FLAG;
                // Fades the frame container from opaque to transparent over 300 ms. Without
                // fillAfter, a view animation does not keep its end state, so the container
                // returns to full opacity once it finishes.
                AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                alphaAnimation.setDuration(300L);
                alphaAnimation.setAnimationListener(new EmptyAnimationListener());
                chatToolsActivity.viewBinding.frameContainer.startAnimation(alphaAnimation);
                return;
            case 3:
                // Marks the function area as logged out and refreshes the views before a toast
                // tells the user, in Chinese, that they have logged out.
                PersonalCenterActivity personalCenterActivity = (PersonalCenterActivity) obj;
                personalCenterActivity.funcContainer.loggedIn = false;
                personalCenterActivity.refreshViews(true);
                Toast.makeText(personalCenterActivity, "您已退出登录", Toast.LENGTH_SHORT).show();
                // When login is required, the login screen is opened from whatever activity is
                // currently in front, which need not be this one.
                if (UserManage.isLoginRequired()) {
                    AcsParams.startActivity(AppLifecycleManager.getCurrentActivity(), LoginFirstActivity.class);
                    return;
                }
                return;
            case 4:
                ((VipPayActivity) obj).binding.hintView.setVisibility(View.GONE);
                return;
            case 5:
                VipPayV2Activity vipPayV2Activity = (VipPayV2Activity) obj;
                // Worked case: tabView at y 100, payView at y 900 and flyView at y 300 give y2 =
                // 1000 and a downward travel of (1000 - 300) / 3.5 = 200 px, while the view also
                // moves 300 px left.
                float y = vipPayV2Activity.binding.tabView.getY();
                int y2 = (int) (vipPayV2Activity.binding.payView.getY() + y);
                int y3 = (int) vipPayV2Activity.binding.flyView.getY();
                ObjectAnimator ofFloat = ObjectAnimator.ofFloat(vipPayV2Activity.binding.flyView, "translationX", 0.0f, -300.0f);
                ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(vipPayV2Activity.binding.flyView, "translationY", 0.0f, (y2 - y3) / 3.5f);
                // Scale target of zero, so the view shrinks until it vanishes during the flight.
                float f = 0;
                ObjectAnimator ofFloat3 = ObjectAnimator.ofFloat(vipPayV2Activity.binding.flyView, "scaleX", 1.0f, f);
                ObjectAnimator ofFloat4 = ObjectAnimator.ofFloat(vipPayV2Activity.binding.flyView, "scaleY", 1.0f, f);
                // Each playTogether call adds one animator, so all four start together and share
                // the 800 ms duration set on the set.
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(ofFloat);
                animatorSet.playTogether(ofFloat2);
                animatorSet.playTogether(ofFloat3);
                animatorSet.playTogether(ofFloat4);
                animatorSet.setDuration(800L);
                animatorSet.addListener(new VipPriceAnimatorListener(vipPayV2Activity));
                animatorSet.start();
                return;
            case 6:
                // Warns in Chinese that the picked video is too short and must be uploaded again.
                Toast.makeText(((ExchangeVideoPickCallback) obj).enclosing.fragmentActivity, "视频过短，请重新上传", Toast.LENGTH_SHORT).show();
                return;
            case 7:
                // For this code the target is the frame string itself, passed with a null first
                // argument to the storyboard manager.
                String str = (String) obj;
                int i3 = MivoViaHistoryFragment.DEFAULT_INDEX;
                StoryboardPictureManageV2.updateBornFrame(null, str);
                return;
            case 8:
                // The listener is optional, so the callback fires only when the fragment has one
                // registered.
                ChatFragment.OnDataPassListener onDataPassListener = ((ChatFragmentActionListener) obj).outer.dataPassListener;
                if (onDataPassListener != null) {
                    onDataPassListener.onDataPass();
                    return;
                }
                return;
            case 9:
                GuideActivity guideActivity = (GuideActivity) obj;
                int i4 = GuideActivity.startIndex;
                // The animator is attached to the activity, aimed at the primary text and given
                // its listener before start(0), so the listener is in place for the whole run.
                ButtonPulseAnimator buttonPulseAnimator = new ButtonPulseAnimator();
                buttonPulseAnimator.attach(guideActivity);
                buttonPulseAnimator.view = guideActivity.binding.primaryText;
                buttonPulseAnimator.pulse(200, 1.0f, 0.0f);
                buttonPulseAnimator.listener = new GuideActivityListener(guideActivity);
                buttonPulseAnimator.start(0);
                return;
            case 10:
                GuideActivityV2 guideActivityV2 = (GuideActivityV2) obj;
                int i5 = GuideActivityV2.DEFAULT_STEP_CODE;
                ButtonPulseAnimator buttonPulseAnimator2 = new ButtonPulseAnimator();
                buttonPulseAnimator2.attach(guideActivityV2);
                buttonPulseAnimator2.view = (AiColorfulTextView) guideActivityV2.binding.colorfulText;
                // Unlike the other guide branches, this animator also slides from 50 to 0, and
                // loop is set so it repeats.
                buttonPulseAnimator2.pulse(500, 0.0f, 1.0f);
                buttonPulseAnimator2.slide(600, 50.0f, 0.0f);
                buttonPulseAnimator2.loop = true;
                buttonPulseAnimator2.listener = new GuideAnimEndListener(guideActivityV2);
                buttonPulseAnimator2.start(0);
                return;
            // Simulates a tap, so whatever click handling the title text has runs as if the user
            // pressed it.
            case 11:
                ((GuideCheckFragment) obj).binding.titleText.performClick();
                return;
            // Same pulse sequence as the guide activity, here on the footer Lottie view, with the
            // fragment's activity as host.
            case 12:
                IntroVideoFragment introVideoFragment = (IntroVideoFragment) obj;
                int i6 = IntroVideoFragment.INITIAL_STATE;
                ButtonPulseAnimator buttonPulseAnimator3 = new ButtonPulseAnimator();
                buttonPulseAnimator3.attach(introVideoFragment.fragmentActivity);
                buttonPulseAnimator3.view = (LottieAnimationView) introVideoFragment.binding.footerView;
                buttonPulseAnimator3.pulse(200, 1.0f, 0.0f);
                buttonPulseAnimator3.listener = new LottieHideThenPrintListener(introVideoFragment);
                buttonPulseAnimator3.start(0);
                return;
            // As above, on the processing Lottie view with its own end listener.
            case 13:
                IntroVideoFragment3 introVideoFragment3 = (IntroVideoFragment3) obj;
                int i7 = IntroVideoFragment3.STATE_IDLE;
                ButtonPulseAnimator buttonPulseAnimator4 = new ButtonPulseAnimator();
                buttonPulseAnimator4.attach(introVideoFragment3.fragmentActivity);
                buttonPulseAnimator4.view = (LottieAnimationView) introVideoFragment3.binding.lottieProcessing;
                buttonPulseAnimator4.pulse(200, 1.0f, 0.0f);
                buttonPulseAnimator4.listener = new LottieEndSecondPrintListener(introVideoFragment3);
                buttonPulseAnimator4.start(0);
                return;
            // Triggers the footnote's click handling programmatically.
            case 14:
                ((QuateTorGuideFragment) obj).binding.footnote.performClick();
                return;
            case 15:
                // Shows the Chinese press-again-to-exit hint, using the back callback's outer
                // activity as context.
                Toast.makeText(((SecondAiMosaicEnhanceGuideBackCallback) obj).outer, "再按一次退出", Toast.LENGTH_SHORT).show();
                return;
            case 16:
                // Updates the step indicator. Worked case with four pages: index 0 leaves the
                // image view as it was and hides the animation. Index 1 or 2 shows both, and index
                // 3 hides the image view and the animation.
                SecondImgToVideoGuideActivity secondImgToVideoGuideActivity = (SecondImgToVideoGuideActivity) obj;
                if (secondImgToVideoGuideActivity.index > 0) {
                    secondImgToVideoGuideActivity.binding.imageView.setVisibility(View.VISIBLE);
                }
                if (secondImgToVideoGuideActivity.index == secondImgToVideoGuideActivity.guideFragments.size() - 1) {
                    secondImgToVideoGuideActivity.binding.imageView.setVisibility(View.INVISIBLE);
                }
                int i8 = secondImgToVideoGuideActivity.index;
                if (i8 <= 0 || i8 == secondImgToVideoGuideActivity.guideFragments.size() - 1) {
                    secondImgToVideoGuideActivity.binding.animationView.setVisibility(View.GONE);
                } else {
                    secondImgToVideoGuideActivity.binding.animationView.setVisibility(View.VISIBLE);
                }
                // Clamps an index past the end to the last page, so the text and the get() below
                // stay in range.
                if (secondImgToVideoGuideActivity.index >= secondImgToVideoGuideActivity.guideFragments.size()) {
                    secondImgToVideoGuideActivity.index = secondImgToVideoGuideActivity.guideFragments.size() - 1;
                }
                int i9 = secondImgToVideoGuideActivity.index;
                // The indicator text comes from resource 2131951819, formatted with the one-based
                // step and the page count; index 2 of 4 supplies 3 and 4.
                secondImgToVideoGuideActivity.binding.textView.setText(secondImgToVideoGuideActivity.getString(2131951819, String.valueOf(i9 + 1), String.valueOf(secondImgToVideoGuideActivity.guideFragments.size())));
                secondImgToVideoGuideActivity.showFragmentNoArgs(secondImgToVideoGuideActivity.getSupportFragmentManager(), (Class) secondImgToVideoGuideActivity.guideFragments.get(secondImgToVideoGuideActivity.index), secondImgToVideoGuideActivity.binding.frameLayout.getId());
                return;
            case 17:
                // Same press-again-to-exit hint, for the photo-sing guide's back callback.
                Toast.makeText(((SecondPhotoSingGuideBackCallback) obj).outer, "再按一次退出", Toast.LENGTH_SHORT).show();
                return;
            // Only step 1 shows the animation. The image view is shown for any step after the
            // first and is not hidden anywhere in this branch.
            case 18:
                SecondVideoRenditionGuideActivity secondVideoRenditionGuideActivity = (SecondVideoRenditionGuideActivity) obj;
                if (secondVideoRenditionGuideActivity.index > 0) {
                    secondVideoRenditionGuideActivity.binding.imageView.setVisibility(View.VISIBLE);
                }
                if (secondVideoRenditionGuideActivity.index == 1) {
                    secondVideoRenditionGuideActivity.binding.animationView.setVisibility(View.VISIBLE);
                } else {
                    secondVideoRenditionGuideActivity.binding.animationView.setVisibility(View.GONE);
                }
                if (secondVideoRenditionGuideActivity.index >= secondVideoRenditionGuideActivity.pages.size()) {
                    secondVideoRenditionGuideActivity.index = secondVideoRenditionGuideActivity.pages.size() - 1;
                }
                secondVideoRenditionGuideActivity.binding.textView.setText(secondVideoRenditionGuideActivity.getString(2131951819, String.valueOf(secondVideoRenditionGuideActivity.index + 1), String.valueOf(secondVideoRenditionGuideActivity.pages.size())));
                // Shows the fragment class stored for the clamped index in the frame layout.
                secondVideoRenditionGuideActivity.showFragmentOnManager(secondVideoRenditionGuideActivity.getSupportFragmentManager(), (Class) secondVideoRenditionGuideActivity.pages.get(secondVideoRenditionGuideActivity.index), secondVideoRenditionGuideActivity.binding.frameLayout.getId());
                return;
            case 19:
                MelteFenBornActivity melteFenBornActivity = (MelteFenBornActivity) obj;
                int i10 = MelteFenBornActivity.zeroValue;
                melteFenBornActivity.refreshTrailerList();
                return;
            case 20:
                // Puts the player in a stopped state at the start. The play icon is restored, and
                // the pending progress and auto-hide callbacks are removed so neither runs later.
                // The controls are then shown if they were hidden.
                MelteFenVideoPlayActivity melteFenVideoPlayActivity = (MelteFenVideoPlayActivity) obj;
                int i11 = MelteFenVideoPlayActivity.DEFAULT_INDEX;
                melteFenVideoPlayActivity.playButton.setImageResource(2131755194);
                melteFenVideoPlayActivity.handler.removeCallbacks(melteFenVideoPlayActivity.progressUpdater);
                melteFenVideoPlayActivity.handler.removeCallbacks(melteFenVideoPlayActivity.hideControlsTask);
                melteFenVideoPlayActivity.isPlaying = false;
                if (!melteFenVideoPlayActivity.isControlsVisible) {
                    melteFenVideoPlayActivity.showControls();
                }
                // Rewinds the video and the seek bar together, so both show position 0.
                melteFenVideoPlayActivity.videoView.seekTo(0);
                melteFenVideoPlayActivity.seekBar.updateProgress(0L);
                return;
            case 21:
                // Sends a multipart form with an app code and the encrypted context of the current
                // activity. The reply is handled asynchronously by ContextCallback2 on the view
                // model.
                ContextIdViewModel contextIdViewModel = (ContextIdViewModel) obj;
                try {
                    String encryptContextParams = AttributionManager.encryptContextParams(AppLifecycleManager.getCurrentActivity());
                    MultipartBody.Builder type = new MultipartBody.Builder().setType(MultipartBody.FORM);
                    type.addFormDataPart("appCode", "YOUR_APP_CODE");
                    type.addFormDataPart("param", encryptContextParams);
                    DataService.getOkHttpClient().newCall(new Request.Builder().url("https://app.example/papp/aifunctiontab").post(type.build()).build()).enqueue(new ContextCallback2(contextIdViewModel));
                    return;
                } catch (Exception e) {
                    // If encrypting or building the request throws, the result LiveData is set to
                    // null, so its observers still get a value.
                    contextIdViewModel.contextIdResult.setValue(null);
                    e.printStackTrace();
                    return;
                }
            // INVISIBLE hides the loading view but keeps its layout space, unlike GONE.
            case 22:
                ((QuateTorBgmVoiceSelectWidget) obj).loadingView.setVisibility(View.INVISIBLE);
                return;
            case 23:
                QuateTorSubGiftAnimWidget quateTorSubGiftAnimWidget = (QuateTorSubGiftAnimWidget) obj;
                int i12 = QuateTorSubGiftAnimWidget.DEFAULT_VALUE;
                // Fades the gift in over 1200 ms. The view is made visible first so the fade can
                // be seen, and fillAfter keeps it opaque afterwards.
                AlphaAnimation alphaAnimation2 = new AlphaAnimation(0.0f, 1.0f);
                alphaAnimation2.setDuration(1200L);
                alphaAnimation2.setFillAfter(true);
                quateTorSubGiftAnimWidget.binding.giftView.setVisibility(View.VISIBLE);
                quateTorSubGiftAnimWidget.binding.giftView.startAnimation(alphaAnimation2);
                return;
            case 24:
                // Shows the play widget and removes the content group from layout.
                AiGamePlayAudioUploadWidget aiGamePlayAudioUploadWidget = (AiGamePlayAudioUploadWidget) obj;
                aiGamePlayAudioUploadWidget.playWidget.setVisibility(View.VISIBLE);
                aiGamePlayAudioUploadWidget.contentGroup.setVisibility(View.GONE);
                return;
            case 25:
                // The container may be null, so it is hidden only if present.
                View view = ((AiHistoryPlayActivity) obj).fastProgressContainer;
                if (view != null) {
                    view.setVisibility(View.GONE);
                    return;
                }
                return;
            case 26:
                AiMusicScriptAnswerActivity aiMusicScriptAnswerActivity = (AiMusicScriptAnswerActivity) obj;
                // Defers a different runnable class with the same code 26 by 300 ms on the
                // activity's UI handler; it does not re-post this runnable.
                aiMusicScriptAnswerActivity.uiHandler.postDelayed(new UiActionRunnable(26, aiMusicScriptAnswerActivity), 300L);
                return;
            // Setting -1 puts the index outside any list position.
            case 27:
                ((AiMusicPlayViewModel) obj).indexLiveData.setValue(-1);
                return;
            // Publishes true to the control widget's view model.
            case 28:
                ((AiMusicControlWidget) obj).viewModel.boolResult.setValue(Boolean.TRUE);
                return;
            // Reached by any code not matched above. Both rvAdapter and dallaVoDataViewModel are
            // checked before use and throw UninitializedPropertyAccessException if not yet set,
            // rather than a plain null pointer.
            default:
                DallaVoMakeActivity dallaVoMakeActivity = (DallaVoMakeActivity) obj;
                int i13 = DallaVoMakeActivity.NO_ACTION;
                Intrinsics.checkNotNullParameter(dallaVoMakeActivity, "this$0");
                CharacterSelectAdapter characterSelectAdapter = dallaVoMakeActivity.rvAdapter;
                if (characterSelectAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("rvAdapter");
                    throw null;
                }
                DallaVoCharacterEntity findPendingEntity = characterSelectAdapter.findPendingEntity();
                // With no pending character nothing is queried. Otherwise the character's task id,
                // which must be non-null, is passed to the view model query.
                if (findPendingEntity != null) {
                    DallaVoDataViewModel dallaVoDataViewModel = dallaVoMakeActivity.dallaVoDataViewModel;

                    if (dallaVoDataViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("dallaVoDataViewModel");
                        throw null;
                    }
                    String str2 = findPendingEntity.taskId;
                    Intrinsics.checkNotNullExpressionValue(str2, "taskId");
                    dallaVoDataViewModel.queryByTaskId(str2);
                    return;
                }
                return;
        }
    }
}
