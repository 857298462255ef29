package com.tormetra.deepvideoAIgenerator.pop;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.cardview.widget.CardView;

import com.tormetra.baselib.presenters.AliOssWarnCheckUtils;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.baselib.widgets.QuateTorPointsView;
import com.tormetra.deepvideoAIgenerator.R;

import app.AppLifecycleManager;
import app.ai.dispatch.AdjustPicDescribeHandler;
import app.tasks.DispatchTask;
import razerdp.basepopup.BasePopupWindow;

/**
 * Popup of the storyboard list that shows one frame (image, or looping muted video) with its
 * description and narration, and regenerates the frame with an edited description. The host
 * fills the views and describeListener before show(). Changed text goes through the long-text
 * content check first; text that passes reaches describeListener through DispatchTask case 21.
 * It uses the same layout as DialogAdjustPicDescribe.
 */
public class PopFrameCreateDynamicDescribe extends BasePopupWindow implements View.OnClickListener {
    public static final int IDLE_STATE = 0;

    public interface DescribeListener {
    }

    public final Context context;
    public int modifyType;
    public DescribeListener describeListener;
    public CardView cardView;
    public ImageView closeIcon;
    public ImageView coverImage;
    public EditText descriptionText;
    public TextView storyboardText;
    public VideoView videoView;
    public View loadingWidget;
    /** Shown over a video frame until it is prepared; the loading widget of the layout. */
    public View playIcon;
    public View confirmButton;
    public TextView confirmText;
    public QuateTorPointsView pointsView;

    public PopFrameCreateDynamicDescribe(Context context) {
        super(context);
        setContentView(onCreateContentView());
        this.context = context;
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.dialog_adjust_pic_descbie);
    }

    @Override
    public void onViewCreated(View contentView) {
        cardView = contentView.findViewById(R.id.card_layout);
        closeIcon = contentView.findViewById(R.id.close_iv);
        coverImage = contentView.findViewById(R.id.screen_img);
        descriptionText = contentView.findViewById(R.id.describe_et);
        storyboardText = contentView.findViewById(R.id.storyboard_text);
        videoView = contentView.findViewById(R.id.screen_video);
        loadingWidget = contentView.findViewById(R.id.gif_circle_load_widget);
        playIcon = loadingWidget;
        confirmButton = contentView.findViewById(R.id.confirm_container);
        confirmText = contentView.findViewById(R.id.regenerate_text);
        pointsView = contentView.findViewById(R.id.points_view);
        closeIcon.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    public final void show() {
        showPopupWindow();
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        if (modifyType > 1 && videoView != null) {
            videoView.stopPlayback();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == closeIcon) {
            dismiss();
        } else if (v == confirmButton) {
            if (PlaybackStats.isFastClick()) {
                return;
            }
            final String text = descriptionText.getText().toString().trim();
            // Empty text skips the content check and is handed on as is.
            if (TextUtils.isEmpty(text)) {
                dismiss();
                if (describeListener != null) {
                    ((AdjustPicDescribeHandler) describeListener).handleDescribe(text);
                }
                return;
            }
            AliOssWarnCheckUtils.checkLongText(14, new FrameDynamicDescribeCheckCallback(this) {
                @Override
                public final void onCheckLongTxtCallback(int type, String response, String message, boolean isRisk) {
                    super.onCheckLongTxtCallback(type, response, message, isRisk);
                    Activity activity = AppLifecycleManager.getCurrentActivity();
                    if (isRisk) {
                        // Text that failed the content check: the flagged words are shown.
                        final String words = AliOssWarnCheckUtils.extractRiskWords(response);
                        activity.runOnUiThread(() -> Toast.makeText(activity, words, Toast.LENGTH_SHORT).show());
                        return;
                    }
                    activity.runOnUiThread(new DispatchTask(this, 21, text));
                }
            }, text);
        }
    }
}
