/*
 * Drives the storyboard screen for one video task: it lists the task's frames, lets the user
 * select a frame, regenerate its still image or dynamic frame, replace its picture, edit its
 * description, choose background music and voice, and then submit the whole task for video
 * compositing. initData reads the task id from the intent, createContentView builds the binding
 * that initView then wires to click listeners, the adapter and the view-model observers, and
 * onResume reloads the task detail. Storyboard requests go through StoryboardPictureManageV2 with
 * this activity as callback, and the results are posted back to the main thread as runnables. A
 * shared "born frame" held by StoryboardPictureManageV2 marks a frame whose generation is in
 * progress, and redirectIfGenerating checks it before any new generation or upload starts.
 */
package com.tormetra.deepvideoAIgenerator.ui.boardchange;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.media.PhotoViewListener;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.TextAndListHelpers;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.AiStoryBoardEntity;
import com.tormetra.baselib.entities.MivoViaTaskDetailEntity;
import com.tormetra.baselib.entities.BgmVoiceEntity;
import com.tormetra.baselib.entities.LocalPictureVideoResult;
import com.tormetra.baselib.entities.QueryModifyScheduleResult;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.mgr.VipPopHelper;
import com.tormetra.baselib.net.Contact;
import com.tormetra.baselib.ui.SelectPictureActivity;
import com.tormetra.baselib.utils.ClickUtils;
import com.tormetra.baselib.utils.CommonUtils;
import com.tormetra.baselib.utils.DimenUtils;
import com.tormetra.baselib.utils.FuncAccessGate;
import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.baselib.widgets.QuateTorCircleBallLoadWidget;
import com.tormetra.baselib.widgets.QuateTorPointsView;
import com.tormetra.baselib.widgets.QuateTorTopBarView;
import com.tormetra.baselib.widgets.QuateTorVideoView;
import com.tormetra.deepvideoAIgenerator.adapters.StoryBoardAdapter;
import com.tormetra.deepvideoAIgenerator.manage.BoardBornReminderManager;
import com.tormetra.deepvideoAIgenerator.manage.StoryboardPictureManageV2;
import com.tormetra.deepvideoAIgenerator.manage.VideoManage;
import com.tormetra.deepvideoAIgenerator.pop.DialogAdjustPicDescribe;
import com.tormetra.deepvideoAIgenerator.ui.UiUpdateTask;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorBgmVoiceSelectWidget;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;

import adapter.BaseViewHolder;
import app.mivovia.TaskDetailViewModel;
import app.mivovia.UploadRunnable;
import app.boardchange.CompositeVideoListener;
import boardchange.DetailResultObserver;
import app.boardchange.FrameSelectListener;
import app.boardchange.UiActionRunnable;
import app.boardchange.UiDispatchTask;
import boardchange.UiFrameRunnable;
import boardchange.UiRefreshRunnable;
import app.boardchange.UploadCommitObserver;
import app.callback2.VipResultRunnable;
import json.JsonParser;
import app.ui.binding.BgmVoiceSelectBinding;
import app.ai.dispatch.AdjustPicDescribeHandler;
import json.GsonHelper;
import listener.OnVideoSelectedListener;
import app.ai.model.HomeTab;
import app.tasks.CallbackAdapter;
import app.tasks.DispatchRunnable;
import app.tasks.TaskRunner;
import app.ai.callback.AiViewModelFactory;
import views.ViewBinders;

/**
 * Implements every listener interface it is passed to: frame-list results, local video selection,
 * music and voice choices, list item clicks and storyboard progress all arrive at this one
 * instance.
 */
public class AiChangeBoardListActivityV2 extends BaseBindActivity<BasePresenter> implements Contact.AiFrameListCallback, OnVideoSelectedListener, QuateTorBgmVoiceSelectWidget.WidgetSelectListener, BaseViewHolder.ItemClickListener, StoryboardPictureManageV2.StoryboardCallback {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Read from the "KEY_BUNDLE_DATA" extra in initData, and sent with every storyboard, detail,
     * upload and composite request made here.
     */
    public String taskId;
    /**
     * Supplies the default pitch, speed, emotion, timbre and background sound for the composite
     * request, so it must be set before the generate button is tapped.
     */
    public MivoViaTaskDetailEntity taskDetail;
    public RecyclerView recyclerView;
    public StoryBoardAdapter boardAdapter;
    /**
     * The frame the user last tapped, which stays null until the first item click; the generate
     * methods return early while it is null.
     */
    public AiStoryBoardEntity currentEntity;
    public QuateTorTopBarView topBarView;
    public QuateTorVideoView videoView;
    public ImageView staticFrameView;
    public TaskDetailViewModel viewModel;
    public QuateTorBgmVoiceSelectWidget bgmVoiceSelectWidget;
    public BgmVoiceSelectBinding binding;

