/*
 * Bottom-anchored dialog that shows one storyboard frame, either as an image or as a playing
 * video, beside an editable description and the narration text, and lets the user confirm a new
 * description. onPostStart binds the views and fills them from the storyboard entity. show focuses
 * the editor, raises the keyboard after a short delay and starts a two-leg sliding slogan
 * animation. dismiss stops any video, clears the editor and cancels both animators. On confirm,
 * empty or unchanged text goes straight to the listener, while changed text first passes a remote
 * long-text check that leads either to a risk-word toast or to a UI-thread task carrying the text.
 */
package com.tormetra.deepvideoAIgenerator.pop;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v4.media.AddOrderPresenter;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;

import adapter.BaseDialog;

import app.AppLifecycleManager;
import app.ai.dispatch.AdjustPicDescribeHandler;
import app.ai.model.HomeTab;
import app.tasks.ActionTask;

import com.tormetra.baselib.entities.AiStoryBoardEntity;
import com.tormetra.baselib.entities.WarnCheckEntity;
import com.tormetra.baselib.presenters.AliOssWarnCheckUtils;
import com.tormetra.baselib.utils.ButtonPulseAnimator;
import com.tormetra.baselib.utils.FuncAccessGate;
import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.baselib.utils.PopupUtils;
import com.tormetra.baselib.widgets.QuateTorCircleBallLoadWidget;
import com.tormetra.baselib.widgets.QuateTorPointsView;
import com.tormetra.deepvideoAIgenerator.R;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import json.JsonParser;

import anim.AnimatorEndAdapter;
import callbacks.CheckCallback;

public final class DialogAdjustPicDescribe extends BaseDialog implements View.OnClickListener {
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
     * A value of 1 selects the image branch in onPostStart and anything above 1 selects the video
     * branch; dismiss stops playback only when the value is exactly 2.
     */
    public int mediaType;
    public final Context context;
    public final AiStoryBoardEntity storyBoardEntity;
    /**
     * Set by the caller; confirm casts it to AdjustPicDescribeHandler before reporting, so the
     * object assigned here must be of that type.
     */
    public AdjustPicDescribeListener listener;
    /**
     * These hold the two legs of the slogan animation so that dismiss can cancel whichever one is
     * running.
     */
    public AnimatorSet startAnimator;
    public AnimatorSet endAnimator;
    public QuateTorPointsView pointsView;
    public QuateTorCircleBallLoadWidget loadingWidget;

