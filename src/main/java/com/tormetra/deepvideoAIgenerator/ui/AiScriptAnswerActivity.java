/*
 * Runs the screen where a video script is produced and turned into a video task. The script comes
 * from one of three places, chosen by the fromType extra: a streamed chat generation, text the
 * user brings in, or a past task's detail. Chat results arrive in onScriptBoardResult, are
 * buffered in streamBuffer, and are printed into scriptInput. handleStreamUpdate then asks for
 * continuations, polls, or finishes by loading music and points. Points and the abbreviation
 * option come from pointsCache, which server answers and updatePointsCost fill. Tapping create
 * runs a content check, then submitScript, then onReportTaskResult, and finally startBornVideo,
 * which saves the chosen settings and starts a regular or mixed task depending on videoMode.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import app.camera.CameraTaskRunnable;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.AiBaiduChatMessage;
import com.tormetra.baselib.entities.AiBaiduChatStreamResult;
import com.tormetra.baselib.entities.QuateTorBornVideoPointsEntity;
import com.tormetra.baselib.entities.AiDoubaoChatApiStreamResult;
import com.tormetra.baselib.entities.MivoViaTaskDetailEntity;
import com.tormetra.baselib.entities.BgmVoiceEntity;
import com.tormetra.baselib.entities.IncantationBean;
import com.tormetra.baselib.entities.LastVideoSetEntity;
import com.tormetra.baselib.entities.PictureSizeEntity;
import com.tormetra.baselib.entities.TaskEntity;
import com.tormetra.baselib.entities.VideoStyleEnum;
import com.tormetra.baselib.entities.WarnCheckEntity;
import com.tormetra.baselib.mgr.ActivityTracker;
import com.tormetra.baselib.mgr.AiMixVideoTypeManager;
import com.tormetra.baselib.mgr.DaoMigrationHelper;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.Contact;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.net.HttpResult;
import com.tormetra.baselib.pop.PopAbbreviatedContextTool;
import com.tormetra.baselib.pop.PopIllegalReport;
import com.tormetra.baselib.pop.PopNetworkRemind;
import com.tormetra.baselib.presenters.AliOssWarnCheckUtils;
import com.tormetra.baselib.utils.AppNavigator;
import com.tormetra.baselib.utils.AttributionManager;
import com.tormetra.baselib.utils.ClickUtils;
import com.tormetra.baselib.utils.ConfigPreferences;
import com.tormetra.baselib.utils.FuncAccessGate;
import com.tormetra.baselib.utils.FunnelEventReporter;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.baselib.utils.PopupUtils;
import com.tormetra.baselib.widgets.QuateTorPrinterEditText;
import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.adapters.PictureSizeAdapter2;
import com.tormetra.deepvideoAIgenerator.adapters.VideoStyleAdapter;
import com.tormetra.deepvideoAIgenerator.manage.MixVideoTaskManager;
import com.tormetra.deepvideoAIgenerator.manage.PicPromptManager;
import com.tormetra.deepvideoAIgenerator.manage.ScheduleQueryCallback;
import com.tormetra.deepvideoAIgenerator.manage.UiActionRunnable;
import com.tormetra.deepvideoAIgenerator.manage.VideoManage;
import com.tormetra.deepvideoAIgenerator.pop.PopCaptionConfig;
import com.tormetra.deepvideoAIgenerator.ui.test.AiFuncTestVideoScheduleActivity;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorBgmVoiceSelectWidget;

import adapter.BaseViewHolder;
import com.tormetra.baselib.base.RecommendBgmResultCallback;
import app.AppContextHolder;
import callbacks.CheckCallback;
import app.ui.binding.AiSettingsBinding;
import json.JsonParser;
import json.JsonHelper;
import app.ai.model.CaptionStyle;
import app.ai.model.ChatRole;
import app.ai.model.ChatTaskType;
import app.ai.model.AiScene;
import app.ai.model.HomeTab;
import app.ai.model.ResultCode;
import app.ai.model.ScriptMode;
import app.dispatch.PreviewUpdateTask;
import app.tasks.ActionTask;
import app.tasks.DispatchListener;
import app.tasks.UiTaskRunnable;
import toast.ToastHelper;

import io.reactivex.Observable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import okhttp3.OkHttpClient;

import org.greenrobot.greendao.AbstractDao;

import razerdp.basepopup.BasePopupWindow;

/**
 * 视频剧本页面
 */