    /**
     * Both stay null until the selector widget reports a choice, and while null the task detail's
     * values are sent instead.
     */
    public BgmVoiceEntity voiceEntity, bgmEntity;

    /**
     * The param becomes the intent extra that initData reads back as taskId.
     */
    public static void start(Activity context, String param) {
        PhotoViewListener.startActivityWithExtra(context, AiChangeBoardListActivityV2.class, "KEY_BUNDLE_DATA", param);
    }

    /**
     * Loading is hidden first in both outcomes; code 1 hands the list to UiDispatchTask, and any
     * other code passes msg and code to VipResultRunnable, both run through runOnUiThread.
     */
    @Override
    public void onAiFrameListResult(int code, List<AiStoryBoardEntity> list, String msg) {
        hideLoading();
        if (code == 1) {
            runOnUiThread(new UiDispatchTask(this, 0, list));
        } else {
            runOnUiThread(new VipResultRunnable(this, msg, code, 1));
        }
    }

    /**
     * Works out which control was tapped by comparing v with the binding's fields, after the base
     * class has handled the click.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The born frame for its task is cleared before finishing, so the generating state does
        // not outlive this screen.
        if (v == binding.errorText) {
            AiStoryBoardEntity bornFrame = StoryboardPictureManageV2.getBornFrame();
            if (bornFrame != null) {
                StoryboardPictureManageV2.updateBornFrame(null, bornFrame.videoTaskId);
            }
            finish();
        } else if (v == binding.hintText) {
            generateStaticFrame("");
        } else if (v == binding.addPictureText) {
            if (redirectIfGenerating()) {
                return;
            }
            SelectPictureActivity.startWithParam(this, JsonParser.toJson(currentEntity), HomeTab.AI_VIDEO.id, this);
        } else if (v == binding.toolRow) {
            if (VipPopHelper.showVipCopyrightPop())
                return;
            generateDynamicFrame("");
        } else if (v == binding.footerText) {
            boolean staticFrameState = currentEntity.getIsBornStaticFrameStata();
            boolean dynamicFrameStata = currentEntity.getIsBornDynamicFrameStata();
            if (staticFrameState) {
                generateStaticFrame(currentEntity.modifyTaskId);
            } else if (dynamicFrameStata) {
                generateDynamicFrame(currentEntity.modifyTaskId);
            } else {
                if (redirectIfGenerating()) {
                    return;
                }
                SelectPictureActivity.startWithParam(this, JsonParser.toJson(currentEntity), HomeTab.AI_VIDEO.id, this);
            }
        } else if (v == binding.labelText) {
            AiStoryBoardEntity currentEntity = this.currentEntity;
            int currentPosition = boardAdapter.selectedIndex;

            DialogAdjustPicDescribe adjustDialog = new DialogAdjustPicDescribe(this, currentEntity);
            // The handler gets this activity, mode 3 and the selected entity, so the edited
            // description is applied to that frame.
            adjustDialog.listener = new AdjustPicDescribeHandler(this, 3, currentEntity);
            adjustDialog.show();
        } else if (v == binding.subtitleText) {
            if (redirectIfGenerating()) {
                return;
            }

            // Finds the first failed frame in list order; compositing is blocked until every frame
            // has succeeded.
            AiStoryBoardEntity failedFrameEntity = null;
            for (int i = 0; i < boardAdapter.items.size(); i++) {
                AiStoryBoardEntity entity = (AiStoryBoardEntity) boardAdapter.items.get(i);
                if (entity.getIsFailed()) {
                    failedFrameEntity = entity;
                    break;
                }
            }

            if (failedFrameEntity != null) {
                int frameSort = failedFrameEntity.sort;
                // sort is treated as 1-based, so a failed frame with sort 3 scrolls the list to
                // adapter position 2.
                recyclerView.scrollToPosition(frameSort - 1);
                // The toast names that frame number and asks the user to regenerate its image.
                String format = String.format(Locale.getDefault(), "第%s幕图片生成失败，请重新生成", frameSort);
                Toast.makeText(this, format, Toast.LENGTH_SHORT).show();
                return;
            }

            // The button is disabled before the fast-click check and re-enabled only for a
            // rejected fast click; after a real submission it stays disabled until
            // enableGenerateButton runs.
            binding.subtitleText.setEnabled(false);
            if (!ClickUtils.isFastClick(binding.subtitleText)) {
                MivoViaTaskDetailEntity taskDetail = this.taskDetail;
                String pitch = taskDetail.speechPitch;
                String speed = taskDetail.speechSpeed;
                String emotion = taskDetail.speechEmotion;
                int soundId = CommonUtils.toInt(taskDetail.timbreId);
                int bgmId = CommonUtils.toInt(this.taskDetail.backgroundSoundId);
                // A chosen voice replaces all four speech values together, so settings from the
                // task detail and from the widget are never mixed.
                if (voiceEntity != null) {
                    pitch = voiceEntity.speechPitch;
                    speed = voiceEntity.speechSpeed;
                    emotion = voiceEntity.speechEmotion;
                    soundId = voiceEntity.id;
                }
                if (bgmEntity != null) {
                    bgmId = bgmEntity.id;
                }
                VideoManage.postCompositeVideo(taskId, bgmId, soundId, emotion, pitch, speed, new CompositeVideoListener(this));
            } else {
                binding.subtitleText.setEnabled(true);
            }
        }
    }

    /**
     * This activity is registered as the storyboard callback only when no frame is generating; the
     * task detail is reloaded on every resume, and the points view is shown for VIP users but
     * never hidden here.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (StoryboardPictureManageV2.getBornFrame() == null) {
            StoryboardPictureManageV2.callback = this;
        }
        viewModel.loadTaskDetail(taskId);
        if (UserManage.isVip()) {
            binding.pointsView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears the born frame like the error button does, but also reports it; for videoTaskId "t1"
     * the reported params are "&is_had_born=true&taskId=t1".
     */
    public void clearAndFinish() {
        AiStoryBoardEntity bornFrame = StoryboardPictureManageV2.getBornFrame();
        if (bornFrame != null) {
            StoryboardPictureManageV2.updateBornFrame(null, bornFrame.videoTaskId);
            String params = "&is_had_born=true&taskId=" + bornFrame.videoTaskId;
            UserManage.reportRequestError("frameListCallback", params);
        }
        finish();
    }

