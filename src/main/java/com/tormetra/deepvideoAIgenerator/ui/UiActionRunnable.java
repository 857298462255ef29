/*
 * Runs one of many small UI actions, chosen by an integer id, so that one Runnable class can be
 * posted for many screens. Each id from 0 to 28 casts the stored target to its own type and works
 * on that object's fields and views. Any other id treats the target as a list of pictures to
 * upload. A mismatched id and target fail with a ClassCastException at the cast. Case 24 does the
 * most work: it traces the edges of a smear mask, draws them over a downscaled copy of the image
 * and saves the result.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.hardware.Camera;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.baselib.utils.ButtonPulseAnimator;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.baselib.widgets.QuateTorBornClickView;
import com.tormetra.baselib.widgets.QuateTorSmearImageView;
import com.tormetra.baselib.widgets.SmearSaveCallback;
import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.ui.fragments.ExchangeVideoFragment;
import com.tormetra.deepvideoAIgenerator.ui.guide.SecondCalnoVikGuideActivity;
import com.tormetra.deepvideoAIgenerator.ui.guide.SecondImgToVideoGuideBackCallback;
import com.tormetra.deepvideoAIgenerator.ui.guide.SecondZaltaRelGuideActivity;
import com.tormetra.deepvideoAIgenerator.ui.guide.SecondVideoRenditionGuideBackCallback;
import com.tormetra.deepvideoAIgenerator.ui.trailer.MelteFenVideoPlayActivity;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorSubGiftAnimWidget;
import com.tormetra.deepvideoAIgenerator.widgets.AiGamePlayAudioUploadWidget;
import com.tormetra.libaihistory.ui.activitys.AiHistoryPlayActivity;
import com.tormetra.libaimusic.AiMusicScriptAnswerActivity;
import com.tormetra.libaimusic.ScriptAnswerUiRunnable;
import com.tormetra.libaimusic.ui.fragment.AiMusicFragment;
import com.tormetra.libaimusic.ui.fragment.MusicIdeaCheckCallback;
import com.tormetra.libaiperson.RecordMeiyanVideoActivity;
import com.tormetra.libaiperson.MeiyanRecordStartListener;
import com.tormetra.libaiperson.entities.DallaVoCharacterEntity;
import com.tormetra.libaiperson.fragment.DallaVoMakeFragment;
import com.tormetra.libaiperson.vm.DallaVoDataViewModel;
import com.tormetra.libaipicmosaic.ui.AiPicSmearActivity;
import com.tormetra.libaipicsing.ui.CalnoVikPlayActivity;
import com.tormetra.libaipicsing.widgets.CalnoVikModeUploadWidget;
import com.tormetra.libaippt.mgr.PptOutlineWenxinCallback;
import com.tormetra.libaitrailer.MelteFenMakeActivity;
import com.tormetra.libaitrailer.mgr.TrailerManage;

import java.io.File;
import java.util.List;
import com.tormetra.baselib.entities.trailer.MelteFenSelectEntity;

import ai.person.adapter.CharacterSelectAdapter;
import app.ai.result.SmearResultCallback;
import syrolin.SyroLinFragment;
import app.guide.ActivityPrintListener;
import app.guide.GuideCheckFragment2;
import app.guide.GuideFragment;
import app.guide.GuideFuncFragment;
import app.guide.HideLottieAnimationListener;
import app.guide.LoadingProgressRunnable;
import app.guide.ModelSelectEndListener;
import app.guide.ThirdLottieEndAdapter;
import kotlin.jvm.internal.Intrinsics;
import app.mosaic.callbacks.SmearPathCallback;
import subscription.SubscriptionFragment;
import android.transition.TransitionManager;
import xyz.doikki.videoplayer.player.VideoView;

/**
 *  UI事件合集
 */
public final class UiActionRunnable implements Runnable {
    /**
     * Selects the branch in run. The runtime type of target must match what that case casts to.
     */
    public final int actionId;
    /**
     * Object the action works on. For ids outside 0 to 28 it must be a List of
     * MelteFenSelectEntity.
     */
    public final Object target;

