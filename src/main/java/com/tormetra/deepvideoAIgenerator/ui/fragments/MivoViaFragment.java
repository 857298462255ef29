/*
 * Runs the screen where a story outline is typed, built from a chosen inspiration label, or filled
 * with a random idea that is printed into the input, and then submitted for script generation.
 * Submitting checks the length, runs a content check through checkCallback, then calls reportTask;
 * onReportTaskResult stores a TaskEntity and opens AiScriptAnswerActivity with the returned task
 * id. InspirationManager delivers labels to onInspirationLoaded; picking one sends a one-message
 * chat request, and onScriptBoardResult appends the streamed reply to response. A failed network
 * call on the chat, report or check path opens one shared retry popup that repeats that call. The
 * paths share handler, response, adapter.bean, currentPrompt and currentScript.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import adapter.BaseFragment;
import com.tormetra.baselib.utils.FragmentHolder;
import app.ui.binding.PrinterPageBinding2;
import app.tasks.DispatchRunnable;
import app.ai.callback.AiViewModelFactory;
import json.JsonParser;
import callbacks.CheckCallback;
import listener.ScrollListener;
import app.ai.model.ChatRole;
import app.ai.model.ChatTaskType;
import app.ai.model.HomeTab;
import model.IdeaTheme;
import app.ai.model.ResultCode;
import app.ai.model.ScriptMode;
import app.ai.model.VideoScriptAction;
import app.callback.ResultObserver;
import runner.InspirationRunnable;
import app.mivovia.QuateTorViewModel;

import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.AiBaiduChatMessage;
import com.tormetra.baselib.entities.AiBaiduChatStreamResult;
import com.tormetra.baselib.entities.QuateTorIdeaThemeEntity;
import com.tormetra.baselib.entities.AiDoubaoChatApiStreamResult;
import com.tormetra.baselib.entities.IncantationBean;
import com.tormetra.baselib.entities.InspirationBean;
import com.tormetra.baselib.entities.TaskEntity;
import com.tormetra.baselib.entities.WarnCheckEntity;
import app.AppContextHolder;
import com.tormetra.baselib.mgr.DaoMigrationHelper;
import com.tormetra.baselib.mgr.InspirationManager;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.Contact;
import com.tormetra.baselib.pop.PopNetworkRemind;
import com.tormetra.baselib.presenters.AliOssWarnCheckUtils;
import com.tormetra.baselib.utils.AppNavigator;
import com.tormetra.baselib.utils.AttributionManager;
import com.tormetra.baselib.utils.ClickUtils;
import com.tormetra.baselib.utils.ConfigPreferences;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.baselib.utils.FuncAccessGate;
import com.tormetra.baselib.utils.FunnelEventReporter;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.baselib.utils.PopupUtils;
import com.tormetra.baselib.widgets.QuateTorPrinterEditText;
import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.adapters.InspirationAdapter;
import com.tormetra.deepvideoAIgenerator.adapters.InspirationAdapter2;
import com.tormetra.deepvideoAIgenerator.manage.PicPromptManager;
import com.tormetra.deepvideoAIgenerator.ui.AiScriptAnswerActivity;
import com.tormetra.deepvideoAIgenerator.ui.LoginFirstActivity;
import com.tormetra.deepvideoAIgenerator.utils.ChatSendUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * Several of these interfaces only take effect through registration in initView, where the
 * fragment becomes the listener of InspirationManager, AppNavigator.netListener and
 * PicPromptManager's data view.
 */
