/*
 * Lets the user pick a local video from a four-column grid and hands it back either to a static
 * listener or as an activity result. onResume checks the read permission for the running API
 * level. If the permission is already held, loadVideos gives a background load to TaskExecutor,
 * whose results come back through loadHandler on the main thread and fill the adapter. Tapping an
 * item's check view marks it selected and enables the confirm button, while the adapter's header
 * callback submits at once. submitSelection applies the duration rule, then either calls
 * selectListener or sets RESULT_OK with the video under KEY_BUNDLE_DATA, and finishes.
 */
package com.tormetra.baselib.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormetra.baselib.R;
import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.LocalPictureVideoResult;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.ClickUtils;
import com.tormetra.baselib.utils.ConfigPreferences;
import com.tormetra.baselib.utils.PermissionRequester;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.baselib.utils.TaskExecutor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import app.ai.model.HomeTab;
import app.binding.ListItemBinding2;
import app.callback.SelectVideoResultCallback;
import app.callback.StoragePermissionHandler;
import app.cropper.adapter.PictureSelectAdapter;

import adapter.BaseViewHolder;

import app.AppLifecycleManager;

import listener.OnVideoSelectedListener;

import permission.MediaPermissionCallback;
import permission.StoragePermissionCallback;

import contract.LauncherOptions;
import contracts.ResultOptions;

import views.ViewFinder;

/**
 * 视频选择
 */
