package com.tormetra.baselib.pop.trailers;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.tormetra.baselib.R;
import com.tormetra.baselib.mgr.VideoProcessManage;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.baselib.utils.ImageLoader;

import java.io.File;

import app.tasks.DispatchTask;
import razerdp.basepopup.BasePopupWindow;

/**
 * Preview of one video material with a "select" button. The first frame is shown as the cover
 * until the video plays; the frame is also saved under "material_cover" and sets the preview
 * height to the video's aspect ratio. Selecting dismisses and reports the material's position to
 * the listener.
 */
public class PopSelectVideoMaterial extends BasePopupWindow implements View.OnClickListener {

    public static final int DEFAULT_INDEX = 0;

    public final Context context;
    public View contentView;
    public ImageView imageView;
    public VideoView videoView;
    public ImageView playView;
    public ImageView closeView;
    public TextView selectView;
    public View emptyView;
    public VideoSelectListener listener;
    public int position = DEFAULT_INDEX;
    public String videoUrl;
    public String savePath;

    public interface VideoSelectListener {
        void onVideoSelected(int position);
    }

    public PopSelectVideoMaterial(Context context) {
        super(context);
        this.context = context;
        setContentView(createPopupById(R.layout.pop_select_video_material));
        setBackgroundColor(context.getColor(R.color.color_trans_black_80));
    }

    @Override
    public final void onViewCreated(View view) {
        contentView = view.findViewById(R.id.card_video);
        imageView = (ImageView) view.findViewById(R.id.img_video_frame);
        videoView = (VideoView) view.findViewById(R.id.video_view);
        playView = (ImageView) view.findViewById(R.id.play_btn);
        closeView = (ImageView) view.findViewById(R.id.img_pop_close);
        selectView = (TextView) view.findViewById(R.id.tv_choose);
        emptyView = view.findViewById(R.id.tv_tag);
        contentView.setOnClickListener(this);
        playView.setOnClickListener(this);
        closeView.setOnClickListener(this);
        selectView.setOnClickListener(this);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The preview loops; the cover stays until the first frame is drawn by the player.
                mp.setLooping(true);
                imageView.setVisibility(View.GONE);
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // The cover and the play button stay visible when the video cannot be played.
                imageView.setVisibility(View.VISIBLE);
                playView.setVisibility(View.VISIBLE);
                return true;
            }
        });
    }

    public final void setData(int position, String videoUrl) {
        setVideo(position, videoUrl);
    }

    /**
     * Shows the video at videoUrl (a local path or an http URL) for the material at position. The
     * cover comes from the frame saved for this video before, else from the video itself; the frame
     * is read in the background to fit the preview height.
     */
    public final void setVideo(int position, String videoUrl) {
        this.position = position;
        this.videoUrl = videoUrl;
        savePath = FileUtils.getAppFilesDir(context, "material_cover") + "/" + FileUtils.getShortPathKey(videoUrl) + ".jpg";
        ImageLoader.loadCover(context, imageView, new File(savePath).exists() ? savePath : videoUrl, true);
        VideoProcessManage.getInstance().getCachedExecutor().submit(new DispatchTask(this, 17, videoUrl));
        videoView.setVideoPath(videoUrl);
    }

    public final void show() {
        showPopupWindow();
        videoView.start();
        playView.setVisibility(View.GONE);
    }

    @Override
    public final void onClick(View v) {
        if (v == closeView) {
            dismiss();
        } else if (v == selectView) {
            dismiss();
            if (listener != null) {
                listener.onVideoSelected(position);
            }
        } else if (v == contentView || v == playView) {
            if (videoView.isPlaying()) {
                videoView.pause();
                playView.setVisibility(View.VISIBLE);
            } else {
                videoView.start();
                playView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        videoView.stopPlayback();
    }
}
