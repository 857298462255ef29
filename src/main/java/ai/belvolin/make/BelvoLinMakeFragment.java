/*
 * Runs a two-mode screen for making a product video from two uploaded pictures, a chosen voice and
 * narration text. In the first mode the text is streamed into one editor from the goods picture;
 * in the other mode the user types the text into a second editor. Each mode has a two-stage input
 * area: collapsed, where the button leads to the next step, and expanded, where the voice list
 * shows and the button starts generation. `refreshInputState` picks the stage from the active
 * editor's length and its status array, then calls `expandInput` or `collapseInput`. Clicks,
 * task-manager callbacks and the stream callback all move through these flags.
 */
package ai.belvolin.make;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.transition.AutoTransition;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.AiBaiduChatStreamResult;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.presenters.AliOssWarnCheckUtils;
import com.tormetra.baselib.utils.AppNavigator;
import com.tormetra.baselib.utils.ClickUtils;
import com.tormetra.baselib.utils.ConfigPreferences;
import com.tormetra.baselib.utils.DimenUtils;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.baselib.utils.FuncAccessGate;
import com.tormetra.baselib.utils.FunnelEventReporter;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.baselib.utils.PopupUtils;
import com.tormetra.baselib.widgets.QuateTorPointsView;
import com.tormetra.baselib.widgets.QuateTorPrinterEditText;
import com.tormetra.deepvideoAIgenerator.IApplication;
import com.tormetra.deepvideoAIgenerator.ui.fragments.SwitchDispatchRunnable;
import com.tormetra.libgoodstrailer.R;
import com.tormetra.libgoodstrailer.entities.AiModelEntity;
import com.tormetra.libgoodstrailer.entities.AiVoiceEntity;
import com.tormetra.libgoodstrailer.mgr.AiBelvoLinTaskManager;
import com.tormetra.libgoodstrailer.pop.PopInputIdeaReminder;
import com.tormetra.libgoodstrailer.widgets.AiBelvoLinTabLayout;
import com.tormetra.libgoodstrailer.widgets.AiBelvoLinUploadPicView;

import adapter.BaseFragment;
import adapter.BaseViewHolder;

import binding.BelvoLinBinding;
import callback.GenerateCallback;
import callback.ModelsCallback;
import callback.StreamResultCallback;
import callback.VoiceListCallback;
import callbacks.CheckCallback;
import trailermake.BelvoLinMakeCallback;
import app.ai.model.HomeTab;
import app.ai.model.ResultCode;
import runnables.DataBindRunnable;
import syrolin.ActionRunner;
import app.wellevex.work.TaskRunnable;
import belvolin.make.UiTaskRunnable;
import kotlin.jvm.internal.Intrinsics;
import app.ai.callback.AiViewModelFactory;
import app.ai.callback.TextViewModel;
import views.ViewLookup;
import voice.VoiceSelectAdapter;
import app.NoOpTextWatcher;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Registered as the task manager's callback in `initData`, so voice lists, model lists, submit
 * results and stream chunks all arrive through the interface methods below.
 */
public class BelvoLinMakeFragment extends BaseFragment<BasePresenter> implements VoiceListCallback, ModelsCallback, GenerateCallback, BaseViewHolder.ItemClickListener, StreamResultCallback {

    /**
     * Mode value for the picture-driven editor; `mode` starts at its default 0, so the screen
     * opens in this mode.
     */
    public static final int firstMode;

    static {
        firstMode = 0;
    }

    // -------------views start-------------
    public ConstraintLayout contentLayout;
    public ConstraintLayout inputContainer;
    public TextView backIdeaView;
    public TextView nextBornContentText;
    public TextView nextStepText;
    public QuateTorPrinterEditText contentEditText;
    public QuateTorPrinterEditText ideaEditText;
    public LinearLayoutCompat voiceContainer;
    public View disableClickView;
    public PopInputIdeaReminder ideaReminderPop;

    public TextView clearInputView;
    public TextView inputLimitView;

    public QuateTorPointsView pointsView;

    public RecyclerView voiceRecyclerView;
    public ConstraintLayout funcContainer;
    public AiBelvoLinTabLayout tabLayout;

    public BelvoLinBinding binding;
    public AiBelvoLinUploadPicView humanPicView;
    public AiBelvoLinUploadPicView thingPicView;
    public LottieAnimationView scrollToRightAnimation;
    public TextView generateButton;
    // -------------views end-------------

    // -------------listeners start-------------
    public NoOpTextWatcher contentWatcher;
    public NoOpTextWatcher ideaWatcher;
    private ShortInputWatcher shortInputWatcher;
    // -------------listeners end-------------

    // -------------adapter start-------------
    public VoiceSelectAdapter voiceAdapter;
    // -------------adapter end-------------

