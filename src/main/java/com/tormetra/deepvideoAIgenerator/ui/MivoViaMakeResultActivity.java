/*
 * Shows the result of one video-making task, found through the "taskID" intent extra, and sends
 * each button on the page to its action: play, redo, history, re-edit, download, feedback, like or
 * the watch-progress popup. createContentView builds the binding, and initView uses it to resolve
 * the task, register the click listeners and observe the TrailerViewModel result through
 * MivoViaMakeResultStatusObserver. initData then asks DataService for the task's mix schedule, and
 * its callback feeds that same view model. showFailedView and showResultView set which parts of
 * the layout are visible. The main-thread handler answers one message code by running
 * MakeResultTask for the task named in the message.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.TaskEntity;
import com.tormetra.baselib.entities.aimixvideo.MixVideoScheduleEntity;
import com.tormetra.baselib.mgr.FileDownloader;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.utils.PopupUtils;
import com.tormetra.deepvideoAIgenerator.manage.StoryboardModifyManager;
import com.tormetra.deepvideoAIgenerator.manage.VideoManage;
import com.tormetra.deepvideoAIgenerator.manage.VideoOpenManager;
import com.tormetra.deepvideoAIgenerator.pop.PopWatchProgressWindow;
import com.tormetra.deepvideoAIgenerator.ui.boardchange.AiChangeBoardListActivityV2;
import com.tormetra.deepvideoAIgenerator.viewmodel.trailer.TrailerScheduleCallback;
import com.tormetra.deepvideoAIgenerator.viewmodel.trailer.TrailerViewModel;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorSecondLevelToolbar;
import com.tormetra.libaimusic.viewmodel.AiMusicViewModelFactory;

import app.AppContextHolder;
import app.ui.binding.SecondLevelToolbarBinding;
import callbacks.FeedbackListener;
import views.ViewBinders;

import java.util.ArrayList;
import java.util.HashMap;

public class MivoViaMakeResultActivity extends BaseBindActivity<BasePresenter> {
    /**
     * The task shown on this page, found through taskId; onClick reads its taskID without a null
     * check, because initView and onNewIntent finish the activity when no task is found.
     */
    public TaskEntity taskEntity;
    public String taskId;
    public SecondLevelToolbarBinding binding;
    public ArrayList items;
    public ArrayList records;
    public TrailerViewModel viewModel;
    public boolean loaded;
    /**
     * Guards the feedback buttons: 0 at start, and 1 once the like has been sent, so a second tap
     * on backButton does nothing; moreButton is blocked only while the value is 2.
     */
    public int actionState = 0;
    /**
     * Created on the first priceText tap and reused for later taps.
     */
    public PopWatchProgressWindow watchProgressPopup;
    /** Set once the progress text rotation has been posted (below API 29, where Handler.hasCallbacks is missing). */
    public boolean ready;

    /**
     * All registered views share this listener, and each branch matches the clicked view by
     * identity against a binding field, so a view that was not registered in initView never
     * reaches a branch.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        SecondLevelToolbarBinding binding = this.binding;
        if (v == binding.coverImage) {
            String taskId = taskEntity.taskID;
            // The player receives the id under the key "taskId", while this activity reads its own
            // task from "taskID".
            Intent intent = new Intent(this, MivoViaPlayActivity.class);
            intent.putExtra("taskId", taskId);
            startActivity(intent);
        } else if (v == binding.footerLayout || v == binding.countText) { // 重做
            if (UserManage.isTestDevice()) {
                MainActivity.restartActivity(this);
            } else {
                AiScriptAnswerActivity.startHistory(this, taskEntity.taskID);
            }
        } else if (v == binding.statusText) { // 历史生成
            QuateTorHistoryPagerActivity.start();
        } else if (v == binding.timeText) { // 重新编辑
            AiChangeBoardListActivityV2.start(this, taskEntity.taskID);
        } else if (v == binding.descriptionText) { // 下载
            // The task is looked up again by taskId so the latest stored videoPath and duration
            // are used rather than the copy held in the field.
            if (!TextUtils.isEmpty(taskId)) {
                TaskEntity taskEntity = UserManage.getTaskById(taskId);
                if (taskEntity != null) {
                    String path = taskEntity.videoPath;
                    if (!TextUtils.isEmpty(path)) {
                        String id = taskEntity.taskID;
                        // The duration is scaled by 1000 and turned into a string; an integer
                        // duration of 12 becomes "12000".
                        String dur = taskEntity.videoDuration * 1000 + "";
                        boolean needSave = VideoManage.needResave(id, dur);
                        // When needResave returns true the video already at videoPath is opened
                        // and no download starts; an empty path, or false here, falls through to
                        // the download below.
                        if (needSave) {
                            VideoOpenManager.getInstance().openVideo(path);
                            return;
                        }
                    }
                    Toast.makeText(AppContextHolder.getContext(), AppContextHolder.getContext().getString(2131952438), Toast.LENGTH_SHORT).show();
                    // Target file for the downloaded video
                    StringBuilder builder = new StringBuilder();
                    // The builder first receives the app's "video" files directory and the
                    // "/video_" prefix; the next line adds the task's id, "_" and ".mp4" and
                    // returns the full target path.
                    android.support.v4.media.StringAndConfigHelper.appendFilesDir(AppContextHolder.appContext, "video", builder, "/video_");
                    String filePath = androidx.appcompat.widget.StringBuilderUtils.appendAndBuild(builder, taskEntity.id, "_", ".mp4");
                    // DownloadResultCallback gets this activity so it can report the download
                    // result back to the page.
                    FileDownloader.getInstance().addListener(taskEntity.videoUrl, filePath, new DownloadResultCallback(this));
                }
            }
        } else if (v == binding.moreButton) {
            if (this.actionState == 2) return;
            // The feedback window is opened with type 2 and a FeedbackListener built with code 14
            // and this activity.
            PopupUtils.showFeedbackWindow(2, new FeedbackListener(14, this));
        } else if (v == binding.backButton) { // 点赞
            if (this.actionState == 1) return;
            this.actionState = 1;
            if (taskEntity != null) {
                // The loading state and the report are sent only when a task is present, but the
                // button images below change either way.
                showLoading();
                BasePresenter.reportVideoFeedback("", "1", "2", taskEntity.taskID);
            }
            // moreButton gets a new image and is hidden at once, so after a like only backButton,
            // with its new image, stays visible.
            binding.moreButton.setImageDrawable(getDrawable(2131755266));
            binding.moreButton.setVisibility(View.GONE);
            binding.backButton.setImageDrawable(getDrawable(2131755296));
            binding.backButton.setVisibility(View.VISIBLE);
        } else if (v == binding.priceText) { //  watch progress bar
            if (watchProgressPopup == null) {
                watchProgressPopup = new PopWatchProgressWindow(this);
            }
            watchProgressPopup.showPopupWindow(v);
        }
    }

    public HashMap<Integer, Runnable> runnableMap;

    public MixVideoScheduleEntity scheduleEntity;
    /**
     * Bound to the main looper, so handleMessage runs on the UI thread and runOnUiThread runs
     * MakeResultTask straight away instead of queuing it.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            if (what == 4011006) {
                // The message object holds a task id; a null object becomes the string "null",
                // which is then looked up like any other id.
                String schedule = msg.obj + "";
                // statusText is hidden before the lookup, so it stays hidden even when no task
                // matches the id.
                binding.statusText.setVisibility(View.GONE);
                TaskEntity task = UserManage.getTaskById(schedule);
                if (task != null) {
                    runOnUiThread(new MakeResultTask(MivoViaMakeResultActivity.this, task));
                }
            }
        }
    };

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent replaces the stored intent, so a later getIntent returns this new one instead
        // of the intent that first started the page.
        setIntent(intent);
        taskId = intent.getStringExtra("taskID");
        // The page switches to the task in the new intent; if that id has no stored task the
        // activity finishes rather than keep showing the old one.
        taskEntity = UserManage.getTaskById(taskId);
        if (taskEntity == null) {
            finish();
            return;
        }
        initData();
    }

    @Override
    public final void onRelease() {

    }

    /** The make failed: the failure text replaces the loading and action views. */
    public final void showFailedView() {
        binding.failView.setVisibility(View.VISIBLE);
        binding.actionView.setVisibility(View.GONE);
        binding.loadingView.setVisibility(View.GONE);
        binding.failText.setVisibility(View.VISIBLE);
        binding.failText.setText("视频生成失败，请重试");
        binding.resultView.setVisibility(View.GONE);
        showContentView();
    }

    /** The video is made: the result replaces the pending, failure and loading views. */
    public final void showResultView() {
        binding.resultView.setVisibility(View.VISIBLE);
        binding.pendingView.setVisibility(View.GONE);
        binding.successView.setVisibility(View.VISIBLE);
        binding.failView.setVisibility(View.GONE);
        binding.actionView.setVisibility(View.GONE);
        binding.loadingView.setVisibility(View.GONE);
        updateViewState();
    }

    public final void showContentView() {
        binding.optionsLayout.setVisibility(View.GONE);
        binding.actionsLayout.setVisibility(View.VISIBLE);
    }

    /**
     * When every storyboard picture of taskId is ready the options layout replaces the actions
     * layout; otherwise showContentView does the reverse.
     */
    public final void updateViewState() {
        if (StoryboardModifyManager.allPicturesReady(taskId)) {
            binding.optionsLayout.setVisibility(View.VISIBLE);
            binding.actionsLayout.setVisibility(View.GONE);
        } else {
            showContentView();
        }
    }

    @Override
    public final void initData() {
        // A missing task finishes the page instead of querying.
        if (taskEntity == null) {
            finish();
        } else {
            // A task that has no schedule yet is queried with "0", and the value is stored on the
            // entity.
            if (taskEntity.schedule == null)
                taskEntity.schedule = String.valueOf(0);
            // Relies on viewModel, which initView creates, so the schedule result can reach the
            // observer registered there.
            DataService.queryMixSchedule(taskEntity.schedule, taskEntity.taskID, new TrailerScheduleCallback(viewModel));
        }
    }

    @Override
    public final void initView() {
        // Uses binding, which createContentView fills, so that method must have run first.
        final Intent intent = getIntent();
        taskId = intent.getStringExtra("taskID");
        taskEntity = UserManage.getTaskById(taskId);
        // The return stops the listeners and the view model from being set up for a page that is
        // already finishing.
        if (taskEntity == null) {
            finish();
            return;
        }
        binding.coverImage.setOnClickListener(this);
        // The toolbar's own click listener for this activity (toolbar, this, this); its main dir is
        // then set to this page's title.
        this.binding.toolbar.setOnMivoViaToolBarClickListener(this);
        this.binding.toolbar.setMainDir(this.binding.toolbar.getContext().getString(2131952105));
        binding.footerLayout.setOnClickListener(this);
        binding.statusText.setOnClickListener(this);
        binding.descriptionText.setOnClickListener(this);
        binding.backButton.setOnClickListener(this);
        binding.moreButton.setOnClickListener(this);
        binding.priceText.setOnClickListener(this);
        binding.countText.setOnClickListener(this);
        binding.timeText.setOnClickListener(this);
        binding.toolbar.setNewTalkVisible(false);
        binding.toolbar.setBornType(1);
        // The view model is obtained through ViewModelProvider with AiMusicViewModelFactory, so it
        // is kept for this activity's lifetime, and its resultLiveData observer is bound to the
        // activity's lifecycle.
        viewModel = new ViewModelProvider(this, new AiMusicViewModelFactory()).get(TrailerViewModel.class);
        viewModel.resultLiveData.observe(this, new MivoViaMakeResultStatusObserver(this));
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createContentView() {
        // Inflated with no parent and without attaching, so the base class decides where the root
        // view goes.
        View view = this.getLayoutInflater().inflate(2131558499, null, false);
        // Looks up every required child view; a missing one aborts with its resource name
        int id;
        // Each lookup stores its id before searching, so any break out of this block leaves in id
        // the view that was not found, and the message after the block names it.
        missingId:
        {
            id = 2131361925;
            QuateTorSecondLevelToolbar toolbar = (QuateTorSecondLevelToolbar) ViewBinders.findChildViewById(id, view);
            if (toolbar == null) break missingId;
            id = 2131362070;
            ImageView firstImage = (ImageView) ViewBinders.findChildViewById(id, view);
            if (firstImage == null) break missingId;
            id = 2131362084;
            ImageView secondImage = (ImageView) ViewBinders.findChildViewById(id, view);
            if (secondImage == null) break missingId;
            id = 2131362114;
            ConstraintLayout firstLayout = (ConstraintLayout) ViewBinders.findChildViewById(id, view);
            if (firstLayout == null) break missingId;
            id = 2131362187;
            // Some views are only checked to exist and are not passed to the binding.
            if ((CardView) ViewBinders.findChildViewById(id, view) == null) break missingId;
            id = 2131362190;
            if ((CardView) ViewBinders.findChildViewById(id, view) == null) break missingId;
            id = 2131362191;
            CardView firstCard = (CardView) ViewBinders.findChildViewById(id, view);
            if (firstCard == null) break missingId;
            id = 2131362192;
            CardView secondCard = (CardView) ViewBinders.findChildViewById(id, view);
            if (secondCard == null) break missingId;
            id = 2131362336;
            LinearLayoutCompat firstLinearCompat = (LinearLayoutCompat) ViewBinders.findChildViewById(id, view);
            if (firstLinearCompat == null) break missingId;
            id = 2131362347;
            LinearLayoutCompat secondLinearCompat = (LinearLayoutCompat) ViewBinders.findChildViewById(id, view);
            if (secondLinearCompat == null) break missingId;
            id = 2131362383;
            if ((ConstraintLayout) ViewBinders.findChildViewById(id, view) == null) break missingId;
            id = 2131362404;
            ConstraintLayout secondLayout = (ConstraintLayout) ViewBinders.findChildViewById(id, view);
            if (secondLayout == null) break missingId;
            id = 2131362556;
            TextView firstText = (TextView) ViewBinders.findChildViewById(id, view);
            if (firstText == null) break missingId;
            id = 2131362613;
            ConstraintLayout thirdLayout = (ConstraintLayout) ViewBinders.findChildViewById(id, view);
            if (thirdLayout == null) break missingId;
            id = 2131362617;
            ConstraintLayout fourthLayout = (ConstraintLayout) ViewBinders.findChildViewById(id, view);
            if (fourthLayout == null) break missingId;
            id = 2131362816;
            if ((ImageView) ViewBinders.findChildViewById(id, view) == null) break missingId;
            id = 2131363238;
            if ((LinearLayout) ViewBinders.findChildViewById(id, view) == null) break missingId;
            id = 2131363322;
            LottieAnimationView loadingView = (LottieAnimationView) ViewBinders.findChildViewById(id, view);
            if (loadingView == null) break missingId;
            id = 2131363323;
            LottieAnimationView actionView = (LottieAnimationView) ViewBinders.findChildViewById(id, view);
            if (actionView == null) break missingId;
            id = 2131363333;
            LinearLayout linearLayout = (LinearLayout) ViewBinders.findChildViewById(id, view);
            if (linearLayout == null) break missingId;
            id = 2131363471;
            ProgressBar progressBar = (ProgressBar) ViewBinders.findChildViewById(id, view);
            if (progressBar == null) break missingId;
            id = 2131363778;
            if ((ScrollView) ViewBinders.findChildViewById(id, view) == null) break missingId;
            id = 2131364136;
            ConstraintLayout fifthLayout = (ConstraintLayout) ViewBinders.findChildViewById(id, view);
            if (fifthLayout == null) break missingId;
            id = 2131364148;
            if ((TextView) ViewBinders.findChildViewById(id, view) == null) break missingId;
            id = 2131364180;
            TextView secondText = (TextView) ViewBinders.findChildViewById(id, view);
            if (secondText == null) break missingId;
            id = 2131364181;
            TextView thirdText = (TextView) ViewBinders.findChildViewById(id, view);
            if (thirdText == null) break missingId;
            id = 2131364277;
            TextView fourthText = (TextView) ViewBinders.findChildViewById(id, view);
            if (fourthText == null) break missingId;
            id = 2131364295;
            TextView fifthText = (TextView) ViewBinders.findChildViewById(id, view);
            if (fifthText == null) break missingId;
            id = 2131364340;
            TextView sixthText = (TextView) ViewBinders.findChildViewById(id, view);
            if (sixthText == null) break missingId;
            id = 2131364599;
            TextView seventhText = (TextView) ViewBinders.findChildViewById(id, view);
            if (seventhText == null) break missingId;
            id = 2131364643;
            if ((TextView) ViewBinders.findChildViewById(id, view) == null) break missingId;
            id = 2131364668;
            TextView eighthText = (TextView) ViewBinders.findChildViewById(id, view);
            if (eighthText == null) break missingId;
            id = 2131364766;
            if ((TextView) ViewBinders.findChildViewById(id, view) == null) break missingId;
            id = 2131364767;
            TextView ninthText = (TextView) ViewBinders.findChildViewById(id, view);
            if (ninthText == null) break missingId;
            id = 2131364773;
            if ((TextView) ViewBinders.findChildViewById(id, view) == null) break missingId;
            id = 2131364781;
            TextView tenthText = (TextView) ViewBinders.findChildViewById(id, view);
            if (tenthText == null) break missingId;
            id = 2131364868;
            ImageView thirdImage = (ImageView) ViewBinders.findChildViewById(id, view);
            if (thirdImage == null) break missingId;
            id = 2131364871;
            if ((ConstraintLayout) ViewBinders.findChildViewById(id, view) == null) break missingId;
            id = 2131364873;
            if ((ImageView) ViewBinders.findChildViewById(id, view) == null) break missingId;
            id = 2131364898;
            View hintView = ViewBinders.findChildViewById(id, view);
            if (hintView == null) break missingId;
            id = 2131364960;
            View emptyView = ViewBinders.findChildViewById(id, view);
            if (emptyView == null) break missingId;
            id = 2131364988;
            View errorView = ViewBinders.findChildViewById(id, view);
            if (errorView == null) break missingId;
            // The inflated root must be a ConstraintLayout; any other root type makes this cast
            // throw ClassCastException.
            ConstraintLayout root = (ConstraintLayout) view;
            // The argument order must match the SecondLevelToolbarBinding constructor, since most
            // fields share a type and a wrong order would still compile.
            binding = new SecondLevelToolbarBinding(root, toolbar, firstImage, secondImage, firstLayout,
                    firstCard, secondCard, firstLinearCompat, secondLinearCompat, secondLayout, firstText,
                    thirdLayout, fourthLayout, linearLayout, progressBar, fifthLayout, secondText, thirdText,
                    fourthText, fifthText, sixthText, seventhText, eighthText, ninthText, tenthText, thirdImage,
                    loadingView, actionView, hintView, emptyView, errorView);
            return root;
        }
        // getResourceName turns the missing id into its resource name, so the NullPointerException
        // names the absent view.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }


}
