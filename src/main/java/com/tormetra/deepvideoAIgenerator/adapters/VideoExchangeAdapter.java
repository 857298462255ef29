/*
 * Binds a RecyclerView list of VideoExchangeDBEntity rows in four layouts: a top row with two
 * looping example videos, example rows, uploaded normal-video rows, and face-exchange result rows.
 * bindItem gets the layout from getItemViewType, hands thumbnail, sizing and video loading to
 * tasks on the shared executor, and sets panel visibility itself from the entity's state flags.
 * selectionMode, selectedIds and allSelected are shared by bindItem, setSelectAll and canSelect.
 * onExchangeStateChanged and updateUploadState write incoming state to videoExchangeDao and then
 * refresh the affected row. Every DAO access first creates DaoMigrationHelper.daoSession if it is
 * still null.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.tormetra.baselib.entities.ExVideoEntity;
import com.tormetra.baselib.entities.ExampleVideoDBEntity;
import com.tormetra.baselib.entities.VideoExchangeDBEntity;
import com.tormetra.baselib.mgr.ActivityTracker;
import com.tormetra.baselib.mgr.DaoMigrationHelper;
import com.tormetra.baselib.mgr.MultiTaskRunnable;
import com.tormetra.baselib.mgr.VideoProcessManage;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.baselib.utils.ExecutorHolder;
import com.tormetra.baselib.widgets.QuateTorCircleBallLoadWidget;
import com.tormetra.baselib.widgets.QuateTorClipCornerImageView;
import com.tormetra.baselib.widgets.QuateTorPointsView;
import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorCircleProgress;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorLikeStateWidget;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;

import org.greenrobot.greendao.AbstractDao;

/**
 * 视频交换列表
 */
public final class VideoExchangeAdapter extends BaseRecyclerAdapter {

    /**
     * Set once in the constructor; used for string formatting in bindItem and for the download
     * directory in onExchangeStateChanged.
     */
    public final Context context;
    // 预览视频列表
    public SparseArray<VideoView> videoViews;

    /**
     * Declares no methods here; an instance is only kept in the callback field.
     */
    public interface ChangeListener{
    }

    /**
     * Held for callers; the interface declares no methods here.
     */
    public ClickListener clickListener;
    public interface ClickListener{
    }

    /**
     * bindItem creates and posts a new CircleProgressTicker only while this is null and
     * progressActive is true, so rebinding an uploading row does not start another ticker while
     * one is stored.
     */
    public Runnable progressRunnable;

    /**
     * Must be assigned before onExchangeStateChanged reaches a success, failed, illegal or
     * cancelled result, because those branches call smoothScrollToPosition on it.
     */
    public RecyclerView recyclerView;
    public ChangeListener callback;
    // 选中数量
    public int selectedCount = 0;

    // 是否列表全选
    public boolean allSelected;

    // 是否编辑状态
    public boolean selectionMode;

    // 是否转换上传进度
    public boolean progressActive;

    // 当前正在换脸的视频
    public ExVideoEntity currentExVideo;

    // 选中项的Id
    public ArrayList<Long> selectedIds = new ArrayList<>();

    /** Loops the first example video (ViewReleaseTask sets it with that video's view). */
    public VideoLoopCompletionListenerAlt completionListener;

    /** Loops the second example video (ViewReleaseTask sets it with that video's view). */
    public VideoLoopCompletionListener secondCompletionListener;

    /** Set by ViewReleaseTask with the example row's cover images; both players share it. */
    public MuteOnPreparedListener preparedListener;

    /**
     * Points charged per whole second of the source video in exchanging rows; for example, a rate
     * of 2 and a 15500 ms duration give 15 s and 30 points.
     */
    public int pointsRate;

