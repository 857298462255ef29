/*
 * Carries many small UI actions as one Runnable type: the opcode picks the action, and target is
 * the object that action works on. In run, each case casts target to the type its action expects,
 * so an opcode paired with a target of another type throws ClassCastException only when run
 * executes. Opcodes 0 to 28 have their own cases, and any other value falls to the default branch.
 * Most cases show a toast, toggle view visibility, scroll a view, or start a fade animation. A few
 * reset a whole screen state or reopen the camera.
 */
package com.tormetra.deepvideoAIgenerator.manage;

import android.hardware.Camera;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.baselib.utils.ButtonPulseAnimator;
import com.tormetra.baselib.utils.DimenUtils;
import com.tormetra.baselib.widgets.QuateTorPrinterEditText;
import com.tormetra.deepvideoAIgenerator.ui.AiMixVideoScheduleActivity;
import com.tormetra.deepvideoAIgenerator.ui.AiScriptAnswerActivity;
import com.tormetra.deepvideoAIgenerator.ui.MivoViaPlayActivity;
import com.tormetra.deepvideoAIgenerator.ui.MivoViaScheduleActivity;
import com.tormetra.deepvideoAIgenerator.ui.AmendFramesActivity;
import com.tormetra.deepvideoAIgenerator.ui.ChatActivity;
import com.tormetra.deepvideoAIgenerator.ui.ChatToolsActivity;
import com.tormetra.deepvideoAIgenerator.ui.VipPayIntroPreparedListener;
import com.tormetra.deepvideoAIgenerator.ui.fragments.DrawingFeedbackCallback;
import com.tormetra.deepvideoAIgenerator.ui.fragments.MivoViaTextCheckCallback;
import com.tormetra.deepvideoAIgenerator.ui.fragments.SceneTemplateFragment;
import com.tormetra.deepvideoAIgenerator.ui.fragments.AiDrawingFragment;
import com.tormetra.deepvideoAIgenerator.ui.fragments.MivoViaFragment;
import com.tormetra.deepvideoAIgenerator.ui.guide.GuideActivity;
import com.tormetra.deepvideoAIgenerator.ui.guide.GuideAttributionListener;
import com.tormetra.deepvideoAIgenerator.ui.guide.GuideV2FadeEndListener;
import com.tormetra.deepvideoAIgenerator.ui.guide.SecondAiBlessGuideActivity;
import com.tormetra.deepvideoAIgenerator.ui.guide.SecondDrawGuideBackCallback;
import com.tormetra.deepvideoAIgenerator.ui.guide.SecondPersonGuideActivity;
import com.tormetra.deepvideoAIgenerator.ui.guide.SecondPlayGuideBackCallback;
import com.tormetra.deepvideoAIgenerator.ui.LikeStatusCallback;
import com.tormetra.deepvideoAIgenerator.ui.ScrollToBottomRunnable2;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorPersonalCenterFuncContainer;
import com.tormetra.libaihistory.ui.activitys.AiHistoryPlayActivity;
import com.tormetra.libaimusic.AiMusicScriptAnswerActivity;
import com.tormetra.libaimusic.viewmodel.MusicLikeCallback;
import com.tormetra.libaiperson.RecordMeiyanVideoActivity;
import com.tormetra.libaiperson.ui.DallaVoPlayActivity;
import mivovia.MivoViaViewHolder;
import app.guide.AnimEndListener;
import app.guide.AnimationHideListener;
import app.guide.CheckListFragment;
import app.guide.GuideVideoFragment2;
import app.guide.HideLottieAtEndListener2;
import app.guide.SelectFuncFragment;
import app.ai.model.ChatTaskType;

public final class UiActionRunnable implements Runnable {
   /**
    * Chooses the branch in run; values outside 0–28 fall to the default branch.
    */
   public final int opcode;
   /**
    * Its runtime type must match the one the chosen opcode casts to.
    */
   public final Object target;

   public UiActionRunnable(final int opcode, final Object target) {
      this.opcode = opcode;
      this.target = target;
   }

