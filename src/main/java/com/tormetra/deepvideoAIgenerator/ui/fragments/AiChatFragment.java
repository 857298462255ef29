/*
 * Runs a chat screen where the user sends questions to an AI and reads stored dialogues. It
 * inflates and binds the layout, connects clicks, input events and view-model observers in
 * initView, and pages dialogue records from a local SQLite DAO into a RecyclerView adapter. A send
 * starts at the send button or a tapped hint and goes through sendMessage. When the entity has no
 * context yet, sendMessage first requests one from the server; otherwise it passes access,
 * playback, pay-prompt and long-text content checks before posting the send to the main handler.
 * The paths share records, adapter.items, selectedCatalogue and the flags isRequestSending and
 * needCheckHistory.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.core.widget.TextViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.AuditWay;
import com.tormetra.baselib.entities.ChatCatalogueEntity;
import com.tormetra.baselib.entities.ChatDialogueEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.pop.PopDeleteRemind;
import com.tormetra.baselib.pop.PopHistoryContextTool;
import com.tormetra.baselib.pop.PopIllegalReport;
import com.tormetra.baselib.presenters.AliOssWarnCheckUtils;
import com.tormetra.baselib.utils.ClickUtils;
import com.tormetra.baselib.utils.FuncAccessGate;
import com.tormetra.baselib.utils.FunnelEventReporter;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.baselib.utils.TtsManager;
import com.tormetra.baselib.utils.ToastRunnable;
import com.tormetra.baselib.widgets.DeepAiHelperInputView;
import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.adapters.ChatDialogueAdapter3;
import com.tormetra.deepvideoAIgenerator.adapters.TitleItemAdapter;
import com.tormetra.deepvideoAIgenerator.ui.LoginFirstActivity;
import com.tormetra.deepvideoAIgenerator.utils.ChatSendUtils;
import com.tormetra.libaimusic.viewmodel.AiMusicViewModelFactory;

import app.mivovia.ChatHistoryViewModel;
import app.mivovia.DialogueCallback;
import app.mivovia.ReportViewModel;
import app.AppLifecycleManager;
import adapter.BaseFragment;
import adapter.BaseRecyclerAdapter;
import app.chatrecord.ChatRecordDao;
import app.chatrecord.DatabaseManager;
import callbacks.SendResultCallback;
import contract.LauncherOptions;
import contracts.ResultOptions;
import app.ui.binding.DeepAiHelperFragmentBinding;
import timeformat.TimeFormatter;
import sync.DataLock;
import app.ai.model.AiScene;
import app.ai.model.ChatHint;
import com.tormetra.baselib.pop.PopReminder;
import app.ai.model.HomeTab;
import session.SessionState;
import tasks.DeleteAction;
import views.ViewFinder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import okhttp3.FormBody;

/**
 * Serves as the input view's change listener and the hint row's item listener, and onClick is the
 * single click handler for the header and input buttons; it tells them apart by view identity.
 */
