/*
 * Streams an AI-written PPT script for one task and then turns that script into a PPT. initData
 * builds a prompt from the intent's tab name and topic and asks the shared AiChatRequester, or, on
 * a test device, submits stored test content directly. onAiAnswerResult collects each streamed
 * chunk into answerBuffer and keeps the latest result and chat history. The handler's stream-end
 * message drives handleStreamEnd, which re-asks with "继续" for a truncated answer, submits the full
 * text to the view model, or checks again a second later. The buttons stop or restart generation,
 * close the page, or start the server-side PPT task for taskId.
 */
package com.tormetra.libaippt.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.PptContentAdapter;
import syrolin.ActionRunner;
import app.AppContextHolder;
import app.ui.binding.ConvertProgressBinding;
import app.ai.callback.AiViewModelFactory;
import app.guide.DispatchRunnable;
import app.elvolia.listener.AiPrinterListener;
import listener.DownloadManager;
import app.elvolia.listener.MakePptObserver;
import app.elvolia.listener.OutlineObserver;
import listener.UserBusyPopupTask;
import app.ai.model.ChatRole;
import app.ai.model.HomeTab;
import app.ai.model.ResultCode;
import app.mosaic.callbacks.ActionRunnable;
import ppt.PptTabType;
import tasks.AppMessagePresenter;
import viewmodel.AiPptViewModel;
import viewmodel.StartTaskCallback;
import views.ViewFinder;

import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.AiBaiduChatMessage;
import com.tormetra.baselib.entities.AiBaiduChatStreamResult;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.Contact;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.pop.PopNetworkRemind;
import com.tormetra.baselib.pop.PopStartAudioCatchRemind;
import com.tormetra.baselib.utils.AppNavigator;
import com.tormetra.baselib.utils.FuncAccessGate;
import com.tormetra.baselib.utils.FunnelEventReporter;
import com.tormetra.baselib.widgets.QuateTorPrinterEditText;
import com.tormetra.deepvideoAIgenerator.ui.test.MultiActionRunnable;
import com.tormetra.libaippt.R;
import com.tormetra.libaippt.mgr.AiChatRequester;
import com.tormetra.libaippt.mgr.ElvoLiaTaskPoller;
import com.tormetra.libaippt.pop.PopPPTMakingRemind;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

public class AiPowerPointAnswerActivity extends BaseBindActivity<BasePresenter> implements Contact.AiAnswerDataView {

    public static final int defaultFlag = 0;

    public PopNetworkRemind networkRemindPop;

    /**
     * Holds the streamed answer chunks joined in arrival order. It is cleared only when generation
     * restarts, and its whole content is what submitAnswer receives.
     */
    public StringBuilder answerBuffer = new StringBuilder();

    /**
     * Chat history sent back to the requester when a continuation is asked for. Each successful
     * callback replaces it with the list that callback passes in.
     */
    public List<AiBaiduChatMessage> messages = new ArrayList<>();

    public ConvertProgressBinding binding;
    public String tabName;
    /**
     * Latest stream result from onAiAnswerResult. handleStreamEnd reads its truncation, finish
     * reason and clear-history flags, so that method expects at least one successful callback to
     * have arrived first.
     */
    public AiBaiduChatStreamResult lastResult;