    public AiBelvoLinTaskManager taskManager;
    public boolean generating;
    public FunnelEventReporter statTracker;
    public int[] contentStatus;
    public int[] ideaStatus;
    public int mode;

    public boolean expanded;

    public boolean streamEnded;

    public String savedContent = "";

    /**
     * Shows only the nested scroll view of the active mode, hides the other, then recomputes the
     * expanded or collapsed stage for that mode.
     */
    public static void updateModeViews(BelvoLinMakeFragment fragment) {
        if (fragment.mode == firstMode) {
            fragment.binding.nestedContentInput.setVisibility(View.VISIBLE);
            fragment.binding.nestedIdeaInput.setVisibility(View.GONE);
        } else {
            fragment.binding.nestedIdeaInput.setVisibility(View.VISIBLE);
            fragment.binding.nestedContentInput.setVisibility(View.GONE);
        }
        // `requestDisallowInterceptTouchEvent` on the ancestor four levels up stops it and its own
        // parents from taking touch events, so drags stay inside the inner input scroll view.
        fragment.binding.nestedContentInput.getParent().getParent().getParent().getParent().requestDisallowInterceptTouchEvent(true);
        fragment.binding.nestedIdeaInput.getParent().getParent().getParent().getParent().requestDisallowInterceptTouchEvent(true);
        fragment.refreshInputState();
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View inflateView(LayoutInflater inflater, ViewGroup parent) {
        // Inflated with no parent and no attach, so this method returns the root itself and builds
        // the binding from it.
        View view = inflater.inflate(R.layout.fragment_ai_goods_trailer_make, null, false);
        int id;
        // Every lookup breaks out of this labelled block on the first missing view, leaving `id`
        // set to that view's id so the exception after the block can name it.
        missingId:
        {
            id = R.id.ai_content_printer;
            QuateTorPrinterEditText aiContentPrinter = (QuateTorPrinterEditText) ViewLookup.findChildView(id, view);
            if (aiContentPrinter == null) {
                break missingId;
            }

            id = R.id.ai_idea_printer;
            QuateTorPrinterEditText aiIdeaPrinter = (QuateTorPrinterEditText) ViewLookup.findChildView(id, view);
            if (aiIdeaPrinter == null) {
                break missingId;
            }

            id = R.id.ai_points;
            QuateTorPointsView aiPoints = (QuateTorPointsView) ViewLookup.findChildView(id, view);
            if (aiPoints == null) {
                break missingId;
            }

            id = R.id.ai_upload_human;
            AiBelvoLinUploadPicView aiUploadHuman = (AiBelvoLinUploadPicView) ViewLookup.findChildView(id, view);
            if (aiUploadHuman == null) {
                break missingId;
            }

            id = R.id.ai_upload_thing;
            AiBelvoLinUploadPicView aiUploadThing = (AiBelvoLinUploadPicView) ViewLookup.findChildView(id, view);
            if (aiUploadThing == null) {
                break missingId;
            }

            id = R.id.c_content_layout;
            // This view, `tv_remind` and `view_bottom_bg` are only checked for presence; they are
            // not passed to the binding.
            if ((ConstraintLayout) ViewLookup.findChildView(id, view) == null) {
                break missingId;
            }

            id = R.id.container_func;
            ConstraintLayout containerFunc = (ConstraintLayout) ViewLookup.findChildView(id, view);
            if (containerFunc == null) {
                break missingId;
            }

            id = R.id.container_input;
            ConstraintLayout containerInput = (ConstraintLayout) ViewLookup.findChildView(id, view);
            if (containerInput == null) {
                break missingId;
            }

            id = R.id.container_input_control;
            ConstraintLayout containerInputControl = (ConstraintLayout) ViewLookup.findChildView(id, view);
            if (containerInputControl == null) {
                break missingId;
            }

            id = R.id.container_voice;
            LinearLayoutCompat containerVoice = (LinearLayoutCompat) ViewLookup.findChildView(id, view);
            if (containerVoice == null) {
                break missingId;
            }

            id = R.id.lottie_scroll_to_right;
            LottieAnimationView lottieScrollToRight = (LottieAnimationView) ViewLookup.findChildView(id, view);
            if (lottieScrollToRight == null) {
                break missingId;
            }

            id = R.id.nested_content_input;
            NestedScrollView nestedContentInput = (NestedScrollView) ViewLookup.findChildView(id, view);
            if (nestedContentInput == null) {
                break missingId;
            }

            id = R.id.nested_idea_input;
            NestedScrollView nestedIdeaInput = (NestedScrollView) ViewLookup.findChildView(id, view);
            if (nestedIdeaInput == null) {
                break missingId;
            }

            id = R.id.nested_main;
            NestedScrollView nestedMain = (NestedScrollView) ViewLookup.findChildView(id, view);
            if (nestedMain == null) {
                break missingId;
            }

            id = R.id.recycler_view_voice;
            RecyclerView recyclerViewVoice = (RecyclerView) ViewLookup.findChildView(id, view);
            if (recyclerViewVoice == null) {
                break missingId;
            }

            id = R.id.tab_content_layout;
            AiBelvoLinTabLayout tabContentLayout = (AiBelvoLinTabLayout) ViewLookup.findChildView(id, view);
            if (tabContentLayout == null) {
                break missingId;
            }

            id = R.id.tv_ai_born_tag;
            TextView tvAiBornTag = (TextView) ViewLookup.findChildView(id, view);
            if (tvAiBornTag == null) {
                break missingId;
            }

            id = R.id.tv_back_idea_input;
            TextView tvBackIdeaInput = (TextView) ViewLookup.findChildView(id, view);
            if (tvBackIdeaInput == null) {
                break missingId;
            }

            id = R.id.tv_clear_input;
            TextView tvClearInput = (TextView) ViewLookup.findChildView(id, view);
            if (tvClearInput == null) {
                break missingId;
            }

            id = R.id.tv_input_limit;
            TextView tvInputLimit = (TextView) ViewLookup.findChildView(id, view);
            if (tvInputLimit == null) {
                break missingId;
            }

            id = R.id.tv_next_born_click;
            TextView tvNextBornClick = (TextView) ViewLookup.findChildView(id, view);
            if (tvNextBornClick == null) {
                break missingId;
            }

            id = R.id.tv_next_born_content;
            TextView tvNextBornContent = (TextView) ViewLookup.findChildView(id, view);
            if (tvNextBornContent == null) {
                break missingId;
            }

            id = R.id.tv_remind;
            if ((TextView) ViewLookup.findChildView(id, view) == null) {
                break missingId;
            }

            id = R.id.view_bottom_bg;
            if (ViewLookup.findChildView(id, view) == null) {
                break missingId;
            }

            id = R.id.view_tab_disable_click;
            View viewTabDisableClick = ViewLookup.findChildView(id, view);
            if (viewTabDisableClick == null) {
                break missingId;
            }

            // The cast requires the layout root to be a `ConstraintLayout`; any other root type
            // throws `ClassCastException` here.
            ConstraintLayout root = (ConstraintLayout) view;
            binding = new BelvoLinBinding(root, aiContentPrinter, aiIdeaPrinter, aiPoints, aiUploadHuman, aiUploadThing, containerFunc, containerInput, containerInputControl, containerVoice, lottieScrollToRight, nestedContentInput, nestedIdeaInput, nestedMain, recyclerViewVoice, tabContentLayout, tvAiBornTag, tvBackIdeaInput, tvClearInput, tvInputLimit, tvNextBornClick, tvNextBornContent, viewTabDisableClick);
            return root;
        }
        // Reached only through a `break`; `getResourceName` turns the failing id into its resource
        // name for the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Must run after `inflateView`, because every view field is copied from `binding`, and before
     * `initData`, which uses `tabLayout`, `voiceRecyclerView` and the editors.
     */
    @Override
    public final void initView() {
        statTracker = FunnelEventReporter.getInstance();

        new Handler(Looper.getMainLooper());
        // [0] 为 1 时展开底部输入框
        contentStatus = new int[]{0, 0};
        // Same layout as `contentStatus`, but for the second-mode editor; index 1 is not read in
        // this class.
        ideaStatus = new int[]{0, 0};
        // Funnel step 2 goes to the VIP funnel or the free funnel; the click handler later reports
        // steps 3 and 4 through the same split.
        if (UserManage.isVip()) {
            statTracker.reportFunnelEvent(2, FunnelEventReporter.vipFunnel);
        } else {
            statTracker.reportFunnelEvent(2, FunnelEventReporter.freeFunnel);
        }
        BelvoLinBinding localVarBinding = binding;

        // 上传人物图片
        humanPicView = localVarBinding.aiUploadHuman;

        // 上传商品图片
        thingPicView = localVarBinding.aiUploadThing;

        // tab菜单
        tabLayout = localVarBinding.tabContentLayout;
        disableClickView = localVarBinding.viewTabDisableClick;

        contentLayout = localVarBinding.containerInput;

        // 功能展示盒子
        funcContainer = localVarBinding.containerFunc;

        // 底部输入框
        contentEditText = localVarBinding.aiContentPrinter;
        ideaEditText = localVarBinding.aiIdeaPrinter;
        inputContainer = localVarBinding.containerInputControl;
        backIdeaView = localVarBinding.tvBackIdeaInput;
        nextBornContentText = localVarBinding.tvNextBornContent;
        inputLimitView = localVarBinding.tvInputLimit;
        clearInputView = localVarBinding.tvClearInput;

        // 声音列表
        voiceContainer = localVarBinding.containerVoice;
        voiceRecyclerView = localVarBinding.recyclerViewVoice;
        scrollToRightAnimation = localVarBinding.lottieScrollToRight;
        generateButton = localVarBinding.tvNextBornClick;
        nextStepText = localVarBinding.tvAiBornTag;
        pointsView = localVarBinding.aiPoints;

        // 设置可编辑状态
        contentEditText.setWidgetEditable(true);
        ideaEditText.setWidgetEditable(true);

        // All four views send clicks to `onClick`, which tells them apart by comparing references.
        generateButton.setOnClickListener(this);
        backIdeaView.setOnClickListener(this);
        clearInputView.setOnClickListener(this);
        disableClickView.setOnClickListener(this);

        thingPicView.loadPicture("https://cdn.example/model/item.jpg");
        // Each new goods-picture upload in the first mode clears any narration made from the old
        // picture. The status goes back to collapsed, the text is emptied and the watcher is
        // rebuilt. `updateModeViews` then finds zero length and collapses the input area.
        thingPicView.setOnGoodsPicUploadListener(new AiBelvoLinUploadPicView.OnGoodsPicUploadListener() {
            @Override
            public final void onUploadStart() {
                if (mode == firstMode) {
                    setContentStatus(0);
                    contentEditText.setTextNow("");
                    setupContentInputWatcher();
                    updateModeViews(BelvoLinMakeFragment.this);
                }
            }
        });
        taskManager = AiBelvoLinTaskManager.getInstance();
        humanPicView.registerLaunchers(this);
        thingPicView.registerLaunchers(this);
        // The provider uses `mActivity` as owner, so the fragment gets the activity's
        // `TextViewModel` instance and not one of its own.
        ViewModelProvider viewModelProvider = new ViewModelProvider(mActivity, new AiViewModelFactory());
        TextViewModel textViewModel = viewModelProvider.get(TextViewModel.class);
        // The ViewModel is scoped to the activity, so a clear event posted by another screen of
        // the same activity reaches this fragment. The observer follows this fragment's view.
        textViewModel.clear.observe(getViewLifecycleOwner(), new TextObserver(this));
    }

    @Override
    public final void initData() {
        // Models are requested only while `PlaybackStats.isBusy()` is false; otherwise no request
        // goes out from here and `onModelsLoaded` is not triggered by this call.
        if (!PlaybackStats.isBusy()) {
            AiBelvoLinTaskManager.loadModels("热门", 0, this);
        }
        AiBelvoLinTaskManager.registerCallback(this);
        ArrayList<String> tabs = new ArrayList<>();
        // Tab order matches the modes: tab 0 is the generated-text mode and tab 1 the manual-text
        // mode. `TabSelectListener` handles the switch.
        tabs.add("AI生成讲解词");
        tabs.add("手动输入完整讲解词");
        tabLayout.setTabTexts(tabs);
        tabLayout.setOnGtTabLayoutListener(new TabSelectListener(this));
        voiceAdapter = new VoiceSelectAdapter(mActivity);
        voiceAdapter.onItemClickListener = this;
        // With horizontal orientation a span count of 2 gives two rows of voices that scroll
        // sideways.
        GridLayoutManager voiceLayoutManager = new GridLayoutManager(fragmentActivity, 2, RecyclerView.HORIZONTAL, false);
        voiceRecyclerView.setLayoutManager(voiceLayoutManager);
        voiceRecyclerView.setAdapter(voiceAdapter);
        voiceRecyclerView.addOnScrollListener(new ScrollStateListener(this));
        voiceRecyclerView.post(new EditorResetRunnable(this, 0));
        // Both watchers are built here so each editor has one before the user types; the runnables
        // they post are handed the editors.
        setupContentInputWatcher();
        setupIdeaInputWatcher();
    }

    public final void setupIdeaInputWatcher() {
        // The watcher is stored in `ideaWatcher` so `expandInput` can remove it by reference; it
        // is not added to the editor directly in this method.
        ideaWatcher = new NoOpTextWatcher() {
            @Override
            public final void afterTextChanged(Editable s) {
                String inputText = s.toString();
                int length = inputText.length();
                // Empty text hides the count and controls row. Any text shows it but keeps the
                // back and content views hidden, because in the second mode those views belong
                // only to the first mode's expanded stage.
                if (length == 0) {
                    inputContainer.setVisibility(View.GONE);
                } else {
                    inputContainer.setVisibility(View.VISIBLE);
                    backIdeaView.setVisibility(View.GONE);
                    nextBornContentText.setVisibility(View.GONE);
                }
                updateCountText(length);
            }
        };
        // A new watcher replaces the field on each call, so `collapseInput` can call this again
        // without keeping a second reference.
        ideaEditText.post(new UiTaskRunnable(2, this));
    }

    public final void setupContentInputWatcher() {
        contentWatcher = new NoOpTextWatcher() {
            @Override
            public final void afterTextChanged(Editable s) {
                String inputText = s.toString();
                int length = inputText.length();
                if (length == 0) {
                    inputContainer.setVisibility(View.GONE);
                } else {
                    inputContainer.setVisibility(View.VISIBLE);
                    // The back and content views are hidden only while collapsed
                    // (`contentStatus[0] == 0`); when expanded, `expandInput` made them visible in
                    // the first mode, and typing leaves them visible.
                    if (contentStatus[0] == 0) {
                        backIdeaView.setVisibility(View.GONE);
                        nextBornContentText.setVisibility(View.GONE);
                    }
                }
                updateCountText(length);
            }
        };
        contentEditText.post(new EditorSetupRunnable(this, 0));
    }

    /**
     * Stage rules for the active mode: empty text always collapses. Text with status 0 collapses
     * but keeps the count row visible. Text with status 1 expands. Example: second mode, 12
     * characters and `ideaStatus[0] == 0` gives a collapsed area showing "12/" plus the limit.
     */
    public final void refreshInputState() {
        int length;
        int[] validState;
        if (mode == firstMode) {
            length = contentEditText.length();
            validState = contentStatus;
        } else {
            length = ideaEditText.length();
            validState = ideaStatus;
        }
        // This early return runs before the status check, so clearing the text collapses the area
        // even when the status is 1.
        if (length == 0) {
            collapseInput();
            return;
        }
        if (validState[0] == 0) {
            // `collapseInput` hides `inputContainer`, so it is shown again right after to keep the
            // count and clear controls reachable.
            collapseInput();
            if (length > 0) {
                inputContainer.setVisibility(View.VISIBLE);
                updateCountText(length);
            }
            return;
        }
        updateCountText(length);
        expandInput();
    }

    public final void updateCountText(int inputLength) {
        // Counts the raw editor length against `UserManage.maxInputTextLength`; with 35 characters
        // it shows "35/" followed by that limit.
        inputLimitView.setText(String.format("%s/%s", Integer.valueOf(inputLength), Integer.valueOf(UserManage.maxInputTextLength)));
    }

    /**
     * Only index 0 is written; `onClick` and the upload listener pass 0 to return the first mode
     * to collapsed.
     */
    public final void setContentStatus(int status) {
        contentStatus[0] = status;
    }

    @Override
    public final void onVoiceRefreshed() {
        needsRefresh = true;
        voiceAdapter.refresh();
    }

    /**
     * Status 1 means success; any other status shows the message and leaves the adapter's current
     * data in place.
     */
    @Override
    public final void onVoiceListResult(int status, String msg, List list) {
        if (status != 1) {
            showToast(msg);
            return;
        }
        voiceAdapter.setData(list);
        // Each voice's audio is cached under the app files folder using a short key made from its
        // URL. Files already on disk are skipped, so a repeat result downloads only new voices.
        String cacheDir = FileUtils.getAppFilesDir(mActivity, "ai_goods_trailer");
        for (int loopIndex = 0; loopIndex < list.size(); loopIndex++) {
            // The raw `List` is cast element by element; an element that is not an `AiVoiceEntity`
            // throws here, after `setData` has already run.
            String fileName = ((AiVoiceEntity) list.get(loopIndex)).audioUrl;
            String fileCacheName = FileUtils.getShortPathKey(fileName);
            File cacheFile = new File(cacheDir, fileCacheName);
            if (!cacheFile.exists()) {
                // The null callback means no completion notice comes back here; a failed download
                // is not retried until the next list result.
                FileUtils.downloadAsync(fileName, cacheDir, fileCacheName, null);
            }
        }
    }

    @Override
    public final void onItemClick(BaseViewHolder baseViewHolder, View view, Object data, int pos) {
        AiVoiceEntity voiceEntity = (AiVoiceEntity) data;
        // The selection is kept only in the adapter; `startGeneration` reads it back through
        // `voiceAdapter.selectedIndex`.
        voiceAdapter.selectItem(pos);
    }

    /**
     * Only the status and the list are used. On success the list is bound on the UI thread; any
     * other status runs the other UI task instead.
     */
    @Override
    public final void onModelsLoaded(int i, List<AiModelEntity> list, int total, String category, String modelId) {
        if (i == 1) {
            mActivity.runOnUiThread(new DataBindRunnable(this, 14, list));
            return;
        }
        mActivity.runOnUiThread(new DelayedTaskRunnable(this, 1));
    }

    /**
     * Loading is hidden first on both paths, because `startGeneration` showed it before
     * submitting.
     */
    @Override
    public final void onSubmitResult(int i, String s) {
        hideLoading();
        if (i == 1) {
            mActivity.runOnUiThread(new EditorSetupRunnable(this, 1));
            statTracker.reportBelvoLinFunnel();
            // Funnel step 4 is reported only when `UserManage.tempFlag` matches this tab's id; the
            // general report on the line before runs on every success.
            if (UserManage.tempFlag == HomeTab.AI_GOODS_TRAILER.id) {
                statTracker.reportFunnelStep(4, FunnelEventReporter.belvoLinFunnel);
            }
            AppNavigator.getInstance().openPageFrom(HomeTab.AI_GOODS_TRAILER.id);
        } else {
            showToast(s);
        }
    }

    /**
     * Called for each streamed chunk. `streamEnded` changes only when the result is non-null, so a
     * null result keeps the previous end flag.
     */
    @Override
    public final void onStreamResult(int status, AiBaiduChatStreamResult streamResult) {
        hideLoading();
        if (streamResult != null) {
            this.streamEnded = streamResult.is_end;
        }
        // Success is checked first, so a successful final chunk is still printed by the text task
        // and does not take the end branch. Every chunk is printed into `contentEditText`,
        // whatever the mode.
        if (status == ResultCode.Success.code) {
            QuateTorPrinterEditText recorder = contentEditText;
            // 处理文字结果
            mActivity.runOnUiThread(new TaskRunnable(this, recorder, streamResult, 13));
        } else if (streamEnded) {
            // 打印结束
            generating = false;
            // Reached only for a non-success status after an end chunk; `generating` is cleared
            // before the reset task is posted.
            mActivity.runOnUiThread(new EditorResetRunnable(this, 1));
        } else {
            // 接口错误
            generating = false;
            showToast("生成连接建立失败，请稍后重试");
        }
    }

    /** Input is ready while no text is being generated into the printers. */
    public final boolean isInputReady() {
        return !generating;
    }

    /**
     * Sets the base class's `needsRefresh` flag. With no selected model, the human picture keeps
     * whatever it showed before.
     */
    @Override
    public final void restoreCachedPicture() {
        needsRefresh = true;
        AiModelEntity modelEntity = AiBelvoLinTaskManager.getSelectedModel();
        if (modelEntity != null) {
            humanPicView.modelEntity = modelEntity;
            humanPicView.loadPicture(modelEntity.url);
        }
    }

    @Override
    public final void onClick(View v) {
        Intrinsics.checkNotNull(v, "v");
        // Generate-button guards run in this order: fast repeat click, busy playback, then funnel
        // step 3. The mode and stage then decide between submitting, opening login, or moving to
        // the next stage.
        if (v == generateButton) {
            if (ClickUtils.isFastClick(v)) {
                return;
            }
            if (PlaybackStats.isBusy()) {
                return;
            }
            if (UserManage.isVip()) {
                statTracker.reportFunnelEvent(3, FunnelEventReporter.vipFunnel);
                if (UserManage.tempFlag == HomeTab.AI_GOODS_TRAILER.id) {
                    statTracker.reportFunnelStep(3, FunnelEventReporter.belvoLinFunnel);
                }
            } else {
                statTracker.reportFunnelEvent(3, FunnelEventReporter.freeFunnel);
            }
            if (mode == firstMode) {
                // When expanded in the first mode, the button is the final generate step: step 4
                // is reported, a still-printing editor blocks it, then the access gate and pay
                // prompt are checked before `startGeneration`.
                if (expanded) {
                    if (UserManage.isVip()) {
                        statTracker.reportFunnelEvent(4, FunnelEventReporter.vipFunnel);
                    } else {
                        statTracker.reportFunnelEvent(4, FunnelEventReporter.freeFunnel);
                    }
                    if (rejectIfBusy()) {
                        return;
                    }
                    // A true result from `checkFuncUsable` ends the click; generation goes on only
                    // when it returns false.
                    if (FuncAccessGate.checkFuncUsable(HomeTab.AI_GOODS_TRAILER.id)) {
                        return;
                    }
                    if (UserManage.shouldShowPayPrompt()) {
                        ((IApplication) AppNavigator.getInstance().host).openLoginFirst(mActivity, new Intent());
                    } else {
                        startGeneration();
                    }
                } else {
                    if (FuncAccessGate.checkFuncUsable(UserManage.funcIdM)) {
                        return;
                    }
                    if (UserManage.shouldShowPayPrompt()) {
                        ((IApplication) AppNavigator.getInstance().host).openLoginFirst(mActivity, new Intent());
                    } else if (generating) {
                        showToast("已提交描述词生成任务，正在响应中请稍候");
                    } else {
                        // The end flag is cleared before a new request, so `onStreamResult` cannot
                        // take the end branch on an error from the new stream.
                        streamEnded = false;
                        thingPicView.setOnGoodsPicIllegalCallback(new UploadPicLoadingListener(this));
                        thingPicView.submitForAudit();
                    }
                }
            } else {
                if (!FuncAccessGate.checkFuncUsable(UserManage.funcIdM)) {
                    String inputContent = this.ideaEditText.getText().toString();
                    // Length comes from `UserManage.getTextLength`, not `String.length`, and is
                    // checked against `minIdeaTextLength`; zero gets its own toast before the
                    // too-short popup.
                    int inputTextCount = UserManage.getTextLength(inputContent);
                    if (inputTextCount == 0) {
                        showToast("请输入讲解词");
                        return;
                    }
                    if (inputTextCount < UserManage.minIdeaTextLength) {
                        // 词数不足
                        if (ideaReminderPop == null) {
                            // The popup is created once and reused; its listener is replaced on
                            // each short input.
                            ideaReminderPop = new PopInputIdeaReminder(mActivity);
                        }
                        ideaReminderPop.listener = new IdeaReminderListener(this);
                        ideaReminderPop.showPopupWindow();
                        return;
                    }
                } else {
                    return;
                }
                if (expanded) {
                    if (UserManage.isVip()) {
                        statTracker.reportFunnelEvent(4, FunnelEventReporter.vipFunnel);
                    } else {
                        statTracker.reportFunnelEvent(4, FunnelEventReporter.freeFunnel);
                    }
                    if (rejectIfBusy()) {
                        return;
                    }
                    if (FuncAccessGate.checkFuncUsable(HomeTab.AI_GOODS_TRAILER.id)) {
                        return;
                    }

                    if (UserManage.shouldShowPayPrompt()) {
                        ((IApplication) AppNavigator.getInstance().host).openLoginFirst(mActivity, new Intent());
                    } else {
                        // In the second mode the final step submits the goods picture with
                        // `UploadPicCallback`; in the first mode it calls `startGeneration`
                        // directly.
                        thingPicView.setOnGoodsPicIllegalCallback(new UploadPicCallback(this));
                        thingPicView.submitForAudit();
                    }
                } else {
                    // Marks the second mode as expanded and scrolls to the bottom;
                    // `refreshInputState` then expands, because the length checks above guarantee
                    // text is present.
                    ideaStatus[0] = 1;
                    binding.nestedMain.fullScroll(View.FOCUS_DOWN);
                    refreshInputState();
                }
            }
        } else if (v == backIdeaView) {
            // While text is still printing, back, clear and the tab cover do nothing except show
            // the busy toast.
            if (rejectIfBusy()) {
                return;
            }
            setContentStatus(0);
            collapseInput();
            // Restores `savedContent`, which starts as an empty string, so without a stored value
            // the editor is emptied.
            contentEditText.setTextNow(savedContent);
            contentEditText.setWidgetEditable(true);
        } else if (v == clearInputView) {
            if (rejectIfBusy()) {
                return;
            }
            if (mode == firstMode) {
                contentEditText.setTextNow("");
            } else {
                ideaEditText.setTextNow("");
            }
            // After clearing, the length is zero, so this always collapses the input area of the
            // active mode.
            refreshInputState();
        } else if (v == disableClickView) {
            // The return value is unused; this tap only shows the toast while printing.
            rejectIfBusy();
        }
    }

    /**
     * Returns true, after a toast, only while the active mode's editor has `printFinished` false.
     * Every edit and back action checks this first.
     */
    public final boolean rejectIfBusy() {
        if (mode == firstMode) {
            if (contentEditText.printFinished) {
                return false;
            }
        } else if (ideaEditText.printFinished) {
            return false;
        }
        showToast("讲解词生成中，请稍候");
        return true;
    }

    public final void expandInput() {
        expanded = true;
        AutoTransition transition = new AutoTransition();
        transition.addListener(new TransitionListener(this));
        // The delayed transition animates the height and visibility changes made below; it must
        // start before the layout params are changed.
        TransitionManager.beginDelayedTransition(contentLayout, transition);
        ((ConstraintLayout.LayoutParams) funcContainer.getLayoutParams()).height = DimenUtils.dp(210);
        ((ConstraintLayout.LayoutParams) voiceContainer.getLayoutParams()).height = -2;
        inputContainer.setVisibility(View.VISIBLE);
        nextStepText.setText("立即生成");
        // The points count is always set, but the view is made visible only for VIP users and is
        // hidden again on collapse.
        pointsView.setPointsCount(UserManage.getUserBean().productVideoConsumerPoints);
        if (UserManage.isVip()) {
            pointsView.setVisibility(View.VISIBLE);
        }
        // The layout params were changed in place, so a new layout pass must be requested for the
        // heights to apply.
        contentLayout.requestLayout();
        if (mode == firstMode) {
            backIdeaView.setVisibility(View.VISIBLE);
            nextBornContentText.setVisibility(View.VISIBLE);
        } else {
            backIdeaView.setVisibility(View.GONE);
            nextBornContentText.setVisibility(View.GONE);
            // Both watchers are removed before a fresh `ShortInputWatcher` is added, so repeated
            // expands never stack listeners on the editor.
            ideaEditText.removeTextChangedListener(ideaWatcher);
            ideaEditText.removeTextChangedListener(shortInputWatcher);
            shortInputWatcher = new ShortInputWatcher(this);
            ideaEditText.addTextChangedListener(shortInputWatcher);
        }
        voiceRecyclerView.post(new DelayedTaskRunnable(this, 0));
    }

    /**
     * Undoes `expandInput` and rebuilds the collapsed-stage watcher for the active mode;
     * `refreshInputState` can call it on every empty-text check.
     */
    public final void collapseInput() {
        expanded = false;
        AutoTransition transition = new AutoTransition();
        transition.addListener(new TransitionListener(this));
        TransitionManager.beginDelayedTransition(contentLayout, transition);
        ((ConstraintLayout.LayoutParams) funcContainer.getLayoutParams()).height = DimenUtils.dp(306);
        ((ConstraintLayout.LayoutParams) voiceContainer.getLayoutParams()).height = 0;
        inputContainer.setVisibility(View.GONE);
        if (mode == firstMode) {
            nextStepText.setText("下一步：生成讲解词");
            setupContentInputWatcher();
        } else {
            nextStepText.setText("下一步：选择AI讲解员");
            // The short-input watcher is removed by reference before the normal idea watcher is
            // rebuilt.
            ideaEditText.removeTextChangedListener(shortInputWatcher);
            setupIdeaInputWatcher();
        }
        pointsView.setVisibility(View.GONE);
        contentLayout.requestLayout();
    }

    /**
     * Shows loading, then runs the long-text check. Hits end with a toast; test devices take a
     * debug path; all other devices submit the job. Callers already checked mode, stage and
     * access.
     */
    public final void startGeneration() {
        showLoading();
        String picUrl = humanPicView.getModelUrl();
        String thingUrl = thingPicView.getGoodsUrl();
        // URLs, text and voice are read before the asynchronous check, so edits made while it runs
        // do not change what is submitted.
        String content = mode == firstMode ? this.contentEditText.getText().toString() : ideaEditText.getText().toString();
        // Requires the voice list to hold an entry at `selectedIndex`; `get` throws when it does
        // not.
        AiVoiceEntity voiceEntity = voiceAdapter.items.get(voiceAdapter.selectedIndex);
        AliOssWarnCheckUtils.checkLongTextEntity(new BelvoLinMakeCallback(BelvoLinMakeFragment.this) {
            @Override
            public final void onCheckLongTxtEntityCallback(int code, String txtKey, String checkedText, boolean result) {
                super.onCheckLongTxtEntityCallback(code, txtKey, checkedText, result);
                // A flagged result with a non-empty key shows that key as a toast and stops before
                // anything is submitted.
                if (result && !TextUtils.isEmpty(txtKey)) {
                    hideLoading();
                    PopupUtils.showToast(txtKey);
                    return;
                }
                // Test devices never submit; they need a debug video path in preferences and
                // otherwise only get a toast.
                if (UserManage.isTestDevice()) {
                    hideLoading();
                    String tempVideoPath = ConfigPreferences.getAiGoodsTiaoShiVideoPath();
                    if (TextUtils.isEmpty(tempVideoPath)) {
                        Toast.makeText(mActivity, "未设置调试视频", Toast.LENGTH_SHORT).show();
                    } else {
                        // 模拟创建视频任务
                        mActivity.runOnUiThread(new ActionRunner(9, this));
                        AppNavigator.getInstance().openPageFrom(HomeTab.AI_GOODS_TRAILER.id);
                    }
                    return;
                }
                // The result comes back through `onSubmitResult`, which hides the loading shown at
                // the start.
                AiBelvoLinTaskManager.submitGeneration(content, picUrl, thingUrl, voiceEntity.id, BelvoLinMakeFragment.this);
            }
        }, content);
    }

    /**
     * Posts to the UI thread, so stream and task-manager callbacks can call it from whatever
     * thread they arrive on.
     */
    public final void showToast(String msg) {
        mActivity.runOnUiThread(new SwitchDispatchRunnable(this, 21, msg));
    }

    @Override
    public final void onPageHidden() {
    }
}
