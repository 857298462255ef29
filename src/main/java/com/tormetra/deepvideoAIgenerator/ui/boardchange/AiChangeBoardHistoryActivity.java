/*
 * Shows the modification history of one storyboard entry and lets the user pick an entry,
 * regenerate or modify it, or submit it. The entry and task id come from the launching intent. The
 * history is fetched with a form POST whose callback writes into the activity's view model, and a
 * StateObserver reacts to that state. Tapping an item's content image makes it the current entry
 * and renders it. Results from StoryboardPictureManageV2 come back through a static callback field
 * and trigger reloads, UI tasks or finishing. createContentView must build the binding before
 * initView runs, and initView must set historyList before initData attaches the adapter.
 */
package com.tormetra.deepvideoAIgenerator.ui.boardchange;

import com.tormetra.deepvideoAIgenerator.ui.SwitchRunnable;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.AiStoryBoardEntity;
import com.tormetra.baselib.entities.AiStoryBoardHistoryEntity;
import com.tormetra.baselib.entities.QueryModifyScheduleResult;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.utils.AttributionManager;
import com.tormetra.baselib.utils.DimenUtils;
import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.baselib.widgets.QuateTorCircleBallLoadWidget;
import com.tormetra.baselib.widgets.QuateTorTopBarView;
import com.tormetra.baselib.widgets.QuateTorVideoView;
import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.adapters.StoryBoardHistoryAdapter;
import com.tormetra.deepvideoAIgenerator.manage.ModifyImageCallback;
import com.tormetra.deepvideoAIgenerator.manage.StoryboardPictureManageV2;
import com.tormetra.deepvideoAIgenerator.ui.UiUpdateTask;
import com.tormetra.deepvideoAIgenerator.viewmodel.BoardHistoryListCallback;

import okhttp3.FormBody;

import app.ai.callback.AiViewModelFactory;

import adapter.BaseViewHolder;

import app.tasks.AnswerRunnable;


import mivovia.ChatCataloguePresenter;

import app.AppContextHolder;

import app.ui.binding.VideoPlayerBinding;

import app.binding.EmptyStateBinding;

import observers.StateObserver;

import views.ViewFinder;

/**
 * Serves as the history list's child-click listener and as StoryboardPictureManageV2's callback;
 * the view wiring in createContentView, initView and initData is order-dependent.
 */
public class AiChangeBoardHistoryActivity extends BaseBindActivity<BasePresenter> implements BaseViewHolder.ItemChildClickListener, StoryboardPictureManageV2.StoryboardCallback {
    public static final int DEFAULT_INDEX = 0;
    public ImageView coverImage;
    public QuateTorVideoView videoView;
    public VideoPlayerBinding binding;
    public StoryBoardHistoryAdapter historyAdapter;
    /**
     * Set only in onItemChildClick, so it stays null until the user taps an item's content image;
     * both action buttons return early while it is null.
     */
    public AiStoryBoardHistoryEntity currentHistoryEntity;
    public ChatCataloguePresenter viewModel;
    public AiStoryBoardEntity storyBoardEntity;
    public RecyclerView historyList;
    /**
     * Copied from the storyboard entity in initData and sent as the "sort" form field in history
     * loads and edit requests.
     */
    public int sort;
    /**
     * Read from the intent extra "KEY_TASK_ID" and sent with every request this screen makes.
     */
    public String taskId;
    public String screenDescription;

    @Override
    public final void initView() {
        videoView = binding.videoView;
        coverImage = binding.backImage;
        historyList = binding.episodeList;
        // This static field holds one listener, so a later instance of this screen replaces this
        // one as the receiver of manager callbacks.
        StoryboardPictureManageV2.callback = this;
        binding.progressText.setOnClickListener(this);
        binding.durationText.setOnClickListener(this);
        binding.moreText.setOnClickListener(this);
        // The factory-built view model is scoped to this activity; BoardHistoryListCallback writes
        // load results into it and stateData delivers them to the observer.
        viewModel = new ViewModelProvider(this, new AiViewModelFactory()).get(ChatCataloguePresenter.class);
        viewModel.stateData.observe(this, new StateObserver(this));
    }

