/*
 * Plays a dance style's example video and shows a settings panel that opens and closes with an
 * animated height change. initView reads the DanceStyleConfigEntity from the "KEY_BUNDLE_DATA"
 * extra and closes the page if it is missing. It then opens the panel and installs a back handler
 * that closes the panel before it lets the page close. The settingExpanded flag is shared by
 * initView, onClick and the back handler, and each of them changes it together with the panel
 * height. onResume reloads the video on each resume while the network is up, runs a UiTask on a
 * one-shot executor and pauses the video whenever shared audio starts playing.
 */
package com.tormetra.libpicdance.ui;

import android.os.Build;
import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.mgr.ItemListHolder;
import com.tormetra.baselib.utils.AudioRecordUtils;
import com.tormetra.baselib.utils.AppNavigator;
import com.tormetra.baselib.utils.FunnelEventReporter;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.baselib.widgets.QuateTorAudioPlayView;
import com.tormetra.baselib.widgets.QuateTorControlVideoView;
import com.tormetra.baselib.widgets.QuateTorTopBarView;
import com.tormetra.libpicdance.R;
import com.tormetra.libpicdance.entities.DanceStyleConfigEntity;
import com.tormetra.libpicdance.widgets.FuncTestAnimVideoSettingWidget;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.binding.CropPageBinding;
import app.trailer.ai.UiTask;
import views.ViewFinder;

