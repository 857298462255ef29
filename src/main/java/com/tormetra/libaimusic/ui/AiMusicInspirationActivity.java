package com.tormetra.libaimusic.ui;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.AiInspirationDetailEntity;
import com.tormetra.baselib.entities.AiInspirationListEntity;
import com.tormetra.deepvideoAIgenerator.ui.SwitchRunnable;

import java.util.Locale;

import app.ai.callback.AiViewModelFactory;
import app.ai.callback.TextViewModel;
import app.ui.listeners.UiActionRunnable;
import databinding.AiMusicInspirationBinding;

/**
 * Detail of one music inspiration: its cover, title, tags and prompt, with its sample music played
 * on the page. The "message" extra is the inspiration (an AiInspirationListEntity.ResultBean); its
 * detail is requested by same-style id, and UiActionRunnable action 6 shows the reply and prepares
 * the sample. SwitchRunnable kind 28 moves the progress while the sample plays.
 */
public class AiMusicInspirationActivity extends BaseBindActivity<BasePresenter> {

    public static final int DEFAULT_STATE = 0;

    public AiMusicInspirationBinding binding;
    public AiInspirationListEntity.ResultBean inspirationItem;
    public AiInspirationDetailEntity detailEntity;
    public TextViewModel viewModel;
    public MediaPlayer mediaPlayer;
    /** True while the user drags the progress bar, so the progress loop leaves it alone. */
    public boolean isSeeking;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable progressRunnable = new SwitchRunnable(28, this);

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createContentView() {
        binding = AiMusicInspirationBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public final void initView() {
        inspirationItem = (AiInspirationListEntity.ResultBean) getIntent().getSerializableExtra("message");
        if (inspirationItem == null) {
            Toast.makeText(this, "内容获取失败，请重新尝试", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        binding.backButton.setOnClickListener(this);
        binding.playButton.setOnClickListener(this);
        binding.retryButton.setOnClickListener(this);
        binding.progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    binding.currentTimeText.setText(formatTime(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isSeeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isSeeking = false;
                if (mediaPlayer != null) {
                    mediaPlayer.seekTo(seekBar.getProgress());
                    if (mediaPlayer.isPlaying()) {
                        handler.removeCallbacks(progressRunnable);
                        handler.post(progressRunnable);
                    }
                }
            }
        });
        viewModel = new ViewModelProvider(this, new AiViewModelFactory()).get(TextViewModel.class);
        // The detail reply (null when the request failed) is shown by UiActionRunnable action 6.
        viewModel.textResult.observe(this, body -> handler.post(new UiActionRunnable(this, 6, body)));
    }

    @Override
    public final void initData() {
        showLoading();
        viewModel.itemDetail(inspirationItem.getSameId());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == binding.backButton) {
            finish();
        } else if (v == binding.retryButton) {
            initData();
        } else if (v == binding.playButton) {
            if (mediaPlayer == null) {
                return;
            }
            if (mediaPlayer.isPlaying()) {
                pausePlayback();
            } else {
                startPlayback();
            }
        }
    }

    /** Plays the prepared sample from where it stands and starts the progress loop. */
    public final void startPlayback() {
        mediaPlayer.start();
        binding.playButton.setImageResource(com.tormetra.baselib.R.mipmap.fullscreen_video_stop);
        handler.removeCallbacks(progressRunnable);
        handler.post(progressRunnable);
    }

    public final void pausePlayback() {
        mediaPlayer.pause();
        binding.playButton.setImageResource(com.tormetra.baselib.R.mipmap.fullscreen_video_play);
        handler.removeCallbacks(progressRunnable);
    }

    /** Milliseconds as minutes and seconds, for example 83000 as "01:23". */
    public final String formatTime(int millis) {
        int seconds = millis / 1000;
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            pausePlayback();
        }
    }

    @Override
    public final void onRelease() {
        handler.removeCallbacks(progressRunnable);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