    /**
     * Runs on the main looper, so handleStreamEnd always touches the views on the UI thread. Only
     * the one message code below is acted on.
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 9271353: {
                    handleStreamEnd();
                    break;
                }
            }
        }
    };

    /**
     * Decides what to do once streaming pauses, based on two flags kept by the editor. A
     * continuation request is checked before a pending send. When neither flag is set, the method
     * re-arms itself, so it keeps running about once a second until one of them appears.
     */
    public final void handleStreamEnd() {

        boolean continueRequested = ((QuateTorPrinterEditText)binding.convertProgressBar).continueRequested;
        if (continueRequested) {
            boolean is_truncated = lastResult.is_truncated;
            if (is_truncated) {
                String finishReason = lastResult.finish_reason;
                // A continuation is only sent when the model stopped because of length. For any
                // other finish reason the flag is still cleared below, and no new request goes
                // out.
                if (finishReason.equals("length")) {
                    AiBaiduChatMessage lastMessage = (AiBaiduChatMessage) android.support.v4.media.AddOrderPresenter.getFromEnd(messages, 1);
                    String role = lastMessage.role;
                    // When the message returned for index argument 1 already reads "继续", the
                    // assistant message before it is overwritten with the full editor text. No
                    // second pair is appended in that case.
                    boolean lastIsContinue = lastMessage.content.equals("继续");
                    if (lastIsContinue) {
                        AiBaiduChatMessage lastMessage2 = (AiBaiduChatMessage) android.support.v4.media.AddOrderPresenter.getFromEnd(messages, 2);
                        lastMessage2.content = ((QuateTorPrinterEditText)binding.convertProgressBar).getText().toString();
                    } else {
                        // The first continuation appends an assistant turn holding the text
                        // printed so far, then a user turn reading "继续". For example, history
                        // [user prompt] becomes [user prompt, assistant text, "继续"].
                        AiBaiduChatMessage aiBaiduChatMessage = new AiBaiduChatMessage();
                        aiBaiduChatMessage.role = ChatRole.Assistant.role;
                        aiBaiduChatMessage.content = ((QuateTorPrinterEditText)binding.convertProgressBar).getText().toString();
                        AiBaiduChatMessage aiBaiduChatMessage2 = new AiBaiduChatMessage();
                        aiBaiduChatMessage2.role = ChatRole.User.role;
                        aiBaiduChatMessage2.content = "继续";
                        messages.add(aiBaiduChatMessage);
                        messages.add(aiBaiduChatMessage2);
                    }
                    // Re-asks with the same tab-based system prompt and the extended history, so
                    // the model can pick up where the cut-off answer ended.
                    AiChatRequester instance = AiChatRequester.getInstance();
                    List<AiBaiduChatMessage> list = messages;
                    instance.askAi(getSystemPrompt(), list);
                }
                ((QuateTorPrinterEditText)binding.convertProgressBar).continueRequested = false;
            }
        } else {
            boolean sendPending = ((QuateTorPrinterEditText)binding.convertProgressBar).sendPending;
            if (sendPending) {
                // 检测单个输入是否包含违规文字
                String string = ((QuateTorPrinterEditText)binding.convertProgressBar).getText().toString();
                // Input that contains violating text is handled like a server request to clear
                // history, so it takes the same early-exit path and is never submitted.
                boolean containsViolationText = UserManage.containsViolationText(string);
                if (containsViolationText) {
                    boolean needClear = lastResult.need_clear_history;
                    if (!needClear) {
                        lastResult.need_clear_history = true;
                    }
                }
                boolean need_clear_history = lastResult.need_clear_history;
                if (need_clear_history) {
                    runOnUiThread(new ActionRunner(4, this));
                    ((QuateTorPrinterEditText)binding.convertProgressBar).pausePrinter();
                    return;
                }
                // Hands the full accumulated answer and the task id to the view model, which turns
                // the script into PPT content.
                viewModel.submitAnswer(answerBuffer.toString(), taskId);
                runOnUiThread(new AppMessagePresenter(4, this, true));
                ((QuateTorPrinterEditText)binding.convertProgressBar).pausePrinter();
                runOnUiThread(new ActionRunnable(2, this));
            } else {
                runOnUiThread(new AppMessagePresenter(4, this, false));
                // Removing before re-sending keeps at most one pending stream-end message, so
                // repeated calls never stack up several one-second checks.
                uiHandler.removeMessages(9271353);
                uiHandler.sendEmptyMessageDelayed(9271353, 1000L);
            }
        }

    }

    /**
     * Callback for each streamed reply. It must hide the loading state first so that every
     * outcome, error or success, clears it.
     */
    @Override
    public final void onAiAnswerResult(int resultCode, AiBaiduChatStreamResult result, String answer, String errorMsg, List<AiBaiduChatMessage> messages) {
        hideLoading();
        if (resultCode == ResultCode.NetworkError.code) {
            // On a network error, the history received with the error is passed to a runnable on
            // the UI thread. answerBuffer and lastResult are not updated.
            runOnUiThread(new DispatchRunnable(this, 13, messages));
        } else if (resultCode == ResultCode.Failure.code) {
            // a failed answer is dropped
        } else {
            // Chunks are appended as they arrive. A result flagged as ended is still passed to the
            // runnable below instead of being handled here.
            answerBuffer.append(answer);
            lastResult = result;
            this.messages = messages;
            boolean isEnd = result.is_end;
            runOnUiThread(new MultiActionRunnable(this, 6, result));
        }
    }

