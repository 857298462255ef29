/*
 * Popup-window form of the describe-frame editor, built on BasePopupWindow over the same layout.
 * It binds its views in onViewCreated and shares the keyboard delay, the sliding slogan and the
 * dismiss clean-up of the dialog form. Unlike the dialog form, it fills no views with storyboard
 * data; storyBoardEntity is a settable field that only confirm reads. On confirm, empty or
 * unchanged text is reported to the listener directly, and changed text must pass a remote
 * long-text check before a CameraTaskRunnable carries it on the UI thread.
 */
package com.tormetra.deepvideoAIgenerator.pop;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Context;
import android.support.v4.media.AddOrderPresenter;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;

import app.AppLifecycleManager;
import app.ai.model.HomeTab;
import app.camera.CameraTaskRunnable;

import callbacks.AdjustPicCallback;

import com.tormetra.baselib.entities.AiStoryBoardEntity;
import com.tormetra.baselib.entities.WarnCheckEntity;
import com.tormetra.baselib.presenters.AliOssWarnCheckUtils;
import com.tormetra.baselib.utils.ButtonPulseAnimator;
import com.tormetra.baselib.utils.FuncAccessGate;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.baselib.utils.PopupUtils;
import com.tormetra.baselib.widgets.QuateTorCircleBallLoadWidget;
import com.tormetra.baselib.widgets.QuateTorPointsView;
import com.tormetra.deepvideoAIgenerator.R;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import razerdp.basepopup.BasePopupWindow;

import json.JsonParser;

import anim.AnimatorEndAdapter;
import callbacks.CheckCallback;

public class PopAdjustPicDescribe extends BasePopupWindow implements View.OnClickListener {
    /**
     * Fixed at 0 in the static initializer; no member of this class reads it.
     */
    public static final int DEFAULT_TYPE;
    public ImageView closeIcon;
    public TextView marqueeText;
    public TextView storyboardText;
    public CardView cardView;
    public ImageView imageView;
    public LinearLayoutCompat confirmButton;
    public EditText descEdit;
    public TextView regenerateText;
    public VideoView videoView;
    /**
     * Nothing in this class assigns it, so it stays 0 unless set from outside; dismiss stops video
     * playback only when it is 2.
     */
    public int mediaType;
    public final Context context;
    /**
     * This must be set before confirm is tapped with non-empty text, because its screenDescription
     * is read without a null check.
     */
    public AiStoryBoardEntity storyBoardEntity;
    public PopAdjustPicListener listener;
    public AnimatorSet startAnimator;
    public AnimatorSet endAnimator;
    public QuateTorPointsView pointsView;
    public QuateTorCircleBallLoadWidget loadingWidget;
    /** Shown over a video frame until it is prepared; the loading widget of the layout. */
    public View playIcon;

    static {
        DEFAULT_TYPE = 0;
    }

