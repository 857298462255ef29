/*
 * Preview popup that plays one style video on a TextureView through MediaPlayer. The user can step
 * to the previous or next style, mute, pause, and choose the style shown. A step disables both
 * arrows and submits a PreviewUpdateTask to a background thread. Once the player reports prepared,
 * the loading view hides, the arrows come back and the saved volume is applied. The cover frame
 * hides shortly after that. Errors are posted to the main handler, finished videos restart, and
 * the player is released on dismiss.
 */
package com.tormetra.baselib.pop;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.tormetra.baselib.R;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.AppDirUtils;
import com.tormetra.deepvideoAIgenerator.adapters.ChatCallback;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorMixVideoStyleWidget;

import java.io.File;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.callback2.SelectCornerPreviewTextureListener;
import app.wellevex.work.DispatchRunnable;
import app.AppLifecycleManager;
import razerdp.basepopup.BasePopupWindow;
import app.dispatch.PreviewUpdateTask;

public class PopSelectCornerVideoPreview extends BasePopupWindow implements View.OnClickListener {

    public FrameLayout loadingView;
    public ImageView closeView;
    public TextureView textureView;
    public TextView makeSameView;
    public ImageView videoFrameView;
    public ImageView playView;
    public ImageView prevStyleView;
    public ImageView nextStyleView;
    public ImageView audioView;
    /**
     * Cleared by initPlayer and set in onPrepared. While it is false, taps on the video, cover or
     * play button are ignored.
     */
    public boolean prepared;
    /**
     * Carries across style changes, because onPrepared applies it to each new video.
     */
    public boolean audioOn = true;
    /**
     * When true, a prepared video starts on its own; otherwise it waits for a tap.
     */
    public boolean autoPlay = false;
    public MediaPlayer mediaPlayer;
    public List<String> urls;
    public int styleIndex;
    public final static int EMPTY_INDEX = 0;
    /**
     * Bound to the main looper, so player error handling posted from MediaPlayer callbacks runs on
     * the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public StyleListener styleListener;

    public interface StyleListener {
    }

    public final Context context;
    public PopSelectCornerVideoPreview(Context context) {
        super(context);
        setContentView(onCreateContentView());
        this.context = context;
        setBackgroundColor(context.getColor(R.color.color_trans_black_80));
    }

    @Override
    public final void onClick(View v) {
        if(v == closeView) {

            dismiss();
        }else if(v == makeSameView) {

            dismiss();
            if(styleListener != null) {
                // styleListener must be a ChatCallback whose owner is an QuateTorMixVideoStyleWidget,
                // or these casts throw ClassCastException.
                ChatCallback callback = (ChatCallback) styleListener;
                QuateTorMixVideoStyleWidget widget = (QuateTorMixVideoStyleWidget) callback.owner;
                // The shown style's kind becomes the selected position in the widget's tag
                // adapter. A full refresh then redraws the selection.
                widget.subTagAdapter.selectedPosition = callback.kind;
                widget.subTagAdapter.notifyDataSetChanged();
            }


        }else if((v == videoFrameView || v == textureView || v == playView) && prepared) {
            // Pausing shows the play button again, and starting playback hides it.
            if(mediaPlayer.isPlaying()) {
                if(mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
                playView.setVisibility(View.VISIBLE);
            }else {
                mediaPlayer.start();
                playView.setVisibility(View.GONE);
            }
        }else if(v == prevStyleView) {

            // The loading view stays visible until the next onPrepared hides it.
            loadingView.setVisibility(View.VISIBLE);
            loadStyle(false);

        }else if(v == nextStyleView){

            loadingView.setVisibility(View.VISIBLE);
            loadStyle(true);

        }else if(v == audioView) {
            // With no player, the icon, the flag and the volume all stay as they are, so these
            // three only change together.
            if(audioOn) {
                if(mediaPlayer != null) {
                    audioView.setImageResource(R.mipmap.pay_audio_close);
                    mediaPlayer.setVolume(0,0);
                    audioOn = false;
                }
            }else {
                if(mediaPlayer != null) {
                    mediaPlayer.setVolume(1.0f, 1.0f);
                    audioView.setImageResource(R.mipmap.pay_audio);
                    audioOn = true;
                }
            }
        }
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.pop_select_corner_video_preview);
    }

    @Override
    public final void onViewCreated(View contentView) {
        CardView dataCardView = (CardView) findViewById(R.id.card_data);
        loadingView = (FrameLayout) findViewById(R.id.frame_loading);
        closeView = (ImageView) findViewById(R.id.img_pop_close);
        textureView = (TextureView) findViewById(R.id.texture_view);
        prevStyleView = (ImageView) findViewById(R.id.img_previous_style);
        nextStyleView = (ImageView) findViewById(R.id.img_next_style);
        videoFrameView = (ImageView) findViewById(R.id.img_video_frame);
        playView = (ImageView) findViewById(R.id.play_btn);
        audioView = (ImageView) contentView.findViewById(R.id.img_audio);
        makeSameView = (TextView) findViewById(R.id.tv_make_same);

        closeView.setOnClickListener(this);
        makeSameView.setOnClickListener(this);
        textureView.setOnClickListener(this);
        playView.setOnClickListener(this);
        videoFrameView.setOnClickListener(this);
        audioView.setOnClickListener(this);
        prevStyleView.setOnClickListener(this);
        nextStyleView.setOnClickListener(this);

        // A new player is created here, initPlayer attaches its listeners, and the surface texture
        // listener receives this popup.
        mediaPlayer = new MediaPlayer();
        initPlayer();
        SelectCornerPreviewTextureListener listener = new SelectCornerPreviewTextureListener(this);
        textureView.setSurfaceTextureListener(listener);
    }

    public final void loadStyle(boolean needNext) {

        // Both arrows stay disabled until onPrepared re-enables them, so a second step cannot
        // start while one is still loading.
        nextStyleView.setEnabled(false);
        prevStyleView.setEnabled(false);
        playView.setVisibility(View.GONE);

        // A new cached pool is created for every step, and the task receives the direction flag.
        ExecutorService executor = Executors.newCachedThreadPool();

        executor.submit(new PreviewUpdateTask(1,this,needNext));

    }

    public final void initPlayer() {

        // Reset so that taps on the video wait until the new source is prepared.
        prepared = false;
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                loadingView.setVisibility(View.GONE);
                nextStyleView.setEnabled(true);
                prevStyleView.setEnabled(true);

                // Every prepared video starts at the volume that audioOn holds.
                float volume = audioOn ? 1.0f : 0f;
                mp.setVolume(volume, volume);
                prepared = true;
                if(!mp.isPlaying()) {
                    if(autoPlay) {
                        mp.start();
                    }
                }

                // 延迟隐藏封面
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        timer.cancel();

                        AppLifecycleManager.getCurrentActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                videoFrameView.setVisibility(View.GONE);
                            }
                        });
                    }
                },200);
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {

                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                handler.post(new DispatchRunnable(11,PopSelectCornerVideoPreview.this));
                return true;
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

                // Restarting the player on completion makes the video loop.
                mp.start();
            }
        });
    }

    public final void playVideo(String path) {

        try {

            // For a URL, the player uses a file named by the short path key under
            // download_resources if that file exists. If not, a background fetch into that
            // directory starts while this attempt streams from the URL.
            if(UserManage.containsHttpUrl(path)) {

                String directory = AppDirUtils.getAppFilesDir(context,"download_resources");
                String path1 = AppDirUtils.getShortPathKey(path);

                File target = new File(directory,path1);

                if(target.exists()) {

                    mediaPlayer.setDataSource(target.getPath());
                }else {

                    if(path.startsWith("https") || path.startsWith("http")) {

                        AppDirUtils.fetchFileAsync(path, directory, new AppDirUtils.FileCallback() {
                            @Override
                            public void onFinished(String res) {
                            }
                        });
                    }
                    mediaPlayer.setDataSource(path);
                }
            }else {
                mediaPlayer.setDataSource(path);
            }
            // prepareAsync returns at once, and onPrepared finishes the setup. Any exception from
            // the data source or from prepare is only logged, and onPrepared never fires for that
            // attempt.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public final void onDismiss() {
        super.onDismiss();

        // The player is released on every dismiss, including the dismisses from the close and
        // make-same taps.
        if(mediaPlayer != null) {
            mediaPlayer.release();
        }
    }
}