    public AiPptViewModel viewModel;
    public String taskId;
    @Override
    public final View createContentView() {
        // Inflates the layout and looks up each required child in a fixed order, stopping at the
        // first one that is absent.
        View view = getLayoutInflater().inflate(R.layout.activity_ai_power_point_answer, null, false);
        int id;
        // the first child view that is missing is reported by its resource name
        missingView:
        {
            // id is assigned before each lookup, so when the block is left early it still holds
            // the view that was missing, and the exception below names that view.
            id = R.id.c_bottom_btn_view;
            ConstraintLayout bottomBtnView = (ConstraintLayout) ViewFinder.findChildView(id, view);
            if (bottomBtnView == null) {
                break missingView;
            }
            id = R.id.c_ppt_content_view;
            ConstraintLayout pptContentView = (ConstraintLayout) ViewFinder.findChildView(id, view);
            if (pptContentView == null) {
                break missingView;
            }
            id = R.id.et_script_content;
            QuateTorPrinterEditText scriptContent = (QuateTorPrinterEditText) ViewFinder.findChildView(id, view);
            if (scriptContent == null) {
                break missingView;
            }
            id = R.id.g_print_view;
            Group printGroup = (Group) ViewFinder.findChildView(id, view);
            if (printGroup == null) {
                break missingView;
            }
            id = R.id.g_vip_points_v;
            Group vipPointsGroup = (Group) ViewFinder.findChildView(id, view);
            if (vipPointsGroup == null) {
                break missingView;
            }
            id = R.id.img_points;
            ImageView pointsImage = (ImageView) ViewFinder.findChildView(id, view);
            if (pointsImage == null) {
                break missingView;
            }
            id = R.id.img_return_back;
            ImageView returnBackImage = (ImageView) ViewFinder.findChildView(id, view);
            if (returnBackImage == null) {
                break missingView;
            }
            id = R.id.img_stop_born;
            ImageView stopBornImage = (ImageView) ViewFinder.findChildView(id, view);
            if (stopBornImage == null) {
                break missingView;
            }
            id = R.id.linear_born_layout;
            // This view, like the two tip and word text views further down, is only checked for
            // presence and is not passed into the binding.
            if ((LinearLayout) ViewFinder.findChildView(id, view) == null) {
                break missingView;
            }
            id = R.id.linear_stop_born;
            LinearLayout stopBornLayout = (LinearLayout) ViewFinder.findChildView(id, view);
            if (stopBornLayout == null) {
                break missingView;
            }
            id = R.id.linear_stop_born_m;
            LinearLayout stopBornMLayout = (LinearLayout) ViewFinder.findChildView(id, view);
            if (stopBornMLayout == null) {
                break missingView;
            }
            id = R.id.ppt_content_rv;
            RecyclerView pptContentList = (RecyclerView) ViewFinder.findChildView(id, view);
            if (pptContentList == null) {
                break missingView;
            }
            id = R.id.sv_content;
            NestedScrollView contentScroll = (NestedScrollView) ViewFinder.findChildView(id, view);
            if (contentScroll == null) {
                break missingView;
            }
            id = R.id.tv_ai_tip;
            if ((TextView) ViewFinder.findChildView(id, view) == null) {
                break missingView;
            }
            id = R.id.tv_btn_word;
            if ((TextView) ViewFinder.findChildView(id, view) == null) {
                break missingView;
            }
            id = R.id.tv_make_ppt_btn;
            TextView makePptButton = (TextView) ViewFinder.findChildView(id, view);
            if (makePptButton == null) {
                break missingView;
            }
            id = R.id.tv_points;
            TextView pointsText = (TextView) ViewFinder.findChildView(id, view);
            if (pointsText == null) {
                break missingView;
            }
            id = R.id.tv_stop_born;
            TextView stopBornText = (TextView) ViewFinder.findChildView(id, view);
            if (stopBornText == null) {
                break missingView;
            }
            id = R.id.tv_title;
            TextView titleTextView = (TextView) ViewFinder.findChildView(id, view);
            if (titleTextView == null) {
                break missingView;
            }
            id = R.id.v_line;
            View lineView = ViewFinder.findChildView(id, view);
            if (lineView == null) {
                break missingView;
            }
            id = R.id.view_top_bar;
            View topBarView = ViewFinder.findChildView(id, view);
            if (topBarView == null) {
                break missingView;
            }
            ConstraintLayout root = (ConstraintLayout) view;
            binding = new ConvertProgressBinding(root, bottomBtnView, pptContentView,
                    scriptContent, printGroup, vipPointsGroup, pointsImage, returnBackImage,
                    stopBornImage, stopBornLayout, stopBornMLayout, pptContentList, contentScroll,
                    makePptButton, pointsText, stopBornText, titleTextView, lineView,
                    topBarView);
            return root;
        }
        // Turns the id left by the early exit into its resource name, so a layout missing a child
        // fails at once with a readable message instead of failing later on a null binding field.
        String s = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(s);
    }
    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final void initView() {
        FunnelEventReporter.getInstance();
        Intent intent = getIntent();
        // tabName picks the prompt template in buildMessages and getSystemPrompt, and both call
        // equals on it, so the intent must carry it. The "content" extra becomes the topic that
        // fills the template.
        tabName = intent.getStringExtra("tabName");
        taskId = intent.getStringExtra("taskId");
        topic = intent.getStringExtra("content");

        // The view model comes from a custom factory. Its three live data streams drive the
        // loading state, the generated outline content and the PPT-making result through the
        // observers registered here.
        viewModel = new ViewModelProvider(this, new AiViewModelFactory()).get(AiPptViewModel.class);
        viewModel.loadingLiveData.observe(this, new DownloadManager(this));
        viewModel.contentLiveData.observe(this, new OutlineObserver(this));
        viewModel.makePptLiveData.observe(this, new MakePptObserver(this));
        adapter = new PptContentAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        binding.rvList.setAdapter(adapter);
        binding.rvList.setLayoutManager(layoutManager);
        // All three views route to onClick, which tells them apart by reference.
        binding.tvContinueTryOn.setOnClickListener(this);
        binding.leftSpacerView.setOnClickListener(this);
        binding.ivIndiaBg.setOnClickListener(this);

    }