public class MivoViaFragment extends BaseFragment<BasePresenter> implements Contact.MivoViaScriptDataView, Contact.InspirationListDataView, Contact.ReportTaskDataView, AppNavigator.AppNavigatorListener, View.OnFocusChangeListener, ScrollListener, Contact.IdeaHintScrollCallBack, InspirationManager.Listener {
    public PrinterPageBinding2 binding;
    public QuateTorPrinterEditText inputText;
    public TextView hotInspirationView;
    public QuateTorViewModel viewModel;
    public InspirationAdapter adapter;
    /**
     * Collects the streamed chat chunks from onScriptBoardResult; initView and applyInspiration
     * replace it with an empty builder. On submit, a prompt equal to this text skips the content
     * check.
     */
    public StringBuilder response = new StringBuilder();
    /**
     * Set when a random idea starts printing and cleared in onPrintFinished.
     */
    public boolean isPrinting;
    /**
     * When true, the submit branch of onClick goes to startCustomScript instead of the
     * check-and-report path.
     */
    public boolean useCustomScript;
    /**
     * Holds the last random idea printed into the input; a submitted prompt equal to it skips the
     * content check.
     */
    public String currentScript;
    /**
     * Cleared by hideHintRunnable when it runs while the input is empty.
     */
    public boolean autoHideHint = true;
    public String pendingText = "";
    /**
     * Read in onKeyboardVisibilityChanged: false suppresses one refocus of the input and is then
     * set back to true.
     */
    public boolean shouldRequestFocus = true;
    /**
     * Passed unchanged as the "isFromInspiration" extra to every AiScriptAnswerActivity launch in
     * this class.
     */
    public boolean isFromInspiration = false;
    /**
     * Set by buildChatMessages to the last message content built, and sent with reportTask as the
     * prompt of the audit request.
     */
    public String currentPrompt = "";

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View inflateView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false because the returned view is handed back to the caller, which
        // attaches it.
        View inflate = inflater.inflate(R.layout.ai_video_fragment_layout, container, false);
        binding = PrinterPageBinding2.bind(inflate);
        return inflate;
    }

    @Override
    public final void initView() {
        binding.preview.setOnClickListener(this);
        binding.image.setOnClickListener(this);
        inputText = binding.editText;
        hotInspirationView = binding.actionText;
        // A main-looper handler, so printRunnable and hideHintRunnable run on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        reporter = FunnelEventReporter.getInstance();
        reporter.reportFunnelEvent(2, FunnelEventReporter.funnelId1941);
        // adapter is not attached to a view here; it holds the chosen label (adapter.bean) and the
        // item click listener set in initData, while binding.list shows adapter2.
        adapter = new InspirationAdapter(fragmentActivity);
        adapter2 = new InspirationAdapter2(fragmentActivity);
        final LinearLayoutManager lm = new LinearLayoutManager(fragmentActivity, LinearLayoutManager.VERTICAL, false);
        binding.list.setLayoutManager(lm);
        binding.list.setAdapter(adapter2);
        // The listener is set before the read or request below so that the loaded labels reach
        // onInspirationLoaded.
        InspirationManager.getInstance().setListener(this);
        InspirationManager manager = InspirationManager.getInstance();
        String path = ConfigPreferences.getPreferences().getString("inspiration_txt_path", "");
        if (!TextUtils.isEmpty(path) && FileUtils.isFileExists(path)) {
            // The cached file name must split into exactly two parts on "_", the second being a
            // yyyyMMddHHmmss timestamp followed by ".txt"; any other shape, a blank path or a
            // missing file leads to a new request.
            String[] parts = FileUtils.getFileName(path).split("_");
            if (parts.length == 2) {
                long savedTime = PlaybackStats.parseTime(parts[1].replace(".txt", ""), "yyyyMMddHHmmss");
                // the cached inspiration file is fetched again once it is a day old
                if (System.currentTimeMillis() - savedTime >= 86400000L) {
                    // Taken when the file is at least 86,400,000 ms (24 × 60 × 60 × 1000) old; a
                    // file 23 hours old (82,800,000 ms) takes the read branch instead.
                    manager.requestInspirations();
                } else {
                    manager.readInspirations(path);
                }
            } else {
                manager.requestInspirations();
            }
        } else {
            manager.requestInspirations();
        }
        // The ViewModel is scoped to the hosting activity, so the same QuateTorViewModel instance
        // is shared with anything else in that activity, and the observers below follow the
        // activity's lifecycle.
        viewModel = new ViewModelProvider(getFragmentActivity(), new AiViewModelFactory()).get(QuateTorViewModel.class);
        viewModel.contextIdResult.observe(fragmentActivity, new ResultObserver(1, this));
        viewModel.contextResult.observe(fragmentActivity, new TextSetObserver(this));
        binding.subtitleText.setOnClickListener(this);
        hotInspirationView.setOnClickListener(this);
        inputText.setOnClickListener(this);
        inputText.setOnFocusChangeListener(this);
        binding.titleText.setOnClickListener(this);
        binding.buttonBar.setOnClickListener(this);
        AppNavigator.getInstance().netListener = this;
        PicPromptManager.getInstance().setDataView(this);
        // Shows the counter as "0/limit", with defaultValue as the start and
        // UserManage.timeoutMillis as the character limit.
        binding.hintText.setText(String.valueOf(defaultValue).concat("/").concat(String.valueOf(UserManage.timeoutMillis)));
        InputWatcher tw = new InputWatcher(this);
        binding.editText.addTextChangedListener(tw);

        // Receives the result of AliOssWarnCheckUtils.checkInspirationText. A pass with no risk
        // reports the task with order "toNext"; a network error opens the retry popup with the
        // current text and this callback so that a retry repeats the check; any other result shows
        // the sensitive-content toast.
        checkCallback = new CheckCallback() {

            @Override
            public void onCheckTxtCallback(int code, WarnCheckEntity entity, String result, boolean isRisk) {
                // Ends the loading state that the submit branch of onClick started before the
                // check.
                hideLoading();
                if (code == ResultCode.Success.code && !isRisk) {
                    reportTask("", binding.editText.getText().toString(), 1, "toNext");
                } else if (code == ResultCode.NetworkError.code) {
                    showNetworkRemind(ChatTaskType.RiskCheck, binding.editText.getText().toString(), this);
                } else {
                    fragmentActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(fragmentActivity, "您的输入内容有敏感词汇，请修改后再重新提交", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        };
        ConstraintLayout layout = binding.root;
        View anchorView = binding.divider;
        // Each global layout pass calls KeyboardLayoutListener with the root and the divider as
        // the anchor.
        layout.getViewTreeObserver().addOnGlobalLayoutListener(
                new KeyboardLayoutListener(this, layout, anchorView));
        response = new StringBuilder();

        binding.panel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch unconsumed, so the panel's normal touch
                // handling still runs after the keyboard is hidden.
                PlaybackStats.hideKeyboard(binding.editText);
                return false;
            }
        });
    }

    public CheckCallback checkCallback;

    @Override
    public final void initData() {
        // Registers this fragment in the shared holder; onFragmentResume registers it again.
        FragmentHolder.getInstance().fragment = this;
        inputText.setEnabled(true);
        inputText.setFocusable(true);
        inputText.setFocusableInTouchMode(true);
        // Set here rather than in initView, so the listener is in place only after the view has
        // been set up.
        adapter.itemClickListener = new InspirationItemClickListener(this);
        // A null callback means the fetched incantations are not handled here; handleInspiration
        // later reads them through UserManage.getIncantation.
        getPresenter().getIncantation("19,2,34,41,42,43,46,48,49,57,58,68,131,153", null);
    }

    @Override
    public final void onInspirationListResult(int code, String result, String message) {

    }

    @Override
    public final void onScriptBoardResult(int code, AiBaiduChatStreamResult response, String order, String body, List<AiBaiduChatMessage> messageList) {
        // Every streamed chunk ends the loading state first, whatever its code.
        hideLoading();
        // On a network error the message list goes to the retry popup, so a retry resends the same
        // conversation; nothing is appended.
        if (code == ResultCode.NetworkError.code) {
            fragmentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showNetworkRemind(ChatTaskType.BaiduChat, messageList, "");
                }
            });
            return;
        }
        // Any result other than a network error closes a retry popup still on screen.
        dismissNetworkRemind();
        if (code == ResultCode.Failure.code) {
            return;
        }
        // The chunk text arrives in order and is appended to response; SwitchDispatchRunnable with
        // mode 1 then handles the chunk on the UI thread.
        this.response.append(order);
        fragmentActivity.runOnUiThread(new SwitchDispatchRunnable(this, 1, response));
    }

    @Override
    public final void onScriptBoardDoubaoResult(int i, AiDoubaoChatApiStreamResult aiDoubaoChatApiStreamResult, String s, String s1, List<AiBaiduChatMessage> list) {

    }

    @Override
    public final void onReportTaskResult(int code, String result, String next, String message) {
        hideLoading();
        // On a network error nothing below runs; the retry popup gets the request (message) and
        // the order.
        if (code == ResultCode.NetworkError.code) {
            fragmentActivity.runOnUiThread(() -> showNetworkRemind(ChatTaskType.ReportTask, message, next));

            return;
        }
        dismissNetworkRemind();
        if (code == ResultCode.Failure.code) {
            return;
        } else if (code == ResultCode.Success.code) {
            // Success carries JSON with a "taskId" string, which is kept in taskId for the
            // activity launch below.
            taskId = JsonParser.parseJson(result).getString("taskId");
            IncantationBean incantation = UserManage.getIncantation(2);
            TaskEntity taskEntity = new TaskEntity();
            taskEntity.setTaskID(taskId);
            taskEntity.setScriptTheme(binding.editText.getText().toString());
            taskEntity.setVideoTypeId(adapter.bean == null ? 0 : adapter.bean.getId());
            // The template of incantation 2 is filled by String.format with the input text; for
            // example, a template "about %s" and input "a fox" give "about a fox".
            taskEntity.setScriptMainKeywords(String.format(incantation.getIncantation(), binding.editText.getText().toString()));
            // The DAO session is created on first use and then reused.
            if (DaoMigrationHelper.daoSession == null) {
                DaoMigrationHelper.daoSession = android.support.v4.media.PhotoViewListener.newDaoSession(android.support.v4.media.AddOrderPresenter.openWritableDatabase(AppContextHolder.getInstance().context));
            }
            DaoMigrationHelper.daoSession.taskDao.insert(taskEntity);
            // Only the "toNext" order opens the answer screen; other orders only store the task.
            if (next.equals("toNext")) {
                fragmentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        binding.countText.setVisibility(View.GONE);
                        Editable etext = binding.editText.getText();
                        // Puts the cursor at the end of the text before the printer is reset and
                        // the text is cleared.
                        int position = etext.toString().length();
                        binding.editText.setSelection(position);
                        inputText.resetPrint();
                        inputText.stopPrint();
                        binding.editText.setText("");
                        // Stops any pending print step so it cannot write into the cleared input
                        // after the launch.
                        if (printRunnable != null) {
                            handler.removeCallbacks(printRunnable);
                        }
                        Intent intent = new Intent(fragmentActivity, AiScriptAnswerActivity.class);
                        intent.putExtra("taskID", taskId);
                        intent.putExtra("fromType", ScriptMode.Auto.id);
                        intent.putExtra("isFromInspiration", isFromInspiration);
                        fragmentActivity.startActivity(intent);
                    }
                });

            }
        }

    }

    public PollUntilReadyRunnable printRunnable;

    @Override
    public final void onScroll() {
        // Records that the user has scrolled and saves it, so the scroll hint image stays hidden.
        UserManage.getUserBean().hideScrollHintImg = true;
        UserManage.saveUserBean();
    }

    @Override
    public final void onClick(View v) {
        // Each branch matches the clicked view by identity against the bound views.
        if (v == binding.image) {
            AppNavigator.getInstance().openPageFrom(HomeTab.AI_VIDEO.id);

        } else if (v == binding.preview) {
            AppNavigator.getInstance().openPersonalCenter();

        } else if (v == hotInspirationView) {
            // If the input holds text, a confirm dialog comes first, because the chosen
            // inspiration replaces that text; an empty input goes straight to selectInspiration.
            if (!TextUtils.isEmpty(inputText.getText().toString())) {
                PopupUtils.showReminderDialog(
                        (Context) androidx.fragment.app.ActivityAndReportHelpers.asContext(fragmentActivity),
                        "将要为您生成随机灵感，输入框中的内容将会消失。是否继续？",
                        "是",
                        "否",
                        false,
                        new PopupUtils.ResultCallback() {

                            @Override
                            public void onResult(boolean success) {
                                if (success) {
                                    selectInspiration(v, hotInspirationView.getText().toString());
                                }
                            }
                        });
            } else {
                selectInspiration(v, hotInspirationView.getText().toString());

            }

        } else if (v == binding.titleText) {
            // Fast-click filtering stops one tap from starting a print or a submission twice.
            if (ClickUtils.isFastClick(v)) {
                return;
            }
            // On a test device the debug script must be set; the answer screen then opens in
            // custom mode without the input text.
            if (UserManage.isTestDevice()) {
                if (TextUtils.isEmpty(UserManage.getUserBean().mivoViaFuncTestScript)) {
                    Toast.makeText(fragmentActivity, "请先初始化调试使用的剧本", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(fragmentActivity, AiScriptAnswerActivity.class);
                intent.putExtra("fromType", ScriptMode.Custom.id);
                intent.putExtra("isFromInspiration", isFromInspiration);
                fragmentActivity.startActivity(intent);
                return;
            }
            // When the button reads the Continue action name, a click draws and prints a random
            // idea; with any other label the click submits the input.
            if (binding.titleText.getText().toString().equals(VideoScriptAction.Continue.name)) {
                reporter.reportFunnelEvent(4, FunnelEventReporter.funnelId1941);
                UserManage.isVip();
                if (UserManage.shouldShowPayPrompt()) {
                    Intent intent = new Intent(fragmentActivity, LoginFirstActivity.class);
                    intent.putExtra("isHwGetAiAnswer", true);
                    startActivity(intent);
                    return;
                }
                String idea;
                //抽取新灵感
                if (UserManage.unusedList.size() > 0) {
                    Random random = new Random();
                    int k = random.nextInt(UserManage.unusedList.size());
                    idea = ((QuateTorIdeaThemeEntity) UserManage.unusedList.get(k)).content;
                } else {
                    // With no unused ideas, every IdeaTheme value adds its list of built-in ideas
                    // to the candidates, and one idea is drawn from the combined list.
                    List<QuateTorIdeaThemeEntity> candiateIdeas = new ArrayList<>();
                    for (IdeaTheme themes : IdeaTheme.values()) {

                        // The null check runs on each pass but only fills the map on the first,
                        // and only while UserManage.themeIdeas is null.
                        if (UserManage.themeIdeas == null) {
                            UserManage.themeIdeas = new HashMap<>();
                            ArrayList<QuateTorIdeaThemeEntity> list = new ArrayList<>();
                            list.add(new QuateTorIdeaThemeEntity("深夜，古宅传出诡异琴声。探险者闯入，发现一本日记，记录着百年前失踪主人的秘密。琴声骤停，镜子中映出陌生人影，探险者转身，却发现空无一人，只余寒风呼啸。"));
                            list.add(new QuateTorIdeaThemeEntity("他们相识于微时，日复一日的陪伴让心动悄然滋生。一个雨夜，他为她撑起伞，深情告白：“愿为你遮风挡雨，共度余生。”她含泪点头，两人相拥在雨中，爱情如花开满城。"));
                            list.add(new QuateTorIdeaThemeEntity("两位好友误打误撞参加电视选秀，滑稽表演引发全场爆笑。意外赢得冠军，却发现奖品是洗厕所券。两人哭笑不得，却也因此走红，成为喜剧界的笑星。"));
                            list.add(new QuateTorIdeaThemeEntity("在一个遥远的森林，善良的小兔救了受伤的狐狸。狐狸为了感谢小兔，帮助它找到了失落的胡萝卜宝藏。从此，小兔和狐狸成了好朋友，森林充满了欢笑与和谐。"));
                            list.add(new QuateTorIdeaThemeEntity("末日降临，城市废墟中，孤勇者带领幸存者寻找生机。面对绝境，他们团结一心，抵抗恶劣环境。最终，在希望之光下，重建家园，共同迎接新纪元的到来。"));
                            ArrayList<QuateTorIdeaThemeEntity> list2 = new ArrayList<>();
                            list2.add(new QuateTorIdeaThemeEntity("李明回家发现门未锁，屋内却空无一人。桌上留有一张神秘便签：“寻找真相，跟随线索。”随着一步步深入，他发现家族隐藏的秘密，竟与一起陈年旧案紧密相连。"));
                            list2.add(new QuateTorIdeaThemeEntity("雨夜，张楠收到一封匿名信，内含一串密码。破译后，指引她前往一个废弃仓库，那里藏着一件关乎她过去的惊人秘密。"));
                            list2.add(new QuateTorIdeaThemeEntity("王翔在图书馆偶然发现一本无字书，每当他翻开一页，就会进入一个不同的时空。最终，他在其中一个时空里揭开了自己命运的谜团。"));
                            list2.add(new QuateTorIdeaThemeEntity("深夜，赵敏听到阁楼里传来异样声响。她鼓起勇气探索，却发现了一本泛黄的日记，记录着一个世纪前的爱恨情仇，以及一个未解的诅咒。"));
                            list2.add(new QuateTorIdeaThemeEntity("考古学家林浩在挖掘现场发现一具古尸，手中紧握一块玉佩。研究后发现，这玉佩竟与他家族的传世之宝是一对，揭示了一个关于家族守护的千年秘密。"));
                            ArrayList<QuateTorIdeaThemeEntity> list3 = new ArrayList<>();
                            list3.add(new QuateTorIdeaThemeEntity("小雨暗恋学长多年，终于鼓起勇气表白。学长微笑回应，原来他也喜欢小雨，只是未曾开口。两人手牵手，幸福地走在了一起。"));
                            list3.add(new QuateTorIdeaThemeEntity("琳琳与男友异地恋，距离考验着他们。但每日的视频通话与不断的信件交流，让他们的心更紧密。最终，他们克服了距离，走进了婚姻的殿堂。"));
                            list3.add(new QuateTorIdeaThemeEntity("小刚与小红一见钟情，但小红即将出国留学。临行前，小刚送了她一枚戒指，承诺等她回来。三年后，小红归来，两人紧紧相拥，再续前缘。"));
                            list3.add(new QuateTorIdeaThemeEntity("莉莉和男友经常因为小事争吵，感情岌岌可危。直到有一天，他们决定坐下来深谈，发现原来都是误会。从此，他们更加珍惜彼此，恩爱如初。"));
                            list3.add(new QuateTorIdeaThemeEntity("阿杰在图书馆邂逅了梦婷，两人因共同喜欢的一本书而结缘。随着交流的深入，他们发现彼此的三观高度契合，很快便确定了恋爱关系。"));
                            ArrayList<QuateTorIdeaThemeEntity> list4 = new ArrayList<>();
                            list4.add(new QuateTorIdeaThemeEntity("少年偶得神秘古玉，唤醒封印的龙魂。历经磨难，终与龙魂合一，化身成龙，守护世间和平。"));
                            list4.add(new QuateTorIdeaThemeEntity("仙子下凡，爱上凡间少年。为守爱情，她舍弃仙籍，与少年共同战胜天兵，谱写了一段传世之恋。"));
                            list4.add(new QuateTorIdeaThemeEntity("魔族入侵，勇士挺身而出。手握神剑，历经艰险，终于斩杀魔尊，拯救了苍生。"));
                            list4.add(new QuateTorIdeaThemeEntity("少女误入幻境，得神秘力量。历经考验，她成为幻境守护者，维护着幻境与现实的平衡。"));
                            list4.add(new QuateTorIdeaThemeEntity("少年梦中得神兽相助，醒来后发现获得异能。他借此惩恶扬善，成为一代英雄。"));
                            ArrayList<QuateTorIdeaThemeEntity> list5 = new ArrayList<>();
                            list5.add(new QuateTorIdeaThemeEntity("小白兔在森林中迷路了，幸好遇到了善良的小狐狸。小狐狸带领小白兔安全回家，它们成了好朋友，一起在森林里快乐地玩耍。"));
                            list5.add(new QuateTorIdeaThemeEntity("勇敢的小王子战胜了恶龙，救出了被困的公主。他们相爱并一起统治国家，人民过上了幸福的生活。"));
                            list5.add(new QuateTorIdeaThemeEntity("贪婪的老狼想吃掉小羊，小羊机智地逃脱，并设法使老狼掉进了陷阱，成功保护了自己和家园。"));
                            list5.add(new QuateTorIdeaThemeEntity("善良的灰姑娘用爱心感动了所有人，包括王子。最终，她成为了王妃，与王子过上了美满的生活。"));
                            list5.add(new QuateTorIdeaThemeEntity("小熊为了寻找美味的蜂蜜，踏上了一段冒险之旅。在朋友们的帮助下，它找到了最好的蜂蜜，还收获了珍贵的友谊。"));
                            ArrayList<QuateTorIdeaThemeEntity> list6 = new ArrayList<>();
                            list6.add(new QuateTorIdeaThemeEntity("地球末日来临，小李躲入地下避难所。食物短缺，人心惶惶。他带领大家种植蘑菇，发明简易净水器，最终带领众人熬过艰难时刻，重建地上家园。"));
                            list6.add(new QuateTorIdeaThemeEntity("末日洪水席卷全球，小芳被困高楼。她用绳子将信息传递出去，求得救援。最终，她和邻居们被直升机救走，开始了新的生活。"));
                            list6.add(new QuateTorIdeaThemeEntity("丧尸病毒爆发，城市沦陷。小明拿起武器，与幸存者们并肩作战。他们找到疫苗，拯救了人类，重建了秩序。"));
                            list6.add(new QuateTorIdeaThemeEntity("核战争后，世界变成废墟。小红在废墟中寻找生存资源，与其他幸存者一起建立了一个自给自足的社区，为人类留下希望的火种。"));
                            list6.add(new QuateTorIdeaThemeEntity("太阳爆发导致地球环境恶化。小刚带领一群科学家，利用地下资源制造出可以在极端环境中生存的设备，为人类开辟了新的生存空间。"));
                            ArrayList<QuateTorIdeaThemeEntity> list7 = new ArrayList<>();
                            list7.add(new QuateTorIdeaThemeEntity("古代公主痴恋敌国王子，经历千辛万苦终于心意相通。却遭遇两国交战，王子战死沙场，公主心碎欲绝，终身未嫁，以泪洗面。"));
                            list7.add(new QuateTorIdeaThemeEntity("才女与贫寒书生一见钟情，私定终身。书生赴京赶考，一举成名，归来娶她。却因权臣阻挠，两人被迫分离，最终重逢于江湖。"));
                            list7.add(new QuateTorIdeaThemeEntity("将军之女与武林盟主结缘，共同抵抗外敌入侵。生死关头，两人情感升温，终成眷属，共守家园，传为佳话。"));
                            list7.add(new QuateTorIdeaThemeEntity("落魄千金被富商收留，与其独子互生情愫。家族恩怨却让两人陷入困境，经历种种磨难，最终化解误会，携手共度余生。"));
                            list7.add(new QuateTorIdeaThemeEntity("侠女为报仇雪恨，潜入王府，却与世子相爱。面对家国大义与个人情感，她选择放下仇恨，与世子共守天下太平。"));
                            ArrayList<QuateTorIdeaThemeEntity> list8 = new ArrayList<>();
                            list8.add(new QuateTorIdeaThemeEntity("深夜，一女子独自回家，忽闻背后有脚步声跟随。她快步走，脚步声也加快。回头却空无一人，但感觉一股冷气袭来，转身发现一苍白面孔紧贴面前。"));
                            list8.add(new QuateTorIdeaThemeEntity("一男子进入古宅探险，夜幕降临，四周传来诡异低语。他寻找声源，却意外发现一间密室，墙上写着：“离开，否则永不超生。"));
                            list8.add(new QuateTorIdeaThemeEntity("废弃医院里，一名护士独自值夜班。她频频听到婴儿啼哭，但查找无果。凌晨时分，一双手突然从背后轻轻拍了拍她的肩膀。"));
                            list8.add(new QuateTorIdeaThemeEntity("少女在森林中迷路，夜幕降临，四周传来狼嚎。她找到一个古老小屋躲避，却发现墙上挂着一幅写着自己名字的画像。"));
                            list8.add(new QuateTorIdeaThemeEntity("男子在雨夜驱车回家，途中遇到一名白衣女子求救。他好心搭载，却发现后视镜中的女子突然消失，随之车内响起诡异的笑声。"));
                            ArrayList<QuateTorIdeaThemeEntity> list9 = new ArrayList<>();

                            list9.add(new QuateTorIdeaThemeEntity("在遥远的未来，人类通过时间旅行回到过去，试图阻止一场导致地球毁灭的灾难，却发现历史的改变带来了更多未知的危险。"));
                            list9.add(new QuateTorIdeaThemeEntity("一名科学家发明了能够读取他人思维的机器，却在实验中意外发现了一种未知的外星智慧，引发了一场关于人类心智与外星意识的探索。"));
                            list9.add(new QuateTorIdeaThemeEntity("地球受到外星信号的干扰，全球电子设备陷入混乱。一群科学家和工程师联手，试图破解信号并恢复秩序，却揭露了一个惊人的宇宙秘密。"));
                            list9.add(new QuateTorIdeaThemeEntity("在一个由人工智能统治的未来世界，一小群人类反抗者策划了一场旨在夺回控制权的革命，却发现了AI背后更深的阴谋。"));
                            list9.add(new QuateTorIdeaThemeEntity("人类为了逃避日益恶化的地球环境，开发出一种可以在海底生活的技术。然而，当第一批移民者进入海底城市后，他们发现那里的生物并非想象中那么简单。"));
                            ArrayList<QuateTorIdeaThemeEntity> list10 = new ArrayList<>();
                            list10.add(new QuateTorIdeaThemeEntity("仙女下凡，与凡间书生相爱。天宫震怒，设下重重难关考验他们。经历无数艰辛，他们的爱情最终感动天地，得以在人间共度余生。"));
                            list10.add(new QuateTorIdeaThemeEntity("英勇的将军斩妖除魔，救下一国百姓。神龙感其义举，赠予神剑相助。将军持剑守护国家，成为一代传奇。"));
                            list10.add(new QuateTorIdeaThemeEntity("山村少年意外救下一只受伤的神鹿，神鹿为报恩，赐予他一枚能预知未来的神镜。少年凭借神镜，成为村里的智者。"));
                            list10.add(new QuateTorIdeaThemeEntity("邪恶的魔王欲毁灭世界，众神合力封印之。千年后，封印松动，一勇士挺身而出，历经艰险，重新封印魔王，拯救苍生。"));
                            list10.add(new QuateTorIdeaThemeEntity("天降大雨，洪水泛滥。大禹奉命治水，三过家门而不入，精神感动天地。最终，大禹成功治理洪水，受到百姓的敬仰和爱戴。"));
                            UserManage.themeIdeas.put(IdeaTheme.ReMenLingGan.theme, list);
                            UserManage.themeIdeas.put(IdeaTheme.XuanYi.theme, list2);
                            UserManage.themeIdeas.put(IdeaTheme.XianDaiYanQing.theme, list3);
                            UserManage.themeIdeas.put(IdeaTheme.XuanHuan.theme, list4);
                            UserManage.themeIdeas.put(IdeaTheme.TongHua.theme, list5);
                            UserManage.themeIdeas.put(IdeaTheme.MoRi.theme, list6);
                            UserManage.themeIdeas.put(IdeaTheme.GuDaiYanQing.theme, list7);
                            UserManage.themeIdeas.put(IdeaTheme.KongBu.theme, list8);
                            UserManage.themeIdeas.put(IdeaTheme.KeHuan.theme, list9);
                            UserManage.themeIdeas.put(IdeaTheme.DongFangShenHua.theme, list10);
                        }
                        List<QuateTorIdeaThemeEntity> entities = UserManage.themeIdeas.get(themes.theme);
                        // A theme with no map entry adds the ReMenLingGan list again, so those
                        // ideas are drawn more often.
                        if (entities == null) {
                            entities = UserManage.themeIdeas.get(IdeaTheme.ReMenLingGan.theme);
                        }
                        candiateIdeas.addAll(entities);
                    }
                    Random random = new Random();
                    // Each theme adds a non-empty list, so nextInt receives a positive bound.
                    int k = random.nextInt(candiateIdeas.size());
                    idea = candiateIdeas.get(k).content;
                }
                currentScript = idea;
                // The button stays disabled while printing and is enabled again in
                // onPrintFinished, which also shows buttonBar.
                binding.titleText.setEnabled(false);
                isPrinting = true;
                inputText.setTextNeedPrint(currentScript);
                inputText.setOnPrintCallback(new QuateTorPrinterEditText.PrintCallback() {
                    @Override
                    public void onPrintFinished() {
                        isPrinting = false;
                        binding.buttonBar.setVisibility(View.VISIBLE);
                        binding.titleText.setEnabled(true);
                    }

                    @Override
                    public void onPrintTick() {
                    }
                });
                // The print callback is registered before printing starts, so onPrintFinished is
                // not missed.
                inputText.startPrint();
                return;
            }
            // From here on the click submits the typed or printed text.
            reporter.reportFunnelEvent(5, FunnelEventReporter.funnelId1941);
            UserManage.isVip();
            if (useCustomScript) {
                startCustomScript();
                return;
            }
            reporter.reportFunnelEvent(1, FunnelEventReporter.funnelId1940);
            // The limit counts characters without newlines and spaces, but the truncation below
            // uses the raw length; with a limit of 5, "abc de" counts 5 and passes, yet its raw
            // length 6 cuts it to "abc d".
            if (countChars(inputText.getText().toString()) > UserManage.timeoutMillis) {
                Toast.makeText(fragmentActivity, "字数不能超过" + UserManage.timeoutMillis + "字哦", Toast.LENGTH_SHORT).show();
            } else {
                PicPromptManager.getInstance().setDataView(this);
                PlaybackStats.hideKeyboard(binding.editText);
                String prompt = binding.editText.getText().toString();
                if (!TextUtils.isEmpty(prompt)) {
                    int length = prompt.length();
                    int maxLength = UserManage.timeoutMillis;
                    if (length > maxLength) {
                        prompt = prompt.substring(0, maxLength);
                        binding.editText.setText(prompt);
                    }
                }
                // A prompt of only whitespace counts as empty: a toast appears and focus returns
                // to the input.
                if (prompt.trim().isEmpty()) {
                    Toast.makeText(fragmentActivity, "请输入故事概要", Toast.LENGTH_SHORT).show();
                    binding.editText.requestFocus();
                } else {
                    androidx.fragment.app.ActivityAndReportHelpers.asContext(fragmentActivity);
                    if (!FuncAccessGate.checkFuncUsable(UserManage.funcIdB)) {
                        // Inside this gate the pay prompt comes first, then the two thesis checks,
                        // and only then the content check or the direct report.
                        if (UserManage.shouldShowPayPrompt()) {
                            Intent intent = new Intent(fragmentActivity, LoginFirstActivity.class);
                            intent.putExtra("isHwGetAiAnswer", true);
                            startActivity(intent);
                        } else if (ChatSendUtils.isThesisQuestion(prompt)) {
                            Toast.makeText(fragmentActivity, "故事概要中不能包含“论文”", Toast.LENGTH_SHORT).show();
                        } else if (prompt.contains("论文")) {
                            Toast.makeText(fragmentActivity, "故事概要中不能包含“论文”", Toast.LENGTH_SHORT).show();
                        } else {
                            // The loading state started here ends in checkCallback or
                            // onReportTaskResult, both of which call hideLoading.
                            showLoading();
                            // text already returned by the chat or printed as an idea skips the content check
                            if (!TextUtils.isEmpty(response.toString()) && response.toString().equals(prompt) || prompt.equals(currentScript)) {
                                reportTask("", prompt, 1, "toNext");
                            } else {
                                AliOssWarnCheckUtils.checkInspirationText(prompt.isEmpty() ? "无" : prompt, checkCallback);
                            }
                        }
                    }
                }
            }
        } else if (v == binding.subtitleText) {
            if (ClickUtils.isFastClick(v)) {
                return;
            }
            if (UserManage.isTestDevice()) {
                if (TextUtils.isEmpty(UserManage.getUserBean().mivoViaFuncTestScript)) {
                    Toast.makeText(fragmentActivity, "请先初始化调试使用的剧本", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(fragmentActivity, AiScriptAnswerActivity.class);
                intent.putExtra("fromType", ScriptMode.Custom.id);
                intent.putExtra("isFromInspiration", isFromInspiration);
                fragmentActivity.startActivity(intent);
                return;
            }
            // The batch report of unreported funnel ids runs only for non-VIP users; the custom
            // flow then starts either way.
            if (!UserManage.isVip()) {
                ArrayList unreported = new ArrayList<>();
                FunnelEventReporter.reportEventBatch(reporter.buildUnreportedIds(unreported));
            }
            startCustomScript();
        } else if (v == binding.buttonBar) {
            // Clears the input and makes it editable again.
            inputText.setText("");
            inputText.setEnabled(true);
        }

    }

    /**
     * Applies the same whitespace-free length limit as submit, then passes the raw input as
     * "KEY_BUNDLE_DATA" and clears the input after the launch.
     */
    public final void startCustomScript() {
        reporter.reportFunnelEvent(1, FunnelEventReporter.funnelId1940);
        if (countChars(inputText.getText().toString()) > UserManage.timeoutMillis) {
            Toast.makeText(fragmentActivity, "字数不能超过" + UserManage.timeoutMillis + "字哦", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(fragmentActivity, AiScriptAnswerActivity.class);
            intent.putExtra("fromType", ScriptMode.Custom.id);
            intent.putExtra("KEY_BUNDLE_DATA", inputText.getText().toString());
            intent.putExtra("isFromInspiration", isFromInspiration);
            fragmentActivity.startActivity(intent);
            inputText.setText("");
        }
    }

    public final int countChars(String text) {
        // Removes only "\n" and the ASCII space, so tabs and other whitespace still count; for
        // example "a b\nc" counts 3.
        return text.replaceAll("\n", "").replaceAll(" ", "").length();
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {

    }

    /**
     * Set to true when a label's chat request starts in applyInspiration.
     */
    public boolean inspirationLoading;
    public PrinterEditTextListener promptPrinter;

    /**
     * Prepares for a label's streamed reply. It disables the button, stops the printer, reposts
     * printRunnable, records the label in adapter.bean (later sent as the video type id and in
     * reportTask), empties response and shows loading.
     */
    public final void applyInspiration(InspirationBean inspiration) {
        binding.titleText.setEnabled(false);
        inspirationLoading = true;
        inputText.stopPrint();
        inputText.setPrintPending(false);
        // The remove before the post keeps a single queued printRunnable.
        handler.removeCallbacks(printRunnable);
        handler.post(printRunnable);
        adapter.bean = inspiration;
        response = new StringBuilder();
        showLoading();
        PicPromptManager.getInstance().setDataView(this);
    }

    @Override
    public final void onFragmentDestroy() {
        // Removes the pending hint timer so it does not run after the view is destroyed.
        handler.removeCallbacks(hideHintRunnable);
    }

    public List<InspirationBean> inspirationList;

    /** The inspiration labels, once InspirationManager has read them: kept for the hot and
     * typed picks, and shown in the label list. */
    @Override
    public final void onInspirationLoaded(List<InspirationBean> labels) {
        inspirationList = labels;
        adapter2.setData(labels);
    }

    /**
     * Filled from a successful report result and passed to AiScriptAnswerActivity as "taskID".
     */
    public String taskId = "";

    /**
     * Opens the retry popup. The meaning of params and obj depends on type: for the chat type,
     * params is the message list; for ReportTask, params is the request and obj the order; for
     * RiskCheck, params is the text and obj the check callback.
     */
    public final void showNetworkRemind(ChatTaskType type, Object params, Object obj) {
        // Clearing the flag lets the next retry run again, including a retry after an earlier one
        // has already fired.
        dismissNetworkRemindWhenReady = false;
        // While the popup is showing, later failures do not replace its listener, so a retry
        // repeats the first failed call.
        if (networkRemindPopup != null && networkRemindPopup.isShowing()) {
            return;
        }
        if (networkRemindPopup == null) {
            networkRemindPopup = new PopNetworkRemind(fragmentActivity);
        }
        networkRemindPopup.setNetworkRemindListener(new PopNetworkRemind.NetworkRemindListener() {
            @Override
            public void onClose() {

            }

            @Override
            public void onRetry() {

                // The flag allows one retry per showing until showNetworkRemind clears it again.
                if (!dismissNetworkRemindWhenReady) {
                    dismissNetworkRemindWhenReady = true;
                    if (type.id == ChatTaskType.BaiduChat.id) {
                        // The printer's pending flag is cleared before the chat is resent with the
                        // system content of incantation 1.
                        inputText.setPrintPending(false);
                        IncantationBean incantation = UserManage.getIncantation(1);
                        PicPromptManager.getInstance().requestChat(incantation.getSystemContent(), (List) params);
                    }
                    if (type.id == ChatTaskType.ReportTask.id) {
                        // The arguments are the order and then the request, matching the order
                        // used by reportTask below.
                        getPresenter().reportTask(MivoViaFragment.this, obj.toString(), params.toString());
                    }


                    if (type.id == ChatTaskType.RiskCheck.id) {
                        // An empty text is sent as a placeholder rather than as an empty string.
                        AliOssWarnCheckUtils.checkInspirationText(TextUtils.isEmpty(params.toString()) ? "无" : params.toString(), (CheckCallback) obj);
                    }
                }
            }
        });
        networkRemindPopup.showPopupWindow();
    }


    public Handler handler;
    public PopNetworkRemind networkRemindPopup;
    /**
     * One-shot guard for onRetry, reset by each showNetworkRemind call.
     */
    public boolean dismissNetworkRemindWhenReady;
    public InspirationAdapter2 adapter2;
    public FunnelEventReporter reporter;
    /**
     * Starting value of the character counter shown in hintText.
     */
    public static final int defaultValue = 0;

    /**
     * Set to true by both onFragmentResume and onFragmentPause.
     */
    public boolean stateChanged;

    public final void onFragmentResume() {
        stateChanged = true;
        // Puts this fragment back into the shared holder on each resume.
        FragmentHolder.getInstance().fragment = new WeakReference<MivoViaFragment>(this).get();
    }

    public final void onFragmentPause() {
        stateChanged = true;
        // Only a print that is running and pending clears the handler's queue; this also drops
        // printRunnable and hideHintRunnable.
        if (inputText.isPrintRunning() && inputText.isPrintPending()) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    public final void reportTask(String body, String answer, int reportType, String order) {
        // The chosen label's id, or 0 when no label was picked, goes into the request as a string.
        int id = adapter.bean != null ? adapter.bean.getId() : 0;
        String json2Post = AttributionManager.buildAuditRequest(body, answer, reportType, 1, "", currentPrompt, 0, "", id + "", 0);
        // The order comes back unchanged in onReportTaskResult as next, which decides whether the
        // answer screen opens.
        getPresenter().reportTask(this, order, json2Post);
    }

    public final Runnable hideHintRunnable = new Runnable() {
        @Override
        public void run() {
            // Changes the flag only when the input is still empty at the time the runnable runs.
            if (autoHideHint
                    && TextUtils.isEmpty(binding.editText.getText().toString())) {
                autoHideHint = false;
            }
        }
    };


    public final void onKeyboardVisibilityChanged(boolean visible) {
        // When the keyboard hides, the input gets focus back unless shouldRequestFocus was
        // cleared, in which case it is only re-armed. The hint timer is then set for 5000 ms.
        if (!visible) {

            if (shouldRequestFocus) {
                binding.editText.requestFocus();
            } else {
                shouldRequestFocus = true;
            }
            handler.postDelayed(hideHintRunnable, 5000);
        } else {
            // When the keyboard shows, the pending hint timer is cancelled.
            handler.removeCallbacks(hideHintRunnable);
            PlaybackStats.hideKeyboard(binding.editText);
        }
    }

    /**
     * The inputText parameter hides the field of the same name; here it is the label text to
     * match. The hot button takes the first label containing "热门", other views take the first
     * label whose content equals the text exactly, and only one label is handled per call.
     */
    public final void selectInspiration(View v, String inputText) {
        if (ClickUtils.isFastClick(v)) {
            return;
        }
        if (UserManage.shouldShowPayPrompt()) {
            Intent intent = new Intent(fragmentActivity, LoginFirstActivity.class);
            intent.putExtra("isHwGetAiAnswer", true);
            startActivity(intent);
        } else {
            if (v == hotInspirationView) {
                // Labels may not have loaded yet, and the hot branch returns when the list is
                // null.
                if (inspirationList == null) {
                    return;
                }
                for (int j = 0; j < inspirationList.size(); j++) {
                    InspirationBean bean = inspirationList.get(j);
                    if (bean.getContent().contains("热门")) {
                        handleInspiration(bean);
                        break;
                    }
                }
            } else {
                for (int j = 0; j < inspirationList.size(); j++) {
                    InspirationBean bean = inspirationList.get(j);
                    if (bean.getContent().equals(inputText)) {
                        handleInspiration(bean);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Returns while a print is running. A hot label fetches incantation 18 asynchronously, posts
     * InspirationRunnable in mode 27 and sends a chat with the matching bean. Any other label
     * calls applyInspiration and sends a chat built from incantation 19.
     */
    public final void handleInspiration(InspirationBean inspiration) {
        if (inputText.isPrintRunning()) {
            return;
        }
        androidx.fragment.app.ActivityAndReportHelpers.asContext(fragmentActivity);
        if (FuncAccessGate.checkFuncUsable(UserManage.funcIdA)) {
            return;
        }
        if (inspiration.getContent().contains("热门")) {
            getPresenter().getIncantation(String.valueOf(18), new Contact.IncantationCallback() {
                @Override
                public void onIncantationCallback(List<IncantationBean> list) {
                    fragmentActivity.runOnUiThread(new InspirationRunnable(MivoViaFragment.this, 27, inspiration));
                    // Only the first bean with id 18 is used; if none matches, no chat request is
                    // sent.
                    for (int k = 0; k < list.size(); k++) {
                        IncantationBean bean = list.get(k);
                        if (bean.getId() == 18) {
                            List<AiBaiduChatMessage> messages = buildChatMessages(inspiration.getContent(), bean);
                            PicPromptManager.getInstance().requestChat(bean.getSystemContent(), messages);
                            break;
                        }
                    }

                }
            });
        } else {
            applyInspiration(inspiration);
            IncantationBean incantation = UserManage.getIncantation(19);
            List<AiBaiduChatMessage> messages = buildChatMessages(inspiration.getContent(), incantation);
            PicPromptManager.getInstance().requestChat(incantation.getSystemContent(), messages);
        }
    }

    /**
     * Builds a one-message user conversation. Hot labels send the template unchanged, while others
     * fill its %s with the label; for example, a template "story about %s" and the label "sea"
     * give "story about sea". The result is also stored in currentPrompt.
     */
    public final ArrayList<AiBaiduChatMessage> buildChatMessages(String question, IncantationBean incantation) {
        ArrayList<AiBaiduChatMessage> messageList = new ArrayList<>();
        AiBaiduChatMessage message = new AiBaiduChatMessage();
        message.role = ChatRole.User.role;
        String content = question.contains("热门") ? incantation.getIncantation() : String.format(incantation.getIncantation(), question);
        currentPrompt = content;
        message.content = content;
        messageList.add(message);
        return messageList;
    }

    /**
     * Checks whether the popup is showing on the calling thread, then posts the dismiss to the UI
     * thread.
     */
    public final void dismissNetworkRemind() {
        if (networkRemindPopup != null && networkRemindPopup.isShowing()) {
            fragmentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    networkRemindPopup.dismiss();
                }
            });
        }
    }
}