    /**
     * Returns true when the caller must stop: when CommonUtils.isRestricted() is true, or when a
     * born frame with status 1 exists, in which case a reminder is shown for that frame. It
     * returns false when there is no born frame or its status is anything else.
     */
    public boolean redirectIfGenerating() {
        if (CommonUtils.isRestricted()) {
            return true;
        }
        AiStoryBoardEntity bornFrame = StoryboardPictureManageV2.getBornFrame();
        String bornFrameJson = UserManage.getUserBean().bornFrameJson;
        if (bornFrame == null) {
            return false;
        }

        if (bornFrame.status == 1) {
            String modifyTaskId = bornFrame.modifyTaskId;

            AiStoryBoardEntity userEntity = null;
            // Looks for the list item whose modifyTaskId matches the born frame; the reminder
            // prefers that item's sort and task id.
            for (int i = 0; i < boardAdapter.items.size(); i++) {
                AiStoryBoardEntity entity = (AiStoryBoardEntity) boardAdapter.items.get(i);
                if (modifyTaskId.equals(entity.modifyTaskId)) {
                    userEntity = entity;
                    break;
                }
            }
            UserManage.gsonHelper.saveEntity(userEntity);

            BoardBornReminderManager teachHandler = BoardBornReminderManager.getInstance();
            if (userEntity != null) {
                UserManage.gsonHelper.saveEntity(userEntity);
                int position = userEntity.sort;
                FrameSelectListener listener = new FrameSelectListener(this, teachHandler);
                teachHandler.showBoardBornReminder(userEntity.videoTaskId, position, listener);
                return true;
            }

            // If no list item matches, the reminder falls back to the born frame's own sort and
            // task id.
            UserManage.gsonHelper.saveEntity(bornFrame);
            int position = bornFrame.sort;
            FrameSelectListener listener = new FrameSelectListener(this, teachHandler);
            teachHandler.showBoardBornReminder(bornFrame.videoTaskId, position, listener);
            return true;
        }
        return false;
    }