public class SelectVideoActivity extends BaseBindActivity<BasePresenter> implements
        BaseViewHolder.ItemChildClickListener {
    /**
     * Duration in seconds from the sec_duration extra, 0 when absent; unless funType is
     * HomeTab.AI_GAME_PLAY, a video must be longer than this to be submitted.
     */
    public int maxSeconds;
    public String paramKey;
    /**
     * Extra entries from the other_photos extra, appended after the loaded media in loadHandler;
     * may be null.
     */
    public ArrayList otherPhotos;
    /**
     * After a load this points at TaskExecutor's own mediaList, not a copy, so appending
     * otherPhotos also changes the executor's list.
     */
    public List<LocalPictureVideoResult> videoList;
    /**
     * Set by onItemChildClick or onVideoClick before submitSelection reads it; the confirm button
     * stays disabled until the first onItemChildClick sets it.
     */
    public LocalPictureVideoResult selectedVideo;
    public PictureSelectAdapter adapter;
    public TextView confirmView;
    /**
     * Function type from the fun_key extra, 0 when absent; only HomeTab.AI_GAME_PLAY.id skips the
     * duration check.
     */
    public int funType;
    public ListItemBinding2 binding;

    /**
     * Static so it carries over from a start method into the new instance; both start methods
     * overwrite it, possibly with null, and nothing in this class clears it after use.
     */
    public static OnVideoSelectedListener selectListener;

    /**
     * Launches from whichever activity AppLifecycleManager reports as current and passes only the
     * minimum duration, so paramKey, funType and otherPhotos take their defaults in initView.
     */
    public static void startForDuration(int secDuration, OnVideoSelectedListener listener) {
        Activity activity = AppLifecycleManager.getCurrentActivity();
        selectListener = listener;
        Intent intent = new Intent(activity, SelectVideoActivity.class);
        intent.putExtra("sec_duration", secDuration);
        activity.startActivity(intent);
    }

    /**
     * Launches with a key echoed back to the listener, a function type and extra items;
     * sec_duration is not set, so maxSeconds is 0 and any video longer than 0 seconds passes the
     * duration rule.
     */
    public static void startWithParams(Activity activity, String paramKey, int funType, ArrayList otherPhotos, OnVideoSelectedListener listener) {
        selectListener = listener;
        Intent intent = new Intent(activity, SelectVideoActivity.class);
        intent.putExtra("param_key", paramKey);
        intent.putExtra("fun_key", funType);
        intent.putParcelableArrayListExtra("other_photos", otherPhotos);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        // Confirm shows the loading indicator first; on a failed network check it is hidden again
        // here, otherwise submitSelection either hides it or finishes.
        if (view == confirmView) {
            showLoading();
            if (!PlaybackStats.isNetworkAvailable(this)) {
                Toast.makeText(this, "无法连接到网络", Toast.LENGTH_SHORT).show();
                hideLoading();
                return;
            }
            submitSelection();
        } else if (view == binding.imageView) {
            finish();
        }
    }

    /**
     * Set once this instance has started a direct permission request; after that, onResume no
     * longer calls loadVideos itself even when the permission is held.
     */
    public boolean permissionRequested = false;

    @Override
    public final void onResume() {
        super.onResume();
        boolean permissionGranted = false;
        // API 33 and up check READ_MEDIA_VIDEO; older levels check WRITE_EXTERNAL_STORAGE but
        // request both storage permissions. When the stored denied flag is set, a rationale with
        // request code 1002 is shown instead of a direct request, with a callback tagged 2 or 3
        // for the two branches.
        if (Build.VERSION.SDK_INT >= 33) {
            if (AppLifecycleManager.getCurrentActivity().checkSelfPermission(Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED) {
                permissionGranted = true;
            } else if (!ConfigPreferences.getStorePermissionDenied()) {
                permissionRequested = true;
                UserManage.requestPermission(AppLifecycleManager.getCurrentActivity(), permissionLauncher, getString(R.string.string_request_album_video_read_permission), true, new String[]{Manifest.permission.READ_MEDIA_VIDEO});
            } else {
                PermissionRequester.requestWithRationale(this, "请开启手机存储权限，为您提供上传视频功能", 1002, new MediaPermissionCallback(2, this));
            }
        } else {
            if (AppLifecycleManager.getCurrentActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                permissionGranted = true;
            } else if (!ConfigPreferences.getStorePermissionDenied()) {
                permissionRequested = true;
                UserManage.requestPermission(AppLifecycleManager.getCurrentActivity(), permissionLauncher, getString(R.string.string_request_album_video_read_permission), true, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } else {
                PermissionRequester.requestWithRationale(this, "请开启手机存储权限，为您提供上传视频功能", 1002, new StoragePermissionCallback(3, this));
            }
        }

        // Example: if the permission is already held on the first resume, the grid loads; if this
        // instance had to request it, no load is started here.
        if (permissionGranted) {
            if (!permissionRequested) {
                loadVideos();
            }
        }

    }

    /**
     * Shows loading, points the shared TaskExecutor at loadHandler and empties its mediaList
     * before queuing the load task, so the list starts empty for this run.
     */
    public final void loadVideos() {
        showLoading();
        TaskExecutor executor = TaskExecutor.getInstance(this);
        executor.handler = loadHandler;
        executor.mediaList.clear();
        // 重新创建线程池，避免旧任务继续执行
        if (!executor.executorService.isShutdown()) {
            executor.executorService.shutdown();
            executor.executorService = Executors.newCachedThreadPool();
        }
        executor.executorService.submit(new androidx.activity.DeferredTaskRunnable(20, executor));
    }

    /**
     * Bound to the main looper so the adapter and RecyclerView can be touched; hideLoading runs
     * for every message, but only what == 1 updates the list.
     */
    public final Handler loadHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            hideLoading();
            switch (msg.what) {
                case 1:
                    try {
                        videoList = TaskExecutor.getInstance(SelectVideoActivity.this).mediaList;
                        int count = videoList.size();
                        // otherPhotos goes after the loaded items, and the grid then scrolls to
                        // the last position, so those extra entries end up in view.
                        if (otherPhotos != null) {
                            videoList.addAll(otherPhotos);
                        }
                        adapter.setData(videoList);
                        ((RecyclerView) binding.contentView).scrollToPosition(videoList.size() - 1);
                    } catch (Exception e) {
                        // Any exception while filling the adapter is only logged; loading is
                        // already hidden, so the grid stays as it was.
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    @Override
    public final void onItemChildClick(BaseViewHolder holder, View childView, Object item, int position) {
        LocalPictureVideoResult video = (LocalPictureVideoResult) item;
        if (childView == holder.getView(R.id.view_click_check)) {
            confirmView.setText(R.string.string_tjyc_correct_select);
            confirmView.setEnabled(true);
            confirmView.setOnClickListener(this);
            selectedVideo = video;
            Toast.makeText(this, "文件名：" + video.fileName, Toast.LENGTH_SHORT).show();
            String fileSize = Formatter.formatFileSize(this, TextUtils.isEmpty(video.size) ? 0L : Long.parseLong(video.size));
            // The old selectedPosition is refreshed before the update and the new one after it, so
            // the old item loses its mark and the new item gains it.
            adapter.refreshItem(adapter.selectedPosition);
            adapter.selectedPosition = position;
            adapter.refreshItem(adapter.selectedPosition);
        }
    }

    /**
     * Registered as the adapter's headerListener; it submits at once without the network check
     * that confirm does, and debounces against confirmView rather than the tapped view.
     */
    public final void onVideoClick(BaseViewHolder holder, Object item, int position) {
        LocalPictureVideoResult video = (LocalPictureVideoResult) item;
        if (!ClickUtils.isFastClick(confirmView)) {
            selectedVideo = video;
            showLoading();
            submitSelection();
        }
    }

    public final void submitSelection() {
        boolean shouldBlock = false;
        // Example: with maxSeconds 15 and funType other than AI_GAME_PLAY, a 15-second video is
        // blocked and a 16-second one passes; with AI_GAME_PLAY any duration passes.
        if (funType != HomeTab.AI_GAME_PLAY.id && selectedVideo.getVideoSecDuration() <= maxSeconds) {
            Toast.makeText(this, "请选择时间大于" + maxSeconds + "秒的视频模版", Toast.LENGTH_SHORT).show();
            shouldBlock = true;
        }

        if (shouldBlock) {
            hideLoading();
            return;
        }
        // With a listener, the video goes to it together with paramKey; without one, the caller
        // gets RESULT_OK and the video under KEY_BUNDLE_DATA. Both paths finish the screen.
        if (selectListener != null) {
            selectListener.onVideoSelected(selectedVideo, paramKey);
            finish();
        } else {
            Intent intent = new Intent();
            intent.putExtra("KEY_BUNDLE_DATA", selectedVideo);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createContentView() {
        // Each lookup stores its ID in id before the check, so the exception below names the first
        // required view that is missing; the root must be a ConstraintLayout.
        View view = getLayoutInflater().inflate(R.layout.activity_select_video, null, false);
        int id = R.id.img_page_close;
        ImageView closeView = (ImageView) ViewFinder.findChildViewById(id, view);
        if (closeView != null) {
            id = R.id.recycler_view_picture;
            RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(id, view);
            if (recyclerView != null) {
                id = R.id.tv_correct_select;
                TextView correctSelectView = (TextView) ViewFinder.findChildViewById(id, view);
                if (correctSelectView != null) {
                    id = R.id.view_bottom_bg;
                    View bottomBgView = ViewFinder.findChildViewById(id, view);
                    if (bottomBgView != null) {
                        ConstraintLayout layout = (ConstraintLayout) view;
                        this.binding = new ListItemBinding2(layout, closeView, recyclerView, correctSelectView, bottomBgView);
                        return layout;
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initView() {
        Intent intentV = getIntent();
        // Missing extras fall back to 0 for the two ints and to null for paramKey and otherPhotos.
        maxSeconds = intentV.getIntExtra("sec_duration", 0);
        paramKey = intentV.getStringExtra("param_key");
        funType = intentV.getIntExtra("fun_key", 0);
        otherPhotos = getIntent().getParcelableArrayListExtra("other_photos");

        //初始化布局管理器
        adapter = new PictureSelectAdapter(this);
        ((RecyclerView) binding.contentView).setLayoutManager(new GridLayoutManager(this, 4));
        ((RecyclerView) binding.contentView).setAdapter(adapter);
        adapter.headerListener = this::onVideoClick;
        adapter.itemLongClickListener = this::onItemChildClick;
        //点击事件监听
        binding.imageView.setOnClickListener(this);
        // confirmView stays disabled until onItemChildClick enables it and attaches the click
        // listener.
        confirmView = binding.titleText;
        confirmView.setEnabled(false);
        binding.footerView.setOnClickListener(this);

        // 注册 ActivityResultLauncher
        ResultOptions options = new ResultOptions();
        registerForActivityResult(options, new SelectVideoResultCallback(this));
        LauncherOptions options2 = new LauncherOptions();
        // onResume passes permissionLauncher to UserManage.requestPermission, so it must be
        // assigned here before the first resume.
        this.permissionLauncher = registerForActivityResult(options2, new StoragePermissionHandler(this));
    }

    @Override
    public final void initData() {
    }

    @Override
    public final void onRelease() {
    }

    public androidx.activity.result.ActivityResultLauncher permissionLauncher;

}
