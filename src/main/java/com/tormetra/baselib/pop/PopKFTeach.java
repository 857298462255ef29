/*
 * Shows a customer-support guide whose single button moves through stages marked by its own text.
 * A looping guide video starts when the view is created. When playback first reports playing, a
 * countdown drives the button text until the copy stage appears. Tapping "复制用户ID" copies the user
 * code and shows a pulsing finger hint. Tapping "点击此处，联系客服" dismisses the popup and opens customer
 * service. The override of dismiss releases the video and stops the pulse.
 */
package com.tormetra.baselib.pop;

import android.animation.ValueAnimator;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.baselib.R;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.AppNavigator;
import com.tormetra.baselib.utils.PicVideoFragment;
import com.tormetra.baselib.utils.ScaleAnimatorListener;

import app.AppContextHolder;
import app.callback2.KFTeachRunnable;
import app.ui.listeners.KFTeachCallback;

import razerdp.basepopup.BasePopupWindow;

import xyz.doikki.videoplayer.player.BaseVideoView;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * 客服教学
 */
public class PopKFTeach extends BasePopupWindow implements View.OnClickListener {
    public ImageView closeImage;
    public TextView actionButton;
    /**
     * Typed as KFTeachListener but cast back to KFTeachCallback on the contact tap, so it needs to
     * hold a KFTeachCallback there.
     */
    public KFTeachListener listener;
    public VideoView videoView;

    public TextView hintText;
    public TextView userCodeText;
    public LottieAnimationView loadingView;
    public ImageView guideFinger;
    /**
     * Created in onViewCreated and used only to post the one-second countdown steps.
     */
    public Handler handler;
    public PicVideoFragment guideAnimation;

    public PopKFTeach(Context context, KFTeachCallback listener) {
        super(context);
        setContentView(onCreateContentView());
        this.listener = listener;
        setOutSideTouchable(true);
        setOutSideDismiss(true);
    }

    /**
     * For a positive count, shows it on the button and posts a KFTeachRunnable carrying count-1
     * one second later. Starting from 3, the button reads "请仔细观看视频  3", and the posted steps carry
     * 2, 1 and 0. A count of 0 or less switches to the copy stage, reveals the hint and user code,
     * and sets the button text that onClick checks for.
     */
    public static void updateCountdown(PopKFTeach pop, int count) {
        if (count <= 0) {
            pop.hintText.setVisibility(View.VISIBLE);
            pop.hintText.setText("点击下方按钮\n复制【用户ID】");
            pop.userCodeText.setVisibility(View.VISIBLE);
            pop.actionButton.setBackground(AppContextHolder.getCurrentActivity().getDrawable(R.drawable.selector_born_video_3160fa_b140ea_enabled_6dp));
            pop.actionButton.setText("复制用户ID");

        } else {
            pop.actionButton.setText("请仔细观看视频  " + count);
            pop.handler.postDelayed(new KFTeachRunnable(pop, count - 1), 1000);
        }

    }

    /**
     * The base dismiss runs first, then the video is paused and released and a running pulse
     * animator is cancelled. This relies on onViewCreated having set videoView.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        videoView.pause();
        videoView.release();
        if (guideAnimation != null) {
            ValueAnimator animator = guideAnimation.animator;
            if (animator != null && animator.isRunning()) {
                animator.cancel();
            }
        }
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.pop_kf_teach);
    }


    @Override
    public void onViewCreated(@NonNull View view) {
        handler = new Handler();
        guideAnimation = new PicVideoFragment();
        closeImage = view.findViewById(R.id.img_close);
        videoView = view.findViewById(R.id.v_video_play);
        actionButton = view.findViewById(R.id.tv_btn);
        hintText = view.findViewById(R.id.tv_hint_content);
        userCodeText = view.findViewById(R.id.tv_user_code);
        loadingView = view.findViewById(R.id.lottie_loading);
        guideFinger = view.findViewById(R.id.img_guide_finger);

        actionButton.setOnClickListener(this);
        closeImage.setOnClickListener(this);

        hintText.setVisibility(View.GONE);
        userCodeText.setVisibility(View.GONE);
        guideFinger.setVisibility(View.GONE);

        // endless pulse animation for the guide finger
        guideAnimation.animator = ValueAnimator.ofFloat(0.8F, 1.0F, 0.8F);
        guideAnimation.animator.setDuration(1000);
        guideAnimation.animator.setRepeatCount(ValueAnimator.INFINITE);
        guideAnimation.animator.setInterpolator(new LinearInterpolator());
        guideAnimation.animator.addUpdateListener(new ScaleAnimatorListener(guideFinger));
        guideAnimation.animator.start();

        videoView.setOnStateChangeListener(new VideoStateCallback());
        videoView.setScreenScaleType(5);
        videoView.setUrl("https://media.example/support/guide.mp4");
        videoView.setLooping(true);
        videoView.start();
    }

    @Override
    public void onClick(View v) {
        if (v == actionButton) {
            // The text is read once before either check, so one tap moves through at most one
            // stage. After the copy branch changes the text, the contact check still sees the old
            // text.
            String text = actionButton.getText().toString();
            if ("复制用户ID".equals(text)) {
                hintText.setText("点击下方按钮，联系客服\n并发送【用户ID】");
                actionButton.setText("点击此处，联系客服");
                guideFinger.setVisibility(View.VISIBLE);
                String userCode = UserManage.getUserCode();
                ClipboardManager clipboard =
                        (ClipboardManager) AppContextHolder.getCurrentActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("translate", userCode);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(AppContextHolder.getCurrentActivity(), "复制成功", Toast.LENGTH_SHORT).show();
            }
            if ("点击此处，联系客服".equals(text)) {
                dismiss();
                if (listener != null) {
                    // The loading view is shown and dismissed around the navigation call on the
                    // callback's container.
                    KFTeachCallback callback = (KFTeachCallback) listener;
                    callback.container.loadingView.show();
                    AppNavigator.getInstance().openCustomerService();
                    callback.container.loadingView.dismiss();
                }

            }
            return;
        }
        if (v == closeImage) {
            dismiss();
        }
    }


    public interface KFTeachListener {
    }

    class VideoStateCallback implements BaseVideoView.OnStateChangeListener {

        @Override
        public void onPlayerStateChanged(int playerState) {

        }

        @Override
        public void onPlayStateChanged(int playState) {
            // Only the playing state starts the countdown from 3, after the loading animation is
            // hidden and stopped.
            if (playState == VideoView.STATE_PLAYING) {
                actionButton.setBackground(AppContextHolder.getCurrentActivity().getDrawable(R.drawable.shape_corner_solid_464646_22dp));
                loadingView.setVisibility(View.GONE);
                loadingView.cancelAnimation();
                updateCountdown(PopKFTeach.this, 3);
            }
        }
    }
}