    public UiActionRunnable(int actionId, Object target) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void run() {
        // Most cases touch views, which Android allows only on the main thread. Case 19 hands its
        // follow-up to runOnUiThread, and case 24 routes one view update through the main
        // executor.
        switch (actionId) {
            case 0: {
                VipPayActivity vipPayActivity = (VipPayActivity) target;
                // 透明度从0渐变到1，1.2s后完全显示
                Animation fadeIn = new AlphaAnimation(0.0f, 1.0f);
                fadeIn.setDuration(1200L);
                // 确保动画结束后保持最终状态
                fadeIn.setFillAfter(true);
                // The view is made visible before the animation starts, so the fade-in is actually
                // drawn.
                vipPayActivity.binding.fadeView.setVisibility(View.VISIBLE);
                vipPayActivity.binding.fadeView.startAnimation(fadeIn);
                break;
            }
            case 1: {
                ExchangeVideoFragment exchangeVideoFragment = (ExchangeVideoFragment) target;
                // Scrolls to the last item, at index count minus one; with 10 items that is
                // position 9.
                exchangeVideoFragment.contentList.scrollToPosition(exchangeVideoFragment.exchangeAdapter.getItemCount() - 1);
                break;
            }
            case 2: {
                ActivityPrintListener activityPrintListener = (ActivityPrintListener) target;
                activityPrintListener.activity.printInfo();
                break;
            }
            case 3: {
                LoadingProgressRunnable loadingProgressRunnable = (LoadingProgressRunnable) target;
                Activity activity = loadingProgressRunnable.activity;
                // 已经结束，跳转首页
                MainActivity.fromGuide = true;
                activity.startActivity(new Intent(activity, MainActivity.class));
                activity.finish();
                break;
            }
            case 4: {
                GuideFragment guideFragment = (GuideFragment) target;
                // 淡出动画
                ButtonPulseAnimator animator = new ButtonPulseAnimator();
                animator.setContext(guideFragment.fragmentActivity);
                animator.target = (LottieAnimationView) guideFragment.binding.thirdView;
                // Fades the Lottie view from alpha 1 to 0 with a duration of 200.
                animator.animate(200, 1f, 0f);
                // The end listener is assigned before start(0), so it is in place when the
                // animation runs.
                animator.listener = new HideLottieAnimationListener(guideFragment);
                animator.start(0);
                break;
            }
            // Same fade-out as case 4, applied to the left icon and ending with a
            // ModelSelectEndListener.
            case 5: {
                GuideFuncFragment guideFuncFragment = (GuideFuncFragment) target;
                // 淡出动画
                ButtonPulseAnimator animator = new ButtonPulseAnimator();
                animator.setContext(guideFuncFragment.fragmentActivity);
                animator.target = (LottieAnimationView) guideFuncFragment.binding.leftIcon;
                animator.animate(200, 1f, 0f);
                animator.listener = new ModelSelectEndListener(guideFuncFragment);
                animator.start(0);
                break;
            }
            // Same fade-out again, applied to the bottom view and ending with a
            // ThirdLottieEndAdapter.
            case 6: {
                GuideCheckFragment2 guideFragment = (GuideCheckFragment2) target;
                // 淡出动画
                ButtonPulseAnimator animator = new ButtonPulseAnimator();
                animator.setContext(guideFragment.fragmentActivity);
                animator.target = (LottieAnimationView) guideFragment.binding.bottomView;
                animator.animate(200, 1f, 0f);
                animator.listener = new ThirdLottieEndAdapter(guideFragment);
                animator.start(0);
                break;
            }
            case 7: {
                SecondCalnoVikGuideActivity singGuideActivity = (SecondCalnoVikGuideActivity) target;
                // Order matters here: an index above 0 shows the image view, and the last-page
                // check below can hide it again. With 4 pages, index 3 ends INVISIBLE.
                if (singGuideActivity.index > 0) {
                    singGuideActivity.binding.imageView.setVisibility(View.VISIBLE);
                }
                // 判断是否为最后一页
                if (singGuideActivity.index == singGuideActivity.guideFragments.size() - 1) {
                    singGuideActivity.binding.imageView.setVisibility(View.INVISIBLE);
                }
                // 如果是首页或最后一页
                if (singGuideActivity.index <= 0 || singGuideActivity.index == singGuideActivity.guideFragments.size() - 1) {
                    singGuideActivity.binding.animationView.setVisibility(View.GONE);
                } else {
                    singGuideActivity.binding.animationView.setVisibility(View.VISIBLE);
                }
                // An index past the end is clamped to the last page before it is used for the
                // label and for get. The visibility checks above still saw the unclamped value.
                if(singGuideActivity.index >= singGuideActivity.guideFragments.size()){
                    singGuideActivity.index = singGuideActivity.guideFragments.size() - 1;
                }
                // Passes the 1-based page number and the total as strings; index 2 of 4 pages
                // passes "3" and "4".
                singGuideActivity.binding.textView.setText(singGuideActivity.getString(R.string.str_guide_page,
                        String.valueOf(singGuideActivity.index + 1),
                        String.valueOf(singGuideActivity.guideFragments.size())));
                singGuideActivity.showFragmentOnManager(
                        singGuideActivity.getSupportFragmentManager(), singGuideActivity.guideFragments.get(singGuideActivity.index), singGuideActivity.binding.frameLayout.getId()
                );
                break;
            }
            case 8: {
                SecondImgToVideoGuideBackCallback guideCallback = (SecondImgToVideoGuideBackCallback) target;
                // Shows a short toast asking the user to press back again to exit. This case only
                // shows the hint.
                Toast.makeText(
                        guideCallback.host, "再按一次退出", Toast.LENGTH_SHORT
                ).show();
                break;
            }
            // Same page update as case 7, for the other guide activity, using currentIndex and the
            // zaltaRelBinding views.
            case 9: {
                SecondZaltaRelGuideActivity singGuideActivity = (SecondZaltaRelGuideActivity) target;
                if (singGuideActivity.currentIndex > 0) {
                    ((ImageView) singGuideActivity.zaltaRelBinding.imageView).setVisibility(View.VISIBLE);
                }
                // 判断是否为最后一页
                if (singGuideActivity.currentIndex == singGuideActivity.guideFragments.size() - 1) {
                    ((ImageView) singGuideActivity.zaltaRelBinding.imageView).setVisibility(View.INVISIBLE);
                }
                // 如果是首页或最后一页
                if (singGuideActivity.currentIndex <= 0 || singGuideActivity.currentIndex == singGuideActivity.guideFragments.size() - 1) {
                    singGuideActivity.zaltaRelBinding.animationView.setVisibility(View.GONE);
                } else {
                    singGuideActivity.zaltaRelBinding.animationView.setVisibility(View.VISIBLE);
                }
                if(singGuideActivity.currentIndex >= singGuideActivity.guideFragments.size()){
                    singGuideActivity.currentIndex = singGuideActivity.guideFragments.size() - 1;
                }
                ((TextView) singGuideActivity.zaltaRelBinding.titleText).setText(singGuideActivity.getString(R.string.str_guide_page,
                        String.valueOf(singGuideActivity.currentIndex + 1),
                        String.valueOf(singGuideActivity.guideFragments.size())));
                singGuideActivity.showFragmentOnManager(
                        singGuideActivity.getSupportFragmentManager(), singGuideActivity.guideFragments.get(singGuideActivity.currentIndex), singGuideActivity.zaltaRelBinding.coverView.getId()
                );
                break;
            }
            case 10: {
                // Same exit hint as case 8, for the video rendition guide.
                SecondVideoRenditionGuideBackCallback guideCallback = (SecondVideoRenditionGuideBackCallback) target;
                Toast.makeText(
                        guideCallback.host, "再按一次退出", Toast.LENGTH_SHORT
                ).show();
                break;
            }
            case 11: {
                SubscriptionFragment subscriptionFragment = (SubscriptionFragment) target;
                // Renewal failed: the action button (card) now opens customer service, and the
                // views SubscriptionUiUpdater shows for an active subscription are hidden.
                ((TextView) subscriptionFragment.binding.card).setText("联系我们");
                subscriptionFragment.binding.checkBox.setVisibility(View.GONE);
                subscriptionFragment.binding.extra.setVisibility(View.GONE);
                subscriptionFragment.binding.titleText.setVisibility(View.GONE);
                break;
            }
            case 12: {
                MelteFenVideoPlayActivity trailerVideoPlayActivity = (MelteFenVideoPlayActivity) target;
                // Only hides the download failure view; nothing is retried here.
                trailerVideoPlayActivity.downloadFailedView.setVisibility(View.GONE);
                break;
            }
            case 13: {
                QuateTorSubGiftAnimWidget giftAnimWidget = (QuateTorSubGiftAnimWidget) target;
                // Made visible before the animator starts, so the fade from 0 to 1 is drawn.
                giftAnimWidget.binding.giftView.setVisibility(View.VISIBLE);

                ButtonPulseAnimator animator = new ButtonPulseAnimator();
                animator.setContext(giftAnimWidget.context);
                animator.target = giftAnimWidget.binding.giftView;
                animator.animate(200, 0f, 1f);
                // Adds a fade-in with duration 200 and a pulse with duration 500 through the
                // values 1, 1.1, 1.1 and 1. The linear interpolator is set before start(0).
                animator.pulse(500, 1f, 1.1f, 1.1f, 1f);
                animator.interpolator = new LinearInterpolator();
                animator.start(0);
                break;
            }
            case 14: {
                AiGamePlayAudioUploadWidget uploadWidget = (AiGamePlayAudioUploadWidget) target;
                // 开始过渡动画
                TransitionManager.beginDelayedTransition((ConstraintLayout) uploadWidget.binding.rightContainer, null);
                TransitionManager.beginDelayedTransition(uploadWidget.playWidget, null);
                //调整父容器的高度
                int h = -2;
                uploadWidget.binding.rightContainer.getLayoutParams().height = h;
                uploadWidget.binding.rightContainer.requestLayout();
                break;
            }
            case 15: {
                AiHistoryPlayActivity aiHistoryPlayActivity = (AiHistoryPlayActivity) target;
                // Resets the history player to a finished state that is ready to replay: it shows
                // the play icon, clears pending progress and auto-hide callbacks, moves to
                // position 0 and pauses.
                aiHistoryPlayActivity.imgVideoResume.setImageResource(com.tormetra.baselib.R.mipmap.fullscreen_video_play);

                // 播放结束态，清理回调（避免重复打断动画/重复刷新进度）
                aiHistoryPlayActivity.handler.removeCallbacks(aiHistoryPlayActivity.progressRunnable);
                aiHistoryPlayActivity.handler.removeCallbacks(aiHistoryPlayActivity.hideControlsRunnable);

                // 把已完成状态下 VideoView 置回开头
                ((VideoView) aiHistoryPlayActivity.binding.videoView).seekTo(0L);
                ((VideoView) aiHistoryPlayActivity.binding.videoView).pause();
                // The seek bar is set to 0 to match the video position that was just reset.
                aiHistoryPlayActivity.seekBar.updateProgress(0L);
                // 重新显示控制面板，便于用户重新点击播放
                if (!aiHistoryPlayActivity.controlsVisible) {
                    aiHistoryPlayActivity.showControls(true);
                }
                break;
            }
            case 16: {
                AiMusicScriptAnswerActivity activity = (AiMusicScriptAnswerActivity) target;
                // Does not run the step now: it posts a ScriptAnswerUiRunnable with mode 1 to the
                // activity's handler, delayed by 300 ms.
                activity.uiHandler.postDelayed(new ScriptAnswerUiRunnable(activity, 1), 300L);
                break;
            }
            case 17: {
                AiMusicFragment musicFragment = (AiMusicFragment) target;
                // Clears the music input text at once through setTextNow.
                musicFragment.inputEdit.setTextNow("");
                break;
            }
            case 18: {
                MusicIdeaCheckCallback musicCallback = (MusicIdeaCheckCallback) target;
                // 内容审核失败
                Toast.makeText(
                        musicCallback.enclosing.fragmentActivity, "内容审核失败，请稍后重试", Toast.LENGTH_SHORT
                ).show();
                break;
            }
            case 19: {
                RecordMeiyanVideoActivity videoCaptureActivity = (RecordMeiyanVideoActivity) target;
                // Camera.open throws a RuntimeException when it cannot connect to the camera, so
                // any instance this activity holds is released first and the field is set to null.
                if (videoCaptureActivity.camera != null) {
                    videoCaptureActivity.camera.release();
                    videoCaptureActivity.camera = null;
                }
                Log.d("VideoCaptureActivity", "打开后置相机");
                // 后置摄像头
                videoCaptureActivity.cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
                videoCaptureActivity.camera = Camera.open(videoCaptureActivity.cameraFacing);
                // Once the back camera is open, action 24 of UiActionRunnable2 is posted to the UI
                // thread with the same activity.
                videoCaptureActivity.runOnUiThread(new UiActionRunnable2(24, videoCaptureActivity));
                break;
            }
            case 20: {
                MeiyanRecordStartListener recordCallback = (MeiyanRecordStartListener) target;
                // elapsedRealtime is monotonic and ignores wall-clock changes, so later
                // elapsed-time arithmetic on this start time stays consistent.
                recordCallback.enclosing.recordStartMillis = SystemClock.elapsedRealtime();
                break;
            }
            case 21: {
                DallaVoMakeFragment fragment = (DallaVoMakeFragment) target;
                CharacterSelectAdapter rvAdapter = fragment.rvAdapter;
                // Lateinit-style check: an unset adapter throws
                // UninitializedPropertyAccessException. The throw null after it only ends the
                // control flow for the compiler.
                if (rvAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("rvAdapter");
                    throw null;
                }
                // A load is started only when a pending entity exists; with none, this case does
                // nothing.
                DallaVoCharacterEntity pendingEntityAns = rvAdapter.findPendingEntity();
                if (pendingEntityAns != null) {
                    DallaVoDataViewModel dataViewModel = fragment.dallaVoDataViewModel;
                    if (dataViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("dallaVoDataViewModel");
                        throw null;
                    }
                    String taskId = pendingEntityAns.taskId;
                    // Throws if taskId is null, before loadTask is ever called.
                    Intrinsics.checkNotNullExpressionValue(taskId, "taskId");
                    dataViewModel.loadTask(taskId);
                }
                break;
            }
            case 22: {
                SyroLinFragment fragment = (SyroLinFragment) target;
                fragment.showAnalysisDialog();
                break;
            }
            case 23: {
                SmearPathCallback callback = (SmearPathCallback) target;
                // Dismisses the loading popup of the activity that owns the result observer.
                callback.resultObserver.activity.loadingPopView.dismiss();
                break;
            }
            case 24: {
                // Restores interaction after a smear and renders the result. It re-enables the
                // click view, registers the back callback again, traces the mask edges over a
                // downscaled copy of the image and saves the result as a PNG.
                AiPicSmearActivity activity = (AiPicSmearActivity) target;
                // 在主线程更新点击视图状态
                QuateTorBornClickView bornClickView = activity.bornView;
                // The enable call goes through the main executor, so it runs on the main thread
                // later, even if this case runs elsewhere.
                ContextCompat.getMainExecutor(bornClickView.context).execute(new Runnable() {
                    @Override
                    public void run() {
                        bornClickView.setEnable(true);
                    }
                });
                // The back callback is created only on first use and then reused. Each run enables
                // it and adds it to the back dispatcher.
                if (activity.resultCallback == null) {
                    activity.resultCallback = new SmearResultCallback(activity);
                }
                activity.resultCallback.setEnabled(true);
                // 将回调添加回去
                activity.getOnBackPressedDispatcher().addCallback(activity.resultCallback);

                // 显示结果
                QuateTorSmearImageView quateTorSmearImageView = activity.smearView;
                Bitmap resultBitmap;
                // 长边超过1024时等比缩放
                Bitmap originalPic = BitmapFactory.decodeFile(quateTorSmearImageView.imagePath);
                // 获取原始图片宽高
                int originalWidth = originalPic.getWidth();
                int originalHeight = originalPic.getHeight();

                // 计算缩放后的尺寸
                int scaledWidth = originalWidth;
                int scaledHeight = originalHeight;
                // Example: 3000x2000 gives ratio 1.5, width 1024 and height 682 (1024 / 1.5 =
                // 682.67, truncated). 2000x3000 gives height 1024 and width 682. An 800x600 image
                // is not scaled.
                if (Math.max(originalWidth, originalHeight) > 1024) {
                    float ratio = originalWidth / (float)originalHeight;
                    if (originalWidth > originalHeight) {
                        scaledWidth = 1024;
                        scaledHeight = (int)((float)scaledWidth / ratio);
                    } else {
                        scaledHeight = 1024;
                        scaledWidth = (int)((float)scaledHeight * ratio);
                    }
                    originalPic = Bitmap.createScaledBitmap(originalPic, scaledWidth, scaledHeight, true);
                }
                // 创建用于输出结果的Bitmap
                resultBitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);

                Canvas canvas = new Canvas(resultBitmap);

                canvas.drawBitmap(originalPic, 0, 0, null);
                // 根据 mask 的透明度构造涂抹区域边缘
                int maskWidth = quateTorSmearImageView.maskView.getWidth();
                int maskHeight = quateTorSmearImageView.maskView.getHeight();
                quateTorSmearImageView.smearPath = new Path();
                // grid[x][y] is true where the mask pixel is mostly transparent, with alpha below
                // 128 out of 255.
                boolean[][] grid = new boolean[maskWidth][maskHeight];
                for (int x = 0; x < maskWidth; x++) {
                    for (int y = 0; y < maskHeight; y++) {
                        int alpha = Color.alpha(quateTorSmearImageView.maskView.getPixel(x, y));
                        grid[x][y] = alpha < 128;  // 128 是透明色标准
                    }
                }

                // 逐像素检查边缘并构造线段
                for (int x = 0; x < maskWidth - 1; x++) {
                    for (int y = 0; y < maskHeight - 1; y++) {
                        if (grid[x][y] != grid[x + 1][y]) {
                            quateTorSmearImageView.smearPath.moveTo(x + 0.5f, y + 0.5f); quateTorSmearImageView.smearPath.lineTo(x + 1 + 0.5f, y + 0.5f);
                        }
                        if (grid[x][y] != grid[x][y + 1]) {
                            quateTorSmearImageView.smearPath.moveTo(x + 0.5f, y + 0.5f); quateTorSmearImageView.smearPath.lineTo(x + 0.5f, y + 1 + 0.5f);
                        }
                    }
                }

                quateTorSmearImageView.postInvalidate();
                // The outline is drawn with the view's paint onto the result bitmap, and that
                // bitmap is what gets saved.
                canvas.drawPath(quateTorSmearImageView.smearPath, quateTorSmearImageView.paint);

                // 保存结果图到本地
                String path = FileUtils.getAppFilesDir(quateTorSmearImageView.context, "ai_pic_mosaic");
                path = path.concat(File.separator).concat("ai_pic_mosaic_smear_area.png");
                FileUtils.saveBitmapAsync(resultBitmap, new SmearSaveCallback(quateTorSmearImageView), path);

                // Displays the view's own resultBitmap field, not the local resultBitmap built
                // above.
                quateTorSmearImageView.setImageBitmap(quateTorSmearImageView.resultBitmap);
                quateTorSmearImageView.postInvalidate();
                break;
            }
            case 25: {
                // Same end-of-playback reset as case 15, for this player; it also sets isPlaying
                // to false.
                CalnoVikPlayActivity activity = (CalnoVikPlayActivity) target;
                // 播放结束态，清理回调（避免重复打断动画/重复刷新进度）
                activity.playButton.setImageResource(com.tormetra.baselib.R.mipmap.fullscreen_video_play);
                activity.handler.removeCallbacks(activity.progressRunnable);
                activity.handler.removeCallbacks(activity.hideControlsRunnable);
                activity.isPlaying = false;
                // 把已完成状态下 VideoView 置回开头
                activity.videoView.seekTo(0);
                activity.seekBar.updateProgress(0L);
                // 重新显示控制面板，便于用户重新点击播放
                if (!activity.controlsVisible) {
                    activity.showControls(true);
                }
                break;
            }
            case 26: {
                CalnoVikModeUploadWidget uploadWidget = (CalnoVikModeUploadWidget) target;
                uploadWidget.playWidget.pausePlayback();
                break;
            }
            case 27: {
                PptOutlineWenxinCallback chatCallback = (PptOutlineWenxinCallback) target;
                // 人数较多
                Toast.makeText(
                        chatCallback.owner.answerView.getViewContext(), "当前时段使用人数较多，请稍后重试", Toast.LENGTH_SHORT
                ).show();
                break;
            }
            case 28: {
                MelteFenMakeActivity trailerMakeActivity = (MelteFenMakeActivity) target;
                // 滚动到底部
                NestedScrollView scrollView = trailerMakeActivity.binding.scrollView;
                scrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
                break;
            }
            // Any id outside 0 to 28 lands here. The generic cast is unchecked, so only a non-List
            // target fails here, and a wrong element type fails only when the elements are used.
            default: {
                List<MelteFenSelectEntity> localPictures = (List<MelteFenSelectEntity>) target;
                TrailerManage.uploadPictures(localPictures);
                break;
            }
        }
    }
}
