/*
 * Shows the storyboard frames of one AI video task in a scrolling list. From there the user can
 * adjust a frame, turn a frame into a dynamic clip, replace a frame with a local picture, pick
 * background music and a voice, and then submit the whole video for composition. The flow starts
 * in initData, which reads the task id and registers the activity as the static callback of
 * StoryboardModifyManager; onRelease clears that registration. initView reads the binding that
 * createContentView builds, so createContentView must run first. Every frame action first calls
 * handlePendingChange, which can stop the action while another frame change is still pending.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import com.tormetra.deepvideoAIgenerator.manage.StoryboardModifyManager;
import com.tormetra.deepvideoAIgenerator.pop.PopFrameCreateDynamicPreparedListener;
import com.tormetra.deepvideoAIgenerator.pop.PopFrameCreateDynamicCompletionListener;
import com.tormetra.deepvideoAIgenerator.pop.PopAdjustPicPreparedListener;
import com.tormetra.deepvideoAIgenerator.pop.PopAdjustPicCompletionListener;
import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.AiStoryBoardEntity;
import com.tormetra.baselib.entities.MivoViaTaskDetailEntity;
import com.tormetra.baselib.entities.BgmVoiceEntity;
import com.tormetra.baselib.entities.LocalPictureVideoResult;
import com.tormetra.baselib.entities.QueryModifyScheduleResult;
import com.tormetra.baselib.entities.StoryboardModifyTaskEntity;
import com.tormetra.baselib.entities.StoryboardPicChange;
import com.tormetra.baselib.mgr.ActivityTracker;
import com.tormetra.baselib.mgr.DaoMigrationHelper;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.Contact;
import com.tormetra.baselib.pop.PopNetworkRemind;
import com.tormetra.baselib.presenters.AiFramePresenter;
import com.tormetra.baselib.ui.SelectPictureActivity;
import com.tormetra.baselib.utils.ClickUtils;
import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.baselib.utils.FuncAccessGate;
import com.tormetra.baselib.utils.PermissionRequester;
import com.tormetra.baselib.utils.ConfigPreferences;
import com.tormetra.baselib.utils.ExecutorHolder;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.adapters.StoryBoardVideoAdapter;
import com.tormetra.deepvideoAIgenerator.manage.BoardBornReminderManager;
import com.tormetra.deepvideoAIgenerator.manage.VideoManage;
import com.tormetra.deepvideoAIgenerator.pop.PopAdjustPicDescribe;
import com.tormetra.deepvideoAIgenerator.pop.PopAlreadyChangeReminder;
import com.tormetra.deepvideoAIgenerator.pop.PopFrameCreateDynamicDescribe;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorBgmVoiceSelectWidget;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executors;

import app.AppLifecycleManager;
import callback.AdjustPicCallback;
import app.ui.binding.VoiceEditorBinding;
import app.ai.model.HomeTab;
import app.ai.model.ImageEditState;
import app.ai.callback.AiViewModelFactory;
import app.ai.dispatch.AdjustPicDescribeHandler;
import json.JsonParser;
import permission.PermissionResultCallback;
import listener.OnVideoSelectedListener;
import adapter.BaseViewHolder;
import app.tasks.UiTaskRunnable;
import app.mivovia.TaskDetailViewModel;
import app.mivovia.UploadRunnable;
import views.ViewFinder;

/**
 * AI视频分镜展示页
 */
public class AiChangeBoardListActivity extends BaseBindActivity implements Contact.AiFrameListDataView, BaseViewHolder.ItemClickListener, QuateTorBgmVoiceSelectWidget.WidgetSelectListener, Contact.GenerateImgCallBack, OnVideoSelectedListener {

    public static final int START_INDEX = 0;
    public RecyclerView boardRecyclerView;
    /**
     * Task id taken from the launching intent. Every modify-state lookup, the frame list load and
     * the final composite request are keyed by it.
     */
    public String videoTaskId;
    public StoryBoardVideoAdapter boardAdapter;
    /**
     * Stays null until the widget reports a pick. While null, the confirm click falls back to the
     * background sound stored on taskDetail.
     */
    public BgmVoiceEntity selectedBgm = null;
    /**
     * Same rule as selectedBgm: while null, the confirm click uses taskDetail's timbre, emotion,
     * pitch and speed.
     */
    public BgmVoiceEntity selectedVoice = null;
    public QuateTorBgmVoiceSelectWidget bgmVoiceWidget;
    public TextView confirmButton;
    public PopFrameCreateDynamicDescribe frameDescribePopup;
    public PopAdjustPicDescribe adjustDescribePopup;
    /**
     * Last frame the user tapped. It is set before the fast-click check, so even a dropped click
     * updates it. When it is non-null and the adapter exists, a list reload keeps the adapter and
     * scrolls back to this frame.
     */
    public AiStoryBoardEntity currentEntity;
    /**
     * Gives the default voice and music values for the confirm click, and the video size passed to
     * AmendFramesActivity.
     */
    public MivoViaTaskDetailEntity taskDetail;
    public ImageView backButton;
    public ActivityResultLauncher pickImageLauncher;
    public TaskDetailViewModel viewModel;
    /**
     * Frame whose replacement picture is being uploaded, stored in onVideoSelected.
     */
    public AiStoryBoardEntity pendingEntity;
    /**
     * Only the task from the most recent idle scroll is kept here. Earlier tasks are not
     * cancelled.
     */
    public DeferredActivityAction preloadTask;
    /**
     * Created on the first network failure code and reused for later failures, so its listener is
     * attached only once.
     */
    public PopNetworkRemind networkRemindPopup;
    /**
     * Assigned only in createContentView. initView and the empty-list branch read its views.
     */
    public VoiceEditorBinding binding;