   @Override
   public final void run() {
      switch(this.opcode) {
      case 0:
         DoubaoScriptBoardCallback functionCallback = (DoubaoScriptBoardCallback)this.target;
         // Shows a "too many users right now, please try again later" toast, using the context of
         // the owner's dataView.
         Toast.makeText(functionCallback.owner.dataView.getViewContext(), "当前时段使用人数较多，请稍后重试", Toast.LENGTH_SHORT).show();
         break;
      case 1:
         AiMixVideoScheduleActivity mixActivity = (AiMixVideoScheduleActivity)this.target;
         // Playback completed (MediaCompletionListener): pause, then put the progress bar back to
         // 0 (as MivoViaScheduleRunnable does for the video schedule screen).
         mixActivity.pauseVideo();
         mixActivity.effectProgressBar.setProgress(0);
         break;
      case 2:
         // Shows a "record deletion failed, please try again later" toast on the outer fragment's
         // activity.
         Toast.makeText(((DrawingFeedbackCallback)this.target).outer.fragmentActivity, "记录删除失败，请稍后重试", Toast.LENGTH_SHORT).show();
         break;
      case 3:
         AiScriptAnswerActivity answerActivity = (AiScriptAnswerActivity)this.target;
         // The scroll to the bottom is not done now but posted through the activity's handler with
         // a 300 ms delay.
         answerActivity.handler.postDelayed(new ScrollToBottomRunnable2(answerActivity), 300L);
         break;
      case 4:
         LikeStatusCallback likeCallback = (LikeStatusCallback)this.target;
         // Runs only when both labelFour and coverImage are currently visible (0 is View.VISIBLE);
         // otherwise nothing changes.
         if (likeCallback.activity.binding.labelFour.getVisibility() == 0 && likeCallback.activity.binding.coverImage.getVisibility() == 0) {
            AiScriptAnswerActivity likeActivity = likeCallback.activity;
            int mode = likeActivity.toolbarMode;
            // toolbarMode picks the images: mode 0 keeps both views shown, mode 1 hides
            // coverImage, and mode 2 hides labelFour. Any other mode leaves everything as it was.
            if (mode == 0) {
               likeActivity.binding.coverImage.setImageDrawable(ContextCompat.getDrawable(likeActivity, 2131755266));
               AiScriptAnswerActivity modeActivity = likeCallback.activity;
               modeActivity.binding.labelFour.setImageDrawable(ContextCompat.getDrawable(modeActivity, 2131755295));
               likeCallback.activity.binding.coverImage.setVisibility(View.VISIBLE);
               likeCallback.activity.binding.labelFour.setVisibility(View.VISIBLE);
            } else if (mode == 1) {
               likeActivity.binding.coverImage.setImageDrawable(ContextCompat.getDrawable(likeActivity, 2131755266));
               likeCallback.activity.binding.coverImage.setVisibility(View.GONE);
               AiScriptAnswerActivity modeActivity = likeCallback.activity;
               modeActivity.binding.labelFour.setImageDrawable(ContextCompat.getDrawable(modeActivity, 2131755296));
               likeCallback.activity.binding.labelFour.setVisibility(View.VISIBLE);
            } else if (mode == 2) {
               likeActivity.binding.coverImage.setImageDrawable(ContextCompat.getDrawable(likeActivity, 2131755267));
               AiScriptAnswerActivity modeActivity = likeCallback.activity;
               modeActivity.binding.labelFour.setImageDrawable(ContextCompat.getDrawable(modeActivity, 2131755295));
               likeCallback.activity.binding.labelFour.setVisibility(View.GONE);
               likeCallback.activity.binding.coverImage.setVisibility(View.VISIBLE);
            }
         }
         break;
      case 5:
         ((MivoViaPlayActivity)this.target).downloadFailedView.setVisibility(View.GONE);
         break;
      case 6:
         MivoViaScheduleActivity scheduleActivity = (MivoViaScheduleActivity)this.target;
         // Puts the schedule screen back into its loading state. The clip, delete button and
         // content are hidden, and the loading clip, overlay and footer are shown. Playback
         // controls are disabled and the hint is reset to "00:00".
         scheduleActivity.clipView.setVisibility(View.GONE);
         scheduleActivity.deleteButton.setVisibility(View.GONE);
         scheduleActivity.loadClipView.setVisibility(View.VISIBLE);
         scheduleActivity.contentLayout.setVisibility(View.GONE);
         scheduleActivity.playButton.setEnabled(false);
         scheduleActivity.fullScreenButton.setEnabled(false);
         scheduleActivity.hintText.setText("00:00");
         scheduleActivity.timeText.setEnabled(false);
         scheduleActivity.overlayView.setVisibility(View.VISIBLE);
         scheduleActivity.footerView.setVisibility(View.VISIBLE);
         break;
      case 7:
         ((AmendFramesActivity)this.target).networkRemind.dismiss();
         break;
      case 8:
         ChatActivity chatActivity = (ChatActivity)this.target;
         // Passes two fixed arguments to the activity's showGuide.
         chatActivity.showGuide(1, 153);
         break;
      case 9:
         ((VipPayIntroPreparedListener)this.target).outer.binding.bottomLayout.setVisibility(View.GONE);
         break;
      case 10:
         AiDrawingFragment drawingFragment = (AiDrawingFragment)this.target;
         // Shows an "image generated successfully" toast.
         Toast.makeText(drawingFragment.fragmentActivity, "图片生成成功", Toast.LENGTH_SHORT).show();
         break;
      case 11:
         ((MivoViaFragment)this.target).inputText.requestFocus();
         break;
      case 12:
         MivoViaTextCheckCallback videoCallback = (MivoViaTextCheckCallback)this.target;
         MivoViaFragment videoFragment = videoCallback.fragment;
         // Starts a risk check with the current text of the edit box and hands this callback back
         // as the handler for its outcome.
         videoFragment.showNetworkRemind(ChatTaskType.RiskCheck, videoFragment.binding.editText.getText().toString(), videoCallback);
         break;
      case 13:
         Fragment sceneFragment = (SceneTemplateFragment)this.target;
         ((ChatToolsActivity)sceneFragment.requireActivity()).viewBinding.scrollArea.smoothScrollTo(0, DimenUtils.dp2px(558));
         break;
      case 14:
         GuideAttributionListener guideCallback = (GuideAttributionListener)this.target;
         // The loading indicator is hidden before the fallback view is shown.
         guideCallback.outer.hideLoading();
         GuideActivity guideActivity = guideCallback.outer;
         guideActivity.showFallbackView();
         break;
      case 15:
         GuideV2FadeEndListener guideV2Callback = (GuideV2FadeEndListener)this.target;
         ((LottieAnimationView)guideV2Callback.outer.binding.animationView).setVisibility(View.GONE);
         ((QuateTorPrinterEditText)guideV2Callback.outer.binding.inputText).clear();
         break;
      case 16:
         CheckListFragment checkListFragment = (CheckListFragment)this.target;
         // Cases 16–18 follow one pattern: a fresh ButtonPulseAnimator fades a footer view from
         // 1.0 to 0.0 over 200. Each case uses its own listener, assigned before start so it is
         // attached when the animation runs.
         ButtonPulseAnimator checkListAnimator = new ButtonPulseAnimator();
         checkListAnimator.setContext(checkListFragment.fragmentActivity);
         checkListAnimator.animView = (LottieAnimationView)checkListFragment.binding.footerView;
         checkListAnimator.fade(200, 1.0F, 0.0F);
         checkListAnimator.listener = new AnimationHideListener(checkListFragment);
         checkListAnimator.start(0);
         break;
      case 17:
         GuideVideoFragment2 guideVideoFragment = (GuideVideoFragment2)this.target;
         ButtonPulseAnimator guideVideoAnimator = new ButtonPulseAnimator();
         guideVideoAnimator.setContext(guideVideoFragment.fragmentActivity);
         // Same fade as case 16, applied to footerText and ended through an AnimEndListener.
         guideVideoAnimator.animView = (LottieAnimationView)guideVideoFragment.binding.footerText;
         guideVideoAnimator.fade(200, 1.0F, 0.0F);
         guideVideoAnimator.listener = new AnimEndListener(guideVideoFragment);
         guideVideoAnimator.start(0);
         break;
      case 18:
         SelectFuncFragment selectFuncFragment = (SelectFuncFragment)this.target;
         ButtonPulseAnimator selectFuncAnimator = new ButtonPulseAnimator();
         selectFuncAnimator.setContext(selectFuncFragment.fragmentActivity);
         // Same fade again, on extraContent, with a HideLottieAtEndListener2.
         selectFuncAnimator.animView = (LottieAnimationView)selectFuncFragment.binding.extraContent;
         selectFuncAnimator.fade(200, 1.0F, 0.0F);
         selectFuncAnimator.listener = new HideLottieAtEndListener2(selectFuncFragment);
         selectFuncAnimator.start(0);
         break;
      case 19:
         SecondAiBlessGuideActivity blessActivity = (SecondAiBlessGuideActivity)this.target;
         // iconLeft is only ever shown here, never hidden, so it stays as it was while
         // currentIndex is 0.
         if (blessActivity.currentIndex > 0) {
            blessActivity.binding.iconLeft.setVisibility(View.VISIBLE);
         }

         // iconRight shows only for indexes 1 to 3. For example, index 0 or 4 hides it and index 2
         // shows it.
         if (blessActivity.currentIndex > 0 && blessActivity.currentIndex < 4) {
            ((LottieAnimationView)blessActivity.binding.iconRight).setVisibility(View.VISIBLE);
         } else {
            ((LottieAnimationView)blessActivity.binding.iconRight).setVisibility(View.GONE);
         }

         // The clamp comes after the icon checks, so those checks used the unclamped index. With 5
         // fragments, an index of 5 becomes 4 here, keeping the get below in range.
         if (blessActivity.currentIndex >= blessActivity.guideFragments.size()) {
            blessActivity.currentIndex = blessActivity.guideFragments.size() - 1;
         }

         // The one-based position and the total fill string resource 2131951819. For example,
         // index 2 of 5 fragments passes "3" and "5".
         blessActivity.binding.titleText.setText(blessActivity.getString(2131951819, String.valueOf(blessActivity.currentIndex + 1), String.valueOf(blessActivity.guideFragments.size())));
         // Shows the fragment class at the clamped index in the FrameLayout bound as divider.
         blessActivity.showFragmentOnManager(blessActivity.getSupportFragmentManager(), (Class)blessActivity.guideFragments.get(blessActivity.currentIndex), ((FrameLayout)blessActivity.binding.divider).getId());
         break;
      case 20:
         Toast.makeText(((SecondDrawGuideBackCallback)this.target).outer, "再按一次退出", Toast.LENGTH_SHORT).show();
         break;
      case 21:
         SecondPersonGuideActivity personActivity = (SecondPersonGuideActivity)this.target;
         // With 4 pages, index 0 leaves coverImage as it was, and indexes 1 and 2 show it. Index 3
         // is the last page, so the next check sets it INVISIBLE.
         if (personActivity.index > 0) {
            personActivity.binding.coverImage.setVisibility(View.VISIBLE);
         }

         if (personActivity.index == personActivity.pages.size() - 1) {
            personActivity.binding.coverImage.setVisibility(View.INVISIBLE);
         }

         // The loading animation shows only on middle pages, not on the first or the last. With 4
         // pages that means indexes 1 and 2.
         if (personActivity.index > 0 && personActivity.index != personActivity.pages.size() - 1) {
            personActivity.binding.loadingAnimation.setVisibility(View.VISIBLE);
         } else {
            personActivity.binding.loadingAnimation.setVisibility(View.GONE);
         }

         // As in case 19, the index is clamped only after the visibility checks, just before it
         // picks the page and the title text.
         if (personActivity.index >= personActivity.pages.size()) {
            personActivity.index = personActivity.pages.size() - 1;
         }

         // Fills the same string resource as case 19 with the one-based page number and the page
         // count.
         personActivity.binding.statusText.setText(personActivity.getString(2131951819, String.valueOf(personActivity.index + 1), String.valueOf(personActivity.pages.size())));
         personActivity.showFragmentOnManager(personActivity.getSupportFragmentManager(), (Class)personActivity.pages.get(personActivity.index), personActivity.binding.playerContainer.getId());
         break;
      case 22:
         // Cases 20 and 22 show a "press again to exit" toast on their outer activity.
         Toast.makeText(((SecondPlayGuideBackCallback)this.target).outer, "再按一次退出", Toast.LENGTH_SHORT).show();
         break;
      case 23:
         ((MivoViaViewHolder)this.target).parent.selectedTab.update(null);
         break;
      case 24:
         // Shows a "files and data deleted" toast using the container's context.
         Toast.makeText(((QuateTorPersonalCenterFuncContainer)this.target).context, "文件及数据已删除", Toast.LENGTH_SHORT).show();
         break;
      case 25:
         AiHistoryPlayActivity historyActivity = (AiHistoryPlayActivity)this.target;
         // Hides both the share and save entries of the history player.
         historyActivity.linearShare.setVisibility(View.GONE);
         historyActivity.linearSave.setVisibility(View.GONE);
         break;
      case 26:
         ((AiMusicScriptAnswerActivity)this.target).binding.svContent.fullScroll(View.FOCUS_DOWN);
         break;
      case 27:
         ((MusicLikeCallback)this.target).enclosing.indexLiveData.setValue(-1);
         break;
      case 28:
         RecordMeiyanVideoActivity recordActivity = (RecordMeiyanVideoActivity)this.target;
         Camera oldCamera = recordActivity.camera;
         // The old camera is released and cleared first, so the device is not still held when
         // Camera.open runs; otherwise open throws.
         if (oldCamera != null) {
            oldCamera.release();
            recordActivity.camera = null;
         }

         // reopen with camera id 1
         recordActivity.cameraId = 1;
         Camera frontCamera = Camera.open(1);
         // The newly opened camera goes to a different UiActionRunnable class, with opcode 7, on
         // the activity's UI thread.
         recordActivity.runOnUiThread(new app.ui.listeners.UiActionRunnable(recordActivity, 7, frontCamera));
         break;
      default:
         ((DallaVoPlayActivity)this.target).downloadFailedView.setVisibility(View.VISIBLE);
      }

   }
}