    public void generateDynamicFrame(String resId) {
        if (redirectIfGenerating()) {
            return;
        }

        final Activity currentActivity = new WeakReference<Activity>(this).get();
        // Generation stops when FuncAccessGate.checkFuncUsable returns true for the AI video tab.
        if (FuncAccessGate.checkFuncUsable(HomeTab.AI_VIDEO.id)) {
            return;
        }
        if (currentEntity == null) {
            return;
        }
        showLoading();
        TextView staticId = binding.durationText;
        int frameSort = currentEntity.sort;
        String newResId = currentEntity.screenDescription;
        String oldResId = currentEntity.imgUrl;
        // Sends the frame's sort, current imgUrl and screenDescription with resId, which is empty
        // for a new request and the modifyTaskId for a retry; the results come back through this
        // activity's callbacks.
        StoryboardPictureManageV2.modifyStoryboard(taskId, resId, frameSort, oldResId, newResId, this);
    }

    /**
     * Shows the frame's description and point cost, and sizes both the video view and the still
     * image inside previewFrame to the frame's original width and height before choosing what to
     * show.
     */
    public void bindEntity(AiStoryBoardEntity entity) {

        binding.valueText.setText(entity.screenDescription);
        binding.pointsView.setPointsCount(entity.keLingPrePointValue);

        int originalWidth = entity.originalWidth;
        int originalHeight = entity.originalHeight;
        DimenUtils.matchSize(binding.previewFrame, videoView, originalWidth, originalHeight, false);
        DimenUtils.matchSize(binding.previewFrame, staticFrameView, originalWidth, originalHeight, false);

        if (entity.getIsSuccess()) {
            // A still frame is shown by loading imgUrl into the image view; any other successful
            // frame goes to DispatchRunnable with mode 24.
            if (entity.getIsStaticFrame()) {
                runOnUiThread(new UiFrameRunnable(this, 0));
                ImageLoader.loadInto(this, staticFrameView, entity.imgUrl, true);
            } else {
                runOnUiThread(new DispatchRunnable(this, 24, entity));
            }
        } else {
            boolean bornState = entity.getIsBorn();
            boolean failureState = entity.getIsFailed();
            boolean isIllegal = entity.getIsIllegal();
            // Records currentEntity, not the entity argument, as the born frame; the two are the
            // same when called from onItemClick, because that method sets currentEntity first.
            if (bornState) {
                int position = entity.modifyType2;
                AiStoryBoardEntity bornFrame = this.currentEntity;
                if (bornFrame != null) {
                    StoryboardPictureManageV2.updateBornFrame(bornFrame, taskId);
                }
                runOnUiThread(new UiUpdateTask(position, this, 2));
            } else if (failureState) {
                runOnUiThread(new UiActionRunnable(0, this));
            } else if (isIllegal) {
                int position = entity.modifyType2;
                runOnUiThread(new UiRefreshRunnable(this, position, 0));
            }

        }
    }

    /**
     * Keeps the choice for the composite request and re-enables the generate button.
     */
    @Override
    public void onBgmSelected(BgmVoiceEntity bgmEntity) {
        this.bgmEntity = bgmEntity;
        enableGenerateButton();
    }

    /**
     * Unlike generateDynamicFrame, this skips the access-gate check and sends an empty fourth
     * argument to generateStoryboardImage.
     */
    public void generateStaticFrame(String resId) {
        if (redirectIfGenerating()) {
            return;
        }
        if (currentEntity == null) {
            return;
        }
        showLoading();
        TextView staticId = binding.hintText;
        int frameSort = currentEntity.sort;
        StoryboardPictureManageV2.generateStoryboardImage(taskId, resId, frameSort, "", this);
    }

    @Override
    public void onVoiceSelected(BgmVoiceEntity voiceEntity) {
        this.voiceEntity = voiceEntity;
        enableGenerateButton();
    }