    /**
     * Registers this instance as the manager's static callback so results from
     * StoryboardModifyManager can reach this activity. onRelease clears the field only if it still
     * points to this instance, so a newer activity's registration survives.
     */
    @Override
    public final void initData() {
        videoTaskId = getIntent().getStringExtra("KEY_BUNDLE_DATA");
        StoryboardModifyManager.callback = this;
    }

    @Override
    public final void initView() {
        // Relies on createContentView having already built the binding; a null binding here would
        // fail on the first field read.
        VoiceEditorBinding viewBinding = binding;
        backButton = viewBinding.iconImage;
        boardRecyclerView = (RecyclerView) viewBinding.containerLayout;

        confirmButton = viewBinding.primaryText;
        bgmVoiceWidget = (QuateTorBgmVoiceSelectWidget) viewBinding.bgmSelect;
        bgmVoiceWidget.setOnBgmVoiceSelectListener(this);
        backButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        PermissionResultCallback permissionCallback = new PermissionResultCallback();
        // AndroidX requires registerForActivityResult to be called before the activity reaches
        // STARTED, which is why it is registered during view setup rather than at permission time.
        pickImageLauncher = registerForActivityResult(permissionCallback, new MediaPermissionResultHandler());

        // 初始化ViewModel
        viewModel = new ViewModelProvider(this, new AiViewModelFactory()).get(TaskDetailViewModel.class);

        // 观察加载状态
        viewModel.loading.observe(this, new LoadingObserver(this));

        // 更换结果分镜
        viewModel.errorResult.observe(this, new ChangeBoardResultObserver(this));

        // 视频任务详情结果
        viewModel.detailResult.observe(this, new TaskDetailHandler(this));

        boardRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Work runs only when scrolling settles, not on every scroll frame, so at most one
                // task is submitted per fling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // getGlobalVisibleRect returns false when the list is fully clipped off
                    // screen, so hidden or off-screen lists submit nothing.
                    if (recyclerView != null && recyclerView.getVisibility() == View.VISIBLE && recyclerView.isShown() && recyclerView.getGlobalVisibleRect(new Rect())) {
                        try {
                            // The array starts as two zeros. With a layout manager other than
                            // LinearLayoutManager, the length check below still passes and the
                            // task receives 0 and 0. An empty list gives RecyclerView.NO_POSITION
                            // (-1) for both values.
                            int[] windows = new int[2];
                            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                            if (layoutManager instanceof LinearLayoutManager) {
                                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                                windows = new int[]{linearLayoutManager.findFirstVisibleItemPosition(), linearLayoutManager.findLastVisibleItemPosition()};
                            }
                            if (windows.length >= 2) {
                                int firstVisibleItemPosition = windows[0];
                                int lastVisibleItemPosition = windows[1];
                                // The task is rebuilt on each idle scroll with the positions
                                // visible now.
                                preloadTask = new DeferredActivityAction(AiChangeBoardListActivity.this, firstVisibleItemPosition, lastVisibleItemPosition, 0);
                                // Runs on the shared background executor, away from the main
                                // thread.
                                ExecutorHolder.getInstance().getExecutor().submit(preloadTask);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    @Override
    public final BasePresenter createPresenter() {
        // The activity passes itself as the presenter's view, so frame list results come back to
        // onAiFrameListResult.
        return new AiFramePresenter(this);
    }

    @Override
    public final View createContentView() {
        // Inflated without a parent; the root is later cast to ConstraintLayout and returned as
        // the content view.
        View view = getLayoutInflater().inflate(2131558432, null, false);
        // id is updated before each lookup. If a lookup returns null, id still holds that view's
        // id, and the thrown message names exactly the first view that was missing.
        int id = 2131361904;
        QuateTorBgmVoiceSelectWidget widget = (QuateTorBgmVoiceSelectWidget) ViewFinder.findChildViewById(2131361904, view);
        if (widget != null) {
            id = 2131362337;
            ConstraintLayout layout = (ConstraintLayout) ViewFinder.findChildViewById(2131362337, view);
            if (layout != null) {
                id = 2131362339;
                ConstraintLayout layout1 = (ConstraintLayout) ViewFinder.findChildViewById(2131362339, view);
                if (layout1 != null) {
                    id = 2131362951;
                    ImageView imageView = (ImageView) ViewFinder.findChildViewById(2131362951, view);
                    if (imageView != null) {
                        id = 2131363186;
                        LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildViewById(2131363186, view);
                        if (linearLayout != null) {
                            id = 2131363314;
                            LottieAnimationView lottieView = (LottieAnimationView) ViewFinder.findChildViewById(2131363314, view);
                            if (lottieView != null) {
                                id = 2131363589;
                                RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(2131363589, view);
                                if (recyclerView != null) {
                                    id = 2131364227;
                                    TextView textView = (TextView) ViewFinder.findChildViewById(2131364227, view);
                                    if (textView != null) {
                                        id = 2131364430;
                                        TextView textView1 = (TextView) ViewFinder.findChildViewById(2131364430, view);
                                        if (textView1 != null) {
                                            id = 2131364515;
                                            TextView textView2 = (TextView) ViewFinder.findChildViewById(2131364515, view);
                                            if (textView2 != null) {
                                                id = 2131364524;
                                                TextView textView3 = (TextView) ViewFinder.findChildViewById(2131364524, view);
                                                if (textView3 != null) {
                                                    id = 2131364979;
                                                    View dividerView = ViewFinder.findChildViewById(2131364979, view);
                                                    if (dividerView != null) {
                                                        // Views are looked up in a fixed order and all of
                                                        // them must exist before the binding is built; one
                                                        // missing view skips the whole chain.
                                                        ConstraintLayout rootLayout = (ConstraintLayout) view;
                                                        binding = new VoiceEditorBinding(rootLayout, widget, layout, layout1, imageView,
                                                                linearLayout, lottieView, recyclerView, textView, textView1, textView2, textView3,
                                                                dividerView);
                                                        return rootLayout;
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
        }
        // getResourceName turns the failing id into its resource name for the exception text.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    /**
     * Failure reports from the presenter contract are ignored here; frame list errors arrive
     * through the code argument of onAiFrameListResult instead.
     */
    @Override
    public final void onFailure(int statusCode, String message) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // topDivider gets this click listener only in the empty-list branch, so it acts as a
        // second way out of the screen.
        if (v == backButton || v == (TextView) binding.topDivider) {
            finish();
        } else if (v == confirmButton) {
            // Passes the sort of the valid pending task for this video. With excludeSameSort true,
            // that same frame's task does not count as blocking, so only a task on some other
            // frame or another video stops the submit.
            int validSort = StoryboardModifyManager.getValidSort(videoTaskId);
            boolean tipDialog = handlePendingChange(validSort, true);
            if (tipDialog) {
                return;
            }
            // The button is disabled before the fast-click check. It is re-enabled only when the
            // click is rejected as a double click, so an accepted click leaves it disabled while
            // the request runs.
            confirmButton.setEnabled(false);// 防止重复点击
            boolean isDoubleClick = ClickUtils.isFastClick(confirmButton);
            if (isDoubleClick) {
                confirmButton.setEnabled(true);
                return;
            }
            String speechEmotion = taskDetail.speechEmotion;
            String speechPitch = taskDetail.speechPitch;
            String speechSpeed = taskDetail.speechSpeed;
            // Starts from the task's stored timbre; a voice picked in the widget replaces all four
            // speech values together, so values from two sources are never mixed.
            int voiceId = PlaybackStats.toInt(taskDetail.timbreId);
            if (selectedVoice != null) {
                speechEmotion = selectedVoice.speechEmotion;
                speechPitch = selectedVoice.speechPitch;
                speechSpeed = selectedVoice.speechSpeed;
                voiceId = selectedVoice.id;
            }
            int bgmId = PlaybackStats.toInt(taskDetail.backgroundSoundId);
            if (selectedBgm != null) {
                bgmId = selectedBgm.id;
            }

            // 开始总合成视频接口
            VideoManage.postCompositeVideo(videoTaskId, bgmId, voiceId, speechEmotion, speechPitch, speechSpeed, new ChangeBoardCallback(this));
        }
    }

    @Override
    public final void onRelease() {
        // The field is cleared only when it still refers to this instance, because a later
        // activity may already have registered itself.
        if (StoryboardModifyManager.callback == this) {
            StoryboardModifyManager.callback = null;
        }
        Handler handler = StoryboardModifyManager.handler;
        if (handler != null) {
            // A null token removes every pending callback and message on the manager's shared
            // handler, not just those posted for this screen.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public final void onAiFrameListResult(int code, List<AiStoryBoardEntity> list, String message) {
        hideLoading();
        // Code -1 shows the network reminder; code 0 returns with no UI change; any other code is
        // treated as success and goes on to render the list.
        if (code == -1) {
            if (networkRemindPopup == null) {
                networkRemindPopup = new PopNetworkRemind(this);
                networkRemindPopup.listener = new NetworkRemindListener(this);
            }
            networkRemindPopup.showPopupWindow();
            return;
        } else if (code == 0) {
            return;
        }
        // An empty list hides the main content, shows the empty-state layout and wires topDivider
        // so tapping it finishes the activity.
        if (list.isEmpty()) {
            binding.rootLayout.setVisibility(View.GONE);
            ((ConstraintLayout) binding.inputEdit).setVisibility(View.VISIBLE);
            ((TextView) binding.topDivider).setOnClickListener(this);
            return;
        }

        for (int i = 0; i < list.size(); i++) {
            AiStoryBoardEntity boardEntity = list.get(i);
            int currentId = boardEntity.id;
            // Compares the stored failed-frame value with the id as text. For example, a stored
            // "42" matches the board whose id is 42, and that id is then passed to
            // UserManage.saveFenJingChangeFail.
            if (ConfigPreferences.getPreferences().getString("fen_jing_video_change_fail", "").equals("" + currentId)) {
                UserManage.saveFenJingChangeFail(currentId);
            }
            //生成中
            int modifyState = StoryboardModifyManager.getModifyState(boardEntity.sort, videoTaskId);
            // Polling starts only for frames still generating. The break means at most one
            // schedule query is started per load: the first generating frame that has a valid
            // task.
            if (modifyState == ImageEditState.KL_Generating.id || modifyState == ImageEditState.Generating.id) {
                //查询正在生成中的调整分镜
                StoryboardModifyTaskEntity taskEntity = StoryboardModifyManager.findValidTaskBySort(boardEntity.sort, videoTaskId);
                if (taskEntity != null) {
                    StoryboardModifyManager.queryModifySchedule(taskEntity.taskId, this);
                    break;
                }
            }
        }
        // A fresh adapter is built on the first load, or when no frame has been tapped yet.
        // Otherwise the existing adapter is refilled and the list scrolls back to the last tapped
        // frame.
        if (boardAdapter == null || currentEntity == null) {
            boardAdapter = new StoryBoardVideoAdapter(this, videoTaskId);
            boardRecyclerView.setAdapter(boardAdapter);
            androidx.core.content.TextAndListHelpers.setLinearLayout(1, boardRecyclerView);
            boardAdapter.setData(list);
        } else {
            boardAdapter.setData(list);
            // Sort minus one is used as a position and clamped to the last index. Example: sort 5
            // with 3 boards scrolls to 2.
            boardRecyclerView.scrollToPosition(Math.min(currentEntity.sort - 1, list.size() - 1));
        }
        // Reassigned after every load, so a newly created adapter also reports item clicks to this
        // activity.
        boardAdapter.itemLongClickListener = this;

        // Queued on the main thread after each successful, non-empty list load;
        // onQueryProgressSuccess queues the same task after every schedule query.
        runOnUiThread(new UiTaskRunnable(23, this));
    }

    @Override
    public final void onItemClick(BaseViewHolder holder, View view, Object data, int position) {
        AiStoryBoardEntity entity = (AiStoryBoardEntity) data;
        // The clicked view is matched against three buttons in the row holder to pick the action:
        // adjust, dynamic clip, or picture replacement.
        View adjustView = holder.getView(R.id.btn_adjust_board);
        View dynamicView = holder.getView(R.id.btn_replace_board);
        View pictureView = holder.getView(R.id.bottomControlsLayout);
        currentEntity = entity;
        // The fast-click check runs before the branch, so it applies to all three buttons, not
        // just adjust.
        if (ClickUtils.isFastClick(adjustView)) {
            return;
        }
        if (view == adjustView) {//调整分镜
            BoardBornReminderManager reminderManage = BoardBornReminderManager.getInstance();
            // The state is read before handlePendingChange runs and is then used to choose between
            // the reminder popup and a direct adjustment.
            int modifyState = StoryboardModifyManager.getModifyState(entity.sort, videoTaskId);
            // excludeSameSort is true, so a pending task on this same frame does not block
            // adjusting it. A pending task on another frame or another video shows a reminder
            // instead.
            if (!handlePendingChange(entity.sort, true)) {
                int adjustedId = ImageEditState.Adjusted.id;
                // A frame already in Adjusted or KL_Adjusted state asks for confirmation first;
                // ChangeBoardReminderCallback receives the frame and position so it can continue
                // the adjustment.
                if (modifyState != adjustedId && modifyState != ImageEditState.KL_Adjusted.id) {
                    adjustBoard(entity, position);
                } else {
                    ChangeBoardReminderCallback reminderListener = new ChangeBoardReminderCallback(this, entity, position);
                    if (modifyState == adjustedId) {
                        Activity activity = AppLifecycleManager.getCurrentActivity();
                        PopAlreadyChangeReminder reminder = new PopAlreadyChangeReminder(activity);
                        reminderManage.alreadyChangeReminder = reminder;
                        reminder.listener = reminderListener;
                        reminder.showPopupWindow();
                    } else {
                        // The KL_Adjusted case differs from the Adjusted case only in a
                        // replacement title string set on the popup.
                        String reminderText = getString(2131952108);
                        Activity activity = AppLifecycleManager.getCurrentActivity();
                        // The popup is stored on the reminder manager singleton, which replaces
                        // any popup that was stored there before.
                        reminderManage.alreadyChangeReminder = new PopAlreadyChangeReminder(activity);
                        reminderManage.alreadyChangeReminder.titleText.setText(reminderText);
                        PopAlreadyChangeReminder reminder = reminderManage.alreadyChangeReminder;
                        reminder.listener = reminderListener;
                        reminder.showPopupWindow();
                    }
                }
            }
        } else if (view == dynamicView) {
            // excludeSameSort is false here, so any valid pending task on this video blocks the
            // dynamic action, including a task on this same frame.
            boolean tipDialog = handlePendingChange(entity.sort, false);
            if (tipDialog) {
                return;
            }
            //创建并显示弹框
            if (frameDescribePopup == null) {
                frameDescribePopup = new PopFrameCreateDynamicDescribe(this);
            }
            PopFrameCreateDynamicDescribe popup = frameDescribePopup;
            popup.modifyType = entity.modifyType;
            String imgUrl = entity.imgUrl;
            String videoUrl = entity.videoUrl;
            // The label is reset to its default first because a previous open may have switched it
            // to the regenerate text.
            popup.confirmText.setText("确定");
            // An empty video URL forces type 1, so the video branch is reached only when a URL
            // exists. For example, type 2 with a URL plays the clip and relabels the button, while
            // type 2 without a URL shows the image.
            if (TextUtils.isEmpty(videoUrl)) {
                popup.modifyType = 1;
            }
            if (popup.modifyType > 1) {
                popup.coverImage.setVisibility(View.GONE);
                popup.videoView.setVisibility(View.VISIBLE);
                popup.playIcon.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(videoUrl)) {
                    Toast.makeText(popup.context, "视频链接有误，请重新生成", Toast.LENGTH_SHORT).show();
                } else {
                    popup.videoView.setVideoURI(Uri.parse(videoUrl));
                    popup.videoView.setOnCompletionListener(new PopFrameCreateDynamicCompletionListener(popup));
                    popup.videoView.setOnPreparedListener(new PopFrameCreateDynamicPreparedListener(popup));
                    popup.videoView.start();
                    popup.confirmText.setText("重新生成");
                }
            } else {
                popup.playIcon.setVisibility(View.GONE);
                popup.videoView.setVisibility(View.GONE);
                popup.coverImage.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(popup.context, popup.coverImage, imgUrl, true);
            }
            popup.descriptionText.setText(entity.description);
            popup.storyboardText.setText(entity.storyboard);
            // The dynamic action shows keLingPrePointValue, while the adjust popup shows
            // prePointValue.
            popup.pointsView.setPointsCount(entity.keLingPrePointValue);
            frameDescribePopup.describeListener = new AdjustPicDescribeHandler(this, 2, entity);
            frameDescribePopup.show();
        } else if (view == pictureView) {//更换分镜
            // Returns true only when the permission is already granted. Otherwise a request or
            // settings prompt has been started and this tap does not open the picker.
            boolean request = checkStorePermission();
            if (request) {
                changeBoard(entity);
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the task detail is reloaded after coming back
        // from any other screen.
        viewModel.loadTaskDetail(videoTaskId);
    }

    /**
     * 处理调整过或创建中的分镜
     */
    public final boolean handlePendingChange(int sort, boolean excludeSameSort) {
        boolean order = false;
        String currentVideoTaskId = videoTaskId;
        StoryboardPicChange change = new StoryboardPicChange();
        StoryboardModifyTaskEntity validTask = StoryboardModifyManager.findValidTask();
        // A valid task whose videoTaskId is empty counts as no task at all (status 0).
        if (validTask != null && !TextUtils.isEmpty(validTask.videoTaskId)) {
            if (validTask.videoTaskId.equals(currentVideoTaskId)) {
                if (DaoMigrationHelper.daoSession == null) {
                    // The DAO session is created lazily and stored in a static field, so later
                    // calls reuse it.
                    DaoMigrationHelper.daoSession = android.support.v4.media.PhotoViewListener.newDaoSession(android.support.v4.media.AddOrderPresenter.openWritableDatabase(ActivityTracker.getInstance().application));
                }
                Iterator<StoryboardModifyTaskEntity> iterator = DaoMigrationHelper.daoSession.storyboardModifyTaskDao.loadAll().iterator();
                int createSort;
                StoryboardModifyTaskEntity createTask = null;
                // Finds the first stored task that is valid and belongs to this video. When
                // excludeSameSort is true, tasks on the given sort are skipped. Example: valid
                // tasks on sorts 3 and 5 with sort 3 give 5 when excluding, and 3 when not.
                while (true) {
                    if (!iterator.hasNext()) {
                        // createSort is reset here because a skipped same-sort task may have left
                        // its value in the variable. A task stored with storyboardSort 0 cannot be
                        // told apart from no task.
                        createSort = 0;
                        break;
                    }
                    StoryboardModifyTaskEntity task = iterator.next();
                    if (excludeSameSort) {
                        if (TextUtils.isEmpty(task.videoTaskId) || !task.videoTaskId.equals(currentVideoTaskId) || !task.isValid) {
                            continue;
                        }
                        createSort = task.storyboardSort;
                        if (createSort == sort) {
                            continue;
                        }
                    } else {
                        if (TextUtils.isEmpty(task.videoTaskId) || !task.videoTaskId.equals(currentVideoTaskId) || !task.isValid) {
                            continue;
                        }
                        createSort = task.storyboardSort;
                    }
                    createTask = task;
                    break;
                }
                if (createSort == 0) {
                    change.status = 0;
                } else {
                    change.status = 2;
                    change.mainCreateSort = createSort;
                    change.mainModifyType = createTask.modifyType;
                }
            } else {
                change.status = 1;
                change.otherSort = StoryboardModifyManager.getValidSort(validTask.videoTaskId);
                change.otherVideoId = validTask.videoId;
                change.otherVideoTaskId = validTask.videoTaskId;
                change.otherModifyType = validTask.modifyType;
            }
        } else {
            change.status = 0;
        }
        int modifyStatus = change.status;
        if (modifyStatus == 2) {
            // Reports the blocking frame before showing its preview, so each blocked attempt is
            // logged once.
            String codeStr = "&status=" + modifyStatus + "&detail=otherBoardChange&sort=" + change.mainCreateSort;
            UserManage.reportAction(AppLifecycleManager.application, "changeBoard", codeStr);
            // The blocking frame is looked up in this screen's adapter, since it belongs to the
            // current video.
            AiStoryBoardEntity historyEntity = boardAdapter.getEntityBySort(change.mainCreateSort);
            BoardBornReminderManager tipDialog = BoardBornReminderManager.getInstance();
            tipDialog.showBoardBornReminder(videoTaskId, change.mainCreateSort, new ChangeBoardItemListener(this, change.mainModifyType, historyEntity, tipDialog));
            // The other video's frames are not loaded yet, so they are fetched first, and true is
            // returned at once while that load is still running.
            return true;
        } else if (modifyStatus == 1) {
            //显示别的视频的分镜
            String codeStr = "&status=" + modifyStatus + "&detail=otherVideoChange&sort=" + change.otherSort + "&taskId=" + change.otherVideoTaskId;
            UserManage.reportAction(AppLifecycleManager.application, "changeBoard", codeStr);
            AiFramePresenter presenter = (AiFramePresenter) getPresenter();
            // This one-off view forwards the loading indicator and context to the activity but
            // handles the result itself, so the main list is not replaced by the other video's
            // frames.
            presenter.loadFrameList(change.otherVideoTaskId, new Contact.AiFrameListDataView() {
                @Override
                public void showLoading() {
                    AiChangeBoardListActivity.this.showLoading();
                }

                @Override
                public void hideLoading() {
                    AiChangeBoardListActivity.this.hideLoading();
                }

                @Override
                public Context getViewContext() {
                    return AiChangeBoardListActivity.this;
                }

                @Override
                public void onAiFrameListResult(int code, List<AiStoryBoardEntity> list, String message) {
                    JsonParser.serialize(list);
                    if (code == 1) {
                        if (list != null && list.size() > 0) {
                            for (int i = 0; i < list.size(); i++) {
                                AiStoryBoardEntity historyEntity = list.get(i);
                                int sort = historyEntity.sort;
                                // Only the frame whose sort matches the other task's sort gets a
                                // preview; if none matches, nothing is shown.
                                if (sort == change.otherSort) {
                                    AiChangeBoardListActivity.this.showBoardBornReminder(change.otherVideoTaskId, sort, change.otherModifyType, historyEntity);
                                    break;
                                }
                            }
                        } else {
                            //另一个视频找不到任务，作废
                            StoryboardModifyTaskEntity entity = StoryboardModifyManager.findValidTask();
                            // An empty list means the other video's frame no longer exists, so the
                            // stored task is marked invalid and the next check no longer blocks on
                            // it.
                            if (entity != null) {
                                entity.isValid = false;
                                if (DaoMigrationHelper.daoSession == null) {
                                    DaoMigrationHelper.daoSession = android.support.v4.media.PhotoViewListener.newDaoSession(android.support.v4.media.AddOrderPresenter.openWritableDatabase(ActivityTracker.getInstance().application));
                                }
                                DaoMigrationHelper.daoSession.storyboardModifyTaskDao.update(entity);
                            }
                            String errorStr = "&clean=1" + "&status=" + modifyStatus + "&detail=otherVideoChange&sort=" + change.otherSort + "&taskId=" + change.otherVideoTaskId;
                            UserManage.reportAction(AppLifecycleManager.application, "changeBoard", errorStr);
                        }
                    } else if (!TextUtils.isEmpty(message)) {
                        // runOnUiThread runs the toast at once on the main thread, or posts it
                        // there when the result arrives on another thread.
                        runOnUiThread(() -> Toast.makeText(AiChangeBoardListActivity.this, message, Toast.LENGTH_SHORT).show());
                    }
                }
            });
            return true;
        }
        // Reached only for status 0, so the caller always proceeds in that case.
        return order;
    }

    //显示预览调整后的分镜框
    private void showBoardBornReminder(String historyTaskId, int sort, int modifyType, AiStoryBoardEntity historyEntity) {
        // Same reminder as the status-2 path, but keyed by the task id of the video that owns the
        // frame.
        BoardBornReminderManager tipDialog = BoardBornReminderManager.getInstance();
        tipDialog.showBoardBornReminder(historyTaskId, sort, new ChangeBoardItemListener(this, modifyType, historyEntity, tipDialog));
    }

    // 检查存储权限
    boolean checkStorePermission() {
        boolean request = true;
        // Android 13 and above checks READ_MEDIA_IMAGES; older versions check
        // WRITE_EXTERNAL_STORAGE and request both read and write storage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The permission is checked on the current foreground activity, which may not be this
            // one.
            if (AppLifecycleManager.getCurrentActivity().checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_DENIED) {
                // When the user has denied before, a storage reminder with request code 1002 is
                // shown; otherwise the system request goes through pickImageLauncher.
                if (ConfigPreferences.getStorePermissionDenied() == true) {
                    PermissionRequester.requestStoragePermission(this, "请开启手机存储权限，为您提供上传图片功能", 1002, null);
                } else {
                    String[] p = new String[]{
                            Manifest.permission.READ_MEDIA_IMAGES
                    };
                    UserManage.requestPermission(AppLifecycleManager.getCurrentActivity(), pickImageLauncher, getString(R.string.permission_notification_desc), false, p);
                }
                request = false;
            }
        } else {
            if (AppLifecycleManager.getCurrentActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                if (ConfigPreferences.getStorePermissionDenied() == true) {
                    PermissionRequester.requestStoragePermission(this, "请开启手机存储权限，为您提供上传图片功能", 1002, null);
                } else {
                    String[] p = new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
                    };
                    UserManage.requestPermission(AppLifecycleManager.getCurrentActivity(), pickImageLauncher, getString(R.string.permission_notification_desc), false, p);
                }
                request = false;
            }
        }
        return request;
    }

    private void changeBoard(AiStoryBoardEntity entity) {
        BoardBornReminderManager reminderManage = BoardBornReminderManager.getInstance();
        int modifyState = StoryboardModifyManager.getModifyState(entity.sort, videoTaskId);
        // excludeSameSort is false, so a pending task on this same frame also blocks replacing its
        // picture.
        boolean tipDialog = handlePendingChange(entity.sort, false);
        if (tipDialog) {
            return;
        }
        int adjustedId = ImageEditState.Adjusted.id;
        if (modifyState != adjustedId && modifyState != ImageEditState.KL_Adjusted.id) {
            // The frame is passed as JSON. onVideoSelected parses its key back into an
            // AiStoryBoardEntity, which matches the JSON passed here.
            SelectPictureActivity.startWithParam(this, JsonParser.serialize(entity), HomeTab.AI_VIDEO.id, this);
        } else {
            // ChangeBoardConfirmCallback receives only the frame, so confirming goes back to the
            // picture path and not to adjustment.
            ChangeBoardConfirmCallback reminderListener = new ChangeBoardConfirmCallback(this, entity);
            if (modifyState == adjustedId) {
                Activity activity = AppLifecycleManager.getCurrentActivity();
                PopAlreadyChangeReminder reminder = new PopAlreadyChangeReminder(activity);
                reminderManage.alreadyChangeReminder = reminder;
                reminder.listener = reminderListener;
                reminder.showPopupWindow();
            } else {
                String reminderText = getString(2131952108);
                Activity activity = AppLifecycleManager.getCurrentActivity();
                reminderManage.alreadyChangeReminder = new PopAlreadyChangeReminder(activity);
                reminderManage.alreadyChangeReminder.titleText.setText(reminderText);
                PopAlreadyChangeReminder reminder = reminderManage.alreadyChangeReminder;
                reminder.listener = reminderListener;
                reminder.showPopupWindow();
            }
        }
    }

    public final void adjustBoard(AiStoryBoardEntity entity, int position) {
        Context context = (Context) android.support.v4.media.AddOrderPresenter.getActivityRef(AppLifecycleManager.getCurrentActivity());
        // A true result stops the adjustment here.
        boolean memberFuncDialog = FuncAccessGate.checkFuncUsable(HomeTab.AI_VIDEO.id);
        if (memberFuncDialog) {
            return;
        }
        int modifyStatus = StoryboardModifyManager.getModifyState(entity.sort, videoTaskId);
        // Frames still generating or waiting for a picture choice open AmendFramesActivity. Every
        // other state opens the adjust popup.
        if (modifyStatus != ImageEditState.Generating.id && modifyStatus != ImageEditState.ChoosePic.id) {
            if (adjustDescribePopup == null) {
                adjustDescribePopup = new PopAdjustPicDescribe(this);
            }
            PopAdjustPicDescribe describe = adjustDescribePopup;
            describe.storyBoardEntity = entity;
            describe.mediaType = entity.modifyType;
            String imgUrl = entity.imgUrl;
            String videoUrl = entity.videoUrl;
            // Same rule as the dynamic popup: an empty video URL forces image mode, so playback
            // starts only when a URL is present.
            if (TextUtils.isEmpty(videoUrl)) {
                describe.mediaType = 1;
            }
            if (describe.mediaType > 1) {
                describe.imageView.setVisibility(View.GONE);
                describe.videoView.setVisibility(View.VISIBLE);
                describe.playIcon.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(videoUrl)) {
                    Toast.makeText(describe.context, "视频链接有误，请重新生成", Toast.LENGTH_SHORT).show();
                } else {
                    describe.videoView.setVideoURI(Uri.parse(videoUrl));
                    describe.videoView.setOnCompletionListener(new PopAdjustPicCompletionListener(describe));
                    describe.videoView.setOnPreparedListener(new PopAdjustPicPreparedListener(describe));
                    describe.videoView.start();
                    describe.regenerateText.setText("重新生成");
                }
            } else {
                describe.playIcon.setVisibility(View.GONE);
                describe.videoView.setVisibility(View.GONE);
                describe.imageView.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(describe.context, describe.imageView, imgUrl, true);
            }
            describe.marqueeText.setText(entity.screenDescription);
            // The narration label is prefixed and followed by a line break, so the storyboard text
            // starts on its own line.
            describe.storyboardText.setText("画面旁白：\n" + entity.storyboard);
            describe.pointsView.setPointsCount(entity.prePointValue);
            // A new callback is attached on each open, carrying the current position and frame.
            adjustDescribePopup.listener = new AdjustPicCallback(this, position, entity);
            adjustDescribePopup.showPopupWindow();
        } else {
            // The adapter position is zero-based and is passed one-based, so position 0 is sent as
            // 1.
            AmendFramesActivity.start(this, videoTaskId, entity, position + 1, taskDetail.videoSize);
        }
    }

    @Override
    public final void onVideoSelected(LocalPictureVideoResult localPictureVideoResult, String originalViewKey) {
        // The key carries the JSON of the frame that was passed to SelectPictureActivity, which
        // identifies which frame the picture replaces.
        AiStoryBoardEntity entity = (AiStoryBoardEntity) android.support.v4.media.FormBodyHelper.parseJson(AiStoryBoardEntity.class, originalViewKey);
        pendingEntity = entity;
        TaskDetailViewModel model = viewModel;
        String filePath = localPictureVideoResult.filePath;
        int sort = entity.sort;
        String tempTaskId = videoTaskId;
        // postValue can be called from any thread; the loading observer sees the change on the
        // main thread.
        model.loading.postValue(Boolean.TRUE);
        // The upload runs on a newly created cached pool, off the main thread; it receives the
        // file, sort and task id as plain values.
        Executors.newCachedThreadPool().execute(new UploadRunnable(model, filePath, sort, tempTaskId));
    }

    @Override
    public final void onBgmSelected(BgmVoiceEntity entity) {
        // Enabling the button here re-arms confirm after an earlier accepted click left it
        // disabled.
        selectedBgm = entity;
        confirmButton.setEnabled(true);
        confirmButton.setText("调整完毕，去生成");
    }

    @Override
    public final void onVoiceSelected(BgmVoiceEntity entity) {
        selectedVoice = entity;
        confirmButton.setEnabled(true);
        confirmButton.setText("调整完毕，去生成");
    }

    public final void loadFrameList() {
        showLoading();
        AiFramePresenter presenter = (AiFramePresenter) getPresenter();
        // Passes the presenter's own view, so the results land in onAiFrameListResult like the
        // first load.
        presenter.loadFrameList(videoTaskId, presenter.view);
    }

    //生成图片成功
    @Override
    public final void onGenerateSuccess(int sort, int type) {
        // A position of -1 means this sort is not in the current list, and the update is ignored.
        int position = boardAdapter.getPositionBySort(sort);
        if (position > -1) {
            AiStoryBoardEntity entity = boardAdapter.getEntityBySort(sort);
            // The entity's modifyType is updated and written back at the same position, then only
            // that row is redrawn.
            entity.modifyType = type;
            boardAdapter.items.set(position, entity);
            boardAdapter.refreshItem(position);
        }
    }

    /**
     * 查询图片生成结果
     */
    @Override
    public final void onQueryProgressSuccess(boolean isSuccess, StoryboardModifyTaskEntity taskEntity, List<QueryModifyScheduleResult.ImgItemBean> imgList) {
        if (isSuccess) {
            // Type 1 only redraws the row. Other types read the first image item, so imgList must
            // hold at least one entry in that case.
            if (taskEntity.modifyType == 1) {
                int position = boardAdapter.getPositionBySort(taskEntity.storyboardSort);
                boardAdapter.refreshItem(position);
            } else {
                QueryModifyScheduleResult.ImgItemBean itemBean = imgList.get(0);
                int imgAllStatus = itemBean.status;
                String videoUrl = itemBean.videoUrl;
                AiStoryBoardEntity boardEntity = boardAdapter.getEntityBySort(taskEntity.storyboardSort);
                int position = boardAdapter.getPositionBySort(taskEntity.storyboardSort);
                // The row update runs on the main thread with the item's status and video URL.
                runOnUiThread(new BoardUpdateRunnable(this, boardEntity, imgAllStatus, videoUrl, itemBean, position));
            }
        }
        // Runs after every query result, whether it succeeded or failed.
        runOnUiThread(new UiTaskRunnable(23, this));
    }
}
