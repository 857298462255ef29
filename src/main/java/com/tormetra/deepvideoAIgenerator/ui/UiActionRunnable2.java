/*
 * Puts many small one-shot UI actions behind one Runnable. The constructor stores a kind number
 * and a target object, and run casts the target to the type that kind expects and acts on it. Most
 * cases show a toast, change visibility or enabled state, start a fade or move animation, or step
 * a guide screen to its current page. Case 28 uploads frames, and the default posts a delayed
 * runnable. Each kind must be paired with a target of the matching type, or the cast throws
 * ClassCastException.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.baselib.entities.TaskEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.ButtonPulseAnimator;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.deepvideoAIgenerator.ui.fragments.ExchangeVideoFragment;
import com.tormetra.deepvideoAIgenerator.ui.guide.SecondDrawGuideActivity;
import com.tormetra.deepvideoAIgenerator.ui.guide.SecondMusicGuideBackCallback;
import com.tormetra.deepvideoAIgenerator.ui.guide.SecondPlayGuideActivity;
import com.tormetra.deepvideoAIgenerator.ui.guide.SecondCalsaRixGuideBackCallback;
import com.tormetra.deepvideoAIgenerator.ui.test.AiFuncTestVideoScheduleActivity;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorBgmVoiceSelectWidget;
import com.tormetra.libaihistory.ui.activitys.AiHistoryPlayActivity;
import com.tormetra.libaimusic.mgr.MusicDoubaoStreamCallback;
import com.tormetra.libaimusic.ui.fragment.AiMusicFragment;
import com.tormetra.libaimusic.viewmodel.MusicDetailCallback;
import com.tormetra.libaimusic.widgets.AiMusicEditWidget;
import com.tormetra.libaiperson.RecordMeiyanVideoActivity;
import com.tormetra.libaiperson.fragment.DallaVoMakeFragment;
import com.tormetra.libaipicsing.ui.CalnoVikPlayActivity;
import com.tormetra.libaipicsing.widgets.CalnoVikModeUploadWidget;
import com.tormetra.libaitrailer.mgr.TrailerManage;
import com.tormetra.libaitrailer.ui.MelteFenMakeFragment;
import com.tormetra.libaitrailer.ui.ScrollOrToastRunnable;

import java.util.List;

import dialog.PlayResultDialog;
import app.guide.FadeOutAnimatorListener;
import app.guide.FirstLottieEndAdapter;
import app.guide.GuideStartFragment;
import app.guide.HideLottieAtEndListener4;
import app.guide.IntroVideoFragment2;
import app.guide.VideoGuideFragment;
import recorder.EncoderListener;
import recorder.VideoRecorder;
import android.transition.TransitionManager;
import timeformat.TimeFormatter;

// Runs one of several deferred UI actions, chosen by kind, on the given target.
public final class UiActionRunnable2 implements Runnable {
    public final int kind;
    public final Object target;

    /**
     * The target is held as Object and is typed only inside run.
     */
    public UiActionRunnable2(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        // Kinds 0 to 28 are listed. Any other value, including a negative one, falls to default,
        // which expects an MelteFenMakeFragment.
        switch (kind) {
            case 0:
                // The toast uses the listener's activity as context and reports that sharing the
                // image failed.
                Toast.makeText(((PicExampleDetailListener) this.target).activity, "图片分享失败，请稍后重试", Toast.LENGTH_SHORT).show();
                return;
            case 1: {
                AiScriptAnswerActivity aiScriptAnswerActivity = (AiScriptAnswerActivity) this.target;
                // The toast reports that the script content is not compliant, and the answer
                // screen's content view is then hidden.
                Toast.makeText(aiScriptAnswerActivity, "要生成的剧本内容不合规,请进行修改", Toast.LENGTH_SHORT).show();
                aiScriptAnswerActivity.binding.contentView.setVisibility(View.GONE);
                return;
            }
            case 2: {
                View view = ((MivoViaPlayActivity) this.target).contentLayout;
                // contentLayout may be null; in that case the action does nothing.
                if (view != null) {
                    view.setVisibility(View.GONE);
                    return;
                }
                return;
            }
            case 3: {
                MivoViaScheduleActivity mivoViaScheduleActivity = (MivoViaScheduleActivity) this.target;
                // The task looked up by the screen's taskId must exist, because its videoDuration
                // is read below.
                TaskEntity entity = UserManage.getTaskById(mivoViaScheduleActivity.taskId);
                // Re-enables the playback controls and hides the overlay and footer, then shows
                // the formatted duration in hintText.
                mivoViaScheduleActivity.playButton.setEnabled(true);
                mivoViaScheduleActivity.fullScreenButton.setEnabled(true);
                mivoViaScheduleActivity.timeText.setEnabled(true);
                mivoViaScheduleActivity.overlayView.setVisibility(View.GONE);
                mivoViaScheduleActivity.footerView.setVisibility(View.GONE);
                String duration = TimeFormatter.formatDuration(entity.videoDuration);
                mivoViaScheduleActivity.hintText.setText(duration);
                return;
            }
            case 4: {
                NewChatTipListener chatActivity6 = (NewChatTipListener) this.target;
                ChatActivity chatActivity = chatActivity6.enclosing;
                Boolean b = false;
                int i = ChatActivity.DEFAULT_INDEX;
                // Starts a new chat on the enclosing screen: the scroll button is updated and a
                // fresh chat id is taken from the current time in milliseconds.
                chatActivity.updateScrollButton(2, b);
                chatActivity6.enclosing.catalogue.setChatId(System.currentTimeMillis());
                ChatActivity recordActivity = chatActivity6.enclosing;
                // The current chatList is saved through the DAO before it is cleared below; in the
                // reverse order an empty list would be saved.
                recordActivity.chatRecordDao.insertAll(recordActivity.chatList);
                // Any scene key other than "free" switches the screen to mode 1 and refreshes the
                // mode views.
                if (!chatActivity6.enclosing.catalogue.getSceneKey().equals("free")) {
                    ChatActivity sceneActivity = chatActivity6.enclosing;
                    sceneActivity.mode = 1;
                    sceneActivity.updateModeViews();
                }
                chatActivity6.enclosing.chatList.clear();
                ChatActivity listActivity = chatActivity6.enclosing;
                // The adapter gets the now-empty list, which clears the messages on screen.
                listActivity.chatAdapter.setData(listActivity.chatList);
                return;
            }
            case 5:
                // Kinds 5, 6, 14 and 16 all show the same press-again-to-exit toast, each on its
                // own host.
                Toast.makeText((MainActivity) this.target, "再按一次退出", Toast.LENGTH_SHORT).show();
                return;
            case 6:
                Toast.makeText(((SecondGoodsGuideBackCallback) this.target).host, "再按一次退出", Toast.LENGTH_SHORT).show();
                return;
            case 7: {
                VipPayActivity vipPayActivity = (VipPayActivity) target;
                float tY1 = vipPayActivity.binding.topImage.getY();
                // The move target comes from the Y positions of the top and bottom images. With
                // the top image at 100 and the bottom image at 500 the sum is 600, so an icon at
                // 200 moves down by (600 - 200) / 3.5, about 114 px.
                int translationY1 = (int) (tY1 + vipPayActivity.binding.bottomImage.getY());
                int translationY2 = (int) vipPayActivity.binding.floatingIcon.getY();
                // The icon moves 300 px left while it shrinks from full scale to zero.
                ObjectAnimator animatorX = ObjectAnimator.ofFloat(vipPayActivity.binding.floatingIcon, "translationX", 0, -300);
                ObjectAnimator animatorY = ObjectAnimator.ofFloat(vipPayActivity.binding.floatingIcon, "translationY", 0, (translationY1 - translationY2) / 3.5f);
                ObjectAnimator animatorScaleX = ObjectAnimator.ofFloat(vipPayActivity.binding.floatingIcon, "scaleX", 1, 0);
                ObjectAnimator animatorScaleY = ObjectAnimator.ofFloat(vipPayActivity.binding.floatingIcon, "scaleY", 1, 0);
                AnimatorSet animatorSet = new AnimatorSet();
                // Each playTogether call adds one animator to the same set, so all four start at
                // once and run over 800 ms. VipPayAnimatorListener2 receives the events of the
                // whole set.
                animatorSet.playTogether(animatorX);
                animatorSet.playTogether(animatorY);
                animatorSet.playTogether(animatorScaleX);
                animatorSet.playTogether(animatorScaleY);
                animatorSet.setDuration(800);
                animatorSet.addListener(new VipPayAnimatorListener2(vipPayActivity));
                animatorSet.start();
                return;
            }
            case 8: {
                VipPayV2Activity vipPayV2Activity = (VipPayV2Activity) this.target;
                // Hides the top banner, shows the inner layout and attaches VipPayV2CancelListener
                // to its first image.
                vipPayV2Activity.binding.topBanner.setVisibility(View.GONE);
                vipPayV2Activity.binding.innerBinding.getRoot().setVisibility(View.VISIBLE);
                ((ImageView) vipPayV2Activity.binding.innerBinding.firstImage).setOnClickListener(new VipPayV2CancelListener(vipPayV2Activity));
                return;
            }
            case 9: {
                ExchangeVideoFragment exchangeVideoFragment = (ExchangeVideoFragment) target;
                // Scrolls to the last adapter position, itemCount - 1, so with three items this is
                // position 2. Loading is hidden after the scroll.
                exchangeVideoFragment.contentList.scrollToPosition(exchangeVideoFragment.exchangeAdapter.getItemCount() - 1);
                exchangeVideoFragment.hideLoading();
                return;
            }
            case 10: {
                GuideStartFragment guideFragment = (GuideStartFragment) target;
                int i = GuideStartFragment.START_INDEX;
                // Kinds 10, 11 and 12 share one pattern: a ButtonPulseAnimator fades the
                // fragment's view from alpha 1 to 0 with duration argument 200 and no start delay,
                // and a kind-specific listener handles the end.
                ButtonPulseAnimator buttonPulseAnimator = new ButtonPulseAnimator();
                buttonPulseAnimator.setTarget(guideFragment.binding.firstImage);
                // The same view serves as target and as lottieView, so it must be a
                // LottieAnimationView or the cast throws.
                buttonPulseAnimator.lottieView = (LottieAnimationView) guideFragment.binding.firstImage;
                buttonPulseAnimator.animateAlpha(200, 1.0f, 0.0f);
                buttonPulseAnimator.endListener = new FadeOutAnimatorListener(guideFragment);
                buttonPulseAnimator.startAfter(0);
                return;
            }
            case 11: {
                VideoGuideFragment videoGuideFragment = (VideoGuideFragment) target;
                int i = VideoGuideFragment.DEFAULT_CODE;
                ButtonPulseAnimator buttonPulseAnimator = new ButtonPulseAnimator();
                buttonPulseAnimator.setTarget(videoGuideFragment.binding.listView);
                buttonPulseAnimator.lottieView = (LottieAnimationView) videoGuideFragment.binding.listView;
                buttonPulseAnimator.animateAlpha(200, 1.0f, 0.0f);
                // Only the end listener differs from kind 10; here it is FirstLottieEndAdapter.
                buttonPulseAnimator.endListener = new FirstLottieEndAdapter(videoGuideFragment);
                buttonPulseAnimator.startAfter(0);
                return;
            }
            case 12: {
                IntroVideoFragment2 introFragment = (IntroVideoFragment2) target;
                int i = IntroVideoFragment2.INITIAL_INDEX;
                ButtonPulseAnimator buttonPulseAnimator = new ButtonPulseAnimator();
                buttonPulseAnimator.setTarget(introFragment.binding.extraView);
                buttonPulseAnimator.lottieView = (LottieAnimationView) introFragment.binding.extraView;
                buttonPulseAnimator.animateAlpha(200, 1.0f, 0.0f);
                // For kind 12 the end goes to HideLottieAtEndListener4.
                buttonPulseAnimator.endListener = new HideLottieAtEndListener4(introFragment);
                buttonPulseAnimator.startAfter(0);
                return;
            }
            case 13: {
                SecondDrawGuideActivity drawGuideActivity = (SecondDrawGuideActivity) target;
                // The close icon appears after the first page. The last-page check runs after it
                // and wins, so the icon is invisible on the final page.
                if (drawGuideActivity.index > 0) {
                    drawGuideActivity.binding.closeIcon.setVisibility(View.VISIBLE);
                }
                if (drawGuideActivity.index == drawGuideActivity.guideFragments.size() - 1) {
                    drawGuideActivity.binding.closeIcon.setVisibility(View.INVISIBLE);
                }
                // The loading animation shows only on pages strictly between the first and the
                // last. With 5 fragments, pages 1 to 3 show it and pages 0 and 4 hide it.
                if (drawGuideActivity.index > 0) {
                    int size = drawGuideActivity.guideFragments.size();
                    int i2 = 1;
                    int i1 = size - i2;
                    if (drawGuideActivity.index != i1) {
                        drawGuideActivity.binding.loadingAnimation.setVisibility(View.VISIBLE);
                    } else {
                        drawGuideActivity.binding.loadingAnimation.setVisibility(View.GONE);
                    }
                } else {
                    drawGuideActivity.binding.loadingAnimation.setVisibility(View.GONE);
                }
                // An index past the end is clamped to the last page before the label and the
                // fragment use it. With 5 fragments, an index of 6 becomes 4.
                if (drawGuideActivity.index >= drawGuideActivity.guideFragments.size()) {
                    int i3 = drawGuideActivity.guideFragments.size() - 1;
                    drawGuideActivity.index = i3;
                }
                // The label formats the 1-based page and the page count through a string resource.
                // Index 2 of 5 passes "3" and "5".
                drawGuideActivity.binding.messageText.setText(drawGuideActivity.getString(2131951819,
                        String.valueOf(drawGuideActivity.index + 1), String.valueOf(drawGuideActivity.guideFragments.size())));
                // The fragment class at the current index is shown in the container layout.
                drawGuideActivity.showFragmentOnManager(drawGuideActivity.getSupportFragmentManager(),
                        (Class) drawGuideActivity.guideFragments.get(drawGuideActivity.index),
                        drawGuideActivity.binding.containerLayout.getId());
                return;
            }
            case 14:
                Toast.makeText(((SecondMusicGuideBackCallback) this.target).host, "再按一次退出", Toast.LENGTH_SHORT).show();
                return;
            case 15: {
                SecondPlayGuideActivity playGuideActivity = (SecondPlayGuideActivity) target;
                if (playGuideActivity.currentIndex > 0) {
                    playGuideActivity.playGuideBinding.closeIcon.setVisibility(View.VISIBLE);
                }
                if (playGuideActivity.currentIndex == playGuideActivity.guideFragments.size() - 1) {
                    playGuideActivity.playGuideBinding.closeIcon.setVisibility(View.INVISIBLE);
                }
                // With a guide video, page 3 also hides the loading animation. With 6 fragments
                // only pages 1, 2 and 4 show it.
                if (playGuideActivity.hasGuideVideo()) {
                    if (playGuideActivity.currentIndex > 0) {
                        int size = playGuideActivity.guideFragments.size();
                        int i2 = 1;
                        int i1 = size - i2;
                        if (playGuideActivity.currentIndex != i1) {
                            int ii = playGuideActivity.currentIndex;
                            int i = 3;
                            if (ii != i) {
                                playGuideActivity.playGuideBinding.loadingAnimation.setVisibility(View.VISIBLE);
                            } else {
                                playGuideActivity.playGuideBinding.loadingAnimation.setVisibility(View.GONE);
                            }
                        } else {
                            playGuideActivity.playGuideBinding.loadingAnimation.setVisibility(View.GONE);
                        }
                    } else {
                        playGuideActivity.playGuideBinding.loadingAnimation.setVisibility(View.GONE);
                    }
                } else if (playGuideActivity.currentIndex > 0) {
                    int size = playGuideActivity.guideFragments.size();
                    int i2 = 1;
                    int i1 = size - i2;
                    if (playGuideActivity.currentIndex != i1) {
                        playGuideActivity.playGuideBinding.loadingAnimation.setVisibility(View.VISIBLE);
                    } else {
                        playGuideActivity.playGuideBinding.loadingAnimation.setVisibility(View.GONE);
                    }
                } else {
                    playGuideActivity.playGuideBinding.loadingAnimation.setVisibility(View.GONE);
                }
                // Clamped the same way as in kind 13 before the label and the fragment use the
                // index.
                if (playGuideActivity.currentIndex >= playGuideActivity.guideFragments.size()) {
                    int i3 = playGuideActivity.guideFragments.size() - 1;
                    playGuideActivity.currentIndex = i3;
                }
                int i = playGuideActivity.currentIndex;
                playGuideActivity.playGuideBinding.messageText.setText(playGuideActivity.getString(2131951819,
                        String.valueOf(i + 1), String.valueOf(playGuideActivity.guideFragments.size())));
                List fragments = playGuideActivity.guideFragments;
                // The current page's fragment is shown through showFragmentNoArgs, where kind 13
                // uses showFragmentOnManager.
                playGuideActivity.showFragmentNoArgs(playGuideActivity.getSupportFragmentManager(),
                        (Class) fragments.get(playGuideActivity.currentIndex),
                        playGuideActivity.playGuideBinding.containerLayout.getId());
                return;
            }
            case 16:
                Toast.makeText(((SecondCalsaRixGuideBackCallback) this.target).host, "再按一次退出", Toast.LENGTH_SHORT).show();
                return;
            case 17: {
                AiFuncTestVideoScheduleActivity aiFuncTestVideoScheduleActivity = (AiFuncTestVideoScheduleActivity) target;
                // Puts the test schedule screen in its result state: loading and content are
                // hidden and the result is shown. Playback and back are disabled, the time is
                // reset to "00:00", and save and share become visible.
                aiFuncTestVideoScheduleActivity.loadingView.setVisibility(View.GONE);
                aiFuncTestVideoScheduleActivity.contentView.setVisibility(View.GONE);
                aiFuncTestVideoScheduleActivity.resultView.setVisibility(View.VISIBLE);
                aiFuncTestVideoScheduleActivity.playButton.setEnabled(false);
                aiFuncTestVideoScheduleActivity.fullScreenButton.setEnabled(false);
                aiFuncTestVideoScheduleActivity.timeText.setText("00:00");
                aiFuncTestVideoScheduleActivity.backButton.setEnabled(false);
                aiFuncTestVideoScheduleActivity.saveButton.setVisibility(View.VISIBLE);
                aiFuncTestVideoScheduleActivity.shareButton.setVisibility(View.VISIBLE);
                return;
            }
            case 18:
                ((PlayResultDialog) this.target).owner.videoView.stopPlayback();
                return;
            case 19: {
                QuateTorBgmVoiceSelectWidget widget = (QuateTorBgmVoiceSelectWidget) this.target;
                // Shows the description of the widget's selected voice, so selectedVoice must be
                // set beforehand.
                widget.descriptionText.setText(widget.selectedVoice.description);
                return;
            }
            case 20: {
                AiHistoryPlayActivity aiHistoryPlayActivity = (AiHistoryPlayActivity) this.target;
                int i = 8;
                // 8 is View.GONE, which hides the download-failed view; kind 26 does the same on
                // the pic-sing play screen.
                aiHistoryPlayActivity.downloadFailedView.setVisibility(i);
                return;
            }
            case 21:
                // The context comes from the manager's produceDataView, and the toast says many
                // people are using the service and asks the user to retry later.
                Toast.makeText(((MusicDoubaoStreamCallback) this.target).manager.produceDataView.getViewContext(), "当前时段使用人数较多，请稍后重试", Toast.LENGTH_SHORT).show();
                return;
            case 22: {
                AiMusicFragment aiMusicFragment = (AiMusicFragment) target;
                AiMusicEditWidget widget = aiMusicFragment.editWidget;
                String idea = aiMusicFragment.ideaText;
                // The fragment's idea text is set for printing and the fragment is registered as
                // print callback before printing starts. The next-step button is then disabled.
                widget.inputEdit.setTextNeedPrint(idea);
                widget.inputEdit.setOnPrintCallback(aiMusicFragment);
                widget.inputEdit.startPrinting();
                aiMusicFragment.nextStepButton.setEnabled(false);
                return;
            }
            case 23:
                ((MusicDetailCallback) target).enclosing.detailResult.setValue(null);
                return;
            case 24: {
                RecordMeiyanVideoActivity recordMeiyanVideoActivity = (RecordMeiyanVideoActivity) target;
                VideoRecorder recorder = recordMeiyanVideoActivity.cameraPreview;
                // On first use the recorder is created from the screen's camera and GL context and
                // linked back to the screen. A reused recorder only gets the current camera and a
                // new EncoderListener.
                if (recorder == null) {
                    recordMeiyanVideoActivity.cameraPreview = new VideoRecorder(recordMeiyanVideoActivity.camera, recordMeiyanVideoActivity.glContext);
                    recordMeiyanVideoActivity.cameraPreview.outer = recordMeiyanVideoActivity;
                } else {
                    recorder.camera = recordMeiyanVideoActivity.camera;
                    recorder.encoder.setListener(new EncoderListener(recorder));
                }
                // The recorder is then started with the save directory and preview size from
                // PlaybackStats. After that the frame rate is set to 7 and stopRecording is
                // called, in that order.
                recordMeiyanVideoActivity.cameraPreview.start(PlaybackStats.getSaveDir(recordMeiyanVideoActivity),
                        PlaybackStats.getPreviewSize(recordMeiyanVideoActivity));
                recordMeiyanVideoActivity.cameraPreview.setFrameRate(7);
                recordMeiyanVideoActivity.cameraPreview.stopRecording();
                return;
            }
            case 25: {
                DallaVoMakeFragment dallaVoMakeFragment = (DallaVoMakeFragment) target;
                int i = DallaVoMakeFragment.DEFAULT_MODE;
                // The toast, shown on the fragment's activity, says the generated copy is not
                // compliant and asks the user to edit it.
                Toast.makeText(dallaVoMakeFragment.getFragmentActivity(), "生成的文案内容不合规,请进行修改", Toast.LENGTH_SHORT).show();
                return;
            }
            case 26: {
                CalnoVikPlayActivity calnoVikPlayActivity = (CalnoVikPlayActivity) target;
                int i = 8;
                calnoVikPlayActivity.downloadFailedView.setVisibility(i);
                return;
            }
            case 27: {
                CalnoVikModeUploadWidget calnoVikModeUploadWidget = (CalnoVikModeUploadWidget) target;
                // Both the container and the play widget get a delayed transition before the
                // height changes. That makes the switch to match-parent (-1) animate when
                // requestLayout runs.
                TransitionManager.beginDelayedTransition(calnoVikModeUploadWidget.binding.containerData, null);
                TransitionManager.beginDelayedTransition(calnoVikModeUploadWidget.playWidget, null);
                calnoVikModeUploadWidget.binding.containerData.getLayoutParams().height = -1;
                calnoVikModeUploadWidget.binding.containerData.requestLayout();
                return;
            }
            case 28:
                // Kind 28 needs a List target, which is passed to TrailerManage.uploadFrames as it
                // is.
                TrailerManage.uploadFrames((List) target);
                return;
            default: {
                MelteFenMakeFragment trailerFragment = (MelteFenMakeFragment) target;
                // Posts a ScrollOrToastRunnable with argument 1 to the fragment's UI handler, to
                // run 300 ms later.
                trailerFragment.uiHandler.postDelayed(new ScrollOrToastRunnable(trailerFragment, 1), 300L);
                return;
            }
        }
    }
}