    public DialogAdjustPicDescribe(Context context, AiStoryBoardEntity storyBoardEntity) {
        super(context);
        this.context = context;
        this.storyBoardEntity = storyBoardEntity;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.dialog_adjust_pic_descbie;
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        // The image branch never starts the VideoView, so only video mode needs its playback
        // stopped here.
        if (mediaType == 2) videoView.stopPlayback();
        descEdit.setText("");
        // Listeners are removed before cancel because cancelling an AnimatorSet reports an end to
        // its listeners, and an end callback here would start the next leg after the dialog is
        // gone.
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
    public final void show() {
        super.show();
        descEdit.requestFocus();
        // A one-shot Timer waits 200 ms and cancels itself so its thread ends. It then posts
        // showKeyboard to the current activity's UI thread, because a TimerTask runs off that
        // thread.
        final Timer keyboardTimer = new Timer();
        keyboardTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                keyboardTimer.cancel();
                AppLifecycleManager.getCurrentActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PlaybackStats.showKeyboard(descEdit);
                    }
                });
            }
        }, 200L);
        // Measuring with an unspecified width gives the full text width, which startMarquee uses
        // as the scroll distance.
        marqueeText.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.EXACTLY);
        startMarquee();
    }

    @Override
    public final void onPostStart() {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // -1 is MATCH_PARENT, -2 is WRAP_CONTENT and gravity 80 is Gravity.BOTTOM, so the dialog
        // spans the screen width and sits at the bottom.
        layoutParams.width = -1;
        layoutParams.height = -2;
        window.setAttributes(layoutParams);
        window.setGravity(80);

        marqueeText = (TextView) findViewById(R.id.product_slogan_text);
        cardView = (CardView) findViewById(R.id.card_layout);
        closeIcon = (ImageView) findViewById(R.id.close_iv);
        imageView = (ImageView) findViewById(R.id.screen_img);
        descEdit = (EditText) findViewById(R.id.describe_et);
        storyboardText = (TextView) findViewById(R.id.storyboard_text);
        videoView = (VideoView) findViewById(R.id.screen_video);
        loadingWidget = (QuateTorCircleBallLoadWidget) findViewById(R.id.gif_circle_load_widget);
        confirmButton = (LinearLayoutCompat) findViewById(R.id.confirm_container);
        pointsView = (QuateTorPointsView) findViewById(R.id.points_view);
        regenerateText = (TextView) findViewById(R.id.regenerate_text);
        closeIcon.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        // Both start empty, so a null entity ends in the image branch with nothing loaded and no
        // text filled in.
        String mediaPath = "";
        String imgUrl = "";
        if (storyBoardEntity != null) {
            mediaType = storyBoardEntity.modifyType;
            imgUrl = storyBoardEntity.imgUrl;
            mediaPath = storyBoardEntity.videoUrl;
        }
        // A missing video URL forces image mode whatever modifyType says. For example, modifyType
        // 2 with an empty videoUrl becomes 1 and the dialog shows imgUrl instead.
        if (TextUtils.isEmpty(mediaPath)) {
            mediaType = 1;
        }
        if (mediaType > 1) {
            imageView.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
            loadingWidget.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(mediaPath)) {
                Toast.makeText(context, "视频链接有误，请重新生成", Toast.LENGTH_SHORT).show();
            } else {
                videoView.setVideoURI(Uri.parse(mediaPath));
                videoView.setOnCompletionListener(new DialogAdjustPicCompletionListener(this));
                videoView.setOnPreparedListener(new DialogAdjustPicVideoPreparedListener(this));
                videoView.start();
                regenerateText.setText("重新生成");
            }
        } else {
            loadingWidget.setVisibility(View.GONE);
            videoView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(imgUrl))
                ImageLoader.loadImage(context, imageView, imgUrl, true);
        }

        // The editor is prefilled with the current description, and confirm compares against this
        // same value to detect an unedited submission.
        if (storyBoardEntity != null) {
            descEdit.setText(storyBoardEntity.screenDescription);
            storyboardText.setText("画面旁白：\n" + storyBoardEntity.storyboard);
        }

        pointsView.setVisibility(View.GONE);
    }

    @Override
    public final void onClick(View v) {
        if (v == closeIcon) {
            dismiss();
        } else if (v == confirmButton) {
            // Taps that come within the fast-click window are dropped before any other work is
            // done.
            if (PlaybackStats.isFastClick()) return;
            Context context = (Context) AddOrderPresenter.getActivityRef(AppLifecycleManager.getCurrentActivity());
            // When the gate check for the AI video tab returns true, the click ends here and the
            // dialog stays open.
            if (FuncAccessGate.checkFuncUsable(HomeTab.AI_VIDEO.id)) {
                return;
            }
            // The text is trimmed, so input made only of whitespace counts as empty.
            String text = descEdit.getText().toString().trim();
            // Empty input closes the dialog and reports the empty string to the listener without
            // any content check.
            if (TextUtils.isEmpty(text)) {
                dismiss();
                if (listener != null) {
                    ((AdjustPicDescribeHandler) listener).onDescribeConfirmed(text);
                }
                return;
            }
            // Text identical to the entity's current description also skips the remote check. For
            // example, confirming the untouched prefill dismisses the dialog and reports the text
            // at once.
            if (storyBoardEntity != null && text.equals(storyBoardEntity.screenDescription)) {
                dismiss();
                if (listener != null) {
                    ((AdjustPicDescribeHandler) listener).onDescribeConfirmed(text);
                }
                return;
            }
            // Changed text goes to the remote long-text check with type 14, and the dialog stays
            // open until the callback decides what happens next.
            AliOssWarnCheckUtils.checkLongText(14, new AdjustPicDescribeCheckCallback(this) {
                @Override
                public final void onCheckLongTxtCallback(int type, String response, String message, boolean isRisk) {
                    super.onCheckLongTxtCallback(type, response, message, isRisk);
                    Activity activity = AppLifecycleManager.getCurrentActivity();
                    // This is posted before the risk test, so the runnable is queued on the UI
                    // thread in both outcomes.
                    activity.runOnUiThread(new androidx.activity.PostedCallbackRunnable(21, this));
                    if (isRisk) {
                        // Text failed the content check: show the flagged words
                        WarnCheckEntity entity = (WarnCheckEntity) new JsonParser()
                                .fromJson(response, new DescribeWarnCheckTypeToken().getType());
                        // Non-empty risk words are joined with no separator, so ["a", "", "b"]
                        // gives "ab", and a null or empty list gives an empty toast. The dialog is
                        // left open so the user can edit the text.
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
                    // Text that passed the check is handed, along with this dialog, to an
                    // ActionTask run on the UI thread.
                    activity.runOnUiThread(new ActionTask(DialogAdjustPicDescribe.this, 22, text));
                }
            }, text);
        }
    }

    /**
     * Slides the slogan left by its measured width over 8 s. The end callback then builds a second
     * animator that brings the text from that width back to 0 over another 8 s. For example, 600
     * px wide text moves from 0 to -600 and then from 600 to 0.
     */
    public final void startMarquee() {
        ButtonPulseAnimator animatorUtil = new ButtonPulseAnimator();
        animatorUtil.setContext(AppLifecycleManager.getCurrentActivity());
        animatorUtil.view = marqueeText;
        animatorUtil.interpolator = new LinearInterpolator();
        animatorUtil.listener = new AnimatorEndAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ButtonPulseAnimator animatorEndUtil = new ButtonPulseAnimator();
                animatorEndUtil.setContext(AppLifecycleManager.getCurrentActivity());
                animatorEndUtil.view = marqueeText;
                animatorEndUtil.interpolator = new LinearInterpolator();
                animatorEndUtil.listener = new DialogAdjustPicAnimEndListener(DialogAdjustPicDescribe.this);
                // The width is turned into a float through string concatenation and parsing. The
                // new set overwrites endAnimator, so dismiss cancels the latest one.
                animatorEndUtil.translate(0, Float.parseFloat(marqueeText.getMeasuredWidth() + ""), 0f);
                endAnimator = animatorEndUtil.start(8000);
            }
        };
        animatorUtil.translate(0, 0f, -marqueeText.getMeasuredWidth());
        startAnimator = animatorUtil.start(8000);
    }

    public interface AdjustPicDescribeListener {
    }
}