    public PopAdjustPicDescribe(Context context) {
        super(context);
        // The layout is inflated here, but the view references are filled in by onViewCreated.
        setContentView(onCreateContentView());
        this.context = context;
        // The backdrop is black at 80%, and outside taps neither dismiss the popup nor reach the
        // views beneath it.
        setBackgroundColor(context.getColor(R.color.black_80));
        setOutSideDismiss(false);
        setOutSideTouchable(false);
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.dialog_adjust_pic_descbie);
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        if (mediaType == 2) videoView.stopPlayback();
        descEdit.setText("");
        // Listeners are detached first so that the end report from cancel cannot start the second
        // slogan leg.
        if (startAnimator != null) {
            startAnimator.removeAllListeners();
            startAnimator.cancel();
        }
        if (endAnimator != null) {
            endAnimator.removeAllListeners();
            endAnimator.cancel();
        }
    }

    @Override
    public final void showPopupWindow() {
        super.showPopupWindow();
        descEdit.requestFocus();
        // After 200 ms the single-use Timer stops its own thread and hands showKeyboard to the UI
        // thread.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                AppLifecycleManager.getCurrentActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PlaybackStats.showKeyboard(descEdit);
                    }
                });
            }
        }, 200L);
        // The unconstrained width measurement supplies the distance that startMarquee slides.
        marqueeText.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.EXACTLY);
        startMarquee();
    }

    @Override
    public final void onViewCreated(View view) {
        marqueeText = (TextView) view.findViewById(R.id.product_slogan_text);
        cardView = (CardView) view.findViewById(R.id.card_layout);
        closeIcon = (ImageView) view.findViewById(R.id.close_iv);
        imageView = (ImageView) view.findViewById(R.id.screen_img);
        descEdit = (EditText) view.findViewById(R.id.describe_et);
        storyboardText = (TextView) view.findViewById(R.id.storyboard_text);
        videoView = (VideoView) view.findViewById(R.id.screen_video);
        loadingWidget = (QuateTorCircleBallLoadWidget) view.findViewById(R.id.gif_circle_load_widget);
        playIcon = loadingWidget;
        confirmButton = (LinearLayoutCompat) view.findViewById(R.id.confirm_container);
        pointsView = (QuateTorPointsView) view.findViewById(R.id.points_view);
        regenerateText = (TextView) view.findViewById(R.id.regenerate_text);
        closeIcon.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        if (v == closeIcon) {
            dismiss();
        } else if (v == confirmButton) {
            Context context = (Context) AddOrderPresenter.getActivityRef(AppLifecycleManager.getCurrentActivity());
            // When the gate check for the AI video tab returns true, the click ends without
            // dismissing the popup.
            if (FuncAccessGate.checkFuncUsable(HomeTab.AI_VIDEO.id)) return;
            // Trimming makes whitespace-only input take the empty path.
            String text = descEdit.getText().toString().trim();
            // Empty text closes the popup and reports "" to the listener, which must be an
            // AdjustPicCallback.
            if (TextUtils.isEmpty(text)) {
                dismiss();
                if (listener != null) {
                    ((AdjustPicCallback) listener).onDescribeConfirmed(text);
                }
                return;
            }
            // Unchanged text skips the remote check, so the prefilled description returns at once.
            if (text.equals(storyBoardEntity.screenDescription)) {
                dismiss();
                if (listener != null) {
                    ((AdjustPicCallback) listener).onDescribeConfirmed(text);
                }
                return;
            }
            // Only changed text reaches the long-text check with type 14; the popup stays open
            // until the callback runs.
            AliOssWarnCheckUtils.checkLongText(14, new CheckCallback() {
                @Override
                public final void onCheckLongTxtCallback(int type, String response, String message, boolean isRisk) {
                    super.onCheckLongTxtCallback(type, response, message, isRisk);
                    if (isRisk) {
                        // Text failed the content check: show the flagged words
                        WarnCheckEntity entity = (WarnCheckEntity) new JsonParser()
                                .fromJson(response, new DescribeWarnCheckTypeToken().getType());
                        // Non-empty flagged words are concatenated, for example ["x", null, "y"]
                        // gives "xy", and the toast shows the result while the popup stays open
                        // for editing.
                        StringBuilder builder = new StringBuilder();
                        List<String> riskWords = entity.result.riskWords;
                        if (riskWords != null && riskWords.size() > 0) {
                            for (String word : entity.result.riskWords) {
                                if (TextUtils.isEmpty(word)) {
                                    continue;
                                }
                                builder.append(word);
                            }
                        }
                        PopupUtils.showToast(builder.toString());
                        return;
                    }
                    // Only a passing check gets here; the runnable receives this popup, the value
                    // 18 and the text.
                    Activity activity = AppLifecycleManager.getCurrentActivity();
                    activity.runOnUiThread(new CameraTaskRunnable(PopAdjustPicDescribe.this, 18, text));
                }
            }, text);
        }
    }

    /**
     * Runs two 8 s linear legs, first from 0 to minus the measured width and then, from the end
     * callback, from plus that width back to 0. Each leg is stored so dismiss can cancel it.
     */
    public final void startMarquee() {
        ButtonPulseAnimator buttonAnimator = new ButtonPulseAnimator();
        buttonAnimator.setContext(AppLifecycleManager.getCurrentActivity());
        buttonAnimator.view = marqueeText;
        buttonAnimator.interpolator = new LinearInterpolator();
        buttonAnimator.listener = new AnimatorEndAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ButtonPulseAnimator buttonAnimator = new ButtonPulseAnimator();
                buttonAnimator.setContext(AppLifecycleManager.getCurrentActivity());
                buttonAnimator.view = marqueeText;
                buttonAnimator.interpolator = new LinearInterpolator();
                buttonAnimator.listener = new PopAdjustPicAnimEndListener(PopAdjustPicDescribe.this);
                buttonAnimator.translate(0, Float.parseFloat(marqueeText.getMeasuredWidth() + ""), 0f);
                endAnimator = buttonAnimator.start(8000);
            }
        };
        buttonAnimator.translate(0, 0f, -marqueeText.getMeasuredWidth());
        startAnimator = buttonAnimator.start(8000);
    }

    public interface PopAdjustPicListener {
    }
}
