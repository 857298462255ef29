/*
 * Drives the lyrics screen: it gets lyrics, shows them for editing, and sends them with style
 * choices as a song-generation task. initFromIntent reads the launch extras and then streams new
 * lyrics through AiMusicChatManager, restores a stored history entry, loads inspiration data, or
 * shows passed-in custom text. Results from the presenter and chat manager arrive through the
 * Contact view callbacks, which post to uiHandler or runOnUiThread before touching views. The
 * create button checks character counts and sends an edited song name or edited lyrics through the
 * long-text risk check in checkCallback. It then starts the task through musicPresenter or, when
 * UserManage.isTgSwitchOn() is true, through the task view model in postStartTask. scriptBuilder,
 * songName and the music* style fields are shared by these paths, and initFromIntent relies on
 * binding and musicPresenter already being set by createContentView and initView.
 */
package com.tormetra.libaimusic;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.media.SharedCalls;
import android.support.v4.media.GsonUtils;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.AiBaiduChatMessage;
import com.tormetra.baselib.entities.AiBaiduChatStreamResult;
import com.tormetra.baselib.entities.AiInspirationDetailEntity;
import com.tormetra.baselib.entities.AiMusicListEntity;
import com.tormetra.baselib.entities.IncantationBean;
import com.tormetra.baselib.entities.WarnCheckEntity;
import com.tormetra.baselib.entities.aimusic.AiMusicRecStyleEntity;
import com.tormetra.baselib.entities.aimusic.AiMusicScriptReportEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.Contact;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.pop.PopAudioBornRemind;
import com.tormetra.baselib.pop.PopIllegalReport;
import com.tormetra.baselib.pop.PopNetworkRemind;
import com.tormetra.baselib.pop.PopStartAudioCatchRemind;
import com.tormetra.baselib.presenters.AliOssWarnCheckUtils;
import com.tormetra.baselib.utils.AppNavigator;
import com.tormetra.baselib.utils.CommonUtils;
import com.tormetra.baselib.utils.FunnelEventReporter;
import com.tormetra.baselib.utils.FuncAccessGate;
import com.tormetra.baselib.utils.PopupUtils;
import com.tormetra.baselib.utils.RotateAnimHelper;
import com.tormetra.deepvideoAIgenerator.ui.UiActionRunnable;
import com.tormetra.deepvideoAIgenerator.ui.DeferredActionRunnable;
import com.tormetra.libaimusic.mgr.AiMusicChatManager;
import com.tormetra.libaimusic.mgr.MusicProgressManage;
import com.tormetra.libaimusic.pop.PopMusicStyle;
import com.tormetra.libaimusic.viewmodel.AiMusicPlayViewModel;
import com.tormetra.libaimusic.viewmodel.AiMusicTaskViewModel;
import com.tormetra.libaimusic.viewmodel.AiMusicViewModelFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

import razerdp.basepopup.BasePopupWindow;

import action.TextActionRunnable;

import com.tormetra.baselib.utils.AppInit;

import callbacks.CheckCallback;

import app.ai.model.AiScene;
import app.ai.model.ChatRole;
import app.ai.model.ChatTaskType;
import app.ai.model.HomeTab;
import app.ai.model.ResultCode;
import app.ai.model.ScriptMode;

import databinding.ActivityScriptAnswerBinding;

import app.boardchange.UiDispatchTask;

import json.JsonParser;

import retry.NetworkRetryTask;

import state.ScriptStateRunnable;

import app.camera.ActivityTask;

import task.SaveBitmapTask;

/**
 * Implements the produce and style view callbacks; onResume registers this instance as the chat
 * manager's produceDataView so streamed lyrics reach onMusicWordsResult.
 */
public class AiMusicScriptAnswerActivity extends BaseBindActivity<BasePresenter> implements Contact.AiMusicProduceDataView, Contact.AiMusicStyleDataView {
    public static final int STATE_NONE = 0;
    /**
     * Message code handled only by uiHandler to re-run continueChat after a delay;
     * removeCallbacksAndMessages(null) elsewhere also drops any pending one.
     */
    private static final int MSG_CLICK_RETRY = 4101859;

    public ActivityScriptAnswerBinding binding;
    public FunnelEventReporter statsTracker;
    public int fromType;
    /**
     * Last stream result, cached by onMusicWordsResult; continueChat reads need_clear_history,
     * is_truncated and finish_reason from it, so it must be set before continueChat runs.
     */
    public AiBaiduChatStreamResult chatStreamResult;
    /**
     * Full conversation returned with the latest stream chunk; continueChat extends it with an
     * assistant turn and a "继续" user turn to ask for more text.
     */
    public List<AiBaiduChatMessage> chatMessages = new ArrayList<>();
    public PopMusicStyle musicStylePopup;

    /**
     * Lyrics as received from the stream or loaded at start; the create button compares it with
     * the editor text to decide whether edited lyrics need a review, and it is emptied before a
     * regeneration so new chunks do not append to old text.
     */
    public StringBuilder scriptBuilder = new StringBuilder();
    /**
     * The generate button branches on this flag: when true a click restarts generation and sets it
     * false, and when false a click stops the running stream and sets it true.
     */
    public boolean isGenerating;
    /**
     * 0 means no vote yet; updateLikeState maps each value to the like and dislike button icons
     * and visibility.
     */
    public int likeState = 0;//1 喜欢    2不喜欢
    public PopIllegalReport illegalReportPopup;
    public com.tormetra.libaimusic.presenters.AiMusicPresenter musicPresenter;
    /**
     * Style choices sent with the song task; "随机" becomes an empty string in postStartTask and
     * showMusicStyle, and postStartTask also turns "默认" instruments into an empty string.
     */
    public String musicType = "";
    public String musicSex = "";
    public String musicEmotion = "";
    public String musicInstruments = "";
    public String musicRhythm = "";

    public String lastPrompt = "";
    /**
     * Stays -1 unless assigned elsewhere; it is sent as the id for like and dislike updates and,
     * as a string, as the report target.
     */
    public int musicId = -1;
    public PopAudioBornRemind audioBornPopup;
    public PopStartAudioCatchRemind startAudioCatchPopup;
    public ScriptPrinterCallback taskConfig;
    public PopNetworkRemind networkRemindPopup;
    public AiMusicPlayViewModel playViewModel;
    public AiMusicTaskViewModel musicStyleViewModel;
    public AiInspirationDetailEntity.ResultBean inspirationBean;
    /**
     * Read from the "musicNoWord" extra; with fromType it decides in getInitialStep whether the
     * screen skips lyrics and goes straight to naming.
     */
    public int musicNoWordType;

    public String customContent;//自动生成或者定制的内容
    public String songName = "";
    /**
     * Gates the scroll-to-bottom button: the scroll listener shows it only while this is true and
     * the view is not at the bottom.
     */
    public boolean isHintVisible;

    /**
     * updateWordCount shows the counter in Auto mode only when this is true; other modes show it
     * regardless.
     */
    public boolean isCountLimited = false;
    public int savedScrollY = 0;  // 用于保存滚动位置