    public String topic;
    public PptContentAdapter adapter;

    /**
     * Starts false, so the first toggle takes the stop branch. After a stop it is true, and the
     * next toggle restarts generation.
     */
    public boolean isGenerating;

    /**
     * Alternates between restarting and stopping. Restarting clears the editor and the buffer
     * before asking again, so old text never mixes with the new answer.
     */
    public final void toggleGeneration() {
        if (isGenerating){
            // When the access gate returns true, the toggle does nothing and isGenerating stays
            // true.
            if (FuncAccessGate.checkFuncUsable(UserManage.funcIdK)) return;
            isGenerating = false;
            binding.ivLargeTitle.setImageResource(R.mipmap.stop_reply);
            binding.tvLargeContent.setText("终止生成");
            ((QuateTorPrinterEditText)binding.convertProgressBar).setText("");
            runOnUiThread(new AppMessagePresenter(4, this, false));
            showLoading();
            // Resetting the buffer to length zero keeps the StringBuilder instance but drops any
            // chunks from the stopped answer.
            answerBuffer.setLength(0);
            AiChatRequester instance = AiChatRequester.getInstance();
            List<AiBaiduChatMessage> chatMessages = buildMessages();
            String systemPrompt = getSystemPrompt();
            instance.askAi(systemPrompt, chatMessages);
            // Usage is recorded only after the request has been sent, and only on the restart
            // branch.
            UserManage.recordFuncUseTime(UserManage.funcIdK);
        }else {
            ((QuateTorPrinterEditText)binding.convertProgressBar).pausePrinter();
            binding.ivLargeTitle.setImageResource(R.mipmap.home_refuse);
            binding.tvLargeContent.setText("重新生成");
            ((QuateTorPrinterEditText)binding.convertProgressBar).resetPrinter();
            // Dropping every handler message stops the one-second stream-end checks. Cancelling
            // the dispatcher then aborts every call queued or running on the requester's shared
            // OkHttp client.
            uiHandler.removeCallbacksAndMessages(null);
            OkHttpClient okHttpClient = AiChatRequester.getInstance().httpClient;
            if (okHttpClient != null) {
                okHttpClient.dispatcher().cancelAll();
            }
            isGenerating = true;
        }
    }