public class AiScriptAnswerActivity extends BaseBindActivity<BasePresenter> implements
        BaseViewHolder.ItemSelectListener,
        Contact.MivoViaScriptDataView,
        Contact.BornVideoPointsNeedCallback,
        CompoundButton.OnCheckedChangeListener, Contact.ReportTaskDataView,
        BaseViewHolder.ItemChildClickListener, VideoManage.TaskDetailCallback,
        Contact.RecommendBgmVoiceCallback, QuateTorBgmVoiceSelectWidget.OnUiUpdateCallback {

    /**
     * Null means no style was picked; every reader falls back to the first entry of
     * VideoStyleEnum.getVideoStyleList().
     */
    public VideoStyleEnum selectedVideoStyle;
    /**
     * Local record of the task. initView clears it, Auto mode loads it by the taskID extra,
     * onResult sets it for history tasks, and onReportTaskResult creates it when the server
     * returns an unknown id.
     */
    public TaskEntity task;
    public VideoStyleAdapter styleAdapter;
    /**
     * Becomes 1 after the first labelFour tap, which blocks repeat taps on it. coverImage taps are
     * ignored while it is 2. submitScript sends its value in the audit request.
     */
    public int toolbarMode = 0;
    // 点踩反馈弹窗提交的文字
    public String feedbackContent;
    public PopIllegalReport illegalReportPopup;
    /**
     * Main-looper handler, so posted runnables touch views on the UI thread. Message 4101859
     * drives the one-second polling loop in handleStreamUpdate. removeCallbacksAndMessages(null)
     * on stop and release ends both the loop and any delayed runnables.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 4101859) {
                handleStreamUpdate();
            }
        }
    };
    /**
     * Whether the simple (abbreviated) variant is chosen. It selects which pointsCache key is
     * shown, follows agreeCheckBox through onCheckedChanged, and is forced false for scripts under
     * 800 counted characters.
     */
    public boolean isAbbreviated = true;
    /**
     * True only for user-supplied scripts of at least 800 counted characters (refreshScriptPoints)
     * or when a history detail says so. It gates the abbreviation section and the post-processing
     * hint labelSeven.
     */
    public boolean isOwnScript = false;
    /**
     * Read only by submitScript, which passes it into the audit request.
     */
    public String scriptSource;
    /**
     * Set by applyTaskDetail. Once present, it changes buildChatMessages, isAiScriptMode and
     * submitScript, and the create tap compares the script against taskDetail.script to decide
     * whether a content check is needed.
     */
    public MivoViaTaskDetailEntity taskDetail;

    public PopNetworkRemind networkRemindPopup;
    public boolean remindPending;
    /**
     * True while the settings sections are collapsed (labelEight reads 展开).
     * refreshPointsVisibility shows sectionOne only when this is false.
     */
    public boolean scriptExpanded = true;
    /**
     * 是否已推荐了音乐
     */
    public boolean bgmRecommended;
    /**
     * 0 for the regular video flow, 1 for the mixed flow. It picks the picture size list, the
     * pointsCache keys, the bgm/voice entry and which DataService start call is used.
     */
    public int videoMode = 0;
    /**
     * ScriptMode id taken from the intent; -1 means the extra was missing.
     */
    public int fromType;
    /**
     * 来自于灵感
     */
    public boolean fromInspiration = false;
    /**
     * Scroll offset saved when the panel is expanded.
     */
    public int scrollPosition = 0;

    /**
     * Lets updateWordCount refresh the counter even in Auto mode, where it otherwise does nothing.
     */
    public boolean forceWordCount = false;

    /**
     * Conversation resent to the chat service. Each result replaces it with the list the service
     * returns, and handleStreamUpdate appends continuation turns to it.
     */
    public List<AiBaiduChatMessage> chatMessages = new ArrayList<>();
    public AiBaiduChatStreamResult streamResult;
    /**
     * Holds every streamed chunk since the last reset. On create, unchanged AI text is submitted
     * without a content check because it equals this buffer.
     */
    public StringBuilder streamBuffer = new StringBuilder();

    //传过来的字幕位置
    public int subtitlePosition = 0;
    /**
     * Default size matching the 18号字 in the default caption summary.
     */
    public int subtitleSize = 18;
    /**
     * Caption summary shown in labelTen. startBornVideo compares it with
     * CaptionStyle.NO_CAPTION.styleName.
     */
    public String captionConfig;

    /**
     * Points per variant. KEY_SIMPLE_SCRIPT and KEY_NO_SIMPLE_SCRIPT come from
     * onBornVideoPointsNeeded; KEY_MIX_SIMPLE and KEY_MIX_NO_SIMPLE are computed in
     * updatePointsCost. Every reader treats a missing key as 0.
     */
    public HashMap<String, Integer> pointsCache;
    // 是否显示精简按钮
    public boolean abbreviationButtonShown;
    public ScriptInputListener pageHelper;
    public boolean abbreviatedChecked;
    public QuateTorPrinterEditText scriptInput;
    public PictureSizeAdapter2 pictureSizeAdapter;
    public LastVideoSetEntity lastVideoSettings;
    public PictureSizeEntity selectedPictureSize;
    public FunnelEventReporter eventTracker;
    public PopAbbreviatedContextTool abbreviatedContextPopup;
    public PopCaptionConfig captionConfigPopup;
    public AiSettingsBinding binding;
    /**
     * Used until initView restores a saved style id or the caption popup supplies one.
     */
    public CaptionStyle captionStyle = CaptionStyle.FONT_WB;
    public QuateTorBgmVoiceSelectWidget bgmVoiceWidget;

    /**
     * Rebuilt on every onResume; the create tap removes it from the handler before submitting.
     */
    public ScriptAnswerRunnable pendingRunnable;
    /**
     * Set when the user stops generation. onScriptBoardResult keeps buffering text but skips UI
     * updates, and the headerRow tap then restarts instead of stopping.
     */
    public boolean generationStopped;
    public boolean isPresenterAttached;
    // 键盘是否弹出
    public boolean scriptInputOpen;
    /**
     * The three listener fields keep the current instance so initView, which runs again from
     * onNewIntent, can remove the previous one before adding a new one instead of stacking
     * duplicates.
     */
    private TextWatcher scriptTextWatcher;
    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener;
    private RecyclerView.OnScrollListener styleScrollListener;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createContentView() {
        // The binding stored here is the one every other method reads views from.
        return (binding = AiSettingsBinding.inflate(getLayoutInflater())).getRoot();
    }

    /**
     * Sets up the page for the mode in fromType and is re-entered from onNewIntent, so each step
     * must tolerate running twice on the same instance.
     */
    @Override
    public final void initView() {
        eventTracker = FunnelEventReporter.getInstance();
        pointsCache = new HashMap<>();
        getWindow().setStatusBarColor(getColor(R.color.color_nav_bg));
        Intent value = getIntent();
        binding.secondLevelToolbar.setPageTitle("视频剧本");
        binding.secondLevelToolbar.setOnMivoViaToolBarClickListener(this);
        bgmVoiceWidget = binding.bgmVoiceSelector;
        scriptInput = binding.promptInput;
        scriptInput.setWidgetEditable(true);
        // lastVideoSettings stays null when nothing was saved. It later supplies the default
        // picture size and the restored abbreviation choice.
        JsonParser jsonParser = new JsonParser();
        if (!TextUtils.isEmpty(ConfigPreferences.getLastVideoTaskSet())) {
            lastVideoSettings = jsonParser.fromJson(LastVideoSetEntity.class, ConfigPreferences.getLastVideoTaskSet());
        }
        ActivityTracker.getInstance().finishQuateTorHistoryPager();

        //置空数据
        task = null;
        // All these views route to onClick, which tells them apart by view identity.
        binding.labelEleven.setOnClickListener(this);
        binding.labelSix.setOnClickListener(this);
        binding.sectionTwo.setOnClickListener(this);
        binding.counterText.setOnClickListener(this);
        binding.labelOne.setOnClickListener(this);
        binding.listRow.setOnClickListener(this);
        binding.footerRow.setOnClickListener(this);
        binding.headerRow.setOnClickListener(this);
        binding.titleText.setOnClickListener(this);
        binding.labelFour.setOnClickListener(this);
        binding.reportButton.setOnClickListener(this);
        binding.coverImage.setOnClickListener(this);
        binding.iconThree.setOnClickListener(this);
        binding.abbreviateTipButton.setOnClickListener(this);
        binding.labelTen.setOnClickListener(this);
        bgmVoiceWidget.setOnUiUpdateCallback(this);
        // No saved settings gives the default summary with position 0 and size 18. Saved settings
        // with an empty summary also use the default and write the current 0 and 18 into the
        // parsed object, so the next two reads return those same defaults.
        if (TextUtils.isEmpty(ConfigPreferences.getLastVideoTaskSet())) {
            captionConfig = "白字黑边/18号字/位置底部";
        } else {
            // Parsed again into a separate object, independent of lastVideoSettings.
            LastVideoSetEntity lastVideoSet = jsonParser.fromJson(LastVideoSetEntity.class, ConfigPreferences.getLastVideoTaskSet());
            captionConfig = lastVideoSet.captionConfigContent;
            if (TextUtils.isEmpty(captionConfig)) {
                captionConfig = "白字黑边/18号字/位置底部";
                lastVideoSet.setSubtitlePosition(subtitlePosition);
                lastVideoSet.setSubtitleSize(subtitleSize);
            }
            subtitlePosition = lastVideoSet.getSubtitlePosition();
            subtitleSize = lastVideoSet.getSubtitleSize();
            captionStyle = CaptionStyle.fromStyleId(lastVideoSet.captionStyleId);
        }
        binding.labelTen.setText(captionConfig);
        binding.overlayLayout.setOnClickListener(this);
        binding.agreeCheckBox.setOnCheckedChangeListener(this);
        //内容变更
        scriptInput.removeTextChangedListener(scriptTextWatcher);
        // The watcher is created fresh each run so it refers to this pass of initView.
        scriptTextWatcher = new ScriptAnswerTextWatcher(this);
        scriptInput.addTextChangedListener(scriptTextWatcher);

        binding.scrollArea.setOnScrollChangeListener(new ScriptAnswerScrollListener(this));

        //监听键盘弹出/隐藏状态
        ConstraintLayout root = binding.rootLayout;
        root.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardLayoutListener);
        keyboardLayoutListener = new KeyboardVisibilityListener(this, root);
        root.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);

        // Loads the tags used by the mixed-style selector; MixVideoTabListener handles the answer.
        AiMixVideoTypeManager.getInstance().loadMixVideoTags(new MixVideoTabListener(this));
        fromType = value.getIntExtra("fromType", -1);
        fromInspiration = value.getBooleanExtra("isFromInspiration", false);
        // A missing fromType ends the page. finish() does not leave initView, so the setup after
        // this block still runs.
        if (fromType == -1) {
            ToastHelper.showToast(this, "请检查网络后重试");
            finish();
        } else {
            // The AI flow needs task to resolve from the taskID extra, because buildChatMessages
            // formats the prompt with task.scriptTheme. Generation starts at once, and the
            // function use is recorded.
            if (fromType == ScriptMode.Auto.id) {
                //AI写剧本
                isOwnScript = false;
                isAbbreviated = false;
                task = UserManage.getTaskById(value.getStringExtra("taskID"));
                IncantationBean bean = UserManage.getIncantation(2);
                showLoading();
                binding.actionRow.setVisibility(View.GONE);
                PicPromptManager promptManager = PicPromptManager.getInstance();
                ArrayList chatMessages = buildChatMessages();
                promptManager.sendChat(bean.getSystemContent(), chatMessages);
                UserManage.recordFuncUseTime(UserManage.funcIdB);
            }
            if (fromType == ScriptMode.Custom.id) {
                //自己输入
                if (UserManage.isTestDevice()) {
                    bgmVoiceWidget.setVisibility(View.GONE);
                    binding.counterText.setEnabled(true);
                    String script = UserManage.getUserBean().mivoViaFuncTestScript;
                    scriptInput.setTextNeedPrint(script);
                    scriptInput.setPrintTotalTime(3000);
                    scriptInput.setOnPrintCallback(new ScriptPrinterCallback(this));
                    scriptInput.startPrinter();
                } else {
                    String str2 = value.getStringExtra("KEY_BUNDLE_DATA");
                    if (!TextUtils.isEmpty(str2)) {
                        //手动输入
                        scriptInput.setTextNow(str2);
                        updateWordCount(str2);
                        scriptInput.setEnabled(true);
                        refreshScriptPoints();
                    }
                    binding.actionRow.setVisibility(View.GONE);
                    binding.secondLevelToolbar.setNewTalkVisible(false);
                    binding.bottomSection.setVisibility(View.GONE);
                    // The check uses countChars, so spaces and newlines do not count toward the
                    // minimum UserManage.defaultWidth. For long enough text, the tip replaces the
                    // clear button and DelayedUiTask runs 2000 ms later.
                    if (!TextUtils.isEmpty(str2) && countChars(str2) >= UserManage.defaultWidth) {
                        binding.scriptTipView.setVisibility(View.VISIBLE);
                        binding.labelOne.setVisibility(View.GONE);
                        handler.postDelayed(new DelayedUiTask(this, 1), 2000);
                    }
                }
            }
            // History tasks in the mixed style query their schedule through DataService with
            // MixVideoScheduleListener2 registered on MixVideoTaskManager. Other history tasks ask
            // VideoManage for the detail, which comes back through onResult.
            if (fromType == ScriptMode.History.id) {
                binding.counterText.setEnabled(true);
                String atomString = value.getStringExtra("taskID");
                TaskEntity taskEntity = UserManage.getTaskById(atomString);
                boolean isV2 = (taskEntity != null) && taskEntity.isMixVideoStyle;
                if (isV2) {
                    MixVideoTaskManager.scheduleListener = new MixVideoScheduleListener2(this);
                    DataService.queryMixSchedule(PlaybackStats.formatSchedule(taskEntity.schedule).toString(),
                            taskEntity.taskID, new ScheduleQueryCallback());
                } else {
                    VideoManage.queryTaskDetail(atomString, this);
                }
            }
        }
        // Builds the regular five-size list every time; a later switchMixMode(true) replaces it
        // with the mixed list.
        initPictureSizes();
        streamBuffer = new StringBuilder();
        // At this point task is only set in Auto mode. For it, the page requests the like/dislike
        // state, which LikeStatusCallback handles.
        if (task != null) {
            DataService.getEnqueue("https://api.example/papp/ai_video/like_or_dislike_list?taskIds=" + task.taskID + "&step=2",
                    new LikeStatusCallback(this));
        }

        //初始化列表
        styleAdapter = new VideoStyleAdapter(this);
        //线性布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(AiScriptAnswerActivity.this, LinearLayoutManager.HORIZONTAL, false);
        binding.personList.setLayoutManager(layoutManager);
        //给rv设置adapter
        binding.personList.setAdapter(styleAdapter);
        // A long press on a style does the same as a tap: it selects it and refreshes
        // personSelector.
        styleAdapter.itemLongClickListener = this::onItemChildClick;

        binding.personList.removeOnScrollListener(styleScrollListener);
        // IdleHideScrollListener is attached to the style list, replacing the previous one.
        styleScrollListener = new IdleHideScrollListener(this);
        binding.personList.addOnScrollListener(styleScrollListener);

        // Requests the style list; AiScriptAnswerCallback handles the response.
        DataService.getEnqueue("https://api.example/papp/ai_video/query_video_style", new AiScriptAnswerCallback(this));
    }

    /**
     * setIntent must come before initView, because initView reads its extras through getIntent and
     * would otherwise see the old intent.
     */
    @Override
    public final void onNewIntent(Intent intent) {
        // 然后调用父类的onNewIntent方法
        super.onNewIntent(intent);

        // 将新的Intent设置为活动的Intent
        setIntent(intent);

        Log.d("AiScriptAnswer", "script_onNewIntent");
        // 处理Intent中的数据或信息
        initView();
    }

    /**
     * Dispatches taps by comparing the view with binding fields.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == binding.sectionTwo) {
            // With the keyboard open, the keyboard is hidden first and ScriptAnswerRunnable is
            // posted 200 ms later instead of toggling right away.
            if (scriptInputOpen) {
                PlaybackStats.hideKeyboard(scriptInput);
                handler.postDelayed(new ScriptAnswerRunnable(this, 0), 200);
            } else {
                toggleScriptPanel();
            }
        } else if (v == binding.overlayLayout) {
            toggleScriptPanel();
        } else if (v == binding.labelTen) {
            // The caption popup is created once and reused. selectedPictureSize is always set by
            // initPictureSizes or switchMixMode before this point, so the preview ratio is read
            // from it directly.
            if (captionConfigPopup == null) {
                captionConfigPopup = new PopCaptionConfig(this);
                captionConfigPopup.captionListener = new ScriptAnswerTextCallback(this);
            }
            int videoSizeId = selectedPictureSize.videoSizeId;
            captionConfigPopup.applyPreviewRatio(videoSizeId);
            captionConfigPopup.restoreLastSettings();
            captionConfigPopup.showPopupWindow();
        } else if (v == binding.labelEleven) {
            // labelEleven leads to the regular flow and labelSix to the mixed one; switchMixMode
            // ignores a tap on the mode already active.
            switchMixMode(false);
        } else if (v == binding.labelSix) {
            switchMixMode(true);
        } else if (v == binding.headerRow) {
            if (UserManage.isTestDevice()) return;
            // The same button toggles. After a stop it restarts generation; otherwise it stops.
            if (generationStopped) {
                startGeneration();
            } else {
                // Stopping shows 重新生成 and halts the printer. Clearing the handler ends the polling
                // loop, cancelling every call on the prompt manager's OkHttp dispatcher drops the
                // stream in flight, and the input becomes editable again.
                PicPromptManager promptManager2 = PicPromptManager.getInstance();
                scriptInput.resetPrinter();
                binding.iconFour.setImageResource(R.mipmap.ic_quatetor_private_create);
                binding.labelNine.setText("重新生成");
                scriptInput.stopPrinter();
                handler.removeCallbacksAndMessages(null);
                OkHttpClient client = promptManager2.httpClient;
                if (client != null) {
                    client.dispatcher().cancelAll();
                }
                scriptInput.setEnabled(true);
                Toast.makeText(AiScriptAnswerActivity.this, "已终止生成剧本", Toast.LENGTH_SHORT).show();
                generationStopped = true;
            }
        } else if (v == binding.iconThree) {
            // Hides this jump button and scrolls the script area to its end.
            binding.iconThree.setVisibility(View.GONE);
            binding.scrollArea.fullScroll(View.FOCUS_DOWN);
        } else if (v == binding.labelOne) {
            binding.promptInput.setText("");
        } else if (v == binding.listRow) {
            if (UserManage.isTestDevice()) return;
            startGeneration();
        } else if (v == binding.footerRow) {
            if (UserManage.isTestDevice()) return;
            if (getScriptText().isEmpty()) {
                Toast.makeText(this, "请先输入剧本内容", Toast.LENGTH_SHORT).show();
                return;
            }
            WeakReference weakReference = new WeakReference(this);
            if (!FuncAccessGate.checkFuncUsable(UserManage.funcIdB)) {
                binding.bottomSection.setVisibility(View.GONE);
                IncantationBean bean = UserManage.getIncantation(2);
                // The new conversation has the base prompt, then the current script as the
                // assistant turn, then a user request to shorten. The input and streamBuffer are
                // cleared so the shortened text replaces the old one.
                ArrayList list = buildChatMessages();
                AiBaiduChatMessage message = new AiBaiduChatMessage();
                message.role = ChatRole.Assistant.role;
                message.content = getScriptText();
                list.add(message);
                AiBaiduChatMessage message2 = new AiBaiduChatMessage();
                message2.role = ChatRole.User.role;
                message2.content = "将故事精简一些，不少于500字";
                list.add(message2);
                scriptInput.setText("");
                setLoadingState(false);
                showLoading();
                streamBuffer = new StringBuilder();
                PicPromptManager promptManager = PicPromptManager.getInstance();
                promptManager.sendChat(bean.getSystemContent(), list);
                UserManage.recordFuncUseTime(UserManage.funcIdB);
            }
        } else if (v == binding.counterText) {
            // Create video. Fast repeat taps are dropped, test devices open the test schedule
            // page, and a points calculation still running blocks the tap.
            if (PlaybackStats.isFastClick()) return;
            if (UserManage.isTestDevice()) {
                androidx.fragment.app.ActivityAndReportHelpers.startActivity(AppContextHolder.getCurrentActivity(), AiFuncTestVideoScheduleActivity.class);
            } else {
                if (binding.pointsView.isCalculating) {
                    Toast.makeText(this, "正在计算点数，请稍候", Toast.LENGTH_SHORT).show();
                    return;
                }
                eventTracker.reportFunnelEvent(2, FunnelEventReporter.funnelId1940);
                boolean isBlocked;
                // Pages reached from inspiration are gated by funcIdC, all others by the AI video
                // tab id; a true result stops here.
                if (fromInspiration) {
                    Context context = new WeakReference<Context>(this).get();
                    isBlocked = FuncAccessGate.checkFuncUsable(UserManage.funcIdC);
                } else {
                    Context context = new WeakReference<Context>(this).get();
                    isBlocked = FuncAccessGate.checkFuncUsable(HomeTab.AI_VIDEO.id);
                }

                if (isBlocked) return;
                if (UserManage.tempFlag == HomeTab.AI_VIDEO.id) {
                    eventTracker.reportFunnelStep(3, FunnelEventReporter.funnelId1941);
                }
                // pendingRunnable is removed so it cannot fire while the submission is in
                // progress.
                handler.removeCallbacks(pendingRunnable);
                String scriptText = getScriptText();
                if (scriptText.isEmpty()) {
                    Toast.makeText(this, "请输入剧本内容", Toast.LENGTH_SHORT).show();
                } else {
                    // Length limits use countChars. For example, "ab c\nd" counts as 4. The text
                    // must be between UserManage.defaultWidth and UserManage.timeoutMillis
                    // inclusive.
                    if (countChars(scriptText) < UserManage.defaultWidth) {
                        Toast.makeText(AiScriptAnswerActivity.this, "生成视频至少需要" + UserManage.defaultWidth + "字哦", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (countChars(scriptText) > UserManage.timeoutMillis) {
                        Toast.makeText(AiScriptAnswerActivity.this, "字数超过限制，请精简", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    showLoading();
                    // Callback for the long-text content check. On a network error it runs
                    // UiTaskRunnable with the request body and returns, leaving the network popup
                    // alone. Otherwise it first dismisses that popup.
                    CheckCallback runnable = new ScriptContentCheckCallback(AiScriptAnswerActivity.this) {
                        @Override
                        public void onCheckLongTxtCallback(int resultCode, String errorMessage, String requestBody, boolean checkRisk) {
                            super.onCheckLongTxtCallback(resultCode, errorMessage, requestBody, checkRisk);
                            if (resultCode == ResultCode.NetworkError.code) {
                                AiScriptAnswerActivity bestClass = AiScriptAnswerActivity.this;
                                UiTaskRunnable answerBornRunnable = new UiTaskRunnable(bestClass, requestBody, this, 26);
                                bestClass.runOnUiThread(answerBornRunnable);
                                return;
                            }
                            dismissNetworkRemind();
                            // With no error message, the check counts as passed and
                            // PostedTaskRunnable(27) runs on the UI thread.
                            if (errorMessage == null) {
                                AiScriptAnswerActivity nowScript = AiScriptAnswerActivity.this;
                                nowScript.runOnUiThread(new androidx.appcompat.widget.PostedTaskRunnable(27, this));
                                return;
                            }
                            // The error message is a JSON WarnCheckEntity. Its risk words are
                            // gathered only when checkRisk is set; otherwise the list stays empty
                            // and the joined text is "".
                            WarnCheckEntity warnCheckEntity = new JsonParser().fromJsonWithType(errorMessage, new TypeToken<WarnCheckEntity>() {
                            }.getType());
                            List<String> riskWords = new ArrayList<>();
                            if (checkRisk) {
                                if (warnCheckEntity.result.riskWords != null && warnCheckEntity.result.riskWords.size() > 0) {
                                    for (String word : warnCheckEntity.result.riskWords) {
                                        if (TextUtils.isEmpty(word)) continue;
                                        // A single entry may hold several comma-separated words,
                                        // so it is split. Empty entries are skipped.
                                        if (word.contains(",")) {
                                            List<String> strings = Arrays.asList(word.split(","));
                                            riskWords.addAll(strings);
                                        } else {
                                            riskWords.add(word);
                                        }
                                    }
                                }
                            }
                            // Duplicates are dropped through a HashSet, so order is not kept. For
                            // example, "a,b", "b" and "" give the two words a and b, joined as
                            // "a,b" or "b,a".
                            List<String> stringListNew = new ArrayList<>(new HashSet<>(riskWords));
                            StringBuilder stringBuilder = new StringBuilder();
                            for (int i = 0; i < stringListNew.size(); i++) {
                                String s = stringListNew.get(i);
                                if (i == stringListNew.size() - 1) {
                                    stringBuilder.append(s);
                                } else {
                                    stringBuilder.append(s);
                                    stringBuilder.append(",");
                                }
                            }
                            AiScriptAnswerActivity m = AiScriptAnswerActivity.this;
                            ScriptAnswerBornRunnable bestActivity = new ScriptAnswerBornRunnable(this, checkRisk, stringBuilder, errorMessage, requestBody);
                            m.runOnUiThread(bestActivity);
                        }
                    };
                    // The builders hold either nothing or the whole script, never a diff. A
                    // history script equal to taskDetail.script, or AI text equal to streamBuffer,
                    // skips the check and goes straight to submitScript. User-supplied (Custom)
                    // scripts are always checked.
                    if (taskDetail != null) {
                        StringBuilder stringBuilder = new StringBuilder();
                        if (!scriptText.equals(taskDetail.script)) {
                            stringBuilder.append(scriptText);
                        }
                        if (stringBuilder.length() > 0) {
                            AliOssWarnCheckUtils.checkLongText(AiScene.AiCustomScript.id, runnable, stringBuilder.toString());
                        } else {
                            submitScript(1, "", scriptText, "startBornVideo");
                        }
                    } else if (fromType == ScriptMode.Custom.id) {
                        AliOssWarnCheckUtils.checkLongText(AiScene.CustomScript.id, runnable, scriptText);
                    } else {
                        StringBuilder pars = new StringBuilder();
                        if (!streamBuffer.toString().equals(scriptText)) {
                            pars.append(scriptText);
                        }
                        if (pars.length() > 0) {
                            AliOssWarnCheckUtils.checkLongText(AiScene.AiCustomScript.id, runnable, pars.toString());
                        } else {
                            submitScript(1, "", scriptText, "startBornVideo");
                        }
                    }
                }
            }
        } else if (v == binding.titleText) {
            // Copies the whole current script to the clipboard.
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("answer", getScriptText());
            clipboard.setPrimaryClip(clip);
            Toast.makeText(AiScriptAnswerActivity.this, "复制成功", Toast.LENGTH_SHORT).show();
        } else if (v == binding.reportButton) {
            // A new report popup is made on each tap, targeting type 5 with the task id or "" when
            // there is no task. onActivityResult routes picked images to it.
            illegalReportPopup = new PopIllegalReport(this);
            String str = "";
            if (task != null) str = task.taskID;
            illegalReportPopup.setReportTarget(5, str);
            illegalReportPopup.content = getScriptText();
            illegalReportPopup.showPopupWindow();
            illegalReportPopup.setOnDismissListener(new ScriptAnswerDismissListener(this));
        } else if (v == binding.labelFour) {
            // Sends the feedback once per page, and only when a task exists. The icon swap then
            // hides coverImage and keeps labelFour visible.
            if (toolbarMode == 1) return;
            toolbarMode = 1;
            if (task != null) {
                BasePresenter basePresenter3 = getPresenter();
                basePresenter3.reportVideoFeedback("", "1", "2", task.taskID);
            }
            binding.coverImage.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_quatetor_opened));
            binding.coverImage.setVisibility(View.GONE);
            binding.labelFour.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_quatetor_unopened));

            binding.labelFour.setVisibility(View.VISIBLE);
        } else if (v == binding.coverImage) {
            if (toolbarMode == 2) return;
            // Opens the feedback window for type 2; DispatchListener(9) handles its result.
            PopupUtils.showFeedbackWindow(2, new DispatchListener(9, this));
        } else if (v == binding.abbreviateTipButton) {
            // The abbreviation tip popup is created once. It gets the live pointsCache and
            // videoMode. The layout it shows follows the checkbox, and its two counts are read
            // from the keys for the current mode, with missing keys shown as 0.
            if (abbreviatedContextPopup == null) {
                abbreviatedContextPopup = new PopAbbreviatedContextTool(this);
                abbreviatedContextPopup.listener = new ScriptAnswerSwitchListener(this);
            }
            boolean checked = binding.agreeCheckBox.isChecked();
            abbreviatedChecked = checked;
            PopAbbreviatedContextTool popup = abbreviatedContextPopup;
            popup.nameToIndex = pointsCache;
            popup.mode = videoMode;
            popup.noAbbreviationLayout.setVisibility(checked ? View.GONE : View.VISIBLE);
            popup.abbreviationLayout.setVisibility(checked ? View.VISIBLE : View.GONE);
            if (popup.mode == 1) {
                Integer simple = popup.nameToIndex.get("KEY_MIX_SIMPLE");
                popup.abbreviationIndex = simple == null ? 0 : simple.intValue();
                Integer noSimple = popup.nameToIndex.get("KEY_MIX_NO_SIMPLE");
                popup.selectedIndex = noSimple == null ? 0 : noSimple.intValue();
                popup.quateTorPoints.setPointsCount(popup.abbreviationIndex);
                popup.quateTorNoAbbreviation.setPointsCount(popup.selectedIndex);
            } else {
                Integer simple = popup.nameToIndex.get("KEY_SIMPLE_SCRIPT");
                popup.abbreviationIndex = simple == null ? 0 : simple.intValue();
                Integer noSimple = popup.nameToIndex.get("KEY_NO_SIMPLE_SCRIPT");
                popup.selectedIndex = noSimple == null ? 0 : noSimple.intValue();
                popup.quateTorPoints.setPointsCount(popup.abbreviationIndex);
                popup.quateTorNoAbbreviation.setPointsCount(popup.selectedIndex);
            }
            // Shown anchored to the checkbox, then its vertical offset is reset to 0.
            abbreviatedContextPopup.showPopupWindow(binding.agreeCheckBox);
            abbreviatedContextPopup.setOffsetY(0);
        }
    }

    /**
     * Computes mixed-flow points on the device: ceil(length / characters per point), where the
     * simple rate defaults to twice the regular rate when 0. For example, with 1000 characters and
     * a rate of 100 (simple 0, so 200), the regular cost is 10 and the simple cost is 5. The
     * length includes spaces and newlines. A zero regular rate makes the division infinite, and
     * the int cast then yields Integer.MAX_VALUE.
     */
    public final void updatePointsCost() {
        int mixVideoTextNumPerPoints = UserManage.getUserBean().mixVideoTextNumPerPoints;
        int mixVideoSimpleTextNumPerPoints = UserManage.getUserBean().mixVideoSimpleTextNumPerPoints;
        if (mixVideoSimpleTextNumPerPoints == 0) {
            mixVideoSimpleTextNumPerPoints = 2 * mixVideoTextNumPerPoints;
        }
        double len = (double) getScriptText().length();
        int mixNo = (int) Math.ceil(len / mixVideoTextNumPerPoints);
        int mixYes = (int) Math.ceil(len / mixVideoSimpleTextNumPerPoints);
        pointsCache.put("KEY_MIX_NO_SIMPLE", mixNo);
        pointsCache.put("KEY_MIX_SIMPLE", mixYes);
        // The points view is updated only in the mixed flow; regular-flow points are shown by
        // onBornVideoPointsNeeded.
        if (videoMode == 1) {
            if (isAbbreviated) {
                binding.pointsView.setPointsCount(mixYes);
            } else {
                binding.pointsView.setPointsCount(mixNo);
            }
        }
    }

    /**
     * Rebuilds the regular picture size grid with five fixed entries in one row, using a new
     * adapter each call. The entry whose videoSizeId matches the saved size is selected, or index
     * 0 when nothing matches or nothing was saved.
     */
    public final void initPictureSizes() {
        RecyclerView recyclerView = binding.styleList;
        pictureSizeAdapter = new PictureSizeAdapter2(this, 0);
        List<PictureSizeEntity> sizeEntities = new ArrayList<>();
        sizeEntities.add(new PictureSizeEntity(4, 4, 3));
        sizeEntities.add(new PictureSizeEntity(2, 16, 9));
        sizeEntities.add(new PictureSizeEntity(1, 9, 16));
        sizeEntities.add(new PictureSizeEntity(5, 3, 4));
        sizeEntities.add(new PictureSizeEntity(3, 1, 1));
        GridLayoutManager layoutManager = new GridLayoutManager(this, sizeEntities.size(), GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(pictureSizeAdapter);
        pictureSizeAdapter.setData(sizeEntities);
        pictureSizeAdapter.itemClickListener = this;

        int defaultSelectPosition = 0;
        if (lastVideoSettings != null) {
            for (int i = 0; i < sizeEntities.size(); i++) {
                PictureSizeEntity sizeEntity = sizeEntities.get(i);
                if (sizeEntity.videoSizeId == lastVideoSettings.getVideoSize()) {
                    defaultSelectPosition = i;
                    break;
                }
            }
        }
        selectedPictureSize = sizeEntities.get(defaultSelectPosition);
        pictureSizeAdapter.setSelectedPosition(defaultSelectPosition);
    }

    /**
     * Results of this type are ignored; only onScriptBoardResult updates the page.
     */
    @Override
    public final void onScriptBoardDoubaoResult(int statusCode, AiDoubaoChatApiStreamResult chatResult, String text, String userContent, List<AiBaiduChatMessage> messages) {
    }

    /**
     * Receives each chat result. A network error opens the retry popup carrying the message list,
     * and a failure stops here. Otherwise the text is appended to streamBuffer and the result and
     * list are kept for handleStreamUpdate. While generation is stopped, that is all that happens;
     * otherwise ActionTask(24) runs on the UI thread.
     */
    @Override
    public final void onScriptBoardResult(int statusCode, AiBaiduChatStreamResult chatResult, String text, String userContent, List<AiBaiduChatMessage> messages) {
        hideLoading();
        if (statusCode == ResultCode.NetworkError.code) {
            runOnUiThread(() -> showNetworkRemind(this, ChatTaskType.BaiduChat, messages, ""));
        } else {
            dismissNetworkRemind();
            if (statusCode == ResultCode.Failure.code) {
                return;
            }
            streamBuffer.append(text);
            streamResult = chatResult;
            chatMessages = messages;
            if (generationStopped) return;
            boolean isEnd = chatResult.is_end;
            runOnUiThread(new ActionTask(this, 24, chatResult));
        }
    }

    /**
     * Advances the script output after each chat result and polls itself through message 4101859.
     * While the printer reports uiPrinting, a result cut off for length triggers a continuation
     * request. In sendMode the output is finished. In any other state it re-checks every 1000 ms.
     */
    public final void handleStreamUpdate() {
        if (scriptInput.uiPrinting) {
            if (streamResult.is_truncated) {
                if (streamResult.finish_reason.equals("length")) {
                    AiBaiduChatMessage oldChatMessage = (AiBaiduChatMessage) android.support.v4.media.AddOrderPresenter.getFromEnd(chatMessages, 1);
                    String role = oldChatMessage.role;
                    String content = oldChatMessage.content;
                    // When the fetched message already reads "继续", no new pair is added and the
                    // assistant message before it takes the current script. Otherwise
                    // each truncation appends the current script as an assistant turn plus a user
                    // "继续" turn.
                    if (content.equals("继续")) {
                        // getFromEnd(chatMessages, 2) here updates the earlier assistant turn with
                        // the full current script, so the resent conversation carries everything
                        // printed so far.
                        AiBaiduChatMessage newMessage = (AiBaiduChatMessage) android.support.v4.media.AddOrderPresenter.getFromEnd(chatMessages, 2);
                        newMessage.content = getScriptText();
                    } else {
                        AiBaiduChatMessage jiaChatMessage = new AiBaiduChatMessage();
                        jiaChatMessage.role = ChatRole.Assistant.role;
                        jiaChatMessage.content = getScriptText();
                        AiBaiduChatMessage baiduChatMessage = new AiBaiduChatMessage();
                        baiduChatMessage.role = ChatRole.User.role;
                        baiduChatMessage.content = "继续";
                        chatMessages.add(jiaChatMessage);
                        chatMessages.add(baiduChatMessage);
                    }
                    IncantationBean incantation = UserManage.getIncantation(2);
                    // The continuation reuses the same system prompt as the first request.
                    PicPromptManager.getInstance().sendChat(incantation.getSystemContent(), chatMessages);
                }
                // uiPrinting is cleared only for truncated results; a result that is not truncated
                // leaves the state unchanged.
                scriptInput.uiPrinting = false;
            }
        } else {
            if (scriptInput.sendMode) {
                scriptInput.clearFocus();
                // Violation text found on the device forces need_clear_history, which sends it
                // down the same path as a server-flagged result.
                if (UserManage.containsViolationText(getScriptText())) {
                    if (!streamResult.need_clear_history) {
                        streamResult.need_clear_history = true;
                    }
                }
                if (streamResult.need_clear_history) {
                    runOnUiThread(new UiActionRunnable2(1, this));
                    scriptInput.resetPrinter();
                } else {
                    // On normal completion the page leaves the loading state, resets the printer,
                    // runs UiActionRunnable(3), and then requests recommended music and points for
                    // the final text.
                    setLoadingState(true);
                    scriptInput.resetPrinter();
                    runOnUiThread(new UiActionRunnable(3, this));
                    loadRecommendedBgm();
                    fetchScriptPoints();
                }
            } else {
                setLoadingState(false);
                // Removing before re-sending keeps at most one pending tick, even when several
                // results arrive within a second.
                handler.removeMessages(4101859);
                handler.sendEmptyMessageDelayed(4101859, 1000);
            }
        }
    }

    /**
     * Runs once per page, because onRecommendBgmVoiceResult sets bgmRecommended. The widget shows
     * its loading view first. With empty text no request is sent, so that view stays shown.
     */
    public final void loadRecommendedBgm() {
        if (bgmRecommended) return;
        QuateTorBgmVoiceSelectWidget widget = bgmVoiceWidget;
        widget.contentView.setVisibility(View.GONE);
        widget.loadingView.setVisibility(View.VISIBLE);
        String text = getScriptText();
        BasePresenter m11add = getPresenter();
        if (text.length() != 0) {
            String param = AttributionManager.encryptContextParams(AppContextHolder.getCurrentActivity());
            Observable recommendBgmVoice = DataService.Companion.getInstanceDebug()
                    .getRecommendBgmVoice(param, "YOUR_APP_CODE", 0, PlaybackStats.encodeText(text));
            // RecommendBgmResultCallback receives the response.
            m11add.subscribeTask(recommendBgmVoice, new RecommendBgmResultCallback(this));
        }
    }

    /**
     * Never returns null: a missing Editable reads as "".
     */
    public final String getScriptText() {
        Editable text = scriptInput.getText();
        return text != null ? text.toString() : "";
    }

    /**
     * Clears cached points and the points view, then asks for the points of the current text; the
     * answer arrives in onBornVideoPointsNeeded.
     */
    public final void fetchScriptPoints() {
        pointsCache.clear();
        String scriptText = getScriptText();
        binding.pointsView.reset();
        BasePresenter present2 = getPresenter();
        present2.queryBornVideoPoints(0, scriptText, 0, this);
    }

    /**
     * Status 0 hides the points view. Otherwise the answer is stored under the simple or
     * non-simple key according to value.isAbbreviated, and the view is updated only when that
     * matches the page's current choice.
     */
    @Override
    public final void onBornVideoPointsNeeded(int statusCode, QuateTorBornVideoPointsEntity value, String content) {
        if (statusCode == 0) {
            binding.pointsView.setVisibility(View.GONE);
        } else {
            boolean isAbbreviatedEntity = value.isAbbreviated;
            abbreviationButtonShown = value.showAbbreviationButton == 1;
            if (value.isAbbreviated) {
                pointsCache.put("KEY_SIMPLE_SCRIPT", value.preConsumerPoints);
            } else {
                pointsCache.put("KEY_NO_SIMPLE_SCRIPT", value.preConsumerPoints);
                // Post-processing hint by raw length. 200 to 800 hides labelSeven. Above 2500
                // gives 20, 1501 to 2500 gives 15, and under 200 or 801 to 1500 gives 10. For
                // example, 1200 characters give 10. The text is set even when the label is hidden.
                int len = getScriptText().length();
                int value2 = 0;
                if (len >= 200 && len <= 800) {
                    binding.labelSeven.setVisibility(View.GONE);
                } else if (len > 1500) {
                    if (len > 2500) {
                        value2 = 20;
                    } else {
                        value2 = 15;
                    }
                } else {
                    value2 = 10;
                }
                if (value2 == 0) {
                    binding.labelSeven.setVisibility(View.GONE);
                }
                binding.labelSeven.setText(getString(R.string.quatetor_post_process_hint, value2));
            }
            if (isAbbreviated) {
                if (value.isAbbreviated) {
                    binding.pointsView.setPointsCount(value.preConsumerPoints);
                }
            } else if (!value.isAbbreviated) {
                binding.pointsView.setPointsCount(value.preConsumerPoints);
            }
            new JsonParser().toJson(this.pointsCache);
            // After each answer, the mixed-flow costs are recomputed and the abbreviation section
            // is re-evaluated.
            updatePointsCost();
            refreshPointsVisibility();
        }
    }

    /**
     * The checkbox picks the cached points for the current flow and variant; a missing entry shows
     * 0.
     */
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        isAbbreviated = isChecked;
        int points;
        if (!isChecked) {
            Integer wait3 = pointsCache.get("KEY_NO_SIMPLE_SCRIPT");
            if (videoMode == 1) {
                wait3 = pointsCache.get("KEY_MIX_NO_SIMPLE");
            }
            points = wait3 != null ? wait3 : 0;
        } else {
            Integer value0 = pointsCache.get("KEY_SIMPLE_SCRIPT");
            if (videoMode == 1) {
                value0 = pointsCache.get("KEY_MIX_SIMPLE");
            }
            points = value0 != null ? value0 : 0;
        }
        setPointsAndHint(points);
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    /**
     * Selecting a picture size also refreshes personSelector with the style's character support,
     * the script and the style id.
     */
    @Override
    public final void onItemSelected(BaseViewHolder helper, Object item, int position) {
        PictureSizeEntity sizeEntity = (PictureSizeEntity) item;
        pictureSizeAdapter.setSelectedPosition(position);
        selectedPictureSize = sizeEntity;
        binding.personSelector.setVideoInput(
                selectedVideoStyle == null ? VideoStyleEnum.getVideoStyleList().get(0).getSupportSelectCharacter() : selectedVideoStyle.getSupportSelectCharacter(),
                getScriptText(),
                (selectedVideoStyle == null ? VideoStyleEnum.getVideoStyleList().get(0).getVideoStyleId() : selectedVideoStyle.videoStyle) + ""
        );
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A fresh pendingRunnable is made on every resume; the create tap removes it from the
        // handler.
        pendingRunnable = new ScriptAnswerRunnable(this, 1);
        boolean isVip = UserManage.isVip();
        int userPoints = UserManage.getUserPoints();
        // Points are shown to VIP users and to users with a positive balance.
        if (isVip) {
            binding.pointsView.setVisibility(View.VISIBLE);
        } else if (userPoints > 0) {
            binding.pointsView.setVisibility(View.VISIBLE);
        } else {
            binding.pointsView.setVisibility(View.GONE);
        }
        refreshPointsVisibility();
        // Registering here makes stream results go to this page whenever it is resumed.
        PicPromptManager.getInstance().dataView = this;
        scriptInput.clearFocus();
        PlaybackStats.hideKeyboard(scriptInput);
    }

    /**
     * The abbreviation section sectionOne shows only for a VIP with their own script of at least
     * 800 counted characters, when the server allowed the button and the settings panel is open.
     * With 800 or more characters, the button allowed and the panel collapsed, its visibility is
     * left as it was.
     */
    public final void refreshPointsVisibility() {
        boolean isVip = UserManage.isVip();
        if (isVip && isOwnScript) {
            if (countChars(getScriptText()) < 800) {
                isAbbreviated = false;
                binding.sectionOne.setVisibility(View.GONE);
            } else {
                if (abbreviationButtonShown) {
                    if (!scriptExpanded) {
                        binding.sectionOne.setVisibility(View.VISIBLE);
                    }
                } else {
                    binding.sectionOne.setVisibility(View.GONE);
                }
            }
        } else {
            binding.sectionOne.setVisibility(View.GONE);
        }
        if (!isOwnScript) {
            binding.labelSeven.setVisibility(View.GONE);
        }
    }

    // 去掉换行和空格后的字数
    public final int countChars(String text) {
        // Only "\n" and " " are removed, so tabs and carriage returns still count. For example, "a
        // b\nc" gives 3.
        return text.replaceAll("\n", "").replaceAll(" ", "").length();
    }

    /**
     * Shows the points and sets labelSeven. It is visible only for an own script that is not
     * abbreviated and has at least 800 counted characters; shorter scripts also force
     * isAbbreviated false without touching the checkbox.
     */
    public final void setPointsAndHint(int points) {
        binding.pointsView.setPointsCount(points);
        if (isOwnScript) {
            if (isAbbreviated) {
                binding.labelSeven.setVisibility(View.GONE);
            } else {
                binding.labelSeven.setVisibility(View.VISIBLE);
            }
        } else {
            binding.labelSeven.setVisibility(View.GONE);
        }
        if (countChars(getScriptText()) < 800) {
            isAbbreviated = false;
            binding.labelSeven.setVisibility(View.GONE);
        }
    }

    public final void toggleScriptPanel() {
        // The label text holds the state: 收起 means the panel is open, so this branch collapses it
        // and posts PostedCallbackRunnable(26) after 100 ms.
        if (binding.labelEight.getText().toString().equals("收起")) {
            scriptExpanded = true;
            binding.labelEight.setText("展开");
            binding.toolbarRow.setVisibility(View.GONE);
            binding.mixVideoStyleSelector.setVisibility(View.GONE);
            binding.sectionFive.setVisibility(View.GONE);
            binding.sectionOne.setVisibility(View.GONE);
            binding.sectionThree.setVisibility(View.GONE);
            binding.iconOne.setRotation(180);
            binding.bgmVoiceSelector.setVisibility(View.GONE);
            binding.sectionFour.setVisibility(View.GONE);
            binding.personSelector.setVisibility(View.GONE);
            handler.postDelayed(new androidx.activity.PostedCallbackRunnable(26, this), 100);
        } else {
            // Expanding saves the scroll offset and shows the style section that matches
            // videoMode: sectionFive and personSelector for regular, mixVideoStyleSelector for
            // mixed.
            scrollPosition = binding.scrollArea.getScrollY();
            scriptExpanded = false;
            binding.iconOne.setRotation(0);
            binding.labelEight.setText("收起");
            binding.sectionThree.setVisibility(View.VISIBLE);
            binding.bgmVoiceSelector.setVisibility(View.VISIBLE);
            binding.sectionFour.setVisibility(View.VISIBLE);
            binding.overlayLayout.setVisibility(View.VISIBLE);
            binding.personSelector.setVideoInput(
                    selectedVideoStyle == null ? VideoStyleEnum.getVideoStyleList().get(0).getSupportSelectCharacter() : selectedVideoStyle.getSupportSelectCharacter(),
                    getScriptText(),
                    (selectedVideoStyle == null ? VideoStyleEnum.getVideoStyleList().get(0).getVideoStyleId() : selectedVideoStyle.videoStyle) + ""
            );
            binding.toolbarRow.setVisibility(View.VISIBLE);
            if (videoMode == 0) {
                binding.sectionFive.setVisibility(View.VISIBLE);
                binding.personSelector.setVisibility(View.VISIBLE);
            } else {
                binding.mixVideoStyleSelector.setVisibility(View.VISIBLE);
                binding.personSelector.setVisibility(View.GONE);
            }
            refreshPointsVisibility();
        }
    }

    /**
     * Style selection, also reached by long press. The adapter index is updated and personSelector
     * is refreshed for the new style.
     */
    @Override
    public final void onItemChildClick(BaseViewHolder helper, View adapterView, Object view, int position) {
        VideoStyleEnum styleEnum = (VideoStyleEnum) view;
        styleAdapter.selectedIndex = position;
        styleAdapter.notifyDataSetChanged();
        selectedVideoStyle = styleEnum;
        binding.personSelector.setVideoInput(
                selectedVideoStyle == null ? VideoStyleEnum.getVideoStyleList().get(0).getSupportSelectCharacter() : selectedVideoStyle.getSupportSelectCharacter(),
                getScriptText(),
                (selectedVideoStyle == null ? VideoStyleEnum.getVideoStyleList().get(0).getVideoStyleId() : selectedVideoStyle.videoStyle) + ""
        );
    }

    /**
     * Unless the printer is in sendMode, stops printing, cancels the chat requests and clears the
     * handler, in the same way as the stop tap.
     */
    @Override
    public final void onRelease() {
        if (!scriptInput.sendMode) {
            scriptInput.stopPrinter();
            OkHttpClient client = PicPromptManager.getInstance().httpClient;
            if (client != null) {
                client.dispatcher().cancelAll();
            }
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Restarts generation from the base conversation of buildChatMessages, so earlier continuation
     * turns are dropped. A true result from the access gate ends it early. The input and
     * streamBuffer are cleared and the button shows 终止生成.
     */
    public final void startGeneration() {
        WeakReference weakReference = new WeakReference(this);
        boolean isOutOfQuota = FuncAccessGate.checkFuncUsable(UserManage.funcIdB);
        if (isOutOfQuota) return;
        {
            generationStopped = false;
            binding.bottomSection.setVisibility(View.GONE);
            binding.iconFour.setImageResource(R.mipmap.ic_stop_printer);
            binding.labelNine.setText("终止生成");
            scriptInput.setText("");
            setLoadingState(false);
            showLoading();
            streamBuffer = new StringBuilder();
            IncantationBean incantation = UserManage.getIncantation(2);
            PicPromptManager promptManager = PicPromptManager.getInstance();
            ArrayList<AiBaiduChatMessage> chatMessages = buildChatMessages();
            promptManager.sendChat(incantation.getSystemContent(), chatMessages);
            UserManage.recordFuncUseTime(UserManage.funcIdB);
        }
    }

    /**
     * Decides isOwnScript and then requests points. AI scripts are never own. User scripts under
     * 800 counted characters are not own. Longer ones are own and take the saved abbreviation
     * choice; setChecked fires onCheckedChanged only when the checked state actually changes.
     */
    public final void refreshScriptPoints() {
        String scriptText = getScriptText();
        if (isAiScriptMode()) {
            isOwnScript = false;
            isAbbreviated = false;
        } else {
            if (countChars(scriptText) < 800) {
                isOwnScript = false;
                isAbbreviated = false;
            } else {
                isOwnScript = true;
                if (lastVideoSettings != null) {
                    int checkedStatus = lastVideoSettings.getIsAbbreviated();
                    isAbbreviated = (checkedStatus == 1);
                    binding.agreeCheckBox.setChecked(isAbbreviated);
                }
            }
        }
        // Two queries differ only in the third argument. Each answer lands in
        // onBornVideoPointsNeeded, which files it by value.isAbbreviated.
        pointsCache.clear();
        String fetchScript = getScriptText();
        binding.pointsView.reset();
        BasePresenter getPoints1 = getPresenter();
        getPoints1.queryBornVideoPoints(1, fetchScript, 1, this);
        String scriptText1 = getScriptText();
        BasePresenter getPoints2 = getPresenter();
        getPoints2.queryBornVideoPoints(1, scriptText1, 0, this);
    }

    /**
     * Posts PreviewUpdateTask to the UI thread, so it can be called from result callbacks on any
     * thread.
     */
    public final void setLoadingState(boolean loading) {
        runOnUiThread(new PreviewUpdateTask(2, this, loading));
    }

    /**
     * Returns a single user message. Auto mode formats the incantation with task.scriptTheme, so
     * task must not be null there. History with a detail does the same when task exists, and every
     * other case asks for a random story.
     */
    public final ArrayList<AiBaiduChatMessage> buildChatMessages() {
        IncantationBean incantation = UserManage.getIncantation(2);
        ArrayList chatMessages = new ArrayList();
        if (fromType == ScriptMode.Auto.id) {
            AiBaiduChatMessage baiduChatMessage2 = new AiBaiduChatMessage();
            baiduChatMessage2.role = ChatRole.User.role;
            baiduChatMessage2.content = String.format(incantation.getIncantation(), task.scriptTheme);
            chatMessages.add(baiduChatMessage2);
        } else if (fromType == ScriptMode.History.id && taskDetail != null) {
            AiBaiduChatMessage baiduChatMessage2 = new AiBaiduChatMessage();
            baiduChatMessage2.role = ChatRole.User.role;
            if (task != null) {
                baiduChatMessage2.content = String.format(incantation.getIncantation(), task.scriptTheme);
            } else {
                baiduChatMessage2.content = "生成一段随机小说";
            }
            chatMessages.add(baiduChatMessage2);
        } else {
            AiBaiduChatMessage baiduChatMessage2 = new AiBaiduChatMessage();
            baiduChatMessage2.role = ChatRole.User.role;
            baiduChatMessage2.content = "生成一段随机小说";
            chatMessages.add(baiduChatMessage2);
        }
        return chatMessages;
    }

    public final void updateWordCount(String statusText) {
        int len = countChars(statusText);
        // In Auto mode nothing is updated unless forceWordCount is set. The clear button hides at
        // zero and shows for non-empty text only outside Auto mode.
        if (forceWordCount || fromType != ScriptMode.Auto.id) {
            if (len == 0) {
                binding.labelOne.setVisibility(View.GONE);
            } else if (fromType != ScriptMode.Auto.id) {
                binding.labelOne.setVisibility(View.VISIBLE);
            }
            // Over the limit, the count is drawn in red through Html. For example, with a limit of
            // 3000, a count of 3200 shows a red 3200 followed by /3000.
            if (len > UserManage.timeoutMillis) {
                binding.priceText.setText(Html.fromHtml("<font color='#FF0000'>" + len + "</font>/" + UserManage.timeoutMillis));
            } else {
                binding.priceText.setText(String.format(Locale.CHINA, "%s/%s", len, UserManage.timeoutMillis));
            }
        }
    }

    /**
     * Shows the typed script as the answer: the long-script tip over it goes away and the word
     * count and clear button follow the text.
     */
    public final void showAnswerContent() {
        binding.scriptTipView.setVisibility(View.GONE);
        updateWordCount(getScriptText());
    }

    /** The create-video button stays usable, as elsewhere on this page; its tap answers an empty script (请输入剧本内容). */
    public final void refreshBottomButtons() {
        binding.counterText.setEnabled(true);
    }

    /**
     * Switches between the regular flow (false, mode 0) and the mixed flow (true, mode 1). A
     * request for the mode already active returns at once, with nothing changed.
     */
    public final void switchMixMode(boolean useAlternateMode) {
        String stringValue = binding.labelEight.getText().toString();
        if (useAlternateMode) {
            if (videoMode == 1) return;
            binding.labelEleven.setBackgroundTintList(ColorStateList.valueOf(getColor(R.color.color_ED6730)));
            binding.labelSix.setBackgroundTintList(ColorStateList.valueOf(getColor(R.color.color_FFFFFF)));
            binding.sectionFive.setVisibility(View.GONE);
            binding.mixVideoStyleSelector.setVisibility(View.VISIBLE);
            binding.personSelector.setVisibility(View.GONE);
            binding.labelEleven.setTextColor(getColor(R.color.white));
            binding.labelSix.setTextColor(getColor(R.color.color_main));
            videoMode = 1;
            // The mixed flow offers three sizes in a new adapter. It selects the saved size when
            // it is among them, otherwise index 0.
            RecyclerView recyclerView = binding.styleList;
            pictureSizeAdapter = new PictureSizeAdapter2(this, 0);
            List<PictureSizeEntity> pictureSizeEntityList = new ArrayList<>();
            pictureSizeEntityList.add(new PictureSizeEntity(4, 4, 3));
            pictureSizeEntityList.add(new PictureSizeEntity(5, 3, 4));
            pictureSizeEntityList.add(new PictureSizeEntity(3, 1, 1));
            GridLayoutManager layoutManager = new GridLayoutManager(this, pictureSizeEntityList.size(), GridLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(pictureSizeAdapter);
            pictureSizeAdapter.setData(pictureSizeEntityList);
            pictureSizeAdapter.itemClickListener = this;
            int value = 0;
            if (lastVideoSettings != null) {
                boolean found = false;
                for (int i = 0; i < pictureSizeEntityList.size(); i++) {
                    PictureSizeEntity sizeEntity = pictureSizeEntityList.get(i);
                    if (sizeEntity.videoSizeId == lastVideoSettings.getVideoSize()) {
                        value = i;
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    value = 0;
                }
            }
            selectedPictureSize = pictureSizeEntityList.get(value);
            pictureSizeAdapter.setSelectedPosition(value);
        } else if (videoMode != 0) {
            binding.sectionFive.setVisibility(View.VISIBLE);
            binding.mixVideoStyleSelector.setVisibility(View.GONE);
            if ("展开".equals(stringValue)) {
                binding.personSelector.setVisibility(View.GONE);
            } else {
                binding.personSelector.setVisibility(View.VISIBLE);
            }
            binding.labelEleven.setBackgroundTintList(ColorStateList.valueOf(getColor(R.color.color_FFFFFF)));
            binding.labelSix.setBackgroundTintList(ColorStateList.valueOf(getColor(R.color.color_ED6730)));
            binding.labelEleven.setTextColor(getColor(R.color.color_main));
            binding.labelSix.setTextColor(getColor(R.color.white));
            videoMode = 0;
            // Returning to the regular flow rebuilds the five-size list, so the earlier selection
            // is replaced.
            initPictureSizes();
        } else {
            return;
        }

        QuateTorBgmVoiceSelectWidget widget = bgmVoiceWidget;
        // The widget's entry index equals the mode, so voiceList must hold at least two entries
        // before the mixed flow is chosen.
        widget.selectedIndex = videoMode;
        new JsonParser().toJson(widget.voiceList);
        BgmVoiceEntity selectedVoice = widget.voiceList.get(widget.selectedIndex);
        widget.selectedVoice = selectedVoice;
        if (selectedVoice != null) {
            if (selectedVoice.getIsNoBgmOrVoice()) {
                widget.binding.container.post(new DeferredActionRunnable(22, widget));
                widget.descriptionText.setText("不要配音");
            } else {
                widget.binding.container.post(new app.boardchange.UiActionRunnable(12, widget));
                widget.descriptionText.setText(widget.selectedVoice.description);
            }
        }

        // Points are re-read for the new flow and the current abbreviation choice, with missing
        // keys shown as 0.
        binding.secondLevelToolbar.setBornType(videoMode);
        int pointsValue = 0;
        if (videoMode == 0) {
            Integer basePoint = pointsCache.get("KEY_NO_SIMPLE_SCRIPT");
            if (isAbbreviated) {
                basePoint = pointsCache.get("KEY_SIMPLE_SCRIPT");
            }
            if (basePoint != null) {
                pointsValue = basePoint;
            }
        } else {
            Integer mixPoint = pointsCache.get("KEY_MIX_NO_SIMPLE");
            if (isAbbreviated) {
                mixPoint = pointsCache.get("KEY_MIX_SIMPLE");
            }
            if (mixPoint != null) {
                pointsValue = mixPoint;
            }
        }
        setPointsAndHint(pointsValue);
    }

    /**
     * Runs DelayedUiTask(0) on the UI thread, re-enables create, and marks music as recommended so
     * loadRecommendedBgm will not ask again. Status 1 is success; any other status or an empty
     * list clears both selections.
     */
    @Override
    public final void onRecommendBgmVoiceResult(int statusCode, List<BgmVoiceEntity> voices) {
        runOnUiThread(new DelayedUiTask(this, 0));
        binding.counterText.setEnabled(true);
        bgmRecommended = true;
        String scriptText = getScriptText();
        if (statusCode != 1) {
            bgmVoiceWidget.applyBgmVoice(null, null, scriptText);
        } else if (voices != null && !voices.isEmpty()) {
            // The first two entries are passed on. A single entry is passed with no voice.
            bgmVoiceWidget.applyBgmVoice(voices.get(0), voices.size() > 1 ? voices.get(1) : null, scriptText);
        } else {
            bgmVoiceWidget.applyBgmVoice(null, null, scriptText);
        }
    }

    /**
     * Handles the submission result. A network error opens the retry popup carrying the original
     * request and the tag, and a failure stops here. Only the success code continues; other codes
     * do nothing.
     */
    @Override
    public final void onReportTaskResult(int statusCode, String _req, String scriptText, String _orgreq) {
        hideLoading();
        if (statusCode == ResultCode.NetworkError.code) {
            runOnUiThread(() -> showNetworkRemind(this, ChatTaskType.ReportTask, _orgreq, scriptText));
            return;
        }
        dismissNetworkRemind();
        if (statusCode == ResultCode.Failure.code) {
            return;
        }
        if (statusCode == ResultCode.Success.code) {
            String taskId = JsonHelper.parseObject(_req).getString("taskId");
            Objects.toString(task != null ? Boolean.valueOf(!taskId.equals(task.taskID)) : "");
            // An unknown task id creates a local record with schedule "0", the AI flag, the flow
            // type and a title from the detail script or the current text. The record is inserted
            // through the DAO.
            if ((task == null) || !taskId.equals(task.taskID)) {
                task = new TaskEntity();
                task.schedule = String.valueOf(0);
                task.setTaskID(taskId);
                task.setIsAiScript(isAiScriptMode());
                String scriptTheme = taskDetail != null ? abbreviateTitle(taskDetail.script) : abbreviateTitle(getScriptText());
                task.isMixVideoStyle = (videoMode == 1);
                task.setScriptTheme(scriptTheme);
                // The DAO session is opened on first use when it does not exist yet.
                if (DaoMigrationHelper.daoSession == null) {
                    DaoMigrationHelper.daoSession = android.support.v4.media.PhotoViewListener.newDaoSession(android.support.v4.media.AddOrderPresenter.openWritableDatabase(ActivityTracker.getInstance().application));
                }
                AbstractDao dao = DaoMigrationHelper.daoSession.taskDao;
                dao.insert(task);
            }

            // Only the "startBornVideo" tag continues to video creation; the rest runs on the UI
            // thread.
            if (scriptText.equals("startBornVideo")) {
                runOnUiThread(() -> {
                            binding.hintLayout.setVisibility(View.GONE);
                            String scriptText3 = getScriptText();
                            // A task without a title gets one from the current text, and the
                            // change is saved.
                            if (TextUtils.isEmpty(task.scriptTheme)) {
                                task.setScriptTheme(
                                        abbreviateTitle(scriptText3)
                                );
                                if (DaoMigrationHelper.daoSession == null) {
                                    DaoMigrationHelper.daoSession = android.support.v4.media.PhotoViewListener.newDaoSession(android.support.v4.media.AddOrderPresenter.openWritableDatabase(ActivityTracker.getInstance().application));
                                }
                                AbstractDao dao = DaoMigrationHelper.daoSession.taskDao;
                                dao.update(task);
                            }

                            String taskId1 = taskId;
                            // Create is disabled before the double-click check and re-enabled on a
                            // double click or inside startBornVideo.
                            binding.counterText.setEnabled(false);
                            if (ClickUtils.isDoubleClick(binding.counterText)) {
                                binding.counterText.setEnabled(true);
                                return;
                            }

                            //防止数据丢失
                            if (UserManage.getTaskById(taskId1) == null) {
                                Activity currentActivity = AppContextHolder.getCurrentActivity();
                                currentActivity.runOnUiThread(new TaskLostToastRunnable());
                                return;
                            }

                            startBornVideo(taskId1);
                        }
                );
            }
        }
    }

    /**
     * Starts the video. Both a background track and a voice must be chosen. The caption settings
     * come from the popup if it was opened, the choices are saved as LastVideoSetEntity, and then
     * the mixed or regular start call is made. Either callback receives taskId.
     */
    private void startBornVideo(String taskId) {
        String.valueOf(1);
        String.valueOf(1);
        BgmVoiceEntity bgmVoiceEntity = bgmVoiceWidget.getBgmEntity();
        BgmVoiceEntity bgmVoiceEntity2 = bgmVoiceWidget.getVoiceEntity();
        binding.counterText.setEnabled(true);
        if (bgmVoiceEntity == null) {
            Toast.makeText(AiScriptAnswerActivity.this, "请选择背景音", Toast.LENGTH_SHORT).show();
            return;
        } else if (bgmVoiceEntity2 == null) {
            Toast.makeText(AiScriptAnswerActivity.this, "请选择配音", Toast.LENGTH_SHORT).show();
            return;
        }

        int videoStyle = selectedVideoStyle == null ? VideoStyleEnum.getVideoStyleList().get(0).getVideoStyleId() : selectedVideoStyle.videoStyle;

        String bgmId = String.valueOf(bgmVoiceEntity.id);
        int voiceId = bgmVoiceEntity2.id;
        String voiceSlice = bgmVoiceEntity2.speechEmotion;
        String speed = bgmVoiceEntity2.speechSpeed;
        String pitch = bgmVoiceEntity2.speechPitch;
        new JsonParser().toJson(bgmVoiceEntity2);
        new JsonParser().toJson(bgmVoiceEntity);
        int isAbbre = isAbbreviated ? 1 : 0;
        {
            // Without an opened popup, the values restored in initView are used.
            PopCaptionConfig captionConfigPopup2 = captionConfigPopup;
            if (captionConfigPopup2 != null) {
                subtitlePosition = captionConfigPopup2.subtitlePosition;
                subtitleSize = captionConfigPopup2.fontSize;
                captionConfig = captionConfigPopup2.buildConfigSummary();
                captionStyle = captionConfigPopup.getSelectedStyle();
            }
        }
        String userNotes = binding.personSelector.getLocalPersonData();
        LastVideoSetEntity lastVideoSet = UserManage.getLastVideoSet();
        if (lastVideoSet == null)
            lastVideoSet = new LastVideoSetEntity();
        lastVideoSet.captionStyleId = captionStyle.styleId;
        lastVideoSet.captionConfigContent = captionConfig;
        lastVideoSet.fontColor = captionStyle.innerColor;
        lastVideoSet.borderColor = captionStyle.outColor;
        lastVideoSet.setIsAbbreviated(isAbbre);
        lastVideoSet.setSubtitlePosition(subtitlePosition);
        lastVideoSet.setSubtitleSize(subtitleSize);
        lastVideoSet.setVideoSize(selectedPictureSize.videoSizeId);
        lastVideoSet.setVideoStyle(videoStyle);
        lastVideoSet.setBgmId(bgmVoiceEntity.id);
        // The mixed flow saves its two style tags and mixVoiceId; the regular flow saves voiceId
        // instead.
        if (videoMode == 1) {
            String[] mixStyleTags = binding.mixVideoStyleSelector.getMixStyleTagArr();
            String mixStyle1 = mixStyleTags[0];
            String mixStyle2 = mixStyleTags[1];
            lastVideoSet.mixTag1 = mixStyle1;
            lastVideoSet.mixTag2 = mixStyle2;
            lastVideoSet.mixVoiceId = bgmVoiceEntity2.id;
        } else {
            lastVideoSet.voiceId = bgmVoiceEntity2.id;
        }
        ConfigPreferences.setLastVideoTaskSet(new JsonParser().toJson(lastVideoSet));
        // Applied after the settings are saved, so the stored position and size keep the popup
        // values while the request carries 200 and -1.
        if (captionConfig.equals(CaptionStyle.NO_CAPTION.styleName)) {
            subtitlePosition = 200;
            subtitleSize = -1;
        }

        // A missing speech speed is sent as "1".
        if (speed == null) {
            speed = String.valueOf(1);
        }

        if (videoMode == 1) {
            String[] mixStyleTags = binding.mixVideoStyleSelector.getMixStyleTagArr();
            String mixStyle1 = mixStyleTags[0];
            String mixStyle2 = mixStyleTags[1];
            ActivityTracker tracker = ActivityTracker.getInstance();
            String name = MivoViaMakeResultActivity.class.getName();
            Activity resultActivity = tracker.activityMap.get(name);
            // Any open MivoViaMakeResultActivity is finished before a mixed task starts.
            if (resultActivity != null) {
                resultActivity.finish();
            }
            // Mixed tasks send the full script text; regular tasks send the task id and
            // personSelector's local person data instead.
            DataService.startMixTask(String.valueOf(bgmVoiceEntity.id), isAbbreviated, pitch, speed,
                    captionStyle.innerColor, subtitlePosition, subtitleSize, getScriptText(),
                    String.valueOf(selectedPictureSize.videoSizeId),
                    String.valueOf(bgmVoiceEntity2.id), captionStyle.outColor,
                    voiceSlice, mixStyle1, mixStyle2, isAiScriptMode(), new ScriptAnswerResponseCallback(this, taskId));
        } else {
            DataService.startTask(bgmId,
                    isAbbre,
                    voiceSlice,
                    pitch,
                    speed,
                    subtitlePosition,
                    subtitleSize,
                    captionStyle.innerColor,
                    captionStyle.outColor,
                    taskId,
                    String.valueOf(voiceId),
                    String.valueOf(selectedPictureSize.videoSizeId),
                    selectedVideoStyle == null ? VideoStyleEnum.getVideoStyleList().get(0).getVideoStyleId() + "" : selectedVideoStyle.videoStyle + "",
                    userNotes,
                    new StartTaskCallback(this, taskId));
        }
    }

    /**
     * Cuts the text to at most 50 characters and then removes newlines, so the result can be
     * shorter than 50. For example, 60 characters with two newlines in the first 50 give 48. Empty
     * or null input returns "".
     */
    public final String abbreviateTitle(String input) {
        if (TextUtils.isEmpty(input)) {
            return "";
        }
        return input.length() > 50 ? input.substring(0, 50).replaceAll("\n", "") : input.replaceAll("\n", "");
    }

    /**
     * Creates the popup once. A new retry payload (task type plus two objects) is attached only
     * when the popup is not already showing; while it shows, later payloads are dropped.
     */
    public static void showNetworkRemind(AiScriptAnswerActivity activity, ChatTaskType chatTaskType, Object obj, Object obj2) {
        activity.remindPending = false;
        BasePopupWindow window = activity.networkRemindPopup;
        if (window == null || !window.isShowing()) {
            if (activity.networkRemindPopup == null) {
                activity.networkRemindPopup = new PopNetworkRemind(activity);
            }
            PopNetworkRemind remind = activity.networkRemindPopup;
            remind.listener = new ScriptAnswerActionListener(activity, chatTaskType, obj, obj2);
            remind.showPopupWindow();
        }
    }

    /**
     * The dismiss is posted to the UI thread so result callbacks can call this from any thread.
     */
    public final void dismissNetworkRemind() {
        if (networkRemindPopup != null && networkRemindPopup.isShowing()) {
            AiScriptAnswerActivity bestClass = this;
            bestClass.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    networkRemindPopup.dismiss();
                }
            });
        }
    }

    /**
     * Answer to the history detail query. Result code 1 loads the local task and runs
     * CameraTaskRunnable(23) with the detail on the UI thread; any other code shows the server
     * message, when one is given, on the current activity.
     */
    @Override
    public final void onResult(int resultCode, HttpResult<MivoViaTaskDetailEntity> value) {
        if (value == null) return;
        if (resultCode == 1) {
            MivoViaTaskDetailEntity result = value.result;
            task = UserManage.getTaskById(result.taskId);
            runOnUiThread(new CameraTaskRunnable(this, 23, result));
        } else {
            String msg = value.msg;
            if (!TextUtils.isEmpty(msg)) {
                Activity currentActivity = AppContextHolder.getCurrentActivity();
                currentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(AppContextHolder.getCurrentActivity(), msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    /**
     * Request code 1001 carries the image picked for the report popup.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1001) {
            if (illegalReportPopup != null) illegalReportPopup.handleImagePicked(data);
        }
    }

    @Override
    public final void initData() {

    }

    /**
     * History pages count as AI scripts until the detail arrives, and then follow its flag. Auto
     * is always AI; Custom never is.
     */
    public final boolean isAiScriptMode() {
        if (fromType == ScriptMode.Auto.id) return true;
        if (fromType == ScriptMode.Custom.id) return false;
        if (fromType == ScriptMode.History.id && taskDetail != null)
            return taskDetail.getIsAiScript();
        return true;
    }

    /**
     * Restores a past task. It switches the flow, then locks both flow buttons so the mode cannot
     * change, and restores the style or mix tags, abbreviation, music and picture size.
     */
    public final void applyTaskDetail(MivoViaTaskDetailEntity taskDeatil) {
        this.taskDetail = taskDeatil;
        boolean isMixVideoStyle = taskDeatil.isMixVideoStyle;
        switchMixMode(isMixVideoStyle);
        isOwnScript = taskDeatil.getIsOwnScript();
        if (!isMixVideoStyle) {
            VideoStyleAdapter tempStyleAdapter = styleAdapter;
            int vF = taskDeatil.videoStyle;
            VideoStyleEnum enum1 = null;
            List<VideoStyleEnum> data = tempStyleAdapter.items;
            // When no style matches, selectedVideoStyle becomes null and later readers fall back
            // to the first style.
            for (int i = 0; i < data.size(); ++i) {
                VideoStyleEnum style = data.get(i);
                if (vF != style.videoStyle) continue;
                tempStyleAdapter.selectedIndex = i;
                tempStyleAdapter.notifyDataSetChanged();
                enum1 = style;
                break;
            }
            selectedVideoStyle = enum1;
        } else {
            String tag1 = taskDeatil.tag1;
            String tag2 = taskDeatil.tag2;
            binding.mixVideoStyleSelector.selectTabAndSubTag(tag1, tag2);
        }

        binding.labelEleven.setEnabled(false);
        binding.labelSix.setEnabled(false);
        isAbbreviated = (taskDeatil.isAbbreviated == 1);
        binding.agreeCheckBox.setChecked(isAbbreviated);
        binding.personList.scrollToPosition(styleAdapter.selectedIndex);
        bgmVoiceWidget.setTaskDetail(taskDeatil);
        binding.counterText.setEnabled(true);

        int find1 = PlaybackStats.findSizeIndex(taskDeatil.videoSize);
        PictureSizeAdapter2 adapter = pictureSizeAdapter;
        List<PictureSizeEntity> sizeList = adapter.items;
        // When findSizeIndex returns 0, the first size in the current list is selected and written
        // back into the detail's videoSize.
        if (find1 == 0) {
            PictureSizeEntity vF = sizeList.get(0);
            taskDeatil.videoSize = vF.videoSizeId;
            pictureSizeAdapter.setSelectedPosition(0);
            selectedPictureSize = sizeList.get(0);
            return;
        }

        int find2 = taskDeatil.videoSize;
        // With no matching id, the adapter keeps its earlier selection, and the next line reads
        // that position.
        for (int i = 0; i < sizeList.size(); ++i) {
            PictureSizeEntity pictureSize = sizeList.get(i);
            if (find2 == pictureSize.videoSizeId) {
                adapter.setSelectedPosition(i);
                break;
            }
        }
        selectedPictureSize = (PictureSizeEntity) pictureSizeAdapter.items.get(pictureSizeAdapter.selectedPosition);
    }

    /**
     * Builds the audit request and sends it through reportTask. At the calls in onClick, the
     * fourth argument is "startBornVideo", and onReportTaskResult continues to startBornVideo only
     * when its scriptText argument equals that tag.
     */
    public final void submitScript(int result, String text, String scriptText, String taskId) {
        String taskID;
        String mainKeywords;
        String scriptTheme;
        int retVal = 2;
        int target = 1;
        // 2 for AI scripts, 1 for user scripts, including history details not marked as AI.
        if (fromType == ScriptMode.Auto.id) {
            retVal = 2;
        } else if (fromType == ScriptMode.Custom.id) {
            retVal = 1;
        } else if ((fromType == ScriptMode.History.id) && (taskDetail != null) && !taskDetail.getIsAiScript()) {
            retVal = 1;
        }

        // 0 for Auto, 1 for Custom, the detail's ownScript for history with a detail, else 0.
        if (fromType == ScriptMode.Auto.id) {
            target = 0;
        } else if (fromType != ScriptMode.Custom.id) {
            if ((fromType == ScriptMode.History.id) && (taskDetail != null)) {
                target = taskDetail.ownScript;
            } else {
                target = 0;
            }
        }

        String scriptSource2 = AiScriptAnswerActivity.this.scriptSource;
        mainKeywords = "";
        if (task != null) {
            mainKeywords = task.scriptMainKeywords;
        }

        int retVal2 = toolbarMode;
        taskID = "";
        if (fromType == ScriptMode.Auto.id) {
            if (task != null) {
                taskID = task.taskID;
            }
        }

        // The scriptTheme slot carries the task's videoTypeId, or "0" when there is no task.
        scriptTheme = "0";
        if (task != null) {
            scriptTheme = task.videoTypeId + "";
        }

        String requestJson = AttributionManager.buildAuditRequest(text, scriptText, result, retVal,
                scriptSource2, mainKeywords, retVal2, taskID, scriptTheme, target);

        BasePresenter basePresenter = this.getPresenter();
        basePresenter.reportTask(AiScriptAnswerActivity.this, taskId.toString(), requestJson.toString());
    }

    /**
     * Finishes after a task is accepted. AI pages are closed, the chosen background and voice are
     * stored with cleared ids, and the local task takes the new id when one is given. The page
     * then opens the schedule for its flow and starts polling.
     */
    public final void saveTaskAndFinish(String taskId, String newTaskId) {
        if (UserManage.tempFlag == HomeTab.AI_VIDEO.id) {
            eventTracker.reportFunnelStep(4, FunnelEventReporter.funnelId1941);
        }
        ActivityTracker.getInstance().finishAllAiPages();
        AbstractDao dao = DaoMigrationHelper.getDaoSession().bgmVoiceDao;
        BgmVoiceEntity bgmEntity = bgmVoiceWidget.getBgmEntity();
        BgmVoiceEntity voiceEntity = bgmVoiceWidget.getVoiceEntity();
        bgmEntity.type = "bgm";
        voiceEntity.type = "voice";
        // Ids are cleared before insert so the stored copies are written as new rows.
        bgmEntity._id = null;
        voiceEntity._id = null;
        dao.insert(bgmEntity);
        dao.insert(voiceEntity);
        TaskEntity entity = UserManage.getTaskById(taskId);
        if (!TextUtils.isEmpty(newTaskId)) {
            entity.setTaskID(newTaskId);
            taskId = newTaskId;
        }
        entity.isMixVideoStyle = videoMode == 1;
        DaoMigrationHelper.getDaoSession().taskDao.update(entity);
        AppNavigator navigator = AppNavigator.getInstance();
        if (videoMode == 0) {
            navigator.openVideoSchedule(taskId);
            VideoManage.startScheduleQuery(entity);
        } else {
            navigator.openPageFrom(HomeTab.AI_MIX_VIDEO.id);
            MixVideoTaskManager.pollSchedule(entity);
        }
        finish();
    }

    /**
     * Opens this page in History mode for the given task id.
     */
    public static void startHistory(Activity activity, String taskID) {
        Intent intent = new Intent(activity, AiScriptAnswerActivity.class);
        intent.putExtra("taskID", taskID);
        intent.putExtra("fromType", ScriptMode.History.id);
        activity.startActivity(intent);
    }
}