    @Override
    public final void initData() {
        Intent intent = getIntent();
        taskId = intent.getStringExtra("KEY_TASK_ID");
        // From API 33 the typed getSerializableExtra overload is used; older releases only offer
        // the untyped call, hence the cast.
        if (Build.VERSION.SDK_INT >= 33) {
            storyBoardEntity = intent.getSerializableExtra("KEY_BUNDLE_DATA", AiStoryBoardEntity.class);
        } else {
            storyBoardEntity = (AiStoryBoardEntity) intent.getSerializableExtra("KEY_BUNDLE_DATA");
        }
        // With no entity the empty state is shown and no adapter or request is set up, so later
        // clicks find currentHistoryEntity null and do nothing.
        if (storyBoardEntity == null) {
            showEmptyState();
            return;
        }
        sort = storyBoardEntity.sort;
        screenDescription = storyBoardEntity.screenDescription;
        String modifyTaskId = storyBoardEntity.modifyTaskId;
        // The adapter is given the entity's modifyTaskId along with the context.
        historyAdapter = new StoryBoardHistoryAdapter(this, modifyTaskId);
        historyAdapter.itemChildClickListener = this;
        historyList.setAdapter(historyAdapter);
        // The load is asynchronous, so the sizing below runs before any history arrives.
        loadHistory();

        int originalWidth = 0;
        int originalHeight = 0;
        if (storyBoardEntity != null) {
            originalWidth = storyBoardEntity.originalWidth;
            originalHeight = storyBoardEntity.originalHeight;
        }
        // The video view and the cover image are both fitted against toolbarLayout using the
        // entity's original width and height, so they share one aspect ratio.
        videoView.constrainTo(binding.toolbarLayout, originalWidth, originalHeight);
        DimenUtils.fitViewSize(binding.toolbarLayout, coverImage, originalWidth, originalHeight, true);
    }