    /**
     * Selection changes only when the tapped view is the item's view with that id; currentEntity
     * is set before bindEntity because bindEntity's born branch reads it.
     */
    @Override
    public void onItemClick(BaseViewHolder holder, View view, Object entity, int position) {
        AiStoryBoardEntity boardEntity = (AiStoryBoardEntity) entity;
        if (view == holder.getView(2131364911)) {
            currentEntity = boardEntity;
            boardAdapter.selectPosition(position);
            bindEntity(boardEntity);
        }
    }

    /**
     * A refresh reloads the list, which shows loading again; otherwise loading is hidden and s
     * goes to TaskRunner mode 26 before the still-frame view is reset.
     */
    @Override
    public void onModifyResult(String s, boolean isRefresh) {
        if (isRefresh) {
            loadStoryboardList();
        } else {
            hideLoading();
            runOnUiThread(new TaskRunner(this, 26, s));
            runOnUiThread(new UiFrameRunnable(this, 0));
        }
    }

    /**
     * The button text tells the user the adjustments are done and they can generate.
     */
    public void enableGenerateButton() {
        binding.subtitleText.setEnabled(true);
        binding.subtitleText.setText("调整完毕，去生成");
    }

    /**
     * Disables the button; the text either asks the user to adjust the picture, music and voice,
     * or, if the adapter has a born entity with sort 2, says frame 2's video is being generated.
     */
    public void updateGenerateButtonText() {
        binding.subtitleText.setEnabled(false);
        AiStoryBoardEntity bornFrame = boardAdapter.getBornEntity();
        if (bornFrame == null) {
            binding.subtitleText.setText("请调整画面、背景音乐、配音");
        } else {
            String display = String.format("第%s幕视频画面正在生成中", bornFrame.sort);
            binding.subtitleText.setText(display);
        }
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        taskId = intent.getStringExtra("KEY_BUNDLE_DATA");
    }

    /**
     * Uses binding, so createContentView must already have run; the view-model observers are tied
     * to this activity's lifecycle.
     */
    @Override
    public void initView() {
        topBarView = binding.topBar;
        videoView = binding.videoView;
        staticFrameView = binding.thumbImage;
        bgmVoiceSelectWidget = binding.bgmSelector;
        binding.hintText.setOnClickListener(this);
        binding.addPictureText.setOnClickListener(this);
        binding.toolRow.setOnClickListener(this);
        binding.footerText.setOnClickListener(this);
        binding.labelText.setOnClickListener(this);
        bgmVoiceSelectWidget.setOnBgmVoiceSelectListener(this);
        binding.subtitleText.setOnClickListener(this);
        // This activity is registered as the item listener, so item taps reach onItemClick.
        boardAdapter = new StoryBoardAdapter(this, 0);
        boardAdapter.itemLongClickListener = this;
        recyclerView = binding.styleList;
        TextAndListHelpers.setLinearLayout(0, recyclerView);
        recyclerView.setAdapter(boardAdapter);
        ViewModelProvider provider = new ViewModelProvider(this, new AiViewModelFactory());
        viewModel = provider.get(TaskDetailViewModel.class);
        viewModel.errorResult.observe(this, new UploadCommitObserver(this));
        viewModel.detailResult.observe(this, new DetailResultObserver(this));
        topBarView.setOnHistorySkipListener(new CallbackAdapter(16, this));
    }

    /**
     * Skipped entirely when CommonUtils.isRestricted() is true; otherwise loading is shown and
     * this activity is passed as the callback for the list result.
     */
    public void loadStoryboardList() {
        if (CommonUtils.isRestricted()) {
            return;
        }
        showLoading();
        StoryboardPictureManageV2.loadStoryboardList(taskId, this);
    }

    /**
     * The list is always reloaded, and UiRefreshRunnable with mode 1 runs only when flag is false.
     */
    @Override
    public void onQueryResult(int position, boolean flag) {
        loadStoryboardList();
        if (flag) {
            return;
        }
        runOnUiThread(new UiRefreshRunnable(this, position, 1));
    }

