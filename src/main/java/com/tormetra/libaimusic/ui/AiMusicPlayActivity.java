/*
 * Runs a full-screen player for one AI music track chosen from an ordered list of track ids passed
 * in the launching Intent. createContentView builds the view binding. initView lays the window out
 * edge to edge, wires the listeners and the pager, and reads the Intent extras that initData then
 * depends on. initData scopes both view models to this activity, sets up the control widget and
 * registers observers before loadMusic runs. loadMusic plays a track stored in the database, or
 * asks for its detail, which DetailObserver saves before starting the audio and cover downloads. A
 * successful task start, from the task view model or from the presenter, closes the screen with
 * RESULT_OK and a closeType of "0".
 */
package com.tormetra.libaimusic.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.media.DatabaseHelper;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import app.AppContextHolder;

import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.db.greendao.AiMusicListEntityDao;
import com.tormetra.baselib.entities.AiMusicListEntity;
import com.tormetra.baselib.entities.aimusic.AiMusicDetailEntity;
import com.tormetra.baselib.entities.aimusic.AiMusicRecStyleEntity;
import com.tormetra.baselib.entities.aimusic.AiMusicScriptReportEntity;
import com.tormetra.baselib.mgr.DaoManager;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.Contact;
import com.tormetra.baselib.net.HttpArgResult;
import com.tormetra.baselib.net.HttpResult;
import com.tormetra.baselib.utils.AudioRecordUtils;
import com.tormetra.baselib.utils.CommonUtils;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.baselib.utils.ImagePreviewUtils;
import com.tormetra.baselib.utils.ScreenUtils;
import com.tormetra.baselib.widgets.QuateTorBlurImageView;
import com.tormetra.libaimusic.R;
import com.tormetra.libaimusic.mgr.MusicProgressManage;
import com.tormetra.libaimusic.pop.PopMusicPlayToolMore;
import com.tormetra.libaimusic.presenters.AiMusicPresenter;
import com.tormetra.libaimusic.ui.fragment.HistoryFragment;
import com.tormetra.libaimusic.viewmodel.AiMusicPlayViewModel;
import com.tormetra.libaimusic.viewmodel.AiMusicTaskViewModel;
import com.tormetra.libaimusic.viewmodel.AiMusicViewModelFactory;
import com.tormetra.libaimusic.widgets.AiMusicControlWidget;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;

import adapter.MusicPagerAdapter;
import databinding.AiMusicPlayBinding;
import app.boardchange.UiDispatchTask;
import json.JsonParser;
import pager.PageChangeCallback;
import playback.MusicPlayTask;
import tasks.MusicLoadTask;
import views.ViewLookup;

public class AiMusicPlayActivity extends BaseBindActivity implements Contact.AiMusicStyleDataView, AiMusicControlWidget.OnMusicControlListener {
    public ImageView closeImage;
    public ImageView moreImage;
    public ViewPager2 viewPager;
    public AiMusicControlWidget controlWidget;
    public PopMusicPlayToolMore toolMorePopup;
    public AiMusicPlayViewModel viewModel;
    /**
     * Track shown first, read from the "KEY_MUSIC_ID" extra; it is 0 when the extra is absent.
     */
    public int musicId;
    /**
     * Read from "KEY_MUSIC_TYPE" with a default of 1; together with VIP status it decides whether
     * tvMakeSame is shown.
     */
    public int musicType;
    /**
     * Ordered Integer track ids from "KEY_BUNDLE_DATA", handed to the control widget as musicIds;
     * initData reads its first and last element, so it must be non-null and non-empty.
     */
    public ArrayList bundleData;
    /**
     * 页面滑动监听
     */
    public PageChangeCallback pageChangeCallback;
    public AiMusicPlayBinding binding;
    /**
     * Static, so it is shared across instances; it is handed to the more-tools popup as its
     * dataChangeCallback and cleared in onRelease.
     */
    public static HistoryFragment currentFragment;

    public AiMusicPlayActivity() {
    }

