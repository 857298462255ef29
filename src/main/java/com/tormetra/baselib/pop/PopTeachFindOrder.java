/*
 * Shows a tutorial popup with a close image and two tabs, and plays a video for the chosen tab.
 * Each tab click sets payType to 1 or 2, swaps the highlight styling between the two tabs and
 * restarts playback. playVideo picks the source for the current payType: a file already in the
 * app's "ai_transfer_video" directory, named by AppDirUtils.getShortPathKey of the remote URL, or
 * otherwise the remote URL itself, streamed while a background download into that same directory
 * starts. showPopupWindow starts playback and dismiss pauses it, and both rely on videoView having
 * been bound in onViewCreated.
 */
package com.tormetra.baselib.pop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.core.content.ContextCompat;

import com.tormetra.baselib.R;
import com.tormetra.baselib.utils.AppDirUtils;

import java.io.File;

import razerdp.basepopup.BasePopupWindow;

import app.callback2.TeachVolumeOnPreparedListener;
import app.callback2.VideoCompletionListener;

public class PopTeachFindOrder extends BasePopupWindow implements View.OnClickListener {

    public ImageView imgDismiss;
    public TextView tvWxOrder;
    public TextView tvZfbOrder;
    public final Context context;
    public VideoView videoView;

    public PopTeachFindOrder(Context context) {
        super(context);
        setContentView(onCreateContentView());
        // context is only read in onClick and playVideo, so assigning it after setContentView does
        // not leave onViewCreated reading it as null.
        this.context = context;
    }

    @Override
    public final void onViewCreated(View contentView) {
        imgDismiss = contentView.findViewById(R.id.img_dismiss);
        tvWxOrder = contentView.findViewById(R.id.tv_wx_order);
        tvZfbOrder = contentView.findViewById(R.id.tv_zfb_order);
        videoView = contentView.findViewById(R.id.video_auto_view);

        imgDismiss.setOnClickListener(this);
        tvWxOrder.setOnClickListener(this);
        tvZfbOrder.setOnClickListener(this);

        videoView.setOnPreparedListener(new TeachVolumeOnPreparedListener());
        videoView.setOnCompletionListener(new VideoCompletionListener(this, 0));
    }

    /**
     * Selects both the video and the highlighted tab; the starting value 1 means the first
     * showPopupWindow plays the type-1 video.
     */
    public int payType = 1;
    public static final int DEFAULT_VALUE = 0;

    public int unusedCount = DEFAULT_VALUE;

    // where the video stood when the page was paused; 0 while nothing is saved
    public int playPosition;

    @Override
    public final void onClick(View v) {
        if (v == imgDismiss) {
            dismiss();
        } else if (v == tvWxOrder) {
            // Pausing first stops the current clip before playVideo swaps the source with
            // setVideoPath.
            videoView.pause();
            payType = 1;
            tvWxOrder.setBackgroundResource(R.drawable.solid_round10_656565);
            tvWxOrder.setTextColor(ContextCompat.getColor(context, R.color.color_F6F6F6));

            tvZfbOrder.setBackgroundResource(R.color.color_434343);
            tvZfbOrder.setTextColor(ContextCompat.getColor(context, R.color.color_B2B2B2));
            playVideo();
        } else if (v == tvZfbOrder) {
            videoView.pause();
            payType = 2;
            tvZfbOrder.setBackgroundResource(R.drawable.solid_round10_656565);
            tvZfbOrder.setTextColor(ContextCompat.getColor(context, R.color.color_F6F6F6));

            tvWxOrder.setBackgroundResource(R.color.color_434343);
            tvWxOrder.setTextColor(ContextCompat.getColor(context, R.color.color_B2B2B2));
            playVideo();
        }
    }

    @Override
    public final void showPopupWindow() {
        super.showPopupWindow();
        // Each time showPopupWindow runs, the video for the current payType restarts.
        playVideo();
    }

    public final void playVideo() {
        // Stays empty when payType is neither 1 nor 2, and that empty path then reaches
        // setVideoPath in the final else branch.
        String videoUrl = "";
        String localPaths = AppDirUtils.getAppFilesDir(context, "ai_transfer_video");
        if (payType == 1) {
            videoUrl = "https://media.vendor.example/quatetor/user_supports/wechatpay_order.mp4";
            // When this cached file exists, videoUrl becomes its absolute local path, which
            // matches neither prefix below and so is played directly.
            File aiTransferInfoFile = new File(localPaths + "/" + AppDirUtils.getShortPathKey(videoUrl));
            if (aiTransferInfoFile.exists()) {
                videoUrl = aiTransferInfoFile.getAbsolutePath();
            }
        } else if (payType == 2) {
            videoUrl = "https://media.vendor.example/quatetor/user_supports/alipay_order.mp4";
            File aiTransferInfoFile = new File(localPaths + "/" + AppDirUtils.getShortPathKey(videoUrl));
            if (aiTransferInfoFile.exists()) {
                videoUrl = aiTransferInfoFile.getAbsolutePath();
            }
        }

        // A remote URL plays from the cache if present; otherwise it streams and is downloaded in the background.
        if (videoUrl.startsWith("https") || videoUrl.startsWith("http")) {
            String currentDirectory = AppDirUtils.getAppFilesDir(context, "ai_transfer_video");
            File currentTransferInfo = new File(currentDirectory, AppDirUtils.getShortPathKey(videoUrl));
            if (currentTransferInfo.exists()) {
                videoView.setVideoPath(currentTransferInfo.getPath());
            } else {
                String videoName = AppDirUtils.getShortPathKey(videoUrl);
                // The download is given the same directory and key name that the lookups above
                // check, with no callback, while this call streams the remote URL meanwhile.
                AppDirUtils.downloadAsync(videoUrl, currentDirectory, videoName, null);
                videoView.setVideoPath(videoUrl);
            }
        } else {
            videoView.setVideoPath(videoUrl);
        }
        videoView.start();
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        // Pausing after super.dismiss stops the audio once the popup is gone; the next
        // showPopupWindow restarts the clip through playVideo.
        videoView.pause();
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.pop_find_order);
    }
}