    @Override
    public BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    /**
     * A born item is recorded as the born frame only if currentEntity is also in born state. Any
     * other item reloads the list, clears the born frame for the task, and then shows the failed
     * or illegal state.
     */
    @Override
    public void onImageUpdated(QueryModifyScheduleResult.ImgItemBean itemBean, int position) {
        hideLoading();
        if (itemBean.getIsBorn()) {
            boolean bornState = currentEntity.getIsBorn();
            if (bornState) {
                AiStoryBoardEntity bornFrame = this.currentEntity;
                if (bornFrame != null) {
                    StoryboardPictureManageV2.updateBornFrame(bornFrame, taskId);
                }
                runOnUiThread(new UiUpdateTask(position, this, 2));
            }
        } else {
            loadStoryboardList();

            StoryboardPictureManageV2.updateBornFrame(null, taskId);

            boolean failureState = itemBean.getIsFailed();
            boolean isIllegal = itemBean.getIsIllegal();
            if (failureState) {
                runOnUiThread(new UiActionRunnable(0, this));
            } else if (isIllegal) {
                runOnUiThread(new UiRefreshRunnable(this, position, 0));
            }
        }

    }

    /**
     * hash is the entity JSON passed to SelectPictureActivity, parsed again only to get the
     * frame's sort. The loading flag is set on the view model before the upload starts on a new
     * cached thread pool, which keeps the file transfer off the main thread.
     */
    @Override
    public void onVideoSelected(LocalPictureVideoResult result, String hash) {
        showLoading();
        GsonHelper gsonHelper = new GsonHelper();
        Class<AiStoryBoardEntity> entityClass = AiStoryBoardEntity.class;
        AiStoryBoardEntity boardEntity = gsonHelper.fromJson(entityClass, hash);

        TaskDetailViewModel model = viewModel;
        String filePath = result.filePath;
        int position = boardEntity.sort;
        String currentTaskId = taskId;
        model.loading.setValue(Boolean.TRUE);
        Executors.newCachedThreadPool().execute(new UploadRunnable(model, filePath, position, currentTaskId));
    }