    /**
     * Result code -1 is Activity.RESULT_OK. Request 1001 forwards the picked image to the popup's
     * illegal-report view. Other codes are ignored, and so is any result that arrives before the
     * popup has been created.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == -1) {
            switch (requestCode) {
                case 1001:
                    if (this.toolMorePopup != null) {
                        this.toolMorePopup.showIllegalReport().handleImagePicked(data);
                    }
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public final BasePresenter createPresenter() {
        return new AiMusicPresenter(this);
    }

    /**
     * Looks up each required child view in turn, and reassigns id before every lookup so that the
     * thrown exception names the first view that is missing. For example, if img_tool_more is
     * absent, id still holds R.id.img_tool_more when the code falls through to the throw.
     * linear_play_container and view_mask are checked but are not stored in the binding.
     */
    @Override
    public final View createContentView() {
        View view = getLayoutInflater().inflate(R.layout.activity_ai_music_play, null, false);
        // 逐个查找必需的子视图，缺失时抛出异常
        int id = R.id.ai_music_control;
        AiMusicControlWidget aiMusicControl = (AiMusicControlWidget) ViewLookup.findChildViewById(id, view);
        if (aiMusicControl != null) {
            id = R.id.img_blur_bg;
            QuateTorBlurImageView imgBlurBg = (QuateTorBlurImageView) ViewLookup.findChildViewById(id, view);
            if (imgBlurBg != null) {
                id = R.id.img_page_close;
                ImageView imgPageClose = (ImageView) ViewLookup.findChildViewById(id, view);
                if (imgPageClose != null) {
                    id = R.id.img_tool_more;
                    ImageView imgToolMore = (ImageView) ViewLookup.findChildViewById(id, view);
                    if (imgToolMore != null) {
                        id = R.id.linear_indicator;
                        LinearLayout linearIndicator = (LinearLayout) ViewLookup.findChildViewById(id, view);
                        if (linearIndicator != null) {
                            id = R.id.linear_play_container;
                            if ((LinearLayoutCompat) ViewLookup.findChildViewById(id, view) != null) {
                                id = R.id.view_mask;
                                if (ViewLookup.findChildViewById(id, view) != null) {
                                    id = R.id.view_pager_disc_words;
                                    ViewPager2 viewPagerDiscWords = (ViewPager2) ViewLookup.findChildViewById(id, view);
                                    if (viewPagerDiscWords != null) {
                                        id = R.id.view_top_bg;
                                        View viewTopBg = ViewLookup.findChildViewById(id, view);
                                        if (viewTopBg != null) {
                                            id = R.id.view_vp_selected;
                                            View viewVpSelected = ViewLookup.findChildViewById(id, view);
                                            if (viewVpSelected != null) {
                                                id = R.id.view_vp_unselected;
                                                View viewVpUnselected = ViewLookup.findChildViewById(id, view);
                                                if (viewVpUnselected != null) {
                                                    ConstraintLayout rootView = (ConstraintLayout) view;
                                                    this.binding = new AiMusicPlayBinding(rootView, aiMusicControl, imgBlurBg,
                                                            imgPageClose, imgToolMore, linearIndicator, viewPagerDiscWords,
                                                            viewTopBg, viewVpSelected, viewVpUnselected);
                                                    return rootView;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * The close button goes through the back dispatcher so that the callback registered in
     * initView runs exitActivity.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == this.closeImage) {
            getOnBackPressedDispatcher().onBackPressed();
        } else if (v == this.moreImage) {
            // The popup is created once and reused; its fields are refreshed on every click,
            // because the current track can change between opens.
            if (this.toolMorePopup == null) {
                this.toolMorePopup = new PopMusicPlayToolMore(this);
            }
            this.toolMorePopup.dataChangeCallback = currentFragment;
            // Reads the widget's currentMusicId rather than musicId, because the widget tracks the
            // track that is playing now.
            this.toolMorePopup.musicId = this.controlWidget.currentMusicId;
            AiMusicListEntity entity = MusicProgressManage.getById(this.toolMorePopup.musicId);
            this.toolMorePopup.musicEntity = entity;
            if (entity != null) {
                // musicName is only overwritten when a stored entity exists for the id.
                this.toolMorePopup.musicName = entity.musicName;
            }
            this.toolMorePopup.playViewModel = this.viewModel;
            this.toolMorePopup.showPopupWindow(this.moreImage);
        }
    }

    /**
     * Sets up edge-to-edge layout: the flags let content draw under the status and navigation
     * bars, and LIGHT_STATUS_BAR gives dark status icons over the transparent bars.
     */
    @Override
    public final void initView() {
        ScreenUtils.fullScreen = true;
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        ScreenUtils.applyFullScreen(this);
        window.setNavigationBarColor(Color.TRANSPARENT);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);

        // Pins view_top_bg below the status bar by using the bar height as its top margin; with a
        // 72px status bar, for example, the margin is 72px, and the start and end edges are
        // stretched to the parent.
        int topPadding = ScreenUtils.getStatusBarHeight(this);
        ConstraintSet constraintSet2 = new ConstraintSet();
        constraintSet2.clone(binding.rootView);
        constraintSet2.connect(binding.viewTopBg.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, topPadding);
        constraintSet2.connect(binding.viewTopBg.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
        constraintSet2.connect(binding.viewTopBg.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
        binding.rootView.setConstraintSet(constraintSet2);

        // Registered as enabled, so system back and the close button both stop audio and play the
        // exit animation instead of finishing directly.
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                exitActivity();
            }
        });

        this.closeImage = binding.imgPageClose;
        this.moreImage = binding.imgToolMore;
        this.viewPager = binding.viewPagerDiscWords;
        this.controlWidget = binding.aiMusicControl;
        this.closeImage.setOnClickListener(this);
        this.moreImage.setOnClickListener(this);
        this.controlWidget.setOnMusicControlListener(this);
        Intent intent = getIntent();
        musicId = intent.getIntExtra("KEY_MUSIC_ID", 0);
        musicType = intent.getIntExtra("KEY_MUSIC_TYPE", 1);
        bundleData = intent.getIntegerArrayListExtra("KEY_BUNDLE_DATA");
        // 根据音乐类型和用户状态决定是否显示任务入口
        if (musicType == 1 && !UserManage.isVip() || musicType == 2 && UserManage.isVip()) {
            controlWidget.tvMakeSame.setVisibility(View.VISIBLE);
        } else {
            controlWidget.tvMakeSame.setVisibility(View.GONE);
        }
        MusicPagerAdapter adapter = new MusicPagerAdapter(this.musicId, this);
        // 设置页面缓存限制
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(adapter);
        pageChangeCallback = new PageChangeCallback(this);
        viewPager.registerOnPageChangeCallback(pageChangeCallback);
    }

    /**
     * Stops recorded-audio playback before finishing. Android 14 and later use
     * overrideActivityTransition, and older versions use overridePendingTransition; the enter
     * animation of 0 means only the exit animation plays.
     */
    public final void exitActivity() {
        AudioRecordUtils.getInstance(this).stopAudioPlay();
        AiMusicPlayActivity.this.finish();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            overrideActivityTransition(OVERRIDE_TRANSITION_CLOSE, 0, R.anim.anim_ai_music_play_exit);
        } else {
            overridePendingTransition(0, R.anim.anim_ai_music_play_exit);
        }
    }

    @Override
    public final void initData() {
        // Both view models come from the same provider and factory, so they are scoped to this
        // activity and survive configuration changes.
        ViewModelProvider provider = new ViewModelProvider(this, new AiMusicViewModelFactory());
        viewModel = provider.get(AiMusicPlayViewModel.class);
        AiMusicTaskViewModel taskViewModel = provider.get(AiMusicTaskViewModel.class);
        AiMusicControlWidget widget = controlWidget;
        widget.presenter = taskViewModel;
        int currentId = this.musicId;
        List list = bundleData;
        widget.currentMusicId = currentId;
        widget.musicIds = list;
        // With ids [5, 8, 9]: current 5 disables previous and enables next; current 9 enables
        // previous and disables next. A single-id list such as [5] disables both. A middle id such
        // as 8 matches neither branch, so both buttons keep the state the widget already had.
        int firstId = (Integer) list.get(0);
        int lastId = (Integer) list.get(list.size() - 1);
        // 第一首或最后一首时禁用对应的切换按钮
        if (currentId == firstId) {
            widget.imgPreviousMusic.setEnabled(false);
            widget.imgNextMusic.setEnabled(currentId != lastId);
        } else if (currentId == lastId) {
            widget.imgPreviousMusic.setEnabled(true);
            widget.imgNextMusic.setEnabled(false);
        }
        AiMusicListEntity entity = MusicProgressManage.getById(currentId);
        if (entity != null) {
            // 根据点赞/点踩状态设置图标
            int musicLikeState = entity.musicLikeState;
            // State 1 (liked) shows only the filled like icon, and state 2 (disliked) shows only
            // the filled dislike icon. Any other value shows both icons in their outline form.
            if (musicLikeState == 1) {
                widget.imgMusicLike.setImageResource(R.mipmap.music_zan_s);
                widget.imgMusicLike.setVisibility(View.VISIBLE);
                widget.imgMusicDislike.setVisibility(View.GONE);
            } else if (musicLikeState == 2) {
                widget.imgMusicDislike.setImageResource(R.mipmap.music_lan_s);
                widget.imgMusicDislike.setVisibility(View.VISIBLE);
                widget.imgMusicLike.setVisibility(View.GONE);
            } else {
                widget.imgMusicLike.setImageResource(R.mipmap.music_zan);
                widget.imgMusicDislike.setVisibility(View.VISIBLE);
                widget.imgMusicDislike.setImageResource(R.mipmap.music_lan);
                widget.imgMusicLike.setVisibility(View.VISIBLE);
            }
        }
        this.controlWidget.musicPresenter = (AiMusicPresenter) getPresenter();
        taskViewModel.ideaTaskResult.observe(this, new StartTaskObserver(this));
        // The shared DAO session is opened lazily when it is null; the same check is repeated
        // wherever the session is used.
        if (DaoManager.session == null) {
            DaoManager.session = DatabaseHelper.newSession(DatabaseHelper.openDatabase(this));
        }
        AiMusicListEntityDao musicDao = DaoManager.session.aiMusicListEntityDao;
        //接口返回音乐详情后写入数据库并下载音频和封面
        viewModel.detailResult.observe(this, new DetailObserver(this, musicDao));
        loadMusic(musicId);
    }

    /**
     * Handles the detail response: it stores the track in the database, then starts the audio and
     * cover downloads, whose callbacks write the local paths back through musicDao.
     */
    static class DetailObserver implements androidx.lifecycle.Observer<HttpResult<AiMusicDetailEntity>> {
        final AiMusicPlayActivity activity;
        final AiMusicListEntityDao musicDao;

        private DetailObserver(AiMusicPlayActivity activity, AiMusicListEntityDao musicDao) {
            this.activity = activity;
            this.musicDao = musicDao;
        }

        @Override
        public void onChanged(HttpResult<AiMusicDetailEntity> detailEntity) {
            // A null response and code 0 are both treated as failure: progress updates stop, a
            // toast asks the user to retry later, loading is hidden and the screen closes.
            if (detailEntity == null) {
                activity.controlWidget.stopProgressUpdates();
                Toast.makeText(activity, "获取音乐信息失败，请稍后重试", Toast.LENGTH_SHORT).show();
                activity.hideLoading();
                activity.exitActivity();
                return;
            }
            if (detailEntity.code == 0) {
                activity.controlWidget.stopProgressUpdates();
                Toast.makeText(activity, "获取音乐信息失败，请稍后重试", Toast.LENGTH_SHORT).show();
                activity.hideLoading();
                activity.exitActivity();
                return;
            }
            AiMusicDetailEntity result = detailEntity.result;
            int musicId = result.id;
            java.util.Objects.requireNonNull(result);
            AiMusicListEntity musicEntity = MusicProgressManage.getById(musicId);
            // A new track is inserted together with its prompt as musicWords. A stored type-1
            // track with no words only gets its words backfilled, which is the same condition
            // under which loadMusic requests the detail again; once the update is saved, the next
            // load plays from the database.
            if (musicEntity == null) {
                if (DaoManager.session == null) {
                    DaoManager.session = DatabaseHelper.newSession(DatabaseHelper.openDatabase(activity));
                }
                AbstractDao dao = DaoManager.session.aiMusicListEntityDao;
                AiMusicListEntity newEntity = MusicProgressManage.createEntity(null, result.id, result.status,
                        result.audioUrl, result.coverUrl, result.title, result.getTags(),
                        result.audioLikeOrDislike, result.promptLikeOrDislike, result.duration,
                        result.timbre, result.musicGenre, result.musicEmotions, result.inspiration,
                        result.instrument, result.rhythm, result.absoluteMusic);
                newEntity.musicWords = result.prompt;
                dao.insert(newEntity);
            } else if (musicEntity.musicType == 1 && TextUtils.isEmpty(musicEntity.musicWords)) {
                musicEntity.musicWords = result.prompt;
                musicDao.update(musicEntity);
            }
            String audioUrl = result.audioUrl;
            String coverUrl = result.coverUrl;
            Activity currentActivity = AppContextHolder.currentActivity();
            String fileName = MusicProgressManage.buildFileName(result.id, result.title);
            String dir = FileUtils.getAppFilesDir(currentActivity, "ai_music");
            // The audio file name is built from the id and the title, with the extension taken
            // from the audio URL. The cover goes into the same ai_music directory under a name
            // chosen by FileUtils. This directory is resolved against AppContextHolder's current
            // activity, not against this activity.
            FileUtils.downloadAsync(audioUrl, dir, fileName + "."
                    + MusicProgressManage.getFileExtension(audioUrl), new AudioDownloadCallback(this, musicId));
            FileUtils.downloadToDir(coverUrl, dir, new CoverDownloadCallback(this, musicId));
            activity.runOnUiThread(new MusicPlayTask(musicId, activity, 5));
        }
    }

    /**
     * Handles the task view model's start result; loading is hidden before anything else, so a
     * null result only hides the spinner.
     */
    static class StartTaskObserver implements androidx.lifecycle.Observer<HttpArgResult> {
        final AiMusicPlayActivity activity;

        private StartTaskObserver(AiMusicPlayActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onChanged(HttpArgResult result) {
            activity.hideLoading();
            if (result != null) {
                int code = result.code;
                // Code 1 closes the screen through CloseActivityTask, which sets RESULT_OK with
                // closeType "0".
                if (code == 1) {
                    activity.runOnUiThread(new CloseActivityTask(this));
                } else {
                    String msg = result.msg;
                    // The message that a task is already in progress is reported as a
                    // music_start_task event with haveMaking=1, and open popups are dismissed
                    // instead of showing a toast; any other message is toasted.
                    if (!TextUtils.isEmpty(msg) && msg.equals("当前存在进行中的任务")) {
                        UserManage.reportAction(AppContextHolder.application, "music_start_task", "&error=" + CommonUtils.encode(msg) + "&code=" + code + "&haveMaking=1");
                        ImagePreviewUtils.dismissPopups();
                    } else {
                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    @Override
    public final void onMusicStyleByContentOnResult(int code, AiMusicRecStyleEntity result, String errorMsg) {

    }

    /**
     * Presenter-side counterpart of StartTaskObserver. On code 1 it closes with the same result,
     * but only if a stored entity exists for musicId; otherwise it returns without closing. On
     * failure, only the in-progress message is handled, and no toast is shown.
     */
    @Override
    public final void onMusicStartTaskResult(int code, AiMusicScriptReportEntity result, String errorMsg) {
        hideLoading();
        if (code == 1) {
            AiMusicListEntity musicEntity = MusicProgressManage.getById(musicId);
            if (musicEntity == null) {
                return;
            }
            TextUtils.isEmpty(musicEntity.musicInspiration);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent i = new Intent();
                    i.putExtra("closeType", "0");
                    setResult(RESULT_OK, i);
                    exitActivity();
                }
            });
        } else {
            if (!TextUtils.isEmpty(errorMsg) && errorMsg.equals("当前存在进行中的任务")) {
                UserManage.reportAction(AppContextHolder.application, "music_start_task", "&error=" + CommonUtils.encode(errorMsg) + "&code=" + code + "&haveMaking=1");
                ImagePreviewUtils.dismissPopups();
            }
        }
    }

    /**
     * Code 0 means the report failed, so only loading is hidden. Otherwise the first task id in
     * the report is submitted through the presenter, loading stays visible, and
     * onMusicStartTaskResult hides it later. A null result or an empty task list throws, and the
     * catch hides loading instead.
     */
    @Override
    public final void onMusicReportOnResult(int code, AiMusicScriptReportEntity result, String errorMsg, boolean forceSubmit, int errorCode) {
        if (code == 0) {
            hideLoading();
            return;
        }
        try {
            String taskId = result.getTaskList().get(0).getTaskId();
            ((AiMusicPresenter) this.getPresenter()).submitTask(this, "0", "", "0", "", "", "", taskId, "", "", "");
        } catch (Exception e) {
            hideLoading();
            e.printStackTrace();
        }
    }

    /**
     * Pauses the widget's playback while the screen is not in the foreground; onResume resumes
     * both the widget and the recorded audio.
     */
    @Override
    public final void onPause() {
        super.onPause();
        controlWidget.pausePlayback();
    }

    /**
     * Takes one of three paths. A track missing from the database is fetched as detail. A type-1
     * track without words is also refetched, so that DetailObserver can fill them in. Otherwise
     * the track plays at once from its stored entity.
     */
    public final void loadMusic(int musicId) {
        showLoading();
        AiMusicListEntity musicEntity = MusicProgressManage.getById(musicId);
        if (musicEntity == null) {
            this.viewModel.getMusicDetail(musicId);
        } else {
            //数据库存在但是数据未准备好
            if (musicEntity.musicType == 1 && TextUtils.isEmpty(musicEntity.musicWords)) {
                this.viewModel.getMusicDetail(musicId);
            } else {
                this.controlWidget.playMusicEntity(musicEntity);
                // A cached local cover is dispatched straight away. Otherwise the cover is
                // downloaded, its path is saved on the entity, and then the same UiDispatchTask is
                // posted.
                if (!TextUtils.isEmpty(musicEntity.localCoverUrl)) {
                    String coverPath = musicEntity.localCoverUrl;
                    runOnUiThread(new UiDispatchTask(this, 6, coverPath));
                } else {
                    String dir = FileUtils.getAppFilesDir(this, "ai_music");
                    FileUtils.downloadToDir(musicEntity.coverUrl, dir, localCoverUrl -> {
                        musicEntity.localCoverUrl = localCoverUrl;
                        if (DaoManager.session == null) {
                            DaoManager.session = DatabaseHelper.newSession(DatabaseHelper.openDatabase(AiMusicPlayActivity.this));
                        }
                        DaoManager.session.aiMusicListEntityDao.update(musicEntity);
                        runOnUiThread(new UiDispatchTask(this, 6, localCoverUrl));
                    });
                }
                // Posted whether or not the cover is already local, so it does not wait for the
                // cover download.
                runOnUiThread(new MusicLoadTask(musicId, this, 2));
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.controlWidget.resumePlayback();
        AudioRecordUtils.getInstance(this).resumeAudioPlay();
    }

    /**
     * Unregisters the pager callback and clears the static fragment reference so that neither
     * outlives this activity, then stops the widget's progress updates.
     */
    @Override
    public final void onRelease() {
        AudioRecordUtils.getInstance(this).stopAudioPlay();
        this.viewPager.unregisterOnPageChangeCallback(this.pageChangeCallback);
        AiMusicPlayActivity.currentFragment = null;
        controlWidget.stopProgressUpdates();
    }
}