    /**
     * Makes listLayout visible and hides both the controller's root and playerLayout.
     */
    public final void showEmptyState() {
        binding.listLayout.setVisibility(View.VISIBLE);
        binding.controller.getRoot().setVisibility(View.GONE);
        binding.playerLayout.setVisibility(View.GONE);
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    /**
     * Shows the loading state, then enqueues a form POST carrying the attribution parameter, the
     * app code, the sort and the task id; the response goes to BoardHistoryListCallback, which
     * feeds viewModel.
     */
    public final void loadHistory() {
        showLoading();
        String acsParam = AttributionManager.getAcsParam(AppContextHolder.context);
        FormBody body = new FormBody.Builder()
                .add("acsparam", acsParam)
                .add("appCode", "deepvideoai")
                .add("sort", String.valueOf(sort))
                .add("taskId", taskId)
                .build();
        DataService.Companion.postEnqueue("https://api.service.example/papp/ai_video/modify_storyboard/history", body,
                new BoardHistoryListCallback(viewModel));
    }

    /**
     * Enables moreText only for a successful entry, then picks what to show from the entry's state
     * flags.
     */
    public final void renderHistoryEntry(AiStoryBoardHistoryEntity entity) {
        boolean isSuccess = entity.getIsSuccess();
        binding.moreText.setEnabled(isSuccess);

        if (isSuccess) {
            // A successful static frame posts a SwitchRunnable with code 5 and loads the entry's
            // url into the cover image; any other successful entry posts an AnswerRunnable with
            // code 29 that carries the entry.
            if (entity.getIsStaticFrame()) {
                runOnUiThread(new SwitchRunnable(5, this));
                ImageLoader.loadImage(this, coverImage, entity.url , true);
            } else {
                runOnUiThread(new AnswerRunnable(this, 29,  entity));
            }
        } else {
            // For an unsuccessful entry the born flag is checked before the failed flag; if
            // neither is set, nothing runs beyond disabling moreText.
            boolean isBorn = entity.getIsBorn();
            boolean isFailed = entity.getIsFailed();
            if (isBorn) {
                int modifyType = entity.modifyType;
                runOnUiThread(new UiUpdateTask(modifyType, this, 1));
            } else if (isFailed) {
                int modifyType = entity.modifyType;
                runOnUiThread(new androidx.core.content.res.ValueUiTask(modifyType, this, 1));
            }
        }
    }

    @Override
    public final void onRelease() {

    }

    /**
     * Calls super first, then handles progressText, durationText and moreText by identity against
     * the binding's views.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        VideoPlayerBinding binding = this.binding;
        // Needs a selected entry. A static frame asks the manager to generate the image with an
        // empty string argument. A dynamic frame asks it to modify the storyboard using the
        // original entity's imgUrl and the stored screenDescription. Either way the result arrives
        // in onModifyResult.
        if (v == binding.progressText) {
            if (currentHistoryEntity == null) {
                return;
            }
            showLoading();
            if (currentHistoryEntity.getIsStaticFrame()) {
                StoryboardPictureManageV2.generateStoryboardImage(taskId, currentHistoryEntity.modifyTaskId, sort, "", this);
            } else if (currentHistoryEntity.getIsDynamicFrame()) {
                StoryboardPictureManageV2.modifyStoryboard(taskId, currentHistoryEntity.modifyTaskId, sort, storyBoardEntity.imgUrl, screenDescription, this);
            }
        } else if (v == binding.durationText) {
            // durationText closes the screen without any request.
            finish();
        } else if (v == binding.moreText) {
            // moreText submits the selected entry, but only while getBornEntity returns null;
            // otherwise a short toast asks the user to wait until generation completes.
            if (currentHistoryEntity == null) {
                return;
            }
            if (historyAdapter.getBornEntity() == null) {
                // Takes sort from storyBoardEntity directly; this equals the sort field, which
                // initData copied from the same entity.
                int entitySort = storyBoardEntity.sort;
                int id = currentHistoryEntity.id;
                int modifyType = currentHistoryEntity.modifyType;
                // Reading the static handler makes sure StoryboardPictureManageV2 is initialized
                Handler handler = StoryboardPictureManageV2.pollHandler;
                // The form carries the attribution parameter, app code, task id, sort, the entry's
                // id and its modifyType, so the server knows which history entry to apply.
                FormBody body = new FormBody.Builder()
                        .add("acsparam", AttributionManager.getAcsParam(AppContextHolder.context))
                        .add("appCode", "deepvideoai")
                        .add("taskId", taskId)
                        .add("sort", String.valueOf(entitySort))
                        .add("id", String.valueOf(id))
                        .add("modifyType", String.valueOf(modifyType))
                        .build();
                // ModifyImageCallback receives this activity and the modifyType, so the response
                // can be handled with the same type that was sent.
                DataService.postEnqueue("https://api.service.example/papp/ai_video/modify_storyboard_img", body,
                        new ModifyImageCallback(this, modifyType));
            } else {
                Toast.makeText(this, "请等待生成完成后，再做操作", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public final void onItemChildClick(BaseViewHolder holder, View childView, Object data, int position) {
        // The cast assumes the adapter passes an AiStoryBoardHistoryEntity as the item data.
        AiStoryBoardHistoryEntity historyEntity = (AiStoryBoardHistoryEntity) data;
        if (childView == holder.getView(R.id.contentImage)) {
            currentHistoryEntity = historyEntity;
            historyAdapter.selectedPosition = position;
            historyAdapter.refreshItems();
            renderHistoryEntry(historyEntity);
        }
    }

    @Override
    public final void onModifyResult(String taskId, boolean isSuccess) {
        if (isSuccess) {
            loadHistory();
        } else {
            hideLoading();
            runOnUiThread(new SwitchRunnable(5, this));
        }
    }

    @Override
    public final void onQueryResult(int modifyType, boolean isSuccess) {
        loadHistory();
        if (isSuccess) {
            finish();
        } else {
            runOnUiThread(new androidx.core.content.res.ValueUiTask(modifyType, this, 1));
        }
    }

    @Override
    public final void onImageUpdated(QueryModifyScheduleResult.ImgItemBean imgItemBean, int modifyType) {
        if (imgItemBean.getIsBorn()) {
            if (currentHistoryEntity != null && currentHistoryEntity.getIsBorn()) {
                runOnUiThread(new UiUpdateTask(modifyType, this, 1));
            }
        } else if (imgItemBean.getIsFailed()) {
            loadHistory();
            runOnUiThread(new androidx.core.content.res.ValueUiTask(modifyType, this, 1));
        } else {
            loadHistory();
        }
    }

    @Override
    public final View createContentView() {
        View inflate = getLayoutInflater().inflate(R.layout.activity_ai_change_board_history, null, false);

        int id;
        id = R.id.bar_view;
        QuateTorTopBarView barView = (QuateTorTopBarView) ViewFinder.findChildViewById(id, inflate);
        if (barView != null) {
            id = R.id.cover_image;
            QuateTorVideoView coverImage = (QuateTorVideoView) ViewFinder.findChildViewById(id, inflate);
            if (coverImage != null) {
                id = R.id.lottie_loading;
                QuateTorCircleBallLoadWidget lottieLoading = (QuateTorCircleBallLoadWidget) ViewFinder.findChildViewById(id, inflate);
                if (lottieLoading != null) {
                    id = R.id.player_layout;
                    ConstraintLayout playerLayout = (ConstraintLayout) ViewFinder.findChildViewById(id, inflate);
                    if (playerLayout != null) {
                        id = R.id.player_layout_controller;
                        View layoutController = ViewFinder.findChildViewById(id, inflate);
                        if (layoutController != null) {
                            // The controller child is wrapped in its own EmptyStateBinding rather
                            // than used as a bare view.
                            EmptyStateBinding controller = EmptyStateBinding.bind(layoutController);
                            id = R.id.scene_change_list_layout;
                            ConstraintLayout sceneChangeListLayout = (ConstraintLayout) ViewFinder.findChildViewById(id, inflate);
                            if (sceneChangeListLayout != null) {
                                id = R.id.toolbar_layout;
                                ConstraintLayout toolbarLayout = (ConstraintLayout) ViewFinder.findChildViewById(id, inflate);
                                if (toolbarLayout != null) {

                                    id = R.id.btn_back;
                                    ImageView btnBack = (ImageView) ViewFinder.findChildViewById(id, inflate);
                                    if (btnBack != null) {
                                        id = R.id.btn_commit;
                                        LinearLayoutCompat btnCommit = (LinearLayoutCompat) ViewFinder.findChildViewById(id, inflate);
                                        if (btnCommit != null) {
                                            id = R.id.btn_re_upload;
                                            LinearLayoutCompat btnReUpload = (LinearLayoutCompat) ViewFinder.findChildViewById(id, inflate);
                                            if (btnReUpload != null) {
                                                id = R.id.lottie_1;
                                                LottieAnimationView lottie1 = (LottieAnimationView) ViewFinder.findChildViewById(id, inflate);
                                                if (lottie1 != null) {
                                                    id = R.id.lottie_2;
                                                    LottieAnimationView lottie2 = (LottieAnimationView) ViewFinder.findChildViewById(id, inflate);
                                                    if (lottie2 != null) {
                                                        id = R.id.scene_rv;
                                                        RecyclerView sceneRv = (RecyclerView) ViewFinder.findChildViewById(id, inflate);
                                                        if (sceneRv != null) {

                                                            id = R.id.tv_progress;
                                                            TextView tvProgress = (TextView) ViewFinder.findChildViewById(id, inflate);
                                                            if (tvProgress != null) {
                                                                id = R.id.tv_status;
                                                                TextView tvStatus = (TextView) ViewFinder.findChildViewById(id, inflate);
                                                                if (tvStatus != null) {
                                                                    id = R.id.tv_time;
                                                                    TextView tvTime = (TextView) ViewFinder.findChildViewById(id, inflate);
                                                                    if (tvTime != null) {
                                                                        id = R.id.tv_title;
                                                                        TextView tvTitle = (TextView) ViewFinder.findChildViewById(id, inflate);
                                                                        if (tvTitle != null) {
                                                                            id = R.id.tv_tips;
                                                                            TextView tvTips = (TextView) ViewFinder.findChildViewById(id, inflate);
                                                                            if (tvTips != null) {

                                                                                // The layout's root must be a ConstraintLayout; any
                                                                                // other root type makes this cast throw.
                                                                                ConstraintLayout root = (ConstraintLayout) inflate;
                                                                                // Assigns the activity's binding field, which
                                                                                // initView and initData read later. The method
                                                                                // returns only after every required child has been
                                                                                // found.
                                                                                binding = new VideoPlayerBinding(root, coverImage, playerLayout, controller, sceneChangeListLayout, toolbarLayout, btnBack, btnCommit, btnReUpload, sceneRv, tvProgress, tvTime, tvTitle, tvTips);
                                                                                return root;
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
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; id is the resource id of that lookup, so its
        // name identifies the missing view.
        String missingId = inflate.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