    /**
     * Inflates the layout and looks up every required child in a fixed order. missingId is updated
     * before each lookup, so breaking out of the labelled block reports the child that was not
     * found. Some views are only checked for presence and never passed to the binding.
     */
    @Override
    public View createContentView() {
        View view = getLayoutInflater().inflate(2131558433, null, false);
        int missingId;
        // Every required child view must exist; the first missing one is reported by its resource name.
        missing:
        {
            missingId = 2131361905;
            QuateTorBgmVoiceSelectWidget bgmSelector = (QuateTorBgmVoiceSelectWidget) ViewBinders.findChildViewById(missingId, view);
            if (bgmSelector == null) {
                break missing;
            }
            missingId = 2131361920;
            QuateTorPointsView pointsView = (QuateTorPointsView) ViewBinders.findChildViewById(missingId, view);
            if (pointsView == null) {
                break missing;
            }
            missingId = 2131361935;
            QuateTorTopBarView topBar = (QuateTorTopBarView) ViewBinders.findChildViewById(missingId, view);
            if (topBar == null) {
                break missing;
            }
            missingId = 2131361937;
            QuateTorVideoView videoPlayerView = (QuateTorVideoView) ViewBinders.findChildViewById(missingId, view);
            if (videoPlayerView == null) {
                break missing;
            }
            missingId = 2131361964;
            if ((QuateTorCircleBallLoadWidget) ViewBinders.findChildViewById(missingId, view) == null) {
                break missing;
            }
            missingId = 2131362337;
            ConstraintLayout constraintLayout1 = (ConstraintLayout) ViewBinders.findChildViewById(missingId, view);
            if (constraintLayout1 == null) {
                break missing;
            }
            missingId = 2131362339;
            ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBinders.findChildViewById(missingId, view);
            if (constraintLayout2 == null) {
                break missing;
            }
            missingId = 2131362352;
            if ((ConstraintLayout) ViewBinders.findChildViewById(missingId, view) == null) {
                break missing;
            }
            missingId = 2131362661;
            FrameLayout previewFrame = (FrameLayout) ViewBinders.findChildViewById(missingId, view);
            if (previewFrame == null) {
                break missing;
            }
            missingId = 2131362898;
            if ((ImageView) ViewBinders.findChildViewById(missingId, view) == null) {
                break missing;
            }
            missingId = 2131363038;
            ImageView thumbImage = (ImageView) ViewBinders.findChildViewById(missingId, view);
            if (thumbImage == null) {
                break missing;
            }
            missingId = 2131363193;
            if ((LinearLayout) ViewBinders.findChildViewById(missingId, view) == null) {
                break missing;
            }
            missingId = 2131363200;
            LinearLayoutCompat compatRow1 = (LinearLayoutCompat) ViewBinders.findChildViewById(missingId, view);
            if (compatRow1 == null) {
                break missing;
            }
            missingId = 2131363201;
            LinearLayoutCompat compatRow2 = (LinearLayoutCompat) ViewBinders.findChildViewById(missingId, view);
            if (compatRow2 == null) {
                break missing;
            }
            missingId = 2131363202;
            LinearLayoutCompat compatRow3 = (LinearLayoutCompat) ViewBinders.findChildViewById(missingId, view);
            if (compatRow3 == null) {
                break missing;
            }
            missingId = 2131363203;
            LinearLayoutCompat compatRow4 = (LinearLayoutCompat) ViewBinders.findChildViewById(missingId, view);
            if (compatRow4 == null) {
                break missing;
            }
            missingId = 2131363307;
            if ((LottieAnimationView) ViewBinders.findChildViewById(missingId, view) == null) {
                break missing;
            }
            missingId = 2131363314;
            if ((LottieAnimationView) ViewBinders.findChildViewById(missingId, view) == null) {
                break missing;
            }
            missingId = 2131363595;
            RecyclerView styleList = (RecyclerView) ViewBinders.findChildViewById(missingId, view);
            if (styleList == null) {
                break missing;
            }
            missingId = 2131364126;
            TextView textView1 = (TextView) ViewBinders.findChildViewById(missingId, view);
            if (textView1 == null) {
                break missing;
            }
            missingId = 2131364136;
            TextView textView2 = (TextView) ViewBinders.findChildViewById(missingId, view);
            if (textView2 == null) {
                break missing;
            }
            missingId = 2131364162;
            TextView textView3 = (TextView) ViewBinders.findChildViewById(missingId, view);
            if (textView3 == null) {
                break missing;
            }
            missingId = 2131364286;
            TextView textView4 = (TextView) ViewBinders.findChildViewById(missingId, view);
            if (textView4 == null) {
                break missing;
            }
            missingId = 2131364290;
            TextView textView5 = (TextView) ViewBinders.findChildViewById(missingId, view);
            if (textView5 == null) {
                break missing;
            }
            missingId = 2131364323;
            TextView textView6 = (TextView) ViewBinders.findChildViewById(missingId, view);
            if (textView6 == null) {
                break missing;
            }
            missingId = 2131364324;
            if ((TextView) ViewBinders.findChildViewById(missingId, view) == null) {
                break missing;
            }
            missingId = 2131364387;
            TextView textView7 = (TextView) ViewBinders.findChildViewById(missingId, view);
            if (textView7 == null) {
                break missing;
            }
            missingId = 2131364430;
            if ((TextView) ViewBinders.findChildViewById(missingId, view) == null) {
                break missing;
            }
            missingId = 2131364515;
            TextView textView8 = (TextView) ViewBinders.findChildViewById(missingId, view);
            if (textView8 == null) {
                break missing;
            }
            missingId = 2131364631;
            TextView textView9 = (TextView) ViewBinders.findChildViewById(missingId, view);
            if (textView9 == null) {
                break missing;
            }
            missingId = 2131364749;
            TextView textView10 = (TextView) ViewBinders.findChildViewById(missingId, view);
            if (textView10 == null) {
                break missing;
            }
            missingId = 2131364899;
            if (ViewBinders.findChildViewById(missingId, view) == null) {
                break missing;
            }
            missingId = 2131364935;
            if (ViewBinders.findChildViewById(missingId, view) == null) {
                break missing;
            }
            // The root of the inflated layout is used as a ConstraintLayout, and the binding is
            // built from it plus the views that were kept.
            ConstraintLayout rootLayout = (ConstraintLayout) view;
            binding = new BgmVoiceSelectBinding(rootLayout, bgmSelector, pointsView,
                    topBar, videoPlayerView, constraintLayout1, constraintLayout2, previewFrame,
                    thumbImage, compatRow1, compatRow2, compatRow3,
                    compatRow4, styleList, textView1, textView2, textView3,
                    textView4, textView5, textView6, textView7, textView8,
                    textView9, textView10);
            return rootLayout;
        }
        // Turns the missing ID into its resource name for the message, then throws it as a
        // NullPointerException.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    /**
     * Has no release work; the view model and its observers are owned by the lifecycle.
     */
    @Override
    public void onRelease() {

    }

}