public class FuncTestAnimMakeActivity extends BaseBindActivity<BasePresenter> implements
        QuateTorTopBarView.OnHistorySkipListener,
        QuateTorControlVideoView.OnVideoPlayedCallback {
    public DanceStyleConfigEntity styleConfig;
    public CropPageBinding binding;
    public CardView exampleCard;  // 示例容器
    public FuncTestAnimVideoSettingWidget settingWidget;  // 设置器
    public View bornClickView; // 出生按钮
    public QuateTorControlVideoView videoView;

    // 全局标记
    public boolean settingExpanded = false;  // 默认折叠

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == bornClickView) {
            // With no network the panel is not toggled, so a tap only shows the toast.
            if (!PlaybackStats.isNetworkAvailable(this)) {
                Toast.makeText(this, "无法连接到网络", Toast.LENGTH_SHORT).show();
                return;
            }

            if (settingExpanded) {
                // 折叠
                TransitionManager.beginDelayedTransition(settingWidget);
                TransitionManager.beginDelayedTransition(exampleCard);
                settingWidget.getLayoutParams().height = 0;
                settingWidget.requestLayout();
                settingExpanded = false;
            } else {
                // 展开
                TransitionManager.beginDelayedTransition(settingWidget);
                TransitionManager.beginDelayedTransition(exampleCard);
                settingWidget.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                settingWidget.requestLayout();
                settingExpanded = true;
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Pausing here keeps the video from playing while the page is hidden; onResume loads it
        // again.
        videoView.pauseVideo();
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Offline, the early return skips loading the video, the UiTask and the audio callback for
        // this resume.
        if (!PlaybackStats.isNetworkAvailable(this)) {
            Toast.makeText(this, "无法连接到网络", Toast.LENGTH_SHORT).show();
            return;
        }
        if (styleConfig == null) {
            return;
        }
        // Runs on each resume, so the video is loaded again from styleConfig.url after every
        // pause.
        videoView.loadVideo(styleConfig.url);

        // A new single-thread executor is made on each resume; shutdown lets the submitted task
        // finish and then lets the thread end.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(new UiTask(11, this));
        executor.shutdown();

        // 当播放语音时，停止当前视频播放
        AudioRecordUtils.getInstance(this).setOnAudioPlayedCallback(new AudioRecordUtils.OnAudioPlayedCallback() {
            @Override
            public void onAudioPlayed() {
                if (videoView.getIsVideoPlay()) {
                    videoView.pauseVideo();
                }
            }
        });
    }

    @Override
    public final void onHistorySkip() {
        AppNavigator.getInstance();
    }

    @Override
    public final void initData() {
    }


    @Override
    public final void initView() {
        FunnelEventReporter.getInstance();
        ((QuateTorTopBarView) binding.topBar).setOnHistorySkipListener(this);

        // Read as the layout-2 constructor stores them: the video in mainContainer, the card in
        // cardPanel, the born click area in previewImage.
        exampleCard = (CardView) binding.cardPanel;
        videoView = (QuateTorControlVideoView) binding.mainContainer;
        bornClickView = binding.previewImage;
        settingWidget = (FuncTestAnimVideoSettingWidget) binding.cropView;

        // 读取模板数据
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            styleConfig = getIntent().getSerializableExtra("KEY_BUNDLE_DATA", DanceStyleConfigEntity.class);
        } else {
            styleConfig = (DanceStyleConfigEntity) getIntent().getSerializableExtra("KEY_BUNDLE_DATA");
        }

        // A null config would break setChatType and the video URL lookup, so the page closes here.
        if (styleConfig == null) {
            Toast.makeText(this, "该模版已失效，请更换其他模版", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        settingWidget.setChatType(styleConfig.id);
        bornClickView.setOnClickListener(this);
        videoView.setOnVideoPlayedCallback(this);

        // The callback is created enabled, so it handles every back press: the first one closes an
        // open panel, and a press with the panel closed finishes the page.
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (settingExpanded) {
                    // 折叠
                    TransitionManager.beginDelayedTransition(settingWidget);
                    TransitionManager.beginDelayedTransition(exampleCard);
                    settingWidget.getLayoutParams().height = 0;
                    settingWidget.requestLayout();
                    settingExpanded = false;
                } else {
                    finish();
                }
            }
        });

        // 默认展开
        TransitionManager.beginDelayedTransition(settingWidget);
        TransitionManager.beginDelayedTransition(exampleCard);
        settingWidget.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        settingWidget.requestLayout();
        settingExpanded = true;
    }

    /**
     * Stops shared audio playback and resets the play icon of every view in ItemListHolder. Every
     * item must be an QuateTorAudioPlayView, or the cast throws ClassCastException.
     */
    public final void stopAllAudio() {
        AudioRecordUtils audioRecordUtils = AudioRecordUtils.getInstance(this);
        if (audioRecordUtils.getIsAudioPlay()) {
            audioRecordUtils.stopAudioPlay();
        }
        ItemListHolder holder = ItemListHolder.getInstance();
        // Every item is reset to the not-playing icon, whether or not audio was playing.
        for (int i = 0; i < holder.items.size(); i++) {
            ((QuateTorAudioPlayView) holder.items.get(i)).updatePlayIcon(false);
        }
    }

    @Override
    public final View createContentView() {
        // As in the other pages, id tracks the lookup in progress, so the exception names the
        // first view that is missing.
        View view = getLayoutInflater().inflate(R.layout.activity_func_test_anim_make, null, false);
        // 逐个查找必需的子视图，缺失时抛出异常
        int id = R.id.ai_box_video_view;
        QuateTorControlVideoView controlVideoView = (QuateTorControlVideoView) ViewFinder.findChildViewById(id, view);
        if (controlVideoView != null) {
            id = R.id.ai_top_bar;
            QuateTorTopBarView topBarView = (QuateTorTopBarView) ViewFinder.findChildViewById(id, view);
            if (topBarView != null) {
                id = R.id.card_example;
                CardView cardExample = (CardView) ViewFinder.findChildViewById(id, view);
                if (cardExample != null) {
                    id = R.id.func_test_anim_settings;
                    FuncTestAnimVideoSettingWidget settingsWidget = (FuncTestAnimVideoSettingWidget) ViewFinder.findChildViewById(id,
                            view);
                    if (settingsWidget != null) {
                        id = R.id.tv_go_born;
                        TextView goBornText = (TextView) ViewFinder.findChildViewById(id, view);
                        if (goBornText != null) {
                            id = R.id.view_born_click;
                            View bornClick = ViewFinder.findChildViewById(id, view);
                            if (bornClick != null) {
                                id = R.id.view_bottom_bg;
                                View bottomBg = ViewFinder.findChildViewById(id, view);
                                if (bottomBg != null) {
                                    // The root must be a ConstraintLayout, or this cast throws
                                    // ClassCastException.
                                    binding = new CropPageBinding((ConstraintLayout) view, controlVideoView, topBarView,
                                            cardExample, settingsWidget, goBornText, bornClick, bottomBg);
                                    return binding.getRoot();
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final void onRelease() {
    }
}