    /**
     * Builds a one-message history for the current tab: the tab's template is formatted with the
     * topic as its argument and sent as a user turn. Any tab other than the three listed gives an
     * empty list.
     */
    public final ArrayList<AiBaiduChatMessage> buildMessages() {
        ArrayList<AiBaiduChatMessage> array = new ArrayList<>();
        if (tabName.equals(PptTabType.PPT_THEME.tabName)) {
            String s = String.format(UserManage.getIncantation(46).getIncantation(), topic);
            AiBaiduChatMessage aiBaiduChatMessage = new AiBaiduChatMessage();
            aiBaiduChatMessage.role = ChatRole.User.role;
            aiBaiduChatMessage.content = s;
            array.add(aiBaiduChatMessage);
        }else if (tabName.equals(PptTabType.PPT_LONG_TEXT.tabName)) {
            String s = String.format(UserManage.getIncantation(48).getIncantation(), topic);
            AiBaiduChatMessage aiBaiduChatMessage = new AiBaiduChatMessage();
            aiBaiduChatMessage.role = ChatRole.User.role;
            aiBaiduChatMessage.content = s;
            array.add(aiBaiduChatMessage);
        }else if (tabName.equals(PptTabType.PPT_OUTLINE.tabName)) {
            String s = String.format(UserManage.getIncantation(49).getIncantation(), topic);
            AiBaiduChatMessage aiBaiduChatMessage = new AiBaiduChatMessage();
            aiBaiduChatMessage.role = ChatRole.User.role;
            aiBaiduChatMessage.content = s;
            array.add(aiBaiduChatMessage);
        }
        return array;
    }

    @Override
    public final void onRelease() {
        // The toggle's effect depends on isGenerating, so leaving the page can either stop or
        // restart a request. The handler is then cleared so no stream-end message runs after
        // release.
        toggleGeneration();
        uiHandler.removeCallbacksAndMessages(null);
        // The requester is a singleton, so the view is detached only if it still points at this
        // activity. This keeps a registration made by another instance in place.
        if (AiChatRequester.getInstance().answerView == this) {
            AiChatRequester.getInstance().answerView = null;
        }
    }

