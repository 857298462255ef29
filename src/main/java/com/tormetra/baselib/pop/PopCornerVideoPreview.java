/*
 * Previews a looping video in a card over a dimmed background. A cover image stays on top until
 * playback begins, and make-same taps are passed to a listener. onViewCreated binds the views,
 * creates a MediaPlayer, sets its listeners and attaches a texture listener built from this popup.
 * showPreview loads the cover, swaps in a fresh player and starts async preparation through
 * loadSource. The prepared callback starts playback when autoPlay is set and hides the cover frame
 * after 200 ms. Completion restarts the video, and dismissal releases the player.
 */
package com.tormetra.baselib.pop;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.tormetra.baselib.R;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.baselib.utils.ImageLoader;

import app.AppContextHolder;
import app.callback2.CornerPreviewTextureListener;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import razerdp.basepopup.BasePopupWindow;

public class PopCornerVideoPreview extends BasePopupWindow implements View.OnClickListener {

    public final Context context;
    /**
     * Replaced by each showPreview call, which releases the previous instance first. onDismiss
     * also releases it.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Read only in the prepared callback. When false, the player prepares but is not started
     * there.
     */
    public boolean autoPlay = false;
    public TextureView textureView;
    /**
     * Reset to false by initPlayer and set to true in its prepared callback, so it tracks the
     * current player.
     */
    public boolean prepared;
    public ImageView audioIcon;
    /**
     * Flipped by audioIcon taps, but only while mediaPlayer is non-null.
     */
    public boolean muted = true;
    public ImageView videoFrame;
    public CardView dataCard;
    public MakeSameListener makeSameListener;
    public View clickView;
    public ImageView closeIcon;
    public TextView makeSameText;
    public TextView makeSameOutsideText;

    public PopCornerVideoPreview(Context context) {
        super(context);
        setContentView(onCreateContentView());
        this.context = context;
        setBackgroundColor(context.getColor(R.color.color_trans_black_80));
    }

    @Override
    public final void onClick(View v) {
        // The close icon and clickView both run dismiss(). Taps on textureView and videoFrame match
        // no branch.
        if (v == closeIcon || v == clickView) {
            dismiss();
        } else if (v == makeSameText || v == makeSameOutsideText) {
            // Make-same taps do nothing when no listener is set.
            if (makeSameListener != null) {
                makeSameListener.onMakeSame();
            }
        } else if (v == audioIcon) {
            // The icon and the muted flag change only when a player exists; with a null player, a
            // tap leaves both as they were.
            if (muted) {
                if (mediaPlayer != null) {
                    audioIcon.setImageResource(R.mipmap.pay_audio_close);
                    mediaPlayer.setVolume(0, 0);
                    muted = false;
                }

            } else {
                if (mediaPlayer != null) {
                    mediaPlayer.setVolume(1, 1);
                    audioIcon.setImageResource(R.mipmap.pay_audio);
                    muted = true;
                }
            }

        }

    }


    @Override
    public final void onDismiss() {
        super.onDismiss();
        // The field keeps the released player. showPreview creates a new one before any further
        // loading.
        if (mediaPlayer != null) mediaPlayer.release();
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.pop_corner_video_preview);
    }

    @Override
    public final void onViewCreated(View contentView) {
        clickView = findViewById(R.id.view_click);
        dataCard = (CardView) findViewById(R.id.card_data);
        closeIcon = (ImageView) findViewById(R.id.img_pop_close);
        textureView = (TextureView) findViewById(R.id.texture_view);
        videoFrame = (ImageView) findViewById(R.id.img_video_frame);
        audioIcon = contentView.findViewById(R.id.img_audio);
        makeSameText = (TextView) findViewById(R.id.tv_make_same);
        makeSameOutsideText = (TextView) findViewById(R.id.tv_make_same_outside);
        closeIcon.setOnClickListener(this);
        makeSameText.setOnClickListener(this);
        makeSameOutsideText.setOnClickListener(this);
        textureView.setOnClickListener(this);
        videoFrame.setOnClickListener(this);
        audioIcon.setOnClickListener(this);
        clickView.setOnClickListener(this);
        // The first player is made here so that initPlayer has an instance to configure;
        // showPreview later replaces it.
        mediaPlayer = new MediaPlayer();
        if (UserManage.isTestDevice()) {
            makeSameText.setText("做同款");
            makeSameOutsideText.setText("做同款");
        }
        // The listeners are set on the current mediaPlayer only, so every new player needs its own
        // initPlayer call.
        initPlayer();
        textureView.setSurfaceTextureListener(new CornerPreviewTextureListener(this));
    }


    public final void initPlayer() {
        prepared = false;
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                if (!mp.isPlaying() && autoPlay) mp.start();
                // 延迟消除
                Timer timer = new Timer();
                // A new Timer is made on each prepare and cancels itself in its run, so its thread
                // ends after the one task.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        timer.cancel();
                        // TimerTask runs off the main thread, so hiding the frame is posted to the
                        // current activity's UI thread. That activity must be non-null when the
                        // timer fires.
                        AppContextHolder.getCurrentActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                videoFrame.setVisibility(View.GONE);
                            }
                        });
                    }
                }, 200);

            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // the completion listener.
                return true;
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Restarting from the completion callback is what makes the video loop.
                mp.start();
            }
        });
    }


    public final void loadSource(String videoUrl) {
        try {
            // For http URLs, a cached file named by the short path key in download_resources is
            // played if it exists. Otherwise the URL is streamed while a download into that
            // directory runs. Other sources go straight to setDataSource.
            if (UserManage.containsHttpUrl(videoUrl)) {
                String directoryPath = FileUtils.getAppFilesDir(context, "download_resources");
                String shortPathKey = FileUtils.getShortPathKey(videoUrl);
                File targetFile = new File(directoryPath, shortPathKey);// 本地缓存文件
                if (targetFile.exists()) {
                    mediaPlayer.setDataSource(targetFile.getPath());
                } else {
                    // The download starts only for sources that begin with http or https.
                    if (videoUrl.startsWith("https") || videoUrl.startsWith("http")) {
                        FileUtils.fetchFileAsync(videoUrl, directoryPath, new FileUtils.FileCallback() {
                            @Override
                            public void onFinished(String filePath) {}
                        });
                    }
                    mediaPlayer.setDataSource(videoUrl);
                }
            } else mediaPlayer.setDataSource(videoUrl);
            // prepareAsync returns at once, and the prepared listener does the starting. Any
            // exception, such as a bad path, is printed and preparation is not started.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public final void showPreview(Object coverImage, String videoUrl) {
        // The cover loads first, so it hides the card until the prepared callback removes it 200
        // ms after preparation.
        ImageLoader.loadInto(context, videoFrame, coverImage, true);
        try {
            // Releasing the old player frees its resources before the new one takes over the
            // field.
            if (mediaPlayer != null) mediaPlayer.release();
            mediaPlayer = new MediaPlayer();
            initPlayer();
            loadSource(videoUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface MakeSameListener {
        void onMakeSame();
    }

    public final void adjustCardHeight() {
        ViewGroup.LayoutParams params = dataCard.getLayoutParams();
        // Height follows a 9:16 ratio from the width. For example, a width of 360 gives 360 / 9 *
        // 16 = 640.
        params.height =  (int)((float)params.width / 9f * 16f);
        dataCard.setLayoutParams(params);
        // Shows the make-same text inside the card and hides the outside one.
        makeSameText.setVisibility(View.VISIBLE);
        makeSameOutsideText.setVisibility(View.GONE);


    }

}