    /**
     * Bound to the main looper, so runnables posted from network callbacks update views on the UI
     * thread; it also carries the delayed MSG_CLICK_RETRY re-check.
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == MSG_CLICK_RETRY) {
                // continueChat may post this message again, giving a one-second polling loop until
                // the editor becomes editable.
                continueChat();
            }
        }
    };

    /**
     * Receives review results for the song name (type AiMusicName) and for the lyrics (type
     * AiMusicWords); all handling is moved onto the UI thread because it touches views.
     */
    public CheckCallback checkCallback = new CheckCallback() {
        @Override
        public final void onCheckLongTxtBackTypeCallback(int code, String JsonObject,
                                                   String inputContent, boolean isOver, int type) {
            super.onCheckLongTxtBackTypeCallback(code, JsonObject, inputContent, isOver, type);
            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    // On a network error the retry popup is opened with RiskCheck, whose retry
                    // clicks create again and so repeats the whole validation from the start.
                    if (code == ResultCode.NetworkError.code) {
                        hideLoading();
                        showNetworkRemind(ChatTaskType.RiskCheck, null, this);
                        return;
                    }
                    // A null result means the review itself failed; the toast text is chosen by
                    // type, one for the name and one for the lyrics.
                    if (JsonObject == null) {
                        hideLoading();
                        String message = type == AiScene.AiMusicName.id ? "歌曲名称审核失败，请稍后重试" : "歌词内容审核失败，请稍后重试";
                        Toast.makeText(AiMusicScriptAnswerActivity.this, message, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // WarnCheckEntityTypeToken gives the parser the full target type of the review
                    // JSON.
                    WarnCheckEntity entity = (WarnCheckEntity) new JsonParser().parse(JsonObject, new WarnCheckEntityTypeToken().getType());
                    // isOver marks flagged content. Risk words are split on commas and
                    // de-duplicated, e.g. ["a,b", "b", ""] gives a, b, b, then the set {a, b},
                    // then the toast "a,b"; HashSet order is unspecified, so the toast order may
                    // differ from the input.
                    if (isOver) {
                        hideLoading();
                        List<String> risks = new ArrayList<>();
                        // 风险词拆分后去重
                        if (entity.result.riskWords != null && entity.result.riskWords.size() > 0) {
                            for (String ent : entity.result.riskWords) {
                                if (TextUtils.isEmpty(ent)) {
                                    continue;
                                }
                                if (ent.contains(",")) {
                                    risks.addAll(Arrays.asList(ent.split(",")));
                                } else {
                                    risks.add(ent);
                                }
                            }
                        }
                        List<String> removal_risks = new ArrayList<>(new HashSet<>(risks));
                        StringBuilder sb = new StringBuilder();
                        // Joins with commas and no trailing comma, e.g. [x, y, z] gives "x,y,z";
                        // an empty list gives an empty toast string.
                        for (int i = 0; i < removal_risks.size(); i++) {
                            if (i == removal_risks.size() - 1) {
                                sb.append(removal_risks.get(i));
                            } else {
                                sb.append(removal_risks.get(i)).append(",");
                            }
                        }
                        // 出现风险就进行告警
                        PopupUtils.showToast(sb.toString());
                        // With the switch on, flagged content stops here with loading already
                        // hidden; with it off, flagged lyrics still go on below with task mode 3.
                        if (UserManage.isTgSwitchOn()) {
                            return;
                        }
                    }
                    // Lyrics review finished: under the switch postStartTask(true) starts the
                    // task; otherwise startMusicTask receives the review JSON and mode 3 when
                    // flagged or 1 when not.
                    if (type == AiScene.AiMusicWords.id) {//词
                        if (UserManage.isTgSwitchOn()) {
                            postStartTask(true);
                        } else {
                            musicPresenter.startMusicTask(true, JsonObject, isOver ? 3 : 1, CommonUtils.encode(getInspiration()), getSongWords(), lastPrompt);
                        }

                    } else {
                        //歌曲名称审核通过
                        if (!isOver) {
                            // Only an unflagged name gets here. Storing it in songName makes the
                            // next create click see no name change and move on to the lyrics
                            // check; performClick re-enters onClick for that second pass.
                            songName = binding.etMusicName.getText().toString();
                            binding.btnCreate.performClick();
                        }

                    }
                }
            });
        }
    };

    /**
     * Opens the screen in Custom mode with AIWordMusic; when content is empty, initFromIntent
     * requests incantations and buildChatList later picks a random theme.
     */
    public static void launch(FragmentActivity fr, String content) {
        Intent intent = new Intent(fr, AiMusicScriptAnswerActivity.class);
        intent.putExtra("fromType", ScriptMode.Custom.id);
        intent.putExtra("musicNoWord", ScriptMode.AIWordMusic.id);
        intent.putExtra("KEY_BUNDLE_DATA", content);
        fr.startActivity(intent);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1001 carries an image picked for the report popup; it is forwarded only
        // while that popup is open, because its dismiss listener sets the field to null.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1001 && illegalReportPopup != null) {
                illegalReportPopup.handleImagePicked(data);
            }
        }
    }

    @Override
    public final void initData() {
        playViewModel = new ViewModelProvider(this, new AiMusicViewModelFactory()).get(AiMusicPlayViewModel.class);
        // The emitted value is ignored; each emission just reloads the points count from
        // UserManage into the view.
        playViewModel.pendingId.observe(this, apply -> {
            // Refresh user's AI music points
            int aiMusicPoints = UserManage.getUserBean().aiMusicPoints;
            binding.quateTorPoints.setPointsCount(aiMusicPoints);
        });
        initFromIntent();
    }

    public final void initFromIntent() {
        // Both extras default to -1, and a missing fromType closes the screen with a toast.
        fromType = getIntent().getIntExtra("fromType", -1);
        musicNoWordType = getIntent().getIntExtra("musicNoWord", -1);
        customContent = getIntent().getStringExtra("KEY_BUNDLE_DATA");
        if (fromType == -1) {
            Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Custom mode without text first asks for incantations by a fixed id list so that
        // buildChatList can later build the prompt.
        if (fromType == ScriptMode.Custom.id && TextUtils.isEmpty(customContent)) {
            getPresenter().getIncantation("19,2,34,41,42,43,46,48,49,57,58,68,131,153", null);
        }
        // Test devices need all four debug fields; the screen is filled from them, the random
        // voice option is highlighted, and the method returns before any mode-specific handling.
        if (UserManage.isTestDevice()) {
            if (TextUtils.isEmpty(UserManage.getUserBean().aiMusicFuncTestWords) || TextUtils.isEmpty(UserManage.getUserBean().aiMusicFuncTestName) || TextUtils.isEmpty(UserManage.getUserBean().aiMusicFuncTestImgPath) || TextUtils.isEmpty(UserManage.getUserBean().aiMusicFuncTestType)) {
                Toast.makeText(this, "请在调试模式中设置相关内容", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            customContent = UserManage.getUserBean().aiMusicFuncTestWords;
            scriptBuilder.append(customContent);
            binding.etScriptContent.setText(customContent);
            runOnUiThread(new DeferredActionRunnable(26, this));
            binding.etScriptContent.setWidgetEditable(true);
            songName = UserManage.getUserBean().aiMusicFuncTestName;
            binding.etMusicName.setText(songName);
            binding.musicNameHint.setVisibility(View.GONE);
            musicType = UserManage.getUserBean().aiMusicFuncTestType;
            musicEmotion = "默认";
            musicInstruments = "默认";
            musicRhythm = "默认";
            musicSex = "随机";

            // Highlighted with the same backgrounds onClick uses for the random option (selected
            // shape_1c294c, others shape_1d1d1d), set directly instead of through performClick.
            binding.maleOption.setBackgroundResource(com.tormetra.baselib.R.drawable.shape_1d1d1d_round14);
            binding.femaleOption.setBackgroundResource(com.tormetra.baselib.R.drawable.shape_1d1d1d_round14);
            binding.randomOption.setBackgroundResource(com.tormetra.baselib.R.drawable.shape_1c294c_round14);

            binding.tvMusicType.setText(musicType);
            binding.tvMusicEmotion.setText(musicEmotion);
            binding.tvInstrumentsType.setText(musicInstruments);
            binding.tvMusicRhythm.setText(musicRhythm);
            return;
        }
        // Step 0 is the naming-only flow: the generate button and hint are hidden and a task is
        // started with empty lyrics.
        if (getInitialStep() == 0) {//歌曲起名
            showLoading();
            binding.btnGenerate.setVisibility(View.GONE);
            binding.containerHint.setVisibility(View.GONE);
            musicPresenter.startMusicTask(true, "", 1, CommonUtils.encode(getInspiration()), "", "");


        } else if (fromType == ScriptMode.History.id) {
            // This local shadows the musicId field. History entries without lyrics were already
            // sent to the naming branch by getInitialStep, so an entity found here has lyrics.
            int musicId = getIntent().getIntExtra("musicId", -1);
            AiMusicListEntity entity = null;
            entity = MusicProgressManage.getMusicById(musicId);
            if (musicId != -1 && entity != null) {
                if (!TextUtils.isEmpty(entity.musicWords)) {
                    scriptBuilder.append(entity.getMusicWords());
                    binding.etScriptContent.setText(entity.getMusicWords());
                    songName = entity.getMusicName();
                    binding.etMusicName.setText(entity.getMusicName());
                    binding.musicNameHint.setVisibility(View.GONE);
                    binding.btnGenerate.setVisibility(View.GONE);
                    musicSex = entity.getMusicSelectSex();
                    musicType = entity.getMusicSelectTypeName();
                    musicEmotion = entity.getMusicSelectEmotionName();
                    musicInstruments = entity.getMusicSelectInstrumentsName();
                    musicRhythm = entity.getMusicSelectRhythmName();
                    binding.tvWordCount.setVisibility(View.VISIBLE);
                    updateWordCount(entity.getMusicWords());
                    likeState = entity.getSongWordsLikeState();
                    binding.etScriptContent.setWidgetEditable(true);
                    updateLikeState();
                    if (UserManage.isTgSwitchOn()) {
                        // With the switch on, funcDesc holds "type,emotion,instruments,sex" and
                        // must have at least four fields. Limit -1 keeps trailing empties, so
                        // "流行,,," gives four elements and the three blank ones become "随机".
                        String[] split = entity.getFuncDesc().split(",", -1);
                        DataService.getGson().toJson(split);

                        String s = split[0].trim();
                        String s1 = split[1].trim();
                        String s2 = split[2].trim();
                        String s3 = split[3].trim();
                        musicType = s;
                        musicEmotion = s1;
                        musicInstruments = s2;
                        musicSex = s3;
                        if (TextUtils.isEmpty(s)) {
                            musicType = "随机";
                        }
                        if (TextUtils.isEmpty(s1)) {
                            musicEmotion = "随机";
                        }
                        if (TextUtils.isEmpty(s2)) {
                            musicInstruments = "随机";
                        }
                        if (TextUtils.isEmpty(s3)) {
                            musicSex = "随机";
                        }
                        // The advanced panel starts collapsed (initView sets the "展开" label), so
                        // one toggle here expands it when a specific instrument was saved.
                        if (UserManage.isTgSwitchOn() && !TextUtils.isEmpty(musicInstruments) && !"随机".equals(musicInstruments)) {
                            //默认是收起状态，乐器不为随机时展开高级选项
                            toggleAdvancedOptions();
                        }
                    }
                    binding.tvMusicType.setText(musicType);
                    binding.tvMusicEmotion.setText(musicEmotion);
                    binding.tvInstrumentsType.setText(musicInstruments);
                    binding.tvMusicRhythm.setText(musicRhythm);
                    // performClick reuses the onClick highlighting, which also reassigns the same
                    // musicSex value; any other stored value leaves no voice option highlighted.
                    if ("男".equals(musicSex)) {
                        binding.maleOption.performClick();
                    } else if ("女".equals(musicSex)) {
                        binding.femaleOption.performClick();
                    } else if ("随机".equals(musicSex)) {
                        binding.randomOption.performClick();
                    }
                }
            } else {
                Toast.makeText(this, "数据丢失，请重新生成", Toast.LENGTH_SHORT).show();
                finish();
            }
        } else if (fromType == ScriptMode.Custom.id && !TextUtils.isEmpty(customContent)) {
            scriptBuilder.append(customContent);
            binding.etScriptContent.setText(customContent);
            runOnUiThread(new UiActionRunnable(16, this));
            binding.etScriptContent.setWidgetEditable(true);
            musicPresenter.getMusicStyleByContent(scriptBuilder.toString());
            parseSongName();
            if (UserManage.isTgSwitchOn()) {
                return;
            }
            musicPresenter.startMusicTask(false, "", 1, CommonUtils.encode(getInspiration()), scriptBuilder.toString(), "");


        } else if (fromType == ScriptMode.INSPIRATION.id) {
            String smallInspiration = getIntent().getStringExtra("inspirationParam");
            if (TextUtils.isEmpty(smallInspiration)) {
                Toast.makeText(this, "数据丢失，请重新生成", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            // The inspiration extra is JSON parsed into a ResultBean whose prompts become the
            // lyrics and whose title becomes the song name.
            inspirationBean = (AiInspirationDetailEntity.ResultBean) GsonUtils.fromJson(AiInspirationDetailEntity.ResultBean.class, smallInspiration);
            scriptBuilder.append(inspirationBean.getPrompts());
            binding.etScriptContent.setText(inspirationBean.getPrompts());
            songName = inspirationBean.getTitle();
            binding.etMusicName.setText(inspirationBean.getTitle());
            binding.musicNameHint.setVisibility(View.GONE);
            binding.btnGenerate.setVisibility(View.GONE);

            String strResult = inspirationBean.getMusicTag();
            // musicTag is read as "type,emotion,instruments,rhythm,sex" with defaults 流行, 欢快, 默认,
            // 默认, 随机. For example "摇滚,,钢琴,,男" gives type 摇滚, emotion 欢快, instruments 钢琴, rhythm 默认
            // and sex 男. A tag ending in an empty field splits into fewer than five parts, so no
            // field is set and they keep their initial empty strings.
            String[] split = strResult.split(",");
            if (split.length == 5) {
                musicSex = !TextUtils.isEmpty(split[4]) ? split[4] : "随机";
                musicType = TextUtils.isEmpty(split[0]) ? "流行" : split[0];
                musicEmotion = TextUtils.isEmpty(split[1]) ? "欢快" : split[1];
                musicInstruments = TextUtils.isEmpty(split[2]) ? "默认" : split[2];
                musicRhythm = !TextUtils.isEmpty(split[3]) ? split[3] : "默认";
            }

            binding.tvMusicType.setText(musicType);
            binding.tvMusicEmotion.setText(musicEmotion);
            binding.tvInstrumentsType.setText(musicInstruments);
            binding.tvMusicRhythm.setText(musicRhythm);
            binding.tvWordCount.setVisibility(View.VISIBLE);
            updateWordCount(inspirationBean.getPrompts());
            likeState = 0;
            binding.etScriptContent.setWidgetEditable(true);
            updateLikeState();
        }
        else {
            // Remaining cases (Auto with lyrics, Custom without text) stream new lyrics from the
            // prompt built by buildChatList.
            showLoading();
            binding.containerHint.setVisibility(View.GONE);
            List<AiBaiduChatMessage> chatList = buildChatList();
            AiMusicChatManager.getInstance().requestAiReply(getSystemContent2(), chatList);
        }
    }


    @Override
    public final View createContentView() {
        binding = ActivityScriptAnswerBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }


    @Override
    public final void initView() {
        getWindow().setStatusBarColor(getColor(R.color.color_121212));
        // initFromIntent and the review callback use musicPresenter, so it must exist before they
        // run.
        musicPresenter = new com.tormetra.libaimusic.presenters.AiMusicPresenter(this);
        binding.maleOption.setOnClickListener(this);
        binding.femaleOption.setOnClickListener(this);
        binding.randomOption.setOnClickListener(this);
        binding.btnBack.setOnClickListener(this);
        binding.btnStyleOne.setOnClickListener(this);
        binding.btnStyleTwo.setOnClickListener(this);
        binding.btnStyleThree.setOnClickListener(this);
        binding.btnStyleFour.setOnClickListener(this);
        binding.btnGenerate.setOnClickListener(this);
        binding.btnLike.setOnClickListener(this);
        binding.btnReport.setOnClickListener(this);
        binding.btnDislike.setOnClickListener(this);
        binding.btnCreate.setOnClickListener(this);
        binding.imgScrollToBottom.setOnClickListener(this);
        binding.btnClose.setOnClickListener(this);

        statsTracker = FunnelEventReporter.getInstance();
        // Funnel step 5 is reported for both scenes when the screen opens; step 6 is reported when
        // create passes its checks.
        statsTracker.reportFunnelEvent(5, FunnelEventReporter.SCENE_MUSIC_SCRIPT);
        statsTracker.reportFunnelEvent(5, FunnelEventReporter.SCENE_MUSIC_ALL);
        binding.viewTipsNoChangeBar.setVisibility(View.GONE);
        binding.toggleArrow.setVisibility(View.VISIBLE);
        binding.emptyView.setVisibility(View.GONE);

        //展开高级选项
        binding.toggleAdvancedText.setText("展开高级选项");
        binding.toggleAdvancedText.setTextColor(getColor(R.color.color_777777));

        // Field labels differ with the switch, matching the different meanings the style popup
        // gives these fields under it.
        if (UserManage.isTgSwitchOn()) {
            binding.labelSex.setText("歌手性别");
            binding.labelStyle.setText("音乐曲风");
            binding.labelEmotion.setText("风格");
            binding.labelInstrument.setText("音色");
        } else {
            binding.labelSex.setText("歌声音色");
            binding.labelStyle.setText("音乐流派");
            binding.labelEmotion.setText("情绪");
            binding.labelInstrument.setText("乐器");
        }

        binding.etMusicName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The name counter shows length out of 25; this listener only displays it and
                // enforces no limit.
                binding.tvNameCount.setText(s.length() + "/25");
            }
        });
        binding.etScriptContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String inputText = s.toString();
                updateWordCount(inputText);// 实时更新字数
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        //滚动到底部时隐藏回到底部按钮
        binding.svContent.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // At the bottom when scrollY plus the viewport height reaches the content height, e.g.
            // 1200 + 800 >= 2000, which hides the button.
            int scrollViewHeight = binding.svContent.getHeight();
            int childHeight = binding.svContent.getChildAt(0).getHeight();
            // 判断是否到底部
            if (scrollY + scrollViewHeight >= childHeight) {
                // 滚动视图已经滚到底部
                binding.imgScrollToBottom.setVisibility(View.GONE);
            } else {
                // 滚动视图还没有滚到底部
                if (isHintVisible) {
                    binding.imgScrollToBottom.setVisibility(View.VISIBLE);
                }
            }
        });
        // Spins the loading image one full turn per 1000 ms, with repeatCount -1 and no end set
        // here.
        RotateAnimHelper rotateHelper = new RotateAnimHelper();
        rotateHelper.attach(this);
        rotateHelper.targetView = binding.loadingImage;
        rotateHelper.repeatCount = -1;
        rotateHelper.animator = SharedCalls.createRotateAnimator(rotateHelper, 1000, new float[]{0.0F, 360.0F});
        rotateHelper.start(0);
        // The task view model exists only under the switch; postStartTask depends on it, which is
        // why each call to postStartTask is guarded by isTgSwitchOn.
        if (UserManage.isTgSwitchOn()) {
            musicStyleViewModel = new ViewModelProvider(this, new AiMusicViewModelFactory()).get(AiMusicTaskViewModel.class);
            musicStyleViewModel.majorTaskResult.observe(this, new MajorTaskResultObserver(this));
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // btnBack toggles the advanced options panel rather than leaving the screen; btnClose is
        // the one that finishes.
        if (view == binding.btnBack) {
            toggleAdvancedOptions();
        } else if (view == binding.btnClose) {
            finish();
        } else if (view == binding.btnGenerate) {
            // Restart branch: a true result from checkFuncUsable blocks the click. Otherwise the
            // editor and scriptBuilder are cleared and the initial prompt is sent again.
            if (isGenerating) {
                if (FuncAccessGate.checkFuncUsable(UserManage.currentFuncId)){
                    return;
                }
                isGenerating = false;
                binding.btnGenerateIcon.setImageResource(R.mipmap.stop_reply);
                binding.btnGenerateText.setText("终止生成");
                binding.etScriptContent.setText("");
                runOnUiThread(new ScriptStateRunnable(1, this, false));

                showLoading();

                scriptBuilder.setLength(0);
                List<AiBaiduChatMessage> aiBaiduChatMessages = buildChatList();
                AiMusicChatManager.getInstance().requestAiReply(getSystemContent2(), aiBaiduChatMessages);
                UserManage.recordFuncUseTime(UserManage.currentFuncId);
            } else {
                // Stop branch: printing is stopped, pending handler messages (including
                // MSG_CLICK_RETRY) are removed, and every call on the chat manager's OkHttp client
                // is cancelled, which ends any other request on that client too.
                AiMusicChatManager.getInstance();
                binding.etScriptContent.startPrinting();
                binding.btnGenerateIcon.setImageResource(com.tormetra.baselib.R.mipmap.home_refuse);
                binding.btnGenerateText.setText("重新生成");
                binding.etScriptContent.stopPrinting();
                // 清空所有msg
                uiHandler.removeCallbacksAndMessages(null);
                // 取消所有请求
                if (AiMusicChatManager.getInstance().httpClient != null) {
                    AiMusicChatManager.getInstance().httpClient.dispatcher().cancelAll();
                }
                binding.etScriptContent.setEnabled(true);
                Toast.makeText(this, "已终止生成歌词", Toast.LENGTH_SHORT).show();
                // Makes the next click take the restart branch.
                isGenerating = true;
            }
        } else if (view==binding.btnStyleOne) {
            // Each style button opens the shared popup at a different tab index, 1 to 4.
            showMusicStyle(1);
        }
        else if (view==binding.btnStyleTwo) {
            showMusicStyle(2);
        }
        else if (view==binding.btnStyleThree) {
            showMusicStyle(3);
        }
        else if (view==binding.btnStyleFour) {
            showMusicStyle(4);
        }
        else if (view == binding.imgScrollToBottom) {
            binding.imgScrollToBottom.setVisibility(View.GONE);
            binding.svContent.fullScroll(View.FOCUS_DOWN);
        } else if (view == binding.maleOption) {
            // The selected option gets the shape_1c294c background and the other two get
            // shape_1d1d1d; musicSex stores the label sent with the task.
            binding.maleOption.setBackgroundResource(com.tormetra.baselib.R.drawable.shape_1c294c_round14);
            binding.femaleOption.setBackgroundResource(com.tormetra.baselib.R.drawable.shape_1d1d1d_round14);
            binding.randomOption.setBackgroundResource(com.tormetra.baselib.R.drawable.shape_1d1d1d_round14);
            musicSex = "男";
        } else if (view == binding.femaleOption) {
            binding.maleOption.setBackgroundResource(com.tormetra.baselib.R.drawable.shape_1d1d1d_round14);
            binding.femaleOption.setBackgroundResource(com.tormetra.baselib.R.drawable.shape_1c294c_round14);
            binding.randomOption.setBackgroundResource(com.tormetra.baselib.R.drawable.shape_1d1d1d_round14);
            musicSex = "女";
        } else if (view == binding.randomOption) {
            binding.maleOption.setBackgroundResource(com.tormetra.baselib.R.drawable.shape_1d1d1d_round14);
            binding.femaleOption.setBackgroundResource(com.tormetra.baselib.R.drawable.shape_1d1d1d_round14);
            binding.randomOption.setBackgroundResource(com.tormetra.baselib.R.drawable.shape_1c294c_round14);
            musicSex = "随机";
        } else if (view == binding.btnReport) {
            // Report target type 9 with the song id as a string, and the current lyrics as
            // content; the field is set to null on dismiss so onActivityResult stops forwarding
            // images.
            illegalReportPopup = new PopIllegalReport(this);
            illegalReportPopup.setReportTarget(9, musicId + "");
            illegalReportPopup.content = binding.etScriptContent.getText().toString();
            illegalReportPopup.showPopupWindow();
            illegalReportPopup.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    illegalReportPopup = null;
                }
            });
        } else if (view == binding.btnLike) {
            // A repeat like is ignored. likeState is not changed here, so the icons change only
            // when updateLikeState runs elsewhere.
            if (likeState == 1) {
                return;
            }
            playViewModel.updateMusicLikeState(musicId, 1, 1, "");


        } else if (view == binding.btnDislike) {
            if (likeState == 2) {
                return;
            }
            // A dislike first asks for feedback text, which is sent along with state 2.
            PopupUtils.showFeedbackWindow(6, (content, ignored) -> {
                playViewModel.updateMusicLikeState(musicId, 1, 2, content);
            });
        } else if (view == binding.btnCreate) {
            // On test devices create only opens the AI music home tab and closes this screen; no
            // task is started.
            if (UserManage.isTestDevice()) {
                // 跳转创建主页面,并关闭当前页面
                AppNavigator.getInstance().openPageFrom(HomeTab.AI_MUSIC.id);
                finish();
                return;
            }
            // Checks run in order: empty text, then the minimum thumbWidth, then the maximum
            // (thumbHeight under the switch, pageSize otherwise). Counts come from countChars, so
            // spaces and newlines do not count.
            if (binding.etScriptContent.getText().toString().isEmpty()) {
                Toast.makeText(this, "请输入歌词内容", Toast.LENGTH_SHORT).show();
                return;
            }
            if (countChars(binding.etScriptContent.getText().toString()) < UserManage.thumbWidth) {
                Toast.makeText(this, "生成歌曲至少需要" + UserManage.thumbWidth + "字哦", Toast.LENGTH_SHORT).show();
                return;
            }
            if (countChars(binding.etScriptContent.getText().toString()) > (UserManage.isTgSwitchOn() ? UserManage.thumbHeight : UserManage.pageSize)) {
                Toast.makeText(this, "字数超过限制，请精简", Toast.LENGTH_SHORT).show();
                return;
            }
            String songName = binding.etMusicName.getText().toString();
            String words = binding.etScriptContent.getText().toString();
            if (UserManage.tempFlag== HomeTab.AI_MUSIC.id && UserManage.isVip()) {
                statsTracker.reportFunnelStep(3, FunnelEventReporter.SCENE_MUSIC_VIP);
            }
            // A true result blocks the click, the same rule the regenerate branch uses.
            if (FuncAccessGate.checkFuncUsable(HomeTab.AI_MUSIC.id)) {
                return;
            }
            statsTracker.reportFunnelEvent(6, FunnelEventReporter.SCENE_MUSIC_SCRIPT);
            statsTracker.reportFunnelEvent(6, FunnelEventReporter.SCENE_MUSIC_ALL);

            // If name, lyrics and all five style fields equal the inspiration data, both reviews
            // are skipped. The comparison uses raw tag parts, so a blank part that was filled with
            // a default like "随机" no longer matches and the normal review path runs.
            if (fromType == ScriptMode.INSPIRATION.id && inspirationBean != null) {
                String strResult = inspirationBean.getMusicTag();
                String[] split = strResult.split(",");
                if (songName.equals(inspirationBean.getTitle()) && words.equals(inspirationBean.getPrompts())
                        && split.length == 5 && musicSex.equals(split[4]) && musicType.equals(split[0]) && musicEmotion.equals(split[1])
                        && musicInstruments.equals(split[2]) && musicRhythm.equals(split[3])) {
                    //与之前的没有任何差别,走原逻辑
                    showLoading();

                    if (UserManage.isTgSwitchOn()) {
                        postStartTask(true);
                        return;
                    }
                    musicPresenter.startMusicTask(true, "", 1, CommonUtils.encode(getInspiration()), words, "");
                    return;
                }
            }

            showLoading();
            // An edited, non-blank name is reviewed first and returns here. When it passes,
            // checkCallback updates songName and clicks again, and that second pass reaches the
            // lyrics check; a blank name skips the name review.
            if (!this.songName.equals(songName) && !TextUtils.isEmpty(songName.trim())) {//歌名有修改，先审核歌名
                AliOssWarnCheckUtils.checkLongText(AiScene.AiMusicName.id, checkCallback, songName);
                return;
            }
            // Edited lyrics, judged against scriptBuilder, go to review; unchanged lyrics start
            // the task directly with noNeedWordsAudit false under the switch.
            if (!scriptBuilder.toString().equals(binding.etScriptContent.getText().toString())) {//歌词有修改，审核歌词
                AliOssWarnCheckUtils.checkLongText(AiScene.AiMusicWords.id, checkCallback, words);
            } else {//歌词没变化
                if (UserManage.isTgSwitchOn()) {
                    postStartTask(false);
                    return;
                }
                musicPresenter.startMusicTask(true, "", 1, CommonUtils.encode(getInspiration()), getSongWords(), lastPrompt);
            }
        }
    }
    /**
     * Drops seed words marked with "***". "A***B***C" gives "B" and "A***B" gives "B"; when the
     * two markers touch or overlap, as in "****", the text is left as is. If the result is shorter
     * than 50 characters, the full editor text is returned instead.
     */
    public final String getSongWords() {
        String songWords = binding.etScriptContent.getText().toString();
        if (songWords.contains("***")) {//排除种子词
            int indexFirst = songWords.indexOf("***");
            int indexLast = songWords.lastIndexOf("***");
            if (indexFirst ==indexLast) {
                songWords = songWords.substring(indexFirst + 3);
            }else{
                if (indexFirst+3<indexLast) {
                    songWords = songWords.substring(indexFirst + 3, indexLast);
                }
            }
        }
        if (songWords.length()<50) {
            return  binding.etScriptContent.getText().toString();
        }
        return songWords;
    }

    public final String getSystemContent2() {
        // Picks the incantation id the same way buildChatList does: 131 under the switch, else 42
        // for Auto and 43 for other modes.
        int funcValue = (fromType != ScriptMode.Auto.id) ? 43 : 42;
        IncantationBean incantationBean = UserManage.getIncantation(UserManage.isTgSwitchOn() ? 131 : funcValue);
        String systemContent2 = incantationBean.getSystemContent();
        return systemContent2;
    }

    /**
     * Only while the editor is not editable: printing is stopped, chat requests are cancelled, and
     * handler messages including the retry poll are removed.
     */
    @Override
    public final void onRelease() {
        if (!binding.etScriptContent.widgetEditable) {
            binding.etScriptContent.stopPrinting();
            if (AiMusicChatManager.getInstance().httpClient != null) {
                AiMusicChatManager.getInstance().httpClient.dispatcher().cancelAll(); // 取消所有请求
            }
            uiHandler.removeCallbacksAndMessages(null);
        }
    }


    /**
     * Runs on every resume. It hides the points view for non-VIP users and registers this instance
     * again as the chat manager's produceDataView.
     */
    @Override
    public final void onResume() {
        super.onResume();
        // 每当页面恢复，刷新一下余额显示
        int aiMusicPoints = UserManage.getUserBean().aiMusicPoints;
        if (!UserManage.isVip()) {
            binding.quateTorPoints.setVisibility(View.GONE);
        }
        binding.quateTorPoints.setPointsCount(aiMusicPoints);
        AiMusicChatManager.getInstance().produceDataView = this;
    }

    /**
     * Builds "type,emotion,instruments,sex" with "随机" and "默认" instruments turned into empty
     * strings; rhythm is not included. For example 流行, 随机, 默认, 女 gives "流行,,,女". This requires
     * musicStyleViewModel, which exists only under the switch.
     */
    public final void postStartTask(boolean noNeedWordsAudit) {
        StringBuilder stringBuilder = new StringBuilder();
        String musicType1 = musicType;
        String the = musicEmotion;
        String musicInstruments1 = musicInstruments;
        String musicSex1 = musicSex;
        if ("随机".equals(musicType1)) {
            musicType1 = "";
        }
        if ("随机".equals(musicEmotion)) {
            the = "";
        }
        if ("随机".equals(musicInstruments) || "默认".equals(musicInstruments)) {
            musicInstruments1 =   "";
        }
        if ("随机".equals(musicSex)) {
            musicSex1 = "";
        }
        stringBuilder.append(musicType1).append(",").append(the).append(",").append(musicInstruments1).append(",").append(musicSex1);
        String absoluteMusicDesc = stringBuilder.toString();
        String inspiration = getInspiration();
        String songWords = getSongWords();
        String name = binding.etMusicName.getText().toString();
        musicStyleViewModel.startMajorTask(absoluteMusicDesc, inspiration, songWords, name, noNeedWordsAudit);
    }

    /**
     * The label text holds the open or closed state. Collapsing hides the four layouts but leaves
     * containerAdvanced visible; expanding shows both, records the scroll position, and hides
     * bottomLayout under the switch.
     */
    public final void toggleAdvancedOptions() {
        if (binding.toggleAdvancedText.getText().toString().equals("收起高级选项")) {
            binding.toggleAdvancedText.setText("展开高级选项");
            binding.advancedLayoutA.setVisibility(View.GONE);
            binding.advancedLayoutB.setVisibility(View.GONE);
            binding.advancedLayoutC.setVisibility(View.GONE);
            binding.advancedLayoutD.setVisibility(View.GONE);
            binding.toggleArrow.setRotation(180);
            // The scroll is delayed 100 ms so it runs after the hidden layouts have been laid out
            // again and the new bottom is known.
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    binding.svContent.fullScroll(View.FOCUS_DOWN);
                }
            }, 100);
        } else {
            getWindow().setStatusBarColor(getColor(R.color.color_trans_black_80));
            savedScrollY = binding.svContent.getScrollY();
            binding.toggleArrow.setRotation(0);
            binding.toggleAdvancedText.setText("收起高级选项");
            if (isHintVisible) {
                binding.imgScrollToBottom.setVisibility(View.GONE);
            }
            binding.containerAdvanced.setVisibility(View.VISIBLE);
            binding.advancedLayoutA.setVisibility(View.VISIBLE);
            binding.advancedLayoutB.setVisibility(View.VISIBLE);
            binding.advancedLayoutC.setVisibility(View.VISIBLE);
            binding.advancedLayoutD.setVisibility(View.VISIBLE);
            if (UserManage.isTgSwitchOn()) {
                binding.bottomLayout.setVisibility(View.GONE);
            } else {
                binding.bottomLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The popup is created once against the current activity, and its dismiss listener is replaced
     * on each call. In the naming-only step, dismissing it closes the screen.
     */
    public final void showCatchRemind(String content) {
        if (startAudioCatchPopup == null) {
            startAudioCatchPopup = new PopStartAudioCatchRemind(AppInit.getCurrentActivity());
        }
        startAudioCatchPopup.remindMsgView.setText(content);
        startAudioCatchPopup.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public final void onDismiss() {
                if (getInitialStep() == 0) {
                    finish();
                }
            }
        });
        startAudioCatchPopup.showPopupWindow();
    }

    /**
     * Same pattern as showCatchRemind: created once, listener replaced on each call, and the
     * screen closes on dismiss in the naming-only step.
     */
    public final void showAudioBornRemind(String content) {
        if (audioBornPopup == null) {
            audioBornPopup = new PopAudioBornRemind(AppInit.getCurrentActivity());
        }
        audioBornPopup.remindText.setText(content);
        audioBornPopup.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public final void onDismiss() {
                if (getInitialStep() == 0) {
                    finish();
                }
            }
        });
        audioBornPopup.showPopupWindow();
    }

    /**
     * Shows "count/limit" with the limit chosen as in the create check; the count turns red when
     * over, e.g. 320 against 300 shows a red 320 followed by "/300". In Auto mode the counter is
     * not updated unless isCountLimited is true.
     */
    public final void updateWordCount(String content) {
        int currentLength = countChars(content);
        if (isCountLimited || fromType != ScriptMode.Auto.id) {
            if (currentLength > (UserManage.isTgSwitchOn() ? UserManage.thumbHeight : UserManage.pageSize)) {
                binding.tvWordCount.setText(Html.fromHtml("<font color='#FF0000'>" + currentLength + "</font>/" + (UserManage.isTgSwitchOn() ? UserManage.thumbHeight : UserManage.pageSize)));
            } else {
                binding.tvWordCount.setText(currentLength + "/" + (UserManage.isTgSwitchOn() ? UserManage.thumbHeight : UserManage.pageSize));
            }
        }
    }

    /**
     * Removes only "\n" and the ASCII space, so "a b\nc" counts 3; tabs and full-width spaces
     * still count.
     */
    public final int countChars(String s) {
        String t = s.replaceAll("\n", "");
        t = t.replaceAll(" ", ""); // 去除空格
        return t.length();
    }

    @Override
    public final void onMusicReportOnResult(int code, AiMusicScriptReportEntity taskInfo, String text, boolean copySongWords, int taskType) {
        // Network-side callback, moved to the main thread by posting the work to uiHandler.
        uiHandler.post(new ScriptReportRunnable(this, code, taskInfo, copySongWords, taskType));
    }

    /**
     * When the editor is not printing and is editable, the finished lyrics either go into the
     * second-check flow (need_clear_history) or are used to request a style, pull a name and,
     * without the switch, start a task. When it is not editable, the method re-checks after one
     * second. While printing, a length-truncated answer is continued.
     */
    public final void continueChat() {
        if (!binding.etScriptContent.printing) {
            String currentText = binding.etScriptContent.getText().toString();
            if (binding.etScriptContent.widgetEditable) {
                //歌词包含敏感词时，走二次校验歌词流程
                if (UserManage.containsViolationText(currentText) && !chatStreamResult.need_clear_history) {
                    chatStreamResult.need_clear_history = true;
                }
                if (chatStreamResult.need_clear_history) {
                    runOnUiThread(() -> {
                        showLoading();
                        binding.btnGenerate.setVisibility(View.GONE);
                    });
                    binding.etScriptContent.startPrinting();
                    return;
                }
                runOnUiThread(new ScriptStateRunnable(1, this, true));
                binding.etScriptContent.startPrinting();
                runOnUiThread(new TextActionRunnable(this, 4, currentText));
                musicPresenter.getMusicStyleByContent(scriptBuilder.toString());
                parseSongName();
                UserManage.recordFuncUseTime(UserManage.currentFuncId);

                if (UserManage.isTgSwitchOn()){
                    return;
                }
                musicPresenter.startMusicTask(false, "", 1, CommonUtils.encode(getInspiration()),getSongWords(), "");
                UserManage.recordFuncUseTime(UserManage.currentFuncId);
            } else {
                runOnUiThread(new ScriptStateRunnable(1, this, false));
                // 1秒后再次检查
                uiHandler.removeMessages(MSG_CLICK_RETRY);
                uiHandler.sendEmptyMessageDelayed(MSG_CLICK_RETRY, 1000);

            }

        } else {
            // 续写
            if (chatStreamResult.is_truncated) {
                // Only a "length" cut is continued. With history [prompt, answer, "继续"], the last
                // entry is "继续", so the answer at size-2 gets the current text; otherwise a new
                // assistant turn and a "继续" turn are appended before the whole history is sent
                // again.
                if (chatStreamResult.finish_reason.equals("length")) {
                    AiBaiduChatMessage lastMessage = chatMessages.get(chatMessages.size() - 1);
                    String lastMessageRole = lastMessage.role;
                    // If the last message is already the 继续 prompt, the assistant message before
                    // it takes the current text instead of appending another assistant/继续 pair.
                    if (lastMessage.content.equals("继续")) {
                        AiBaiduChatMessage lastMessage1 = chatMessages.get(chatMessages.size() - 2);
                        lastMessage1.content = binding.etScriptContent.getText().toString();
                    } else {
                        AiBaiduChatMessage aiBaiduChatMessage = new AiBaiduChatMessage();
                        aiBaiduChatMessage.role = ChatRole.Assistant.role;
                        aiBaiduChatMessage.content = binding.etScriptContent.getText().toString();
                        AiBaiduChatMessage aiBaiduChatMessage2 = new AiBaiduChatMessage();
                        aiBaiduChatMessage2.role = ChatRole.User.role;
                        aiBaiduChatMessage2.content = "继续";
                        chatMessages.add(aiBaiduChatMessage);
                        chatMessages.add(aiBaiduChatMessage2);
                    }
                    List<AiBaiduChatMessage> aiBaiduChatRaws = chatMessages;
                    AiMusicChatManager.getInstance().requestAiReply(getSystemContent2(), aiBaiduChatRaws);
                }
                // Printing is cleared for every truncated result, whatever the finish reason.
                binding.etScriptContent.printing = false;
            }
        }
    }

    @Override
    public final void onMusicStartTaskResult(int code, AiMusicScriptReportEntity taskInfo, String songName) {
        // The result is handled on the main thread through uiHandler.
        uiHandler.post(new SaveBitmapTask(this,code,taskInfo,songName));
    }

    /**
     * Returns a single user message made from the incantation template with customContent as the
     * format argument. Custom mode without text first stores a random theme from 爱情, 亲情 and 友情, so
     * later calls reuse the same theme.
     */
    public final ArrayList<AiBaiduChatMessage> buildChatList() {
        int funcValue = (fromType != ScriptMode.Auto.id) ? 43 : 42;
        if (UserManage.isTgSwitchOn()) {
            funcValue = 131;
        }
        if (fromType == ScriptMode.Custom.id&&TextUtils.isEmpty(customContent)) {
            String[] contents = {"爱情", "亲情", "友情"};
            Random random = new Random();
            int randomIndex = random.nextInt(3);
            randomIndex = Math.max(randomIndex,0);
            customContent = contents[randomIndex];
        }


        IncantationBean incantationBean = UserManage.getIncantation(funcValue);
        ArrayList<AiBaiduChatMessage> chatList = new ArrayList<>();
        AiBaiduChatMessage newMsg = new AiBaiduChatMessage();
        newMsg.role = ChatRole.User.role;
        // The template is used as a String.format pattern; customContent appears in the message
        // only if the pattern has a matching specifier.
        newMsg.content = String.format(incantationBean.getIncantation(), customContent);
        Log.e("qzx 歌词咒语", "getInitChatList: " + newMsg.content);
        chatList.add(newMsg);
        return chatList;
    }

    @Override
    public final void onMusicStyleByContentOnResult(int code1, AiMusicRecStyleEntity aiMusicRecStyleEntity, String message) {
        // Style suggestion results are applied on the main thread through uiHandler.
        uiHandler.post(new ActivityTask(this, code1, aiMusicRecStyleEntity, 4));
    }

    @Override
    public final void onMusicWordsResult(int code, AiBaiduChatStreamResult musicScriptEntity, String text, String message, List<AiBaiduChatMessage> allMessage) {
        hideLoading();
        if (code == ResultCode.NetworkError.code) {
            runOnUiThread(new NetworkRetryTask(this, 3, allMessage));
            return;
        } else if (code == ResultCode.Failure.code) {
            return;
        }
        scriptBuilder.append(text);
        //缓存下来,给继续生成时使用
        chatStreamResult = musicScriptEntity;
        chatMessages = allMessage;
        boolean finish = musicScriptEntity.is_end;
        runOnUiThread(new UiDispatchTask(this, 4, musicScriptEntity));
    }

    /**
     * Auto mode uses the user's theme text, History uses the stored entry's inspiration, and other
     * modes get an empty string; callers encode it with CommonUtils.encode.
     */
    public final String getInspiration() {
        String inspiration = "";
        if (fromType == ScriptMode.Auto.id) {
            inspiration = customContent;
        } else if (fromType == ScriptMode.History.id) {
            int musicId = getIntent().getIntExtra("musicId", -1);
            AiMusicListEntity entity = MusicProgressManage.getMusicById(musicId);
            if (musicId != -1 && entity != null) {
                inspiration = entity.musicInspiration;
            }

        }
        return inspiration;
    }

    /**
     * Returns 0 for the naming-only flow: Auto with NoWordMusic, or a History entry that exists
     * but has no lyrics; everything else is 1. It reads the intent and MusicProgressManage on each
     * call, so the answer follows the store's current state.
     */
    public final int getInitialStep() {
        if (fromType == ScriptMode.Auto.id && musicNoWordType == ScriptMode.NoWordMusic.id) {//自动生成,立即出起名页面
            return 0;
        }
        if (fromType == ScriptMode.History.id) {
            int musicId = getIntent().getIntExtra("musicId", -1);
            AiMusicListEntity entity = MusicProgressManage.getMusicById(musicId);
            if (musicId != -1 && entity != null && TextUtils.isEmpty(entity.musicWords)) {//历史歌曲来的,如果纯音,也是立即起名
                return 0;
            }
        }
        return 1;
    }

    /**
     * One popup is reused and gets the current choices before showing. The listener maps music to
     * musicType and entity to musicEmotion, and under the switch type to musicInstruments and
     * entity to musicRhythm as well; "随机" is stored as an empty string.
     */
    public final void showMusicStyle(int styleType) {
        if (musicStylePopup == null) {
            musicStylePopup = new PopMusicStyle(this);
        }
        PopMusicStyle style = musicStylePopup;
        style.styleType = styleType;
        style.musicType = musicType;
        style.musicEmotion = musicEmotion;
        style.musicInstruments = musicInstruments;
        style.musicRhythm = musicRhythm;
        style.selectStyleType(styleType);
        musicStylePopup.listener=(type, music, entity) -> {
            musicType = (String) music;
            musicEmotion = (String) entity;
            if ("随机".equals(musicType)) {
                musicType = "";
            }
            if ("随机".equals(musicEmotion)) {
                musicEmotion = "";
            }
            binding.tvMusicType.setText(musicType);
            binding.tvMusicEmotion.setText(musicEmotion);
            if (UserManage.isTgSwitchOn()) {
                musicInstruments = (String) type;
                musicRhythm = (String) entity;
                if ("随机".equals(musicInstruments)) {
                    musicInstruments = "";
                }
                if ("随机".equals(musicRhythm)) {
                    musicRhythm = "";
                }
                binding.tvInstrumentsType.setText(musicInstruments);
                binding.tvMusicRhythm.setText(musicRhythm);
            }
            return null;
        };
        musicStylePopup.showPopupWindow();
    }

    /**
     * Takes the text between the first 《 and the first 》, so "《晴天》\n..." gives "晴天". If 》 comes
     * before 《, substring throws and the name is cleared.
     */
    public final void parseSongName() {
        try {
            String script = scriptBuilder.toString();
            if (script.contains("《") && script.contains("》")) {
                songName = script.substring(script.indexOf("《") + 1, script.indexOf("》"));
                binding.etMusicName.setText(songName);
            }
        } catch (Exception e) {
            songName = "";
            binding.etMusicName.setText("");
            e.printStackTrace();
        }
    }

    /**
     * Only one popup is shown at a time. Its listener is replaced on each call, so retry acts on
     * the latest task type: BaiduChat clears the text and reruns initFromIntent, while RiskCheck
     * and AudioStartTask click create again. Close finishes the screen.
     */
    public final void showNetworkRemind(ChatTaskType aimusic, Object lastData, Object lastStep) {
        if (networkRemindPopup != null && networkRemindPopup.isShowing()) {
            return;
        }
        if (networkRemindPopup == null) {
            networkRemindPopup = new PopNetworkRemind(this);
        }
        networkRemindPopup.listener = new PopNetworkRemind.NetworkRemindListener() {
            @Override
            public final void onRetry() {
                if (aimusic.id==ChatTaskType.BaiduChat.id) {
                    binding.etScriptContent.setText("");
                    scriptBuilder.setLength(0);
                    initFromIntent();
                    networkRemindPopup.dismiss();
                } else if (aimusic.id==ChatTaskType.RiskCheck.id) {
                    binding.btnCreate.performClick();
                    networkRemindPopup.dismiss();
                } else if (aimusic.id == ChatTaskType.AudioStartTask.id) {
                    binding.btnCreate.performClick();
                    networkRemindPopup.dismiss();
                }


            }

            @Override
            public final void onClose() {
                finish();
            }
        };
        networkRemindPopup.showPopupWindow();

    }

    /**
     * Likes (1) show the filled like icon and hide dislike, and dislikes (2) do the opposite; only
     * the neutral branch makes both buttons visible again.
     */
    public final void updateLikeState() {
        if (likeState == 1) {
            binding.btnLike.setImageResource(R.mipmap.music_zan_s);
            binding.btnDislike.setVisibility(View.GONE);
        } else if (likeState == 2) {
            binding.btnDislike.setImageResource(R.mipmap.music_lan_s);
            binding.btnLike.setVisibility(View.GONE);
        } else {
            binding.btnLike.setImageResource(R.mipmap.music_zan);
            binding.btnDislike.setImageResource(R.mipmap.music_lan);
            binding.btnLike.setVisibility(View.VISIBLE);
            binding.btnDislike.setVisibility(View.VISIBLE);
        }
    }
}