public class AiChatFragment extends BaseFragment<BasePresenter> implements DeepAiHelperInputView.OnInputChangeListener, TitleItemAdapter.TitleItemListener {
    public AliOssWarnCheckUtils warnCheckUtil;
    public ChatRecordDao chatRecordDao;
    public DeepAiHelperFragmentBinding binding;
    public ReportViewModel viewModel;
    public FunnelEventReporter funnelManager;
    public ChatDialogueAdapter3 adapter;
    /**
     * Every record of the current context, as refreshHistory loads it from the DAO.
     * addNextPageChatData copies slices of it into adapter.items, so both lists hold the same
     * entity objects, and records.indexOf can find the adapter's top item.
     */
    public List<ChatDialogueEntity> records = new ArrayList<>();
    public ChatHistoryViewModel toolViewModel;
    /**
     * Created without a looper argument, so it posts to the looper of the thread that constructs
     * the fragment. The stop, send and refresh steps all post through it.
     */
    public final Handler mainHandler = new Handler();
    /**
     * While true, changeStopTxt stops jumping to the bottom, and the scroll listener keeps
     * updating the jump button even during an answer. sendMessage and the jump button clear it.
     */
    public boolean needCheckHistory = false;
    /**
     * Blocks a second send while the content check is pending. It is set just before the check,
     * and cleared in the check callback and on the early returns that follow the thinking and
     * playback tests.
     */
    public boolean isRequestSending = false;
    public androidx.activity.result.ActivityResultLauncher loginLauncher;
    /**
     * When run, scrolls the outer scroll view fully down.
     */
    public Runnable scrollRunnable;
    public static final int FIRST_INDEX = 0;
    /**
     * The only catalogue this screen uses, built with the same "free" key that sendMessage posts
     * as sceneKey. Its contextId selects the records in refreshHistory, and onBeforeSend restamps
     * its chat id on every send.
     */
    public final ChatCatalogueEntity selectedCatalogue = new ChatCatalogueEntity(0, "free", "", "");
    public androidx.activity.result.ActivityResultLauncher galleryLauncher;
    public PopDeleteRemind popDeleteRemind;
    public PopIllegalReport illegalReportPopup;
    public PopHistoryContextTool historyContextTool;
    /**
     * Holds the entity whose send was interrupted by the pay prompt in sendMessage, while
     * LoginFirstActivity is open.
     */
    public ChatDialogueEntity pendingEntity;
    /** Where the finger last went down on the list: x and y, for the history tools popup. */
    public int selectedPosition;
    public int retryCount;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View inflateView(LayoutInflater inflater, ViewGroup container) {
        // The layout is inflated with no parent and not attached, so the container argument plays
        // no part. The returned root is the fragment's view.
        View inflate = getLayoutInflater().inflate(R.layout.deep_ai_helper_fragment, null, false);
        // id always holds the id of the view checked most recently. Each nested branch reaches the
        // next lookup only when the previous view exists, so when the chain stops, id names the
        // first absent view in lookup order.
        int id = R.id.rootLayout;
        ConstraintLayout rootLayout = (ConstraintLayout) ViewFinder.findChildViewById(R.id.rootLayout, inflate);
        if (rootLayout == null) {
            id = R.id.rootLayout;
        } else {
            ConstraintLayout titleLayout = (ConstraintLayout) ViewFinder.findChildViewById(R.id.titleLayout, inflate);
            if (titleLayout == null) {
                id = R.id.titleLayout;
            } else {
                DeepAiHelperInputView inputView = (DeepAiHelperInputView) ViewFinder.findChildViewById(R.id.inputView, inflate);
                if (inputView == null) {
                    id = R.id.inputView;
                } else {
                    ImageView backImage = (ImageView) ViewFinder.findChildViewById(R.id.backImage, inflate);
                    if (backImage == null) {
                        id = R.id.backImage;
                    } else {
                        ImageView closeImage = (ImageView) ViewFinder.findChildViewById(R.id.closeImage, inflate);
                        if (closeImage == null) {
                            id = R.id.closeImage;
                        } else {
                            ImageView sendImage = (ImageView) ViewFinder.findChildViewById(R.id.sendImage, inflate);
                            if (sendImage == null) {
                                id = R.id.sendImage;
                            } else {
                                LottieAnimationView lottieView = (LottieAnimationView) ViewFinder.findChildViewById(R.id.lottieView, inflate);
                                if (lottieView == null) {
                                    id = R.id.lottieView;
                                } else {
                                    NestedScrollView scrollView = (NestedScrollView) ViewFinder.findChildViewById(R.id.scrollView, inflate);
                                    if (scrollView == null) {
                                        id = R.id.scrollView;
                                    } else {
                                        RecyclerView historyList = (RecyclerView) ViewFinder.findChildViewById(R.id.historyList, inflate);
                                        if (historyList == null) {
                                            id = R.id.historyList;
                                        } else {
                                            LinearLayout emptyLayout = (LinearLayout) ViewFinder.findChildViewById(R.id.emptyLayout, inflate);
                                            if (emptyLayout == null) {
                                                id = R.id.emptyLayout;
                                            } else {
                                                RecyclerView messageList = (RecyclerView) ViewFinder.findChildViewById(R.id.messageList, inflate);
                                                if (messageList == null) {
                                                    id = R.id.messageList;
                                                } else {
                                                    SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) ViewFinder.findChildViewById(R.id.refreshLayout, inflate);
                                                    if (refreshLayout == null) {
                                                        id = R.id.refreshLayout;
                                                    } else {
                                                        TextView subtitleText = (TextView) ViewFinder.findChildViewById(R.id.subtitleText, inflate);
                                                        if (subtitleText == null) {
                                                            id = R.id.subtitleText;
                                                        } else {
                                                            TextView counterText = (TextView) ViewFinder.findChildViewById(R.id.counterText, inflate);
                                                            if (counterText == null) {
                                                                id = R.id.counterText;
                                                            } else {
                                                                TextView hintText = (TextView) ViewFinder.findChildViewById(R.id.hintText, inflate);
                                                                if (hintText == null) {
                                                                    id = R.id.hintText;
                                                                } else {
                                                                    TextView indicatorText2 = (TextView) ViewFinder.findChildViewById(R.id.indicatorText2, inflate);
                                                                    if (indicatorText2 == null) {
                                                                        id = R.id.indicatorText2;
                                                                    } else {
                                                                        TextView titleText = (TextView) ViewFinder.findChildViewById(R.id.titleText, inflate);
                                                                        if (titleText == null) {
                                                                            id = R.id.titleText;
                                                                        } else {
                                                                            View viewDivider = ViewFinder.findChildViewById(R.id.viewDivider, inflate);
                                                                            if (viewDivider == null) {
                                                                                id = R.id.viewDivider;
                                                                            } else {
                                                                                ConstraintLayout root = (ConstraintLayout) inflate;
                                                                                // The binding is built only after every lookup on
                                                                                // this path succeeded. It is the one exit that
                                                                                // returns a view.
                                                                                this.binding = new DeepAiHelperFragmentBinding(root, rootLayout, inputView, backImage, closeImage, sendImage, scrollView, historyList, emptyLayout, messageList, refreshLayout, subtitleText, counterText, hintText, titleText, viewDivider);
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
        // getResourceName yields the full "package:type/entry" form, so the message names the
        // missing view exactly, for example "…:id/sendImage".
        String missingId = inflate.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public final void initView() {
        // The dialogue list gets a vertical linear layout and ChatDialogueAdapter3, whose row
        // actions go to ChatItemActionListener bound to this fragment.
        binding.historyList.setLayoutManager(new LinearLayoutManager(getFragmentActivity()));
        adapter = new ChatDialogueAdapter3(getFragmentActivity(), new ChatItemActionListener(this));
        // Every row gets 12 dp above it, and the last row also gets 12 dp below it (see
        // SpacingItemDecoration).
        binding.historyList.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.dp_12), getResources().getDimensionPixelSize(R.dimen.dp_12)));
        binding.historyList.setAdapter(adapter);
        binding.historyList.setItemAnimator(new SuppressChangeItemAnimator());
        // Both view models come from the activity's ViewModelProvider, so other fragments of the
        // same activity get the same instances and share their state.
        ViewModelProvider provider = new ViewModelProvider(fragmentActivity, new AiMusicViewModelFactory());
        viewModel = provider.get(ReportViewModel.class);
        toolViewModel = provider.get(ChatHistoryViewModel.class);

        // Each LiveData is observed with the activity as lifecycle owner, not the fragment's view.
        // The observers therefore stay registered as long as the activity does, and each observer
        // holds this fragment.
        viewModel.uploadResult.observe(fragmentActivity, new ScrollTouchObserver(this));
        viewModel.contextResult.observe(fragmentActivity, new CreateContextObserver(this));
        viewModel.shareResult.observe(fragmentActivity, new ContextIdObserver2(this));
        viewModel.clickResult.observe(fragmentActivity, new ChatResultObserver(this));
        viewModel.loading.observe(fragmentActivity, new ProgressVisibilityObserver(this));
        viewModel.buttonResult.observe(fragmentActivity, new ChatDialogueParseObserver(this));
        viewModel.toastResult.observe(fragmentActivity, new NewDialogueObserver(this));
        toolViewModel.title.observe(fragmentActivity, new ChatSendObserver(this));
        viewModel.navResult.observe(fragmentActivity, new ChatReportObserver(this));


        // The DAO wraps the database that the DatabaseManager singleton returns for the activity.
        // refreshHistory reads records through it.
        SQLiteDatabase instance = DatabaseManager.getInstance(getFragmentActivity()).getDatabase();
        chatRecordDao = new ChatRecordDao(instance);

        funnelManager = FunnelEventReporter.getInstance();

        binding.inputView.setOnInputChangeListener(this);

        // All these views share onClick as their listener. It checks the fast-click guard first
        // and then branches on which view was tapped.
        binding.subtitleText.setOnClickListener(this);
        binding.backImage.setOnClickListener(this);
        binding.sendImage.setOnClickListener(this);
        binding.counterText.setOnClickListener(this);
        binding.titleText.setOnClickListener(this);
        binding.hintText.setOnClickListener(this);
        binding.closeImage.setOnClickListener(this);
        binding.divider.setOnClickListener(this);

        DrawerLayout drawerLayout = getFragmentActivity().findViewById(R.id.drawerLayout);


        scrollRunnable = new Runnable() {//向下滚动
            @Override
            public void run() {
                binding.scrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
            }
        };

        // Reports step 1 on two funnels when the screen is set up. The send button reports step 3
        // on the same two funnels.
        funnelManager.reportFunnelEvent(1, FunnelEventReporter.funnelId1934);
        funnelManager.reportFunnelEvent(1, FunnelEventReporter.funnelId1935);

        // When Chat is under audit, deep think and online search are forced off and saved, and
        // both toggles are hidden. INVISIBLE keeps their space in the layout. The state checks
        // below then read the saved false values.
        if (UserManage.shouldShowAudit(AuditWay.Chat)) {
            UserManage.getUserBean().deepThink = false;
            UserManage.saveUserBean();
            showDeepThinkOff();
            UserManage.setDeepOnlineSearch(false);
            showOnlineSearchOff();
            binding.titleText.setVisibility(View.INVISIBLE);
            binding.hintText.setVisibility(View.INVISIBLE);
        }

        // Pull-to-refresh loads the earlier page through the main handler. refreshToBottom is
        // false here, so older records are placed above the current top row and the list is not
        // scrolled.
        binding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        addNextPageChatData(false);

                    }
                });

            }
        });
        // Horizontal row of quick hints, one per ChatHint constant in declaration order. A tapped
        // hint reaches onItemClick.
        binding.messageList.setLayoutManager(new LinearLayoutManager(fragmentActivity, LinearLayoutManager.HORIZONTAL, false));
        BaseRecyclerAdapter titleAdapter = new TitleItemAdapter(fragmentActivity, this);
        binding.messageList.setAdapter(titleAdapter);
        List<ChatHint> tempList = Arrays.asList(ChatHint.values());
        // Arrays.asList returns a fixed-size list, so it is copied into an ArrayList, which the
        // adapter is free to change.
        titleAdapter.items = new ArrayList<>(tempList);
        titleAdapter.notifyDataSetChanged();

        LauncherOptions options = new LauncherOptions();
        // The input view receives this launcher for its audio flow; results go to
        // AudioPermissionCallback2.
        ActivityResultLauncher audioLauncher = registerForActivityResult(options, new AudioPermissionCallback2(this));
        binding.inputView.audioLauncher = audioLauncher;

        ResultOptions options2 = new ResultOptions();
        // registerForActivityResult has to be called before the fragment reaches STARTED, so all
        // three launchers depend on initView running early in the lifecycle.
        galleryLauncher = (androidx.activity.result.ActivityResultLauncher) registerForActivityResult(options2, new RecordAudioResultCallback(this));

        ResultOptions options3 = new ResultOptions();
        loginLauncher = (androidx.activity.result.ActivityResultLauncher) registerForActivityResult(options3, new ActivityResultHandler(this));


        // Both toggles start from the user's saved settings; the text colour set here is what
        // onClick later reads as the toggle's state.
        if (UserManage.getUserBean().deepThink) {
            showDeepThinkOn();
        } else {
            showDeepThinkOff();
        }

        if (UserManage.getUserBean().deepOnlineSearch) {
            showOnlineSearchOn();
        } else {
            showOnlineSearchOff();
        }

        // 根据可见区域判断输入法是否弹出，控制遮罩的显示
        ConstraintLayout root = binding.rootLayout;
        // The Rect is created on the first layout pass and then reused on every pass. For example,
        // a 2400 px screen with a visible bottom of 1500 gives a keyboard height of 900, which is
        // above the 480 px limit, so the mask is shown. A visible bottom of 2300 gives 100, so the
        // mask is hidden.
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public Rect rect;

            @Override
            public void onGlobalLayout() {
                if (rect == null) {
                    rect = new Rect();
                }
                root.getWindowVisibleDisplayFrame(rect);

                int screenHeight = getResources().getDisplayMetrics().heightPixels;
                int keypadHeight = screenHeight - rect.bottom; // 输入法的高度

                if (keypadHeight > screenHeight * 0.2) { // 输入法弹出
                    binding.divider.setVisibility(View.VISIBLE);
                } else { // 输入法隐藏
                    binding.divider.setVisibility(View.GONE);
                }
            }
        });
        // Shows the jump-to-bottom button while the content can still scroll down, and hides it at
        // the bottom. While adapter.thinkingFlag is set and the user has not asked to review
        // history, the button is left as it is.
        binding.scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (!needCheckHistory && adapter.thinkingFlag) {
                    return;
                }
                if (v.canScrollVertically(1)) {
                    binding.closeImage.setVisibility(View.VISIBLE);
                } else {
                    binding.closeImage.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * The text colour ai_text_color stands for "on": onClick compares hintText's current colour
     * against it to decide which way to toggle. Any change to these colours must keep the on and
     * off colours distinct.
     */
    public final void showOnlineSearchOn() {
        binding.hintText.setTextColor(fragmentActivity.getColor(R.color.ai_text_color));
        binding.hintText.setBackground(fragmentActivity.getDrawable(R.drawable.ai_quick_one_choice_selector_background));

        TextViewCompat.setCompoundDrawableTintList(binding.hintText, ColorStateList.valueOf(fragmentActivity.getColor(R.color.ai_text_color)));
    }

    /**
     * counterText works as the stop button. It is shown when isDrop is true and hidden otherwise,
     * and visibility is changed only when it differs. The view then follows the newest content
     * unless the user is reviewing history.
     */
    public final void changeStopTxt(int nodeType, Boolean isDrop) {
        if (isDrop) {
            if (binding.counterText.getVisibility() == View.GONE) {
                binding.counterText.setVisibility(View.VISIBLE);
            }
        } else {
            if (binding.counterText.getVisibility() == View.VISIBLE) {
                binding.counterText.setVisibility(View.GONE);
            }
        }
        if (!needCheckHistory) {
            binding.scrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
        }
    }

    public final void showOnlineSearchOff() {
        binding.hintText.setTextColor(fragmentActivity.getColor(R.color.ai_text_color_off));
        binding.hintText.setBackground(fragmentActivity.getDrawable(R.drawable.ai_quick_one_not_default_choice_background));
        TextViewCompat.setCompoundDrawableTintList(binding.hintText, ColorStateList.valueOf(fragmentActivity.getColor(R.color.ai_text_color_off)));
    }

    /**
     * Same on/off scheme as online search, applied to the deep-think toggle; titleText's text
     * colour is its state.
     */
    public final void showDeepThinkOn() {
        binding.titleText.setTextColor(fragmentActivity.getColor(R.color.ai_text_color));
        binding.titleText.setBackground(fragmentActivity.getDrawable(R.drawable.ai_quick_one_choice_selector_background));

        TextViewCompat.setCompoundDrawableTintList(binding.titleText, ColorStateList.valueOf(fragmentActivity.getColor(R.color.ai_text_color)));
    }

    public final void showDeepThinkOff() {
        binding.titleText.setTextColor(fragmentActivity.getColor(R.color.ai_text_color_off));
        binding.titleText.setBackground(fragmentActivity.getDrawable(R.drawable.ai_quick_one_not_default_choice_background));

        TextViewCompat.setCompoundDrawableTintList(binding.titleText, ColorStateList.valueOf(fragmentActivity.getColor(R.color.ai_text_color_off)));

    }

    @Override
    public final void onClick(View v) {
        // Repeated fast taps on a view are dropped before any branch runs.
        if (ClickUtils.isFastClick(v)) {
            return;
        }
        if (v == binding.counterText) {//停止
            //当为ai答案请求过程中，点击停止的逻辑
            adapter.thinkingFlag = false;
            SessionState.getInstance().aiGenerating = false;
            Log.d("AiChat", "setManualStopAi_isAiGenerating");
            synchronized (DataLock.getLock()) {
            }
            ChatSendUtils.setManualFinishState(2);
            if (!adapter.items.isEmpty()) {
                // getFromEnd with offset 1 picks the entry that gets marked manualPause.
                ChatDialogueEntity chatDialogueEntity = (ChatDialogueEntity) android.support.v4.media.AddOrderPresenter.getFromEnd(adapter.items, 1);
                chatDialogueEntity.manualPause = true;
            }
            // Hides the stop button and, unless the user is reviewing history, scrolls to the
            // bottom.
            changeStopTxt(2, false);
            // 100 ms later, on the main handler, the first item whose answer is still empty is
            // removed, so a question left without an answer is no longer shown. refreshHistory
            // then reloads records, and it refills the list only when the adapter has become
            // empty.
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ChatDialogueEntity pauseItem = null;
                    Iterator<ChatDialogueEntity> iterator = adapter.items.iterator();
                    while (iterator.hasNext()) {
                        ChatDialogueEntity chatDialogueEntity = iterator.next();
                        if (TextUtils.isEmpty(chatDialogueEntity.getAnswer())) {
                            pauseItem = chatDialogueEntity;
                            break;
                        }
                    }
                    if (pauseItem != null) {
                        adapter.removeItem(adapter.items.indexOf(pauseItem));
                    }
                    refreshHistory();
                }
            }, 100);

        } else if (v == binding.backImage) {
            // Refused with a message while SessionState reports that an answer is being generated.
            // Otherwise an empty string is posted to touchEvent for its observers.
            if (SessionState.getInstance().aiGenerating) {
                TimeFormatter.showMessage(AppLifecycleManager.getCurrentActivity(), "答案生成中，请完成后再上传图片");
                return;
            }
            viewModel.touchEvent.setValue("");
        } else if (v == binding.sendImage) {
            String content = binding.inputView.getInputContent();
            // Returns with no message while an answer is in progress or playback is busy. Only
            // empty input gets a toast.
            if (adapter.thinkingFlag) return;
            if (PlaybackStats.isPlaybackBusy()) return;
            if (TextUtils.isEmpty(content)) {
                Toast.makeText(getFragmentActivity(), "请输入您要查询的问题", Toast.LENGTH_SHORT).show();
                return;
            }
            funnelManager.reportFunnelEvent(3, FunnelEventReporter.funnelId1934);
            funnelManager.reportFunnelEvent(3, FunnelEventReporter.funnelId1935);
            // A new entity is built from the text, the shared catalogue and the current time in
            // milliseconds. Afterwards the input is cleared, the keyboard hidden, and the TTS
            // instance shut down.
            sendMessage(new ChatDialogueEntity(content, selectedCatalogue, System.currentTimeMillis()));
            EditText inputView = binding.inputView.getInputView();
            inputView.setText("");
            PlaybackStats.hideKeyboard(inputView);
            TtsManager.getInstance(fragmentActivity).shutdown();
        } else if (v == binding.subtitleText) {
            // The delete prompt opens only when at least one item is checked. DeleteAction
            // receives the confirmation.
            boolean isCheck = false;
            for (ChatDialogueEntity record : adapter.items) {
                if (record.checked) {
                    isCheck = true;
                    break;
                }
            }
            if (isCheck) {
                popDeleteRemind = new PopDeleteRemind(fragmentActivity);
                popDeleteRemind.setTitle("是否删除选中的记录");
                popDeleteRemind.listener = new DeleteAction(15, this);
                popDeleteRemind.showPopupWindow();
            }
        } else if (v == binding.titleText) {
            // Toggles deep think according to the current text colour and saves the user bean at
            // once, so the choice survives restarts and onFragmentResume.
            if (binding.titleText.getCurrentTextColor() == fragmentActivity.getColor(R.color.ai_text_color)) {
                UserManage.getUserBean().deepThink = false;
                UserManage.saveUserBean();
                showDeepThinkOff();
            } else {
                UserManage.getUserBean().deepThink = true;
                UserManage.saveUserBean();
                showDeepThinkOn();
            }
        } else if (v == binding.hintText) {
            // Online search is saved through setDeepOnlineSearch rather than through the bean
            // directly.
            if (binding.hintText.getCurrentTextColor() == fragmentActivity.getColor(R.color.ai_text_color)) {
                UserManage.setDeepOnlineSearch(false);
                showOnlineSearchOff();
            } else {
                UserManage.setDeepOnlineSearch(true);
                showOnlineSearchOn();
            }
        } else if (v == binding.closeImage) {
            // Clearing needCheckHistory lets later answers scroll the list to the bottom again.
            needCheckHistory = false;
            binding.closeImage.setVisibility(View.GONE);
            binding.scrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
        } else if (v == binding.divider) {
            // The mask is shown only while the keyboard is up, so tapping it hides the keyboard
            // and the mask together.
            EditText inputView = binding.inputView.getInputView();
            PlaybackStats.hideKeyboard(inputView);
            binding.divider.setVisibility(View.GONE);
        }
    }

    public final void refreshHistory() {
        // Replaces records with every row stored for the catalogue's context; the adapter is not
        // touched here.
        records = chatRecordDao.getByContextId(selectedCatalogue.contextId);
        // The hint row is hidden only for a VIP user who already has history; in every other case
        // it is shown.
        if (UserManage.isVip() && records.size() > 0) {
            binding.messageList.setVisibility(View.GONE);
        } else {
            binding.messageList.setVisibility(View.VISIBLE);
        }
        saveCurrentChatId();
        if (records.size() == 0) {
            binding.emptyLayout.setVisibility(View.VISIBLE);
        } else {
            // The last page is loaded only when the adapter is empty, and it is posted to the list
            // so the load runs after any pending layout. A non-empty adapter keeps its current
            // rows.
            if (adapter.items.size() == 0) {
                binding.historyList.post(new Runnable() {
                    @Override
                    public void run() {
                        addNextPageChatData(true);
                    }
                });
            }
        }
    }

    //获取上一页的数据并且传给适配器，在适配器中刷新当前页面
    public void addNextPageChatData(boolean refreshToBottom) {

        // With refreshToBottom the top item is ignored, so the last page of records is taken.
        // Without it, the current top row marks where the earlier page ends.
        ChatDialogueEntity topItem = null;
        if (!refreshToBottom) {
            if (adapter.items.size() > 0) {
                topItem = adapter.items.get(0);
            }
        }
        boolean canRefresh = false;
        List<ChatDialogueEntity> temp = new ArrayList<>();
        if (topItem == null) {
            // Pages hold 10 records. Example: 25 records and an empty list give indexes 15–24,
            // with more to load. A pull with the top at index 15 gives 5–14. The next pull, with
            // the top at 5, gives 0–4 and no more pages.
            if (records.size() > 10) {
                temp = records.subList(records.size() - 10, records.size());
                canRefresh = true;
            } else {
                canRefresh = false;
                temp = records;
            }
        } else {
            // indexOf relies on the adapter holding objects from records. A top item at index 0,
            // or one not found (-1), yields an empty page.
            int topItemIndex = records.indexOf(topItem);
            if (topItemIndex > FIRST_INDEX) {
                if (topItemIndex > 10) {
                    temp = records.subList(topItemIndex - 10, topItemIndex);
                    canRefresh = true;
                } else {
                    canRefresh = false;
                    temp = records.subList(FIRST_INDEX, topItemIndex);
                }
            } else {
                canRefresh = false;
                temp = new ArrayList<>();
            }

        }
        if (canRefresh) {

        } else {
            // Once no earlier page remains, pull-to-refresh is disabled. Exactly 10 records count
            // as a single page, so refresh is disabled on the first load.
            binding.refreshLayout.setEnabled(false);
        }
        // The spinner stops on every call, whether or not anything was added.
        binding.refreshLayout.setRefreshing(false);
        Log.d("AiChat", "addNextPageChatData_isReset=" + refreshToBottom);
        if (refreshToBottom) {
            // A reset load drops all rows and shows only the chosen page. A pull prepends at index
            // 0 so that older rows sit above the current ones.
            adapter.items.clear();
            if (temp.size() > 0) {
                adapter.items.addAll(0, temp);
                adapter.notifyDataSetChanged();
            } else {
                adapter.notifyDataSetChanged();
            }
        } else if (temp.size() > 0) {
            adapter.items.addAll(0, temp);
            adapter.notifyDataSetChanged();
        }
        adapter.resetVoiceIcon();
        if (refreshToBottom) {
            // Posted so the scroll happens after the list has laid out the new rows.
            binding.historyList.post(new ScrollToBottomRunnable(this));
        }

    }


    /** The page is shown and bound, so it can take a request. */
    public final boolean isReady() {
        return isAdded() && binding != null;
    }

    /** The feedback was stored: the rows carrying reportId are redrawn and the user thanked. */
    public final void showReportResult(int reportId, String clickName) {
        for (int i = 0; i < adapter.items.size(); i++) {
            if (adapter.items.get(i).reportId == reportId) {
                adapter.refreshItem(i);
            }
        }
        // A clickName of "是" gets the approval thanks; any other value gets the general feedback
        // thanks.
        TimeFormatter.showToast(fragmentActivity, "是".equals(clickName) ? "感谢您的认可" : "感谢您的反馈");
    }

    public final void saveCurrentChatId() {
        if (records.size() > 0) {
            // The id of the first element of records, in the order the DAO returned them, becomes
            // the session's current chat id. An empty list leaves the previous id in place.
            SessionState.getInstance().currentChatId = records.get(0).id;
        }
    }

    @Override
    public final void onFragmentResume() {
        // Only online search is re-read on resume; deep think keeps whatever look it already has.
        if (UserManage.getUserBean().deepOnlineSearch) {
            showOnlineSearchOn();
        } else {
            showOnlineSearchOff();
        }
    }

    @Override
    public final void onItemClick(ChatHint hint) {
        // A tapped hint is sent as its command typed into the input, through the send button.
        binding.inputView.getInputView().setText(hint.command);
        // performClick routes through onClick, so the fast-click guard and the thinking, playback
        // and empty-input checks apply to hints as well.
        binding.sendImage.performClick();
    }

    /**
     * The settings button of a permission reminder: closes it and opens this app's page in the
     * system settings.
     */
    public final void onSettingsClick(PopReminder reminder, Context context) {
        reminder.dismiss();
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(android.net.Uri.fromParts("package", context.getPackageName(), null));
        startActivity(intent);
    }

    @Override
    public final void onStopInput() {
        // Manual finish state 3 marks a stop that came from the input view, while the stop button
        // uses 2.
        ChatSendUtils.setManualFinishState(3);
    }


    public final void sendMessage(ChatDialogueEntity entity) {
        // A new send always stops history review, so the answer will be followed to the bottom.
        needCheckHistory = false;
        // When there is no context and none is being created, the loading flag is raised and
        // create_context is posted with "free" as sceneKey and an empty contextId, with a 3000 ms
        // duration argument. DialogueCallback receives the view model and the entity; nothing else
        // happens here on this path.
        if (TextUtils.isEmpty(entity.contextId) && !entity.isCreateId) {
            ReportViewModel model = viewModel;
            model.loading.setValue(Boolean.TRUE);
            FormBody body = android.support.v4.media.FormBodyHelper.buildFormBody("acsparam",
                    androidx.fragment.app.ActivityAndReportHelpers.getAcsParam(AppLifecycleManager.application), "appCode", "YOUR_APP_CODE")
                    .add("sceneKey", "free").add("contextId", "").build();
            DataService.postEnqueueSetDuration(3000L, "https://app.service.example".concat("/papp/ai_box/create_context"),
                    body, new DialogueCallback(model, entity));
        } else {
            // A second send while the content check is pending is dropped.
            if (isRequestSending) {//检测重复发送
                return;
            }
            if (adapter.thinkingFlag) {//正在请求答案
                isRequestSending = false;
                return;
            }
            Context context = (Context) android.support.v4.media.AddOrderPresenter.getActivityRef(AppLifecycleManager.getCurrentActivity());
            // Category 1 is checked against the AI tool tab and every other category against the
            // AI chat tab. A true result ends the send.
            if (entity.getChatcategory() == 1) {
                if (FuncAccessGate.checkFuncUsable(HomeTab.AI_TOOL.id)) {
                    return;
                }
            } else {
                if (FuncAccessGate.checkFuncUsable(HomeTab.AI_CHAT.id)) {
                    return;
                }
            }
            if (PlaybackStats.isPlaybackBusy()) {
                isRequestSending = false;
                return;
            }
            // When the pay prompt applies, the entity is stored in pendingEntity and
            // LoginFirstActivity is opened with the isHwGetAiAnswer extra; nothing is sent now.
            if (UserManage.shouldShowPayPrompt()) {
                pendingEntity = entity;
                Intent intent = new Intent(getFragmentActivity(), LoginFirstActivity.class);
                intent.putExtra("isHwGetAiAnswer", true);
                loginLauncher.launch(intent);
                isRequestSending = false;
                return;
            }
            showLoading();
            // The flag is set before the check starts, so a tap during the check is caught by the
            // duplicate guard above.
            isRequestSending = true;
            String question = entity.getQuestion();
            //检测内容
            AliOssWarnCheckUtils.checkLongText(AiScene.AiChat.id, new SendResultCallback(this) {
                @Override
                public void onCheckLongTxtCallback(int statusCode,
                                                   String finalContent,
                                                   String facility,
                                                   boolean hasRisk) {
                    super.onCheckLongTxtCallback(statusCode, finalContent, facility, hasRisk);
                    isRequestSending = false;
                    if (finalContent == null) {
                        Activity activity = AppLifecycleManager.getCurrentActivity();
                        activity.runOnUiThread(new ToastRunnable(activity, 1));
                        return;
                    }
                    mainHandler.post(new SendMessageRunnable(this, hasRisk, entity, finalContent));
                }
            }, question);
        }
    }

    @Override
    public final void onBeforeSend() {
        warnCheckUtil = TimeFormatter.createChecker(this);
        // Every send stamps the catalogue with a new chat id in milliseconds. The question goes on
        // in the current context; sendMessage makes one when there is none.
        selectedCatalogue.setChatId(System.currentTimeMillis());
    }


    @Override
    public final void onFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            // Gaining focus resets the adapter's voice icon; losing focus does nothing.
            adapter.resetVoiceIcon();
        }
    }

    @Override
    public final void onInputClear() {
    }


    /**
     * Inner, non-static class, so each instance keeps a reference to the fragment.
     */
    public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        public final int topSpacing;
        public final int bottomSpacing;

        /**
         * @param topSpacing    顶部间距
         * @param bottomSpacing 底部间距
         */
        public SpacingItemDecoration(int topSpacing, int bottomSpacing) {

            this.topSpacing = topSpacing;
            this.bottomSpacing = bottomSpacing;
        }

        @Override
        public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            // 设置每个item的顶部间距
            outRect.top = topSpacing;

            // 设置最后一个item的底部间距
            if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
                outRect.bottom = bottomSpacing;
            }
        }
    }

    @Override
    public final void initData() {
    }

    @Override
    public final void onFragmentDestroy() {
    }
}