    public PopStartAudioCatchRemind startAudioRemindPop;
    public PopPPTMakingRemind pptMakingRemindPop;
    public AiPrinterListener unusedTaskHolder;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == binding.tvContinueTryOn){
            // Test devices skip the server task and open the AI PPT file page directly, then close
            // this one.
            if (UserManage.isTestDevice()) {
                AppNavigator.getInstance().openPageFrom(HomeTab.AI_PPT_FILE.id);
                finish();
                return;
            }
            WeakReference<Context> contextWeakReference = new WeakReference<>(this);
            Context context = contextWeakReference.get();
            // When the gate returns true for the AI PPT file function, the click is ignored.
            if (FuncAccessGate.checkFuncUsable(HomeTab.AI_PPT_FILE.id))return;
            ElvoLiaTaskPoller.Companion companion = ElvoLiaTaskPoller.Companion;
            // A non-empty making_ppt_taskId means the user already has a PPT being made. In that
            // case the reminder popup is shown instead of starting a second task.
            boolean empty = TextUtils.isEmpty(UserManage.getUserBean().making_ppt_taskId);
            if (!empty) {
                // a PPT is still being made: remind the user instead of starting another task
                if (pptMakingRemindPop == null) {
                    // The popup is created once and then reused. Its listener is replaced on every
                    // show.
                    pptMakingRemindPop = new PopPPTMakingRemind(this);
                }
                PopPPTMakingRemind makingRemindPop = pptMakingRemindPop;
                makingRemindPop.listener = new UserBusyPopupTask(this);
                makingRemindPop.show();
            }else {
                // start the PPT task on the server
                AiPptViewModel elvoLiaViewModel = viewModel;
                String id = taskId;
                // Loading is posted before the request starts, and StartTaskCallback receives the
                // same view model so it can report the outcome.
                elvoLiaViewModel.loadingLiveData.postValue(Boolean.TRUE);
                // Posts a form with the access parameter, app code and taskId to start the PPT
                // task on the server.
                DataService.postEnqueue("https://api.example/papp/ai_ppt/start_task",
                        android.support.v4.media.FormBodyHelper.buildFormBody("acsparam", androidx.fragment.app.ActivityAndReportHelpers.getAcsParam(AppContextHolder.appContext),
                                "appCode", "YOUR_APP_CODE").add("taskId", id).build(), new StartTaskCallback(elvoLiaViewModel));
            }

            } else if (v == binding.leftSpacerView) {
                toggleGeneration();
        } else if (v == binding.ivIndiaBg) {
            ((QuateTorPrinterEditText)binding.convertProgressBar).pausePrinter();
            ((QuateTorPrinterEditText)binding.convertProgressBar).resetPrinter();
            // Closing stops the printer, clears pending stream-end checks and cancels all requests
            // on the shared client before finishing, so no callback lands on a finished activity.
            uiHandler.removeCallbacksAndMessages(null);
            OkHttpClient okHttpClient = AiChatRequester.getInstance().httpClient;
            if (okHttpClient != null) {
                okHttpClient.dispatcher().cancelAll();
            }
            finish();
        }
    }

    /**
     * Uses the same tab-to-template mapping as buildMessages but returns the template's system
     * content. Any other tab gets an empty prompt.
     */
    public final String getSystemPrompt() {
        String systemPrompt;
            if (tabName.equals(PptTabType.PPT_THEME.tabName)) {
                systemPrompt = UserManage.getIncantation(46).getSystemContent();
                return systemPrompt;
            }else if (tabName.equals(PptTabType.PPT_LONG_TEXT.tabName)) {
                systemPrompt = UserManage.getIncantation(48).getSystemContent();
                return systemPrompt;
            }else if (tabName.equals(PptTabType.PPT_OUTLINE.tabName)){
                systemPrompt = UserManage.getIncantation(49).getSystemContent();
                return systemPrompt;
            }
            return "";
    }

    @Override
    public final void initData() {
        // Loading is shown first. Every test-device path that does not submit content hides it
        // again before returning.
        showLoading();
        if (UserManage.isTestDevice()) {
            boolean empty = TextUtils.isEmpty(UserManage.getUserBean().elvoLiaTestContent);
            // Test content is accepted only if it contains "*" and an image path is also set. When
            // accepted, it is submitted as the answer directly and no AI request is made.
            if (!empty && UserManage.getUserBean().elvoLiaTestContent.contains("*")) {
                boolean empty2 = TextUtils.isEmpty(UserManage.getUserBean().elvoLiaFuncTestImgPath);
                if (!empty2) {
                    answerBuffer.append(UserManage.getUserBean().elvoLiaTestContent);
                    viewModel.submitAnswer(answerBuffer.toString(), taskId);
                    return;
                }
                hideLoading();
                Toast.makeText(this, "请在调试模式页面中填写ppt内容,并且按照正确格式", Toast.LENGTH_SHORT).show();
                return;
            }
            hideLoading();
            Toast.makeText(this, "请在调试模式页面中填写ppt内容,并且按照正确格式", Toast.LENGTH_SHORT).show();
            return;
        }
        // Registering this activity as the requester's answerView must happen before askAi.
        // onRelease clears the registration again if it still points here.
        AiChatRequester.getInstance().answerView = this;
        AiChatRequester instance = AiChatRequester.getInstance();
        List<AiBaiduChatMessage> questions = buildMessages();
        String systemPrompt = getSystemPrompt();
        instance.askAi(systemPrompt, questions);
    }
}