    /**
     * Bound to the main looper, so the posted progress ticker runs on the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The activity goes to the base adapter, and a Context is taken from it through a helper;
     * videoViews starts empty and is filled when the top row binds.
     */
    public VideoExchangeAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
        context = (Context) androidx.fragment.app.ActivityAndReportHelpers.asContext(fragmentActivity);
        videoViews = new SparseArray<>();
    }



    /**
     * Must stay in step with getItemViewType: 0 is the top row, 1 is an example, 2 is a normal
     * video, and every other value uses the face-exchange layout.
     */
    @Override
    public final int getLayoutId(int viewType) {
        if (viewType == 0) {
            return R.layout.item_custom_layout;
        }
        if (viewType == 1) {
            return R.layout.item_custom_layout_example;
        }
        if (viewType == 2) {
            return R.layout.item_custom_layout_normal;
        }

        return R.layout.item_custom_layout_faceexchange;
    }

    @Override
    public final void bindItem(BaseViewHolder holder, Object object, int position) {
        VideoExchangeDBEntity videoExchangeDBEntity = (VideoExchangeDBEntity) object;
        int viewType = getItemViewType(position);
        // All loading and sizing tasks started below run on this one shared executor, off the UI
        // thread.
        ExecutorService executor = ExecutorHolder.getInstance().getExecutor();
        // Stays null for the top row, so the selection block near the end does nothing for view
        // type 0.
        CheckBox checkBox = null;
        if (viewType == 0) {
            // Opens the writable database and creates the session the first time any DAO is
            // needed.
            if (DaoMigrationHelper.daoSession == null) {
                DaoMigrationHelper.daoSession = android.support.v4.media.PhotoViewListener.newDaoSession(android.support.v4.media.AddOrderPresenter.openWritableDatabase(ActivityTracker.getInstance().application));
            }
            // At least two example video records must exist, because items 0 and 1 are read
            // without a size check; with fewer, get throws IndexOutOfBoundsException.
            List<ExampleVideoDBEntity> exampleVideos = DaoMigrationHelper.daoSession.exampleVideoDao.loadAll();
            ExampleVideoDBEntity example1 = exampleVideos.get(0);
            ExampleVideoDBEntity example2 = exampleVideos.get(1);
            String rawPath1 = example1.exampleVideoRawPath;
            String rawPath2 = example2.exampleVideoRawPath;
            int coverRes1 = example1.videoCoverRes;
            int coverRes2 = example2.videoCoverRes;
            CardView cardView1 = holder.findView(R.id.card_view1);
            CardView cardView2 = holder.findView(R.id.card_view2);
            ImageView img1 = holder.findView(R.id.img1);
            VideoView videoView1 = holder.findView(R.id.vv_video1);
            ImageView img2 = holder.findView(R.id.img2);
            VideoView videoView2 = holder.findView(R.id.vv_video2);
            // The views stored by the previous bind of this row are read before slots 0 and 1 are
            // overwritten below, so the task gets both the old and the new players.
            VideoView lastVideoView1 = videoViews.get(0);
            VideoView lastVideoView2 = videoViews.get(1);

            // 加载示例视频封面和视频
            executor.execute(new ViewReleaseTask(coverRes1, coverRes2, img1, img2,
                    videoView1, videoView2, lastVideoView1, lastVideoView2,
                    this, rawPath1, rawPath2));

            // Keys 0 and 1 are the indices that startVideos walks when it starts playback.
            videoViews.put(0, videoView1);
            videoViews.put(1, videoView2);
            // Both cards share the same entity and position, so a click handler can tell them
            // apart only by the view passed in.
            setViewClick(holder, cardView1, videoExchangeDBEntity, position);
            setViewClick(holder, cardView2, videoExchangeDBEntity, position);

        } else if (viewType == 1) {
            ConstraintLayout cll_root = holder.findView(R.id.cll_root);
            QuateTorCircleBallLoadWidget cll_loading = holder.findView(R.id.cll_loading);
            ImageView iv_video_thumb = holder.findView(R.id.iv_video_thumb);
            ImageView iv_play = holder.findView(R.id.iv_play);
            View view_bg_stroke = holder.findView(R.id.view_bg_stroke);
            Group group_item = holder.findView(R.id.group_item);

            checkBox = holder.findView(R.id.checkbox);
            // Loading of this example row runs in the background with the loading widget, the
            // content group, the root and the thumbnail view.
            executor.execute(new ExchangeVideoLoadTask(this,
                    videoExchangeDBEntity, cll_loading, group_item, cll_root,
                    iv_video_thumb));
            setViewClick(holder, iv_play, videoExchangeDBEntity, position);
            setViewClick(holder, view_bg_stroke, videoExchangeDBEntity, position);
        } else if (viewType == 2) {
            checkBox = holder.findView(R.id.checkbox);

            ConstraintLayout cll_video_root = holder.findView(R.id.cll_root);
            QuateTorClipCornerImageView iv_cover = holder.findView(R.id.iv_cover);
            QuateTorCircleBallLoadWidget cll_loading = holder.findView(R.id.cll_normal_loading);
            QuateTorCircleProgress iv_video_upload_progress = holder.findView(R.id.iv_video_upload_progress);
            ImageView iv_error = holder.findView(R.id.iv_error);
            View bg_upload_error = holder.findView(R.id.view_bg_stroke);
            Group group = holder.findView(R.id.group_upload_error);
            String videoPath = videoExchangeDBEntity.normalVideoPath;
            VideoProcessManage videoThumbnail = VideoProcessManage.getInstance();
            // With no local path yet, the row shows a placeholder: the cover is cleared, the width
            // is fixed at dp_118 with wrapped height, and only the loader is visible.
            if (videoPath == null) {
                iv_cover.setImageResource(0);
                ViewGroup.LayoutParams layoutParams = cll_video_root.getLayoutParams();
                layoutParams.width = getDimensionPx(R.dimen.dp_118);
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                cll_loading.setVisibility(View.VISIBLE);
                iv_video_upload_progress.setVisibility(View.GONE);
                group.setVisibility(View.GONE);
            } else {
                File cacheFile = new File(videoPath);
                cacheFile.exists();
                // Given the path, root and cover, this task works on the cover and layout in the
                // background while the status views are set below.
                executor.submit(new MultiTaskRunnable(this,
                        videoThumbnail, videoPath, cll_video_root, videoExchangeDBEntity, iv_cover));

                // Loading takes priority over uploading; a row that is neither shows the upload
                // error group.
                boolean isLoading = videoExchangeDBEntity.getIsLoading();
                boolean isUploading = videoExchangeDBEntity.getIsUploading();
                if (isLoading) {
                    cll_loading.setVisibility(View.VISIBLE);
                    iv_video_upload_progress.setVisibility(View.GONE);
                    group.setVisibility(View.GONE);
                } else if (isUploading) {
                    // Views are switched only when the progress ring is hidden, so rebinding a row
                    // that is already showing progress leaves it alone.
                    if (iv_video_upload_progress.getVisibility() == View.GONE) {
                        cll_loading.setVisibility(View.GONE);
                        iv_video_upload_progress.setVisibility(View.VISIBLE);
                        group.setVisibility(View.GONE);
                    }
                    Objects.toString(progressRunnable);

                    if (progressRunnable == null && progressActive) {
                        progressRunnable = new CircleProgressTicker(this, iv_video_upload_progress, videoExchangeDBEntity);
                        mainHandler.removeCallbacks(progressRunnable);
                        mainHandler.post(progressRunnable);
                    }
                } else {
                    cll_loading.setVisibility(View.GONE);
                    iv_video_upload_progress.setVisibility(View.GONE);
                    group.setVisibility(View.VISIBLE);
                }
                // Error clicks are attached only when a path exists, because the null-path branch
                // shows no error views.
                setViewClick(holder, iv_error, videoExchangeDBEntity, position);
                setViewClick(holder, bg_upload_error, videoExchangeDBEntity, position);
            }
        } else {
            checkBox = holder.findView(R.id.checkbox);
            ConstraintLayout cll_container4 = holder.findView(R.id.cll_container4);
            ConstraintLayout cll_running_root = holder.findView(R.id.cll_running_root);
            ConstraintLayout cll_error_root = holder.findView(R.id.cll_error_root);
            ConstraintLayout cll_success_root = holder.findView(R.id.cll_success_root);
            ConstraintLayout cll_fail_root = holder.findView(R.id.cll_fail_root);
            ConstraintLayout cll_illegal_bg = holder.findView(R.id.cll_illegal);

            // Set by onExchangeStateChanged; while it is null the wait text keeps whatever the
            // layout or the recycled view already holds.
            ExVideoEntity exVideoEntity = this.currentExVideo;
            // States are checked in this order (in line, exchanging, illegal, cancelled, then
            // finished or failed), and the first flag that is set decides the visible panel.
            if (videoExchangeDBEntity.getIsInLine()) {
                TextView tv_wait = holder.findView(R.id.tv_wait);

                cll_container4.setVisibility(View.VISIBLE);
                cll_running_root.setVisibility(View.GONE);
                cll_error_root.setVisibility(View.GONE);
                cll_success_root.setVisibility(View.GONE);
                cll_fail_root.setVisibility(View.GONE);
                cll_illegal_bg.setVisibility(View.GONE);

                if (exVideoEntity != null) {
                    int queueLeng = exVideoEntity.queueLeng;
                    int queueTime = exVideoEntity.queueTime;
                    // A zero length or zero time is raised to 1, so the estimate never shows zero
                    // people or zero minutes.
                    if (queueLeng == 0) queueLeng = 1;
                    if (queueTime == 0) queueTime = 1;
                    // Wait in minutes is ceil(length × seconds ÷ 60); for example, 3 people at 50
                    // s give 150 / 60 = 2.5, shown as 3.
                    int wait = (int) Math.ceil(queueLeng * queueTime / 60F);
                    String str = this.context.getString(R.string.s_progress_wait_tip_foramt, String.valueOf(queueLeng), String.valueOf(wait));
                    tv_wait.setText(str);
                }
            } else if (videoExchangeDBEntity.getIsExchanging()) {
                QuateTorPointsView points_need = holder.findView(R.id.points_need);

                cll_container4.setVisibility(View.GONE);
                cll_running_root.setVisibility(View.VISIBLE);
                cll_error_root.setVisibility(View.GONE);
                cll_success_root.setVisibility(View.GONE);
                cll_fail_root.setVisibility(View.GONE);
                cll_illegal_bg.setVisibility(View.GONE);

                // normalVideoId points to the source normal-video record, whose duration is used
                // to price the exchange.
                long id = videoExchangeDBEntity.normalVideoId;
                if (DaoMigrationHelper.daoSession == null) {
                    DaoMigrationHelper.daoSession = android.support.v4.media.PhotoViewListener.newDaoSession(android.support.v4.media.AddOrderPresenter.openWritableDatabase(ActivityTracker.getInstance().application));
                }
                AbstractDao<VideoExchangeDBEntity, Long> videoExchangeDao = DaoMigrationHelper.daoSession.videoExchangeDao;
                // The source record must still exist; its stored duration is in milliseconds.
                VideoExchangeDBEntity load = videoExchangeDao.load(id);
                long duration = load.duration;
                // Integer division drops partial seconds, so a 900 ms clip gives 0 points and
                // falls back to the stored pointsNeed.
                long val = duration / 1000;
                int pointsVal = (int) (this.pointsRate * val);
                if (pointsVal == 0) {
                    pointsVal = videoExchangeDBEntity.pointsNeed;
                }

                // Only a positive price is written back to the row and persisted, so a zero result
                // never overwrites the saved value.
                if (pointsVal > 0) {
                    videoExchangeDBEntity.pointsNeed = pointsVal;
                    videoExchangeDao.update(videoExchangeDBEntity);
                }

                points_need.setPointsCount(pointsVal);
            } else if (videoExchangeDBEntity.getIsExchangeIllegal()) {
                cll_container4.setVisibility(View.GONE);
                cll_running_root.setVisibility(View.GONE);
                cll_error_root.setVisibility(View.GONE);
                cll_success_root.setVisibility(View.GONE);
                cll_fail_root.setVisibility(View.GONE);
                cll_illegal_bg.setVisibility(View.VISIBLE);
            } else if (videoExchangeDBEntity.getIsExchangeCancel()) {
                cll_container4.setVisibility(View.GONE);
                cll_running_root.setVisibility(View.GONE);
                cll_error_root.setVisibility(View.VISIBLE);
                cll_success_root.setVisibility(View.GONE);
                cll_fail_root.setVisibility(View.GONE);
                cll_illegal_bg.setVisibility(View.GONE);
            } else {
                // The success and fail panels are set only in the nested finish and failed
                // branches below.
                cll_container4.setVisibility(View.GONE);
                cll_running_root.setVisibility(View.GONE);
                cll_error_root.setVisibility(View.GONE);
                cll_illegal_bg.setVisibility(View.GONE);
                VideoProcessManage instance = VideoProcessManage.getInstance();
                int videoWidth = videoExchangeDBEntity.videoWidth;
                int videoHeight = videoExchangeDBEntity.videoHeight;

                if (videoExchangeDBEntity.getIsExchangeFinish()) {
                    ConstraintLayout cll_video_root = holder.findView(R.id.cll_video_root);
                    QuateTorClipCornerImageView iv_cover = holder.findView(R.id.iv_cover);
                    ImageView iv_fullscreen = holder.findView(R.id.iv_play);
                    QuateTorLikeStateWidget iv_output1_like = holder.findView(R.id.iv_output1_like);

                    cll_success_root.setVisibility(View.VISIBLE);
                    cll_fail_root.setVisibility(View.GONE);

                    // With a saved size, fitVideoLayout applies it directly and ignores the zero
                    // width and height passed here.
                    if (videoWidth > 0 && videoHeight > 0) {
                        fitVideoLayout(cll_video_root, videoExchangeDBEntity, 0, 0);
                    } else {
                        // Without a saved size, the container is handed to a background task
                        // together with the process manager.
                        executor.submit(new AnswerTasks.SwitchRunnable(this, instance, videoExchangeDBEntity, cll_video_root, 1));
                    }

                    // The cover image is loaded in the background for every finished row, whether
                    // or not a size was saved.
                    executor.execute(new AnswerTasks.ImageLoadRunnable(this, videoExchangeDBEntity, instance, iv_cover, 5));

                    iv_output1_like.setVisibility(View.VISIBLE);
                    iv_output1_like.setLikeState(videoExchangeDBEntity.likeState);
                    // The callback gets the entity and position, so a like change can be tied to
                    // this row.
                    iv_output1_like.setOnLikeStateChangeListener(new LikeStateCallback(this, videoExchangeDBEntity, position));

                    // The video container gets both long-click and click handling; the play icon
                    // gets click only.
                    setItemLongClick(holder, cll_video_root, videoExchangeDBEntity, position);
                    setViewClick(holder, cll_video_root, videoExchangeDBEntity, position);
                    setViewClick(holder, iv_fullscreen, videoExchangeDBEntity, position);
                } else if (videoExchangeDBEntity.getIsExchangeFailed()) {
                    ImageView iv_reestablish = holder.findView(R.id.iv_reestablish);
                    ImageView iv_close = holder.findView(R.id.iv_close);
                    ConstraintLayout cll_current_item = holder.findView(R.id.cll_current_item);

                    cll_fail_root.setVisibility(View.VISIBLE);
                    cll_success_root.setVisibility(View.GONE);

                    // Same sizing rule as the finished branch, but applied to the failed row's
                    // container.
                    if (videoWidth > 0 && videoHeight > 0) {
                        fitVideoLayout(cll_current_item, videoExchangeDBEntity, 0, 0);
                    } else {
                        executor.submit(new app.wellevex.work.DownloadRunnable(this, instance, videoExchangeDBEntity, cll_current_item, 3));
                    }

                    // Retry and close both go through setViewClick with this row's entity and
                    // position.
                    setViewClick(holder, iv_reestablish, videoExchangeDBEntity, position);
                    setViewClick(holder, iv_close, videoExchangeDBEntity, position);
                }
            }
        }

        String dataType = videoExchangeDBEntity.dataType;
        // Only view types 1 to 3 find a checkbox, so the top row never shows one.
        if (checkBox != null) {
            if (selectionMode) {
                if (canSelect(videoExchangeDBEntity)) {
                    checkBox.setVisibility(View.VISIBLE);
                    // The check mark follows selectedIds. Items that cannot be
                    // selected are hidden and unchecked.
                    checkBox.setChecked(selectedIds.contains(videoExchangeDBEntity._id));
                    // Check clicks are wired only for rows that canSelect allows.
                    setViewClick(holder, checkBox, videoExchangeDBEntity, position);
                } else {
                    checkBox.setVisibility(View.GONE);
                    checkBox.setChecked(false);
                }
            } else {
                checkBox.setVisibility(View.GONE);
            }
        }

        // New margin params are built from the old width and height. The first row gets left dp_16
        // and top dp_8, middle rows get top dp_12, and the last row gets top dp_12 with bottom
        // dp_12, or dp_66 in selection mode. A single-row list takes the first-row branch.
        ViewGroup.LayoutParams olp = holder.itemView.getLayoutParams();
        ViewGroup.MarginLayoutParams nlp = new ViewGroup.MarginLayoutParams(olp.width, olp.height);
        if ((position == 0)) {
            int topMargin = getDimensionPx(R.dimen.dp_8);
            nlp.setMargins(getDimensionPx(R.dimen.dp_16), topMargin, 0, 0);
        } else if (position < getItemCount() - 1) {
            nlp.setMargins(0, getDimensionPx(R.dimen.dp_12), 0, 0);
        } else {
            int topMargin = getDimensionPx(R.dimen.dp_12);
            int bottomMargin = getDimensionPx(R.dimen.dp_12);
            if (selectionMode) {
                bottomMargin = getDimensionPx(R.dimen.dp_66);
            }
            nlp.setMargins(0, topMargin, 0, bottomMargin);
        }
        holder.itemView.setLayoutParams(nlp);
    }

    /**
     * 根据视频比例调整视频布局大小
     */
    public final void fitVideoLayout(ConstraintLayout targetContainer,
                                VideoExchangeDBEntity videoExchangeDBEntity,
                                int videoWidth, int videoHeight) {
        // The saved width and height are layout pixels written by an earlier call, not the video's
        // own size.
        int savedWidth = videoExchangeDBEntity.videoWidth;
        int savedHeight = videoExchangeDBEntity.videoHeight;
        ViewGroup.LayoutParams layoutParams = targetContainer.getLayoutParams();
        // 如果视频宽高有值就直接赋值
        if (savedWidth > 0) {
            layoutParams.width = savedWidth;
            if (savedHeight > 0) {
                layoutParams.height = savedHeight;
            }
            targetContainer.setLayoutParams(layoutParams);
            return;
        }
        // Otherwise one side is fixed at dp_118 and calcScale gives the other: wide videos scale
        // their width, while tall or square videos scale their height.
        int layoutWH = getDimensionPx(R.dimen.dp_118);
        VideoProcessManage videoThumbnail = VideoProcessManage.getInstance();
        float raw4W = videoThumbnail.calcScale(layoutWH, videoWidth, videoHeight);
        if (videoWidth > videoHeight) { // 宽视频
            layoutParams.width = (int) raw4W;
            layoutParams.height = layoutWH;
        } else {
            layoutParams.width = layoutWH;
            layoutParams.height = (int) raw4W;
        }
        targetContainer.setLayoutParams(layoutParams);
        // 把宽高存起来
        videoExchangeDBEntity.videoWidth = layoutParams.width;
        videoExchangeDBEntity.videoHeight = layoutParams.height;
        if (DaoMigrationHelper.daoSession == null) {
            DaoMigrationHelper.daoSession = android.support.v4.media.PhotoViewListener.newDaoSession(android.support.v4.media.AddOrderPresenter.openWritableDatabase(ActivityTracker.getInstance().application));
        }
        DaoMigrationHelper.daoSession.videoExchangeDao.update(videoExchangeDBEntity);
    }


    /**
     * 更新上传状态
     */
    public final void updateUploadState(int code) {
        // Walks from the end and updates only the last normal row that is uploading, then stops;
        // if no row is uploading, nothing changes.
        for (int i = this.items.size() - 1; i >= 0; i--) {
            VideoExchangeDBEntity videoExchangeDBEntity = (VideoExchangeDBEntity) this.items.get(i);
            // Compares dataType on the entity, so every item reaching this check must have a
            // non-null dataType.
            boolean isNormalVideoType = videoExchangeDBEntity.dataType.equals(VideoExchangeDBEntity.NORMAL_VIDEO_TYPE);
            if (isNormalVideoType) {
                if (videoExchangeDBEntity.getIsUploading()) {
                    videoExchangeDBEntity.setUploadState(code);
                    if (DaoMigrationHelper.daoSession == null) {
                        DaoMigrationHelper.daoSession = android.support.v4.media.PhotoViewListener.newDaoSession(android.support.v4.media.AddOrderPresenter.openWritableDatabase(ActivityTracker.getInstance().application));
                    }
                    AbstractDao<VideoExchangeDBEntity, Long> videoExchangeDao = DaoMigrationHelper.daoSession.videoExchangeDao;
                    videoExchangeDao.update(videoExchangeDBEntity);
                    // Rebinds only this row after the new upload state has been saved.
                    refreshItem(i);
                    break;
                }
            }
        }
    }

    @Override
    public final int getItemViewType(int position) {
        // Flags are tested in priority order, so an entity marked both top and example is treated
        // as the top row.
        VideoExchangeDBEntity videoExchangeDBEntity = (VideoExchangeDBEntity) this.items.get(position);
        if (videoExchangeDBEntity.getIsTopType()) {
            return 0;
        }
        if (videoExchangeDBEntity.getIsExampleType()) {
            return 1;
        }
        if (videoExchangeDBEntity.getIsNormalType()) {
            return 2;
        }
        return 3;
    }

    // 是否能选择
    public static boolean canSelect(VideoExchangeDBEntity videoExchangeDBEntity) {
        // Selectable rows are: exchange rows that are not queued or running; normal rows whose
        // upload failed, is in progress, or finished while not queued or running; every example
        // row; and any row still loading.
        return (videoExchangeDBEntity.getIsExchangeType() && (!videoExchangeDBEntity.getIsInLine() && !videoExchangeDBEntity.getIsExchanging()))
                || (videoExchangeDBEntity.getIsNormalType() && (videoExchangeDBEntity.getIsUploadFailed()
                || videoExchangeDBEntity.getIsUploading()
                || (videoExchangeDBEntity.getIsUploaded()
                && (!videoExchangeDBEntity.getIsInLine() && !videoExchangeDBEntity.getIsExchanging())))) ||
                (videoExchangeDBEntity.getIsExampleType()) || videoExchangeDBEntity.getIsLoading();
    }

    // 开始播放视频
    public final void startVideos() {
        // Reads slots by index 0, 1 and so on, matching the keys bindItem stores. The loop ends at
        // the first view that is already playing, leaving the views after it untouched.
        for (int i = 0; i < videoViews.size(); i++) {
            VideoView videoView = videoViews.get(i);
            boolean playing = videoView.isPlaying();
            if (playing) break;
            videoView.start();
        }
    }

    /**
     * 设置全选或取消
     */
    public final void setSelectAll(boolean selectAll) {
        // The flag is stored before the ids are changed, then every row is rebound.
        this.allSelected = selectAll;
        if (selectAll) {
            // 跳过顶部项
            for (int i = 1; i < items.size(); i++) {
                VideoExchangeDBEntity videoExchangeDBEntity = (VideoExchangeDBEntity) items.get(i);
                boolean canSelect = canSelect(videoExchangeDBEntity);
                // The contains check keeps ids unique even when select-all is applied twice.
                if (canSelect && !selectedIds.contains(videoExchangeDBEntity._id)) {
                    selectedIds.add(videoExchangeDBEntity._id);
                }
            }
        } else {
            if (selectedIds.size() > 0) {
                selectedIds.clear();
            }
        }
        // A full rebind is needed so every visible checkbox picks up the new selectedIds.
        notifyDataChanged();
    }


    /**
     * 换脸状态切换
     */
    public final void onExchangeStateChanged(ExVideoEntity exVideo) {
        // Stored first, so rows rebound during this update already see the new queue length and
        // time in their wait text.
        this.currentExVideo = exVideo;
        if (DaoMigrationHelper.daoSession == null) {
            DaoMigrationHelper.daoSession = android.support.v4.media.PhotoViewListener.newDaoSession(android.support.v4.media.AddOrderPresenter.openWritableDatabase(ActivityTracker.getInstance().application));
        }
        AbstractDao<VideoExchangeDBEntity, Long> videoExchangeDao = DaoMigrationHelper.daoSession.videoExchangeDao;
        // 执行状态
        int schedule = exVideo.schedule;
        // 状态返回
        int resultVal = exVideo.resultVal;
        // 转换后的视频地址
        String videoUrl = exVideo.videoUrl;
        // 队列的人数
        int queueLeng = exVideo.queueLeng;

        // 排队状态：队列的人数大于0
        final boolean queueing = schedule == 0 && resultVal == 0 && queueLeng > 0;
        // 执行状态为0且队列人数为0
        final boolean exchanging = schedule == 0 && resultVal == 0 && queueLeng == 0;
        // 换脸中：当前队列人数为0或者执行状态为换脸中
        final boolean exchanging2 = (schedule == 1 && resultVal == 0 && queueLeng == 0) || exchanging;
        // 换脸成功
        final boolean exchangeSuccess = schedule == 2 && resultVal == 1;
        // 换脸失败
        final boolean exchangeFailed = resultVal == 2;
        // 换脸非法
        final boolean exchangeIllegal = resultVal == 4;
        // 取消换脸
        final boolean exchangeCancelled = resultVal == 3;

        // Walks from the end and acts only on the first exchange row that is queued or exchanging,
        // so each call changes at most one row. For example, schedule 0, result 0 and queue 5
        // means queueing: the state is left as it is, but the row is still saved and refreshed.
        for (int i = this.items.size() - 1; i >= 0; i--) {
            VideoExchangeDBEntity recordsDao = (VideoExchangeDBEntity) this.items.get(i);
            boolean exchanging1 = recordsDao.getIsExchanging();
            boolean inLine = recordsDao.getIsInLine();
            if (!recordsDao.getIsExchangeType()) {
                continue;
            }
            if (!inLine && !exchanging1) {
                continue;
            }
            long relateId = recordsDao.normalVideoId;
            // 排队或者换脸中：设为换脸中状态
            if (exchanging2) {
                // Both schedule 0 with an empty queue and schedule 1 with an empty queue count as
                // exchanging, so a row in line moves to the running panel.
                recordsDao.setExchangingState();
            } else if (exchangeSuccess) {  // 换脸成功
                // Success saves this row and its source record, starts the download, scrolls, and
                // breaks out before the shared sync and refresh below; the refresh is left to
                // VideoExchangeCallback, which receives the index.
                recordsDao.setExSuccessState();

                recordsDao.exchangeVideoUrl = videoUrl;
                videoExchangeDao.update(recordsDao);

                // 源视频状态单独设置
                VideoExchangeDBEntity load = videoExchangeDao.load(relateId);
                load.setExSuccessState();
                videoExchangeDao.update(load);

                // 保存换脸后的视频到本地
                FileUtils.fetchFileAsync(videoUrl, FileUtils.getAppFilesDir(this.context, "ex_video"), new VideoExchangeCallback(this, recordsDao, i));

                recyclerView.smoothScrollToPosition(i);
                break;
            } else if (exchangeFailed) { // 换脸失败
                recordsDao.setExFailedState();
                recyclerView.smoothScrollToPosition(i);
            } else if (exchangeIllegal) {  // 换脸非法
                recordsDao.setExIllegalState();
                recyclerView.smoothScrollToPosition(i);
            } else if (exchangeCancelled) {  // 换脸取消
                recordsDao.setExCancelState();
                recyclerView.smoothScrollToPosition(i);
            }

            // 同步源视频的换脸状态
            if (!exchanging2 && !queueing) {
                if (DaoMigrationHelper.daoSession == null) {
                    DaoMigrationHelper.daoSession = android.support.v4.media.PhotoViewListener.newDaoSession(android.support.v4.media.AddOrderPresenter.openWritableDatabase(ActivityTracker.getInstance().application));
                }
                AbstractDao<VideoExchangeDBEntity, Long> videoExchangeDao3 = DaoMigrationHelper.daoSession.videoExchangeDao;
                VideoExchangeDBEntity load = videoExchangeDao3.load(recordsDao.normalVideoId);
                load.exchangeState = recordsDao.exchangeState;
                videoExchangeDao3.update(load);
                refreshItem(i - 1);
            }

            // Saves this row's new state, or its unchanged state while queueing, then rebinds it
            // and stops the loop.
            videoExchangeDao.update(recordsDao);
            refreshItem(i);
            break;
        }
    }

    /**
     * Returns an empty array; bindItem sets row spacing itself through layout params.
     */
    @Override
    public final int[] getItemMargins() {
        return new int[0];
    }

}
