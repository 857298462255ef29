/*
 * Fragment screen where the user writes or AI-generates a trailer script, picks image and video
 * materials, sets caption, music, voice and video size, and then starts a server task. Settings
 * live in UserManage's last-trailer-set record, which many methods read, change and save back, so
 * that record is the state shared with other screens. Script generation streams through
 * AiChatManage into onStreamResult, and handleStreamEnd, driven by uiHandler, decides whether to
 * ask for a continuation, clear the text or finish. The generate button runs local checks and then
 * a long-text check, and onResult runs the material checks and posts the start_task form.
 */
package com.tormetra.libaitrailer.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import meltefen.adapter.PelreNorParamAdapter;
import meltefen.adapter.TrailerSelectAdapter;
import app.ai.callback.DallaVoViewModel;
import app.ai.callback.AiViewModelFactory;
import adapter.BaseFragment;
import adapter.BaseViewHolder;
import adapter.RequestHelper;
import com.tormetra.libaitrailer.ui.PrinterEditTextListener;
import callback.TrailerDetailCallback;
import databinding.TrailerMakeBinding;
import app.trailer.ai.MaterialLoader;
import app.trailer.ai.TrailerIdeaDialog;
import app.boardchange.UiDispatchTask;
import converter.JsonConverter;
import app.NoOpTextWatcher;
import app.ai.model.CaptionStyle;
import app.ai.model.ChatRole;
import app.ai.model.HomeTab;
import app.ai.model.ResultCode;
import app.guide.SwitchRunnable;
import state.TrailerStateRunnable;
import app.dallavo.make.DispatchRunnable;
import app.dallavo.make.UiTaskRunner;
import views.ViewLookup;
import viewmodel.AiTrailerTaskViewModel;
import viewmodel.SharedTrailerViewModel;

import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.AiBaiduChatMessage;
import com.tormetra.baselib.entities.AiBaiduChatStreamResult;
import com.tormetra.baselib.entities.BgmVoiceEntity;
import com.tormetra.baselib.entities.PictureSizeEntity;
import com.tormetra.baselib.entities.aigoodsvcr.PelreNorParamEntity;
import com.tormetra.baselib.entities.trailer.MelteFenDetailEntity;
import com.tormetra.baselib.entities.trailer.MelteFenSelectEntity;
import com.tormetra.baselib.entities.trailer.MelteFenTaskListEntity;
import com.tormetra.baselib.entities.trailer.LastTrailerSetEntity;
import com.tormetra.baselib.mgr.EventDispatcher;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.Contact;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.net.HttpResult;
import com.tormetra.baselib.pop.trailers.PopSelectVideoMaterial;
import com.tormetra.baselib.presenters.AliOssWarnCheckUtils;
import com.tormetra.baselib.utils.AppNavigator;
import com.tormetra.baselib.utils.ClickUtils;
import com.tormetra.baselib.utils.DimenUtils;
import com.tormetra.baselib.utils.FuncAccessGate;
import com.tormetra.baselib.utils.FunnelEventReporter;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.baselib.utils.PopupUtils;
import com.tormetra.baselib.widgets.QuateTorPointsView;
import com.tormetra.baselib.widgets.QuateTorPrinterEditText;
import com.tormetra.deepvideoAIgenerator.IApplication;
import com.tormetra.deepvideoAIgenerator.ui.fragments.SwitchDispatchRunnable;
import com.tormetra.deepvideoAIgenerator.ui.UiActionRunnable2;
import com.tormetra.libaitrailer.R;
import com.tormetra.libaitrailer.mgr.AiChatManage;
import com.tormetra.libaitrailer.mgr.TrailerManage;
import com.tormetra.libaitrailer.mgr.TrailerVoiceManager;
import com.tormetra.libaitrailer.pop.PopChooseVideoSize;
import com.tormetra.libaitrailer.pop.PopLessUseAiBorn;
import com.tormetra.libaitrailer.pop.PopUploadMaterial;
import com.tormetra.libaitrailer.pop.PopUploadMaterialV2;
import com.tormetra.metasearchaichat.viewmodel.trailer.StartTrailerTaskCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;

/**
 * Acts as the listener for its own pop-ups, adapters, managers and network calls, so results from
 * all of them come back into the methods below. Some are wired here by assigning this fragment,
 * for example as uploadCallback, chatApi or TrailerManage.callback.
 */
public class MelteFenMakeFragment extends BaseFragment<BasePresenter> implements
        Contact.RecommendBgmVoiceCallback,
        TrailerDetailCallback,
        BaseViewHolder.ItemClickListener,
        PopUploadMaterialV2.UploadCallback,
        PelreNorParamAdapter.ParamListener,
        TrailerVoiceManager.BgmVoiceListener,
        PopChooseVideoSize.SizeSelectListener,
        TrailerManage.TrailerCallback,
        callbacks.ResultCallback {
    public static int sFlag;
    public TrailerIdeaDialog ideaDialog;
    public TextView clearIdeaView;
    public QuateTorPrinterEditText inputEditText;
    // message that re-checks the printer state while the script is being streamed
    private int print_what_isStreaming = 7281030;
    public TextView clearInputView;
    public TextView inputCountView;
    public DallaVoViewModel ideaViewModel;
    public TrailerMakeBinding viewBinding;
    public TrailerSelectAdapter materialsAdapter;
    public PelreNorParamAdapter paramAdapter;
    public String inputText;
    /**
     * Compared with the current script in onClick. When the two are equal and non-empty, the
     * long-text check is skipped: either taskPending shows a toast, or the saved materials are
     * dispatched again directly.
     */
    public String lastScript;
    /**
     * Read only together with lastScript in onClick; when it is true, a repeat click with the same
     * script hides loading and shows inputText as a toast instead of starting work.
     */
    public boolean taskPending;
    /**
     * Reset to false on each generate click and set to true in onResult once the start_task
     * request is posted, so later check results for the same click return early instead of posting
     * a second task.
     */
    public boolean warnChecking;
    public FunnelEventReporter pointsHelper;
    /**
     * Collects the streamed content chunks in arrival order; onStreamResult only appends to it, so
     * it grows across all chunks of a stream.
     */
    public final StringBuilder responseText = new StringBuilder();
    public BgmVoiceEntity selectedBgm;
    public BgmVoiceEntity selectedVoice;
    public CaptionStyle captionFont = CaptionStyle.FONT_WB;
    public PictureSizeEntity videoSize;
    public PopLessUseAiBorn lessUsePopup;
    /**
     * Latest stream chunk; handleStreamEnd reads its truncation, finish reason and
     * need_clear_history flags, so it must be set before that method runs.
     */
    public AiBaiduChatStreamResult streamResult;
    /**
     * Chat history returned with the latest chunk; handleStreamEnd appends to it or edits it in
     * place before sending it again for a continuation.
     */
    public List<AiBaiduChatMessage> chatMessages;
    public AiTrailerTaskViewModel taskViewModel;


    /**
     * Bound to the main looper, so handleStreamEnd runs on the UI thread when reached from here;
     * messages with any other code are passed only to the default handling.
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == print_what_isStreaming) {
                handleStreamEnd();
            }
        }
    };


    @Override
    public final void onRecommendBgmVoiceResult(int code, List<BgmVoiceEntity> bgmVoiceList) {
        if (code != 1) {
            updateBgmAndVoice(null, null);
			return;
        }
        if (bgmVoiceList == null || bgmVoiceList.isEmpty()) {
            updateBgmAndVoice(null, null);
        } else {
            updateBgmAndVoice(bgmVoiceList.get(0), bgmVoiceList.size() > 1 ? bgmVoiceList.get(1) : null);
        }
    }

    @Override
    public final void onClick(View v) {
        if (v == clearIdeaView) {
            // Opens the idea dialog with empty initial text.
            showIdeaDialog("");
            return;
        }
        if (v == clearInputView) {
            inputEditText.setTextNow("");
            return;
        }
        TrailerMakeBinding binding = this.viewBinding;
        // The generate flow returns at the first failing gate: double click, busy playback, access
        // gate, pay prompt, script length bounds, then the presence of materials.
        if (v == binding.aiBornButton) {
            if (ClickUtils.isDoubleClick(v)) {
                return;
            }
            if (PlaybackStats.isBusy()) {
                return;
            }
            this.warnChecking = false;
            // The current script is saved to the persisted record before any gate, so later steps
            // and the task request read the same text even when this click stops early.
            LastTrailerSetEntity trailerSet = UserManage.getLastTrailerSet();
            trailerSet.setTrailerScript(this.getInputText());
            UserManage.saveLastTrailerSet(trailerSet);
            if (UserManage.tempFlag == HomeTab.AI_TRAILER.id
                    && UserManage.isVip()) {
                this.pointsHelper.reportFunnelStep(3, FunnelEventReporter.funnelId2100);
            }
            // A true result ends the click here with no further checks.
            if (FuncAccessGate.checkFuncUsable(HomeTab.AI_TRAILER.id)) {
                return;
            }
            if (UserManage.shouldShowPayPrompt()) {
                AppNavigator.AppHost host = AppNavigator.getInstance().host;
                FragmentActivity activity = this.fragmentActivity;
                Intent intent = new Intent();
                ((IApplication) host).openLoginFirst(activity, intent);
                return;
            }
            // Length is measured by UserManage.getTextLength, not String.length. For example, with
            // limits 20 and 2000, a length of 15 opens the short-text popup and a length of 2500
            // shows the over-limit toast.
            int textLength = UserManage.getTextLength(this.getInputText());
            if (textLength < UserManage.dailyLimitA) {
                if (this.lessUsePopup == null) {
                    this.lessUsePopup = new PopLessUseAiBorn(this.fragmentActivity);
                }
                PopLessUseAiBorn popup = this.lessUsePopup;
                popup.listener = new LessUseAiBornCallback(this);
                popup.showPopupWindow();
                return;
            }
            if (textLength > UserManage.dailyLimitB) {
                Toast.makeText(this.fragmentActivity, "您输入的内容超出最大限制，请修改", Toast.LENGTH_SHORT).show();
                return;
            }
            // The item count includes any trailing add tile, so this check only fails when the
            // adapter list is completely empty.
            if (this.materialsAdapter.items.size() == 0) {
                Toast.makeText(this.fragmentActivity, "请上传素材", Toast.LENGTH_SHORT).show();
                return;
            }
            String script = this.getInputText();
            // If the same non-empty script was already checked, the long-text check is skipped and
            // the saved selection goes straight to TrailerManage.
            if (!TextUtils.isEmpty(this.lastScript) && this.lastScript.equals(script)) {
                if (this.taskPending) {
                    this.hideLoading();
                    PopupUtils.showToast(this.inputText);
                    return;
                } else {
                    LastTrailerSetEntity lastSet = UserManage.getLastTrailerSet();
                    lastSet.setTrailerScript(script);
                    UserManage.saveLastTrailerSet(lastSet);
                    this.showLoading();
                    TrailerManage.dispatchTrailerItems(UserManage.getLastTrailerSet().getTrailerSelectList());
                }
            } else {
                // A new or changed script first goes through the long-text check;
                // LongTxtCheckCallback takes over from there while the loading indicator is shown.
                this.showLoading();
                AliOssWarnCheckUtils.checkLongTextEntity(new LongTxtCheckCallback(this), script);
            }
        } else if (v == binding.addMaterialLayout) {
            PopUploadMaterialV2 popupUploadMaterialV2 = new PopUploadMaterialV2(this.fragmentActivity);
            popupUploadMaterialV2.uploadCallback = this;
            popupUploadMaterialV2.showPopupWindow();
        } else if (v == binding.changeSortLayout) {
            TrailerManage.isPolling = true;
            AppNavigator.getInstance().openMelteFenBorn();
        } else if (v == binding.disableMask) {
            if (ClickUtils.isDoubleClick(v)) {
                return;
            }
            if (TextUtils.isEmpty(this.getInputText())) {
                Toast.makeText(this.fragmentActivity, "请输入文案", Toast.LENGTH_SHORT).show();
            } else if (!this.viewBinding.inputEditText.focused) {
                Toast.makeText(this.fragmentActivity, "文案生成中,请等待", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this.fragmentActivity, "请上传素材", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View inflateView(LayoutInflater inflater, ViewGroup container) {
        // id is reassigned before each lookup, so when a lookup returns null it still holds that
        // view's id and the exception at the end names the view that is missing.
        int id;
        View root = null;
        id = R.layout.fragment_ai_trailer_make;
        root = inflater.inflate(id, null, false);
        id = R.id.ai_box_points;
        QuateTorPointsView quateTorPoint = (QuateTorPointsView) ViewLookup.findChildViewById(id, root);
        if (quateTorPoint != null) {
            id = R.id.ai_printer;
            QuateTorPrinterEditText aiPrinter = (QuateTorPrinterEditText) ViewLookup.findChildViewById(id, root);
            if (aiPrinter != null) {
                id = R.id.c_add_sucai;
                ConstraintLayout cAddSucai = (ConstraintLayout) ViewLookup.findChildViewById(id, root);
                if (cAddSucai != null) {
                    id = R.id.c_change_sort;
                    ConstraintLayout cChangeSort = (ConstraintLayout) ViewLookup.findChildViewById(id, root);
                    if (cChangeSort != null) {
                        id = R.id.c_input_param;
                        ConstraintLayout cInputParam = (ConstraintLayout) ViewLookup.findChildViewById(id, root);
                        if (cInputParam != null) {
                            id = R.id.c_input_view;
                            ConstraintLayout cInputView = (ConstraintLayout) ViewLookup.findChildViewById(id, root);
                            if (cInputView != null) {
                                id = R.id.canshu_line;
                                View canshuLine = ViewLookup.findChildViewById(id, root);
                                if (canshuLine != null) {
                                    id = R.id.constraint_param_title;
                                    ConstraintLayout constraintParamTitle = (ConstraintLayout) ViewLookup.findChildViewById(id, root);
                                    if (constraintParamTitle != null) {
                                        id = R.id.container_control;
                                        LinearLayout containerControl = (LinearLayout) ViewLookup.findChildViewById(id, root);
                                        if (containerControl != null) {
                                            id = R.id.img_clear_content;
                                            TextView imgClearContent = (TextView) ViewLookup.findChildViewById(id, root);
                                            if (imgClearContent != null) {
                                                id = R.id.l_make_view;
                                                LinearLayout lMakeView = (LinearLayout) ViewLookup.findChildViewById(id, root);
                                                if (lMakeView != null) {
                                                    id = R.id.rv_param;
                                                    RecyclerView rvParam = (RecyclerView) ViewLookup.findChildViewById(id, root);
                                                    if (rvParam != null) {
                                                        id = R.id.rv_photo_choose_list;
                                                        RecyclerView rvPhotoChooseList = (RecyclerView) ViewLookup.findChildViewById(id, root);
                                                        if (rvPhotoChooseList != null) {
                                                            id = R.id.scroll_input_view;
                                                            NestedScrollView scrollInputView = (NestedScrollView) ViewLookup.findChildViewById(id, root);
                                                            if (scrollInputView != null) {
                                                                id = R.id.select_album_btn;
                                                                ImageView selectAlbumBtn = (ImageView) ViewLookup.findChildViewById(id, root);
                                                                if (selectAlbumBtn != null) {
                                                                    id = R.id.tv_ai_born;
                                                                    TextView tvAiBorn = (TextView) ViewLookup.findChildViewById(id, root);
                                                                    if (tvAiBorn != null) {
                                                                        id = R.id.tv_ai_born_tag;
                                                                        TextView tvAiBornTag = (TextView) ViewLookup.findChildViewById(id, root);
                                                                        if (tvAiBornTag != null) {
                                                                            id = R.id.tv_click_disable_toast;
                                                                            View tvClickDisableToast = ViewLookup.findChildViewById(id, root);
                                                                            if (tvClickDisableToast != null) {
                                                                                id = R.id.tv_illegal_remind;
                                                                                TextView tvIllegalRemind = (TextView) ViewLookup.findChildViewById(id, root);
                                                                                if (tvIllegalRemind != null) {
                                                                                    id = R.id.tv_input_limit;
                                                                                    TextView tvInputLimit = (TextView) ViewLookup.findChildViewById(id, root);
                                                                                    if (tvInputLimit != null) {
                                                                                        id = R.id.tv_remind;
                                                                                        TextView tvRemind = (TextView) ViewLookup.findChildViewById(id, root);
                                                                                        if (tvRemind != null) {
                                                                                            id = R.id.tv_sure;
                                                                                            TextView tvSure = (TextView) ViewLookup.findChildViewById(id, root);
                                                                                            if (tvSure != null) {
                                                                                                id = R.id.tv_upload;
                                                                                                TextView tvUpload = (TextView) ViewLookup.findChildViewById(id, root);
                                                                                                if (tvUpload != null) {
                                                                                                    id = R.id.v_line;
                                                                                                    View vLine = ViewLookup.findChildViewById(id, root);
                                                                                                    if (vLine != null) {
                                                                                                        // Only a subset of the views that were looked up is
                                                                                                        // passed to the binding; the others are checked for
                                                                                                        // presence and then dropped.
                                                                                                        viewBinding = new TrailerMakeBinding((ConstraintLayout) root,
                                                                                                                quateTorPoint, aiPrinter, cAddSucai, cChangeSort, imgClearContent, rvParam, rvPhotoChooseList,
                                                                                                                scrollInputView, tvAiBorn, tvClickDisableToast, tvInputLimit, tvUpload);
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
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returns null; the resource name turns the numeric id into a
        // readable name in the exception message.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final void initView() {

        pointsHelper = FunnelEventReporter.getInstance();
        TrailerMakeBinding binding = viewBinding;
        clearIdeaView = binding.clearIdeaView;
        inputEditText = binding.inputEditText;
        clearInputView = binding.clearInputView;
        inputCountView = binding.inputCountView;
        // The button starts disabled with the mask showing; only updateGenerateButton enables it
        // once materials, text and the focused flag all allow it.
        viewBinding.aiBornButton.setEnabled(false);
        viewBinding.disableMask.setVisibility(View.VISIBLE);
        inputEditText.setWidgetEditable(true);
        clearIdeaView.setOnClickListener(this);
        this.clearInputView.setOnClickListener(this);
        this.viewBinding.aiBornButton.setOnClickListener(this);
        this.viewBinding.addMaterialLayout.setOnClickListener(this);
        viewBinding.changeSortLayout.setOnClickListener(this);
        viewBinding.disableMask.setOnClickListener(this);
        // Long clicks on materials come back to this fragment through onItemClick.
        materialsAdapter = new TrailerSelectAdapter(this.fragmentActivity);
        materialsAdapter.itemLongClickListener = this;
        // The material list starts as a horizontal linear list; refreshMaterialList switches it to
        // a grid when there are more items.
        androidx.core.content.TextAndListHelpers.setLinearLayout(0, viewBinding.materialRecycler);
        viewBinding.materialRecycler.setAdapter(this.materialsAdapter);
        viewBinding.materialRecycler.addItemDecoration(new SpacingItemDecoration(this));
        viewBinding.materialRecycler.setAdapter(materialsAdapter);
        // Parameter changes come back to this fragment through the adapter's listener argument.
        paramAdapter = new PelreNorParamAdapter(this.fragmentActivity, this);
        viewBinding.paramRecycler.setAdapter(paramAdapter);
        // Orientation 0 is horizontal, so the four parameter tiles scroll sideways.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.fragmentActivity, 0, false);
        viewBinding.paramRecycler.setLayoutManager(layoutManager);
        String captionLabel = "画面字幕";
        PelreNorParamEntity captionParam = new PelreNorParamEntity(captionLabel,
                CaptionStyle.FONT_WB.styleRes, "18号字/底部", DimenUtils.dp(20), DimenUtils.dp(20));
        String bgmLabel = "背景音乐";
        PelreNorParamEntity bgmParam = new PelreNorParamEntity(bgmLabel, R.mipmap.ai_t_bg_music_img,
                "拉取中...", DimenUtils.dp(22), DimenUtils.dp(22));
        String voiceLabel = "解说配音";
        PelreNorParamEntity voiceParam = new PelreNorParamEntity(voiceLabel, com.tormetra.baselib.R.mipmap.font_no_font_img,
                "拉取中...", DimenUtils.dp(24), DimenUtils.dp(24));
        String sizeLabel = "视频尺寸";
        PelreNorParamEntity sizeParam = new PelreNorParamEntity(sizeLabel, com.tormetra.baselib.R.mipmap.images_size9_16,
                "拉取中...", DimenUtils.dp(23), DimenUtils.dp(23));

        // Entries are later found by their label text with findParamByName, so these labels must
        // match the strings used in applyDetailToParams and updateBgmAndVoice.
        List<Object> paramList = new ArrayList<>();
        paramList.add(captionParam);
        paramList.add(bgmParam);
        paramList.add(voiceParam);
        paramList.add(sizeParam);
        paramAdapter.items = paramList;
        paramAdapter.notifyDataChanged();

        // With no saved record, a default is created from captionFont (subtitle size 18, position
        // 0) and saved, so later getLastTrailerSet calls in this method return a record.
        LastTrailerSetEntity savedSet = UserManage.getLastTrailerSet();
        if (savedSet == null) {
            savedSet = new LastTrailerSetEntity();
            savedSet.captionStyleId = captionFont.styleId;
            savedSet.captionConfigContent = "18号字/位置底部";
            savedSet.fontColor = captionFont.innerColor;
            savedSet.borderColor = captionFont.outColor;
            savedSet.setSubtitlePosition(0);
            savedSet.setSubtitleSize(18);
            UserManage.saveLastTrailerSet(savedSet);
        } else {
            // An existing record has its selection reset before it is saved again; a record
            // without caption text gets position 0 and size 18 only in memory.
            savedSet.resetSelectList();
            UserManage.saveLastTrailerSet(savedSet);
            if (TextUtils.isEmpty(savedSet.captionConfigContent)) {
                savedSet.setSubtitlePosition(0);
                savedSet.setSubtitleSize(18);
            }
            // The caption style in use follows the saved style id rather than the field's default.
            captionFont = CaptionStyle.fromStyleId(savedSet.captionStyleId);
        }

        // Updates the caption tile's text and icon from the record and then hands the entry to
        // removeParam.
        PelreNorParamEntity captionParamRef = paramAdapter.findParamByName(captionLabel);
        captionParamRef.des = savedSet.getCaptionConfigContent();
        captionParamRef.imgRes = captionFont.styleRes;
        paramAdapter.removeParam(captionParamRef);

        // Runs on each text change: it refreshes points and the counter, and it refreshes the
        // button and clear icon only while the focused flag is set.
        viewBinding.inputEditText.addTextChangedListener(new NoOpTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String currentInput = s.toString();
                final int textLength = UserManage.getTextLength(currentInput);
                // Empty text still refreshes the button, so the button is disabled again after the
                // text is cleared.
                if (textLength == 0) {
                    updateGenerateButton();
                    updateWordCount(currentInput);
                    inputCountView.setText(String.format(Locale.CHINA, "%s/%s", textLength, UserManage.dailyLimitB));
                    return;
                }
                updateWordCount(currentInput);
                if (inputEditText.focused) {
                    updateGenerateButton();
                    clearInputView.setVisibility(View.VISIBLE);
                }
                inputCountView.setText(String.format(Locale.CHINA, "%s/%s", textLength, UserManage.dailyLimitB));
                // Colors the number red when over the limit. For example, with a limit of 2000 and
                // length 2100, the text "2100/2000" has "2100" at index 0, so the span covers 0 to
                // 4.
                if (textLength > UserManage.dailyLimitB) {
                    SpannableString ss = new SpannableString("");
                    FragmentActivity activity = MelteFenMakeFragment.this.fragmentActivity;
                    String content = inputCountView.getText().toString();
                    SpannableString ss2 = new SpannableString(content);
                    String numStr = String.valueOf(textLength);
                    TextView target = inputCountView;
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(fragmentActivity.getColor(com.tormetra.baselib.R.color.color_E63535));
                    int start = content.indexOf(numStr);
                    if (start != -1) {
                        ss2.setSpan(colorSpan, start, start + numStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    if (target == null) {
                        throw new NullPointerException("请调用 targetView 设置需要渲染的目标 TextView");
                    }
                    target.setText(ss2);
                }
            }
        });
        // Size ids 1, 2 and 3 map to 9:16, 16:9 and 1:1. A saved id of 0, or one that matches none
        // of them, falls back to the first entry.
        List<PictureSizeEntity> sizeList = new ArrayList<>();
        sizeList.add(new PictureSizeEntity(1, 9, 16));
        sizeList.add(new PictureSizeEntity(2, 16, 9));
        sizeList.add(new PictureSizeEntity(3, 1, 1));
        LastTrailerSetEntity sizeSet = UserManage.getLastTrailerSet();
        int sizeId = sizeSet.getVideoSizeId();
        if (sizeId != 0) {
            for (int i = 0; i < sizeList.size(); i++) {
                PictureSizeEntity size = sizeList.get(i);
                if (sizeId == size.videoSizeId) {
                    videoSize = size;
                    break;
                }
            }
            if (videoSize == null) {
                videoSize = sizeList.get(0);
            }
        } else {
            videoSize = sizeList.get(0);
        }
        PelreNorParamEntity videoSizeParam = paramAdapter.findParamByName(sizeLabel);
        videoSizeParam.des = videoSize.getSizeRatio(false);
        videoSizeParam.imgRes = videoSize.getSizeIcon();
        paramAdapter.removeParam(videoSizeParam);
        // The chosen id is written back, so an unknown saved id is replaced by 1 in the record.
        sizeSet.setVideoSizeId(videoSize.videoSizeId);
        UserManage.saveLastTrailerSet(sizeSet);
        // Both view models come from the activity's store, so they are shared with other fragments
        // of that activity.
        AiViewModelFactory factory = new AiViewModelFactory();
        ViewModelProvider provider = new ViewModelProvider(this.fragmentActivity, factory);
        taskViewModel = provider.get(AiTrailerTaskViewModel.class);
        ideaViewModel = provider.get(DallaVoViewModel.class);
        // The task observer and the two idea observers follow the fragment's lifecycle, and both
        // view models are shared at activity scope.
        taskViewModel.taskLiveData.observe(this, new TrailerTaskStartObserver(this));
        ideaViewModel.printText.observe(this, new TrailerIdObserver(this));
        ideaViewModel.printResult.observe(this, new TextChangeObserver(this));
        // With no saved bgm or voice, a recommendation is requested from the server; otherwise the
        // saved values are rebuilt into a detail entity and applied locally without a request.
        int savedBgmId = savedSet.getBgmId();
        int savedVoiceId = savedSet.getVoiceId();
        if (savedBgmId == 0 && savedVoiceId == 0) {
            this.getPresenter().loadRecommendBgmVoice(this);
        } else {
            MelteFenDetailEntity detailEntity = new MelteFenDetailEntity();
            LastTrailerSetEntity config = UserManage.getLastTrailerSet();
            detailEntity.backgroundSoundId = String.valueOf(config.getBgmId());
            detailEntity.timbreId = String.valueOf(config.getVoiceId());
            detailEntity.backgroundSoundName = config.getBgmName();
            detailEntity.timbreName = config.getVoiceName();
            detailEntity.voice_icon_url = config.voice_icon_url;
            detailEntity.speechEmotion = config.speechEmotion;
            detailEntity.speechPitch = config.speechPitch;
            detailEntity.speechSpeed = config.speechSpeed;
            applyDetailToParams(detailEntity);
        }

        this.inputEditText.setOnFocusChangeListener(new NoOpFocusListener());
    }

    /**
     * Rebuilds selectedVoice and selectedBgm from a detail entity and updates the two parameter
     * tiles. Ids are parsed with PlaybackStats.parseId.
     */
    public final void applyDetailToParams(MelteFenDetailEntity data) {
        PelreNorParamEntity bgmParam = paramAdapter.findParamByName("背景音乐");
        PelreNorParamEntity voiceParam = paramAdapter.findParamByName("解说配音");
        BgmVoiceEntity voiceItem = new BgmVoiceEntity();
        voiceItem.setSpeechPitch(data.speechPitch);
        voiceItem.setSpeechSpeed(data.speechSpeed);
        voiceItem.setSpeechEmotion(data.speechEmotion);
        voiceItem.description = data.timbreName;
        voiceItem.id = PlaybackStats.parseId(data.timbreId);
        selectedVoice = voiceItem;
        BgmVoiceEntity bgmItem = new BgmVoiceEntity();
        bgmItem.id = PlaybackStats.parseId(data.backgroundSoundId);
        bgmItem.description = data.backgroundSoundName;
        selectedBgm = bgmItem;
        // A bgm id of 0 means no background sound, so the label and icon are replaced whatever
        // name the detail carries.
        if (bgmItem.id == 0) {
            bgmItem.description = "无背景音";
            bgmParam.des = "无背景音";
            bgmParam.imgRes = com.tormetra.baselib.R.mipmap.font_no_font_img;
        } else {
            bgmParam.des = data.backgroundSoundName;
            bgmParam.imgRes = R.mipmap.ai_t_bg_music_img;
        }
        paramAdapter.removeParam(bgmParam);
        voiceParam.des = data.timbreName;
        // The voice tile uses the remote icon when a URL is present, otherwise the local music
        // icon.
        if (!TextUtils.isEmpty(data.voice_icon_url)) {
            voiceParam.setImgUrl(data.voice_icon_url);
        } else {
            voiceParam.imgRes = R.mipmap.ai_t_bg_music_img;
        }
        paramAdapter.removeParam(voiceParam);
    }

    @Override
    public final void onStreamResult(int code, AiBaiduChatStreamResult result, String content, String err, List<AiBaiduChatMessage> chatMessages) {
        this.hideLoading();
        // A network error and a failure both end the stream here; a failure is also reported with
        // its error text.
        if (code == ResultCode.NetworkError.code) {
            fragmentActivity.runOnUiThread(new TrailerCheckRunnable(this, 1));
            return;
        }
        if (code == ResultCode.Failure.code) {
            this.fragmentActivity.runOnUiThread(new DispatchRunnable(9, this));
            UserManage.reportRequestError("trailer_ai_born", "&error=" + err);
            return;
        }
        // Content is appended before the chunk and history are stored, so the posted UI task sees
        // the text up to and including this chunk.
        this.responseText.append(content);
        this.streamResult = result;
        this.chatMessages = chatMessages;
        boolean isEnd = result.is_end;
        this.fragmentActivity.runOnUiThread(new UiDispatchTask(this, 12, result));
    }

    @Override
    public final void onVoiceSelected(BgmVoiceEntity voice) {
        this.selectedBgm = voice;
        this.uiHandler.post(new SwitchDispatchRunnable(this, 17, voice));
    }

    @Override
    public final void onDetailResult(int code, HttpResult<MelteFenDetailEntity> result) {
        if (result == null) return;
        if (code == 1) {
            MelteFenDetailEntity data = result.result;
            fragmentActivity.runOnUiThread(new UiDispatchTask(this, 11, data));
        } else {
            String errMsg = result.msg;
            this.fragmentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(MelteFenMakeFragment.this.fragmentActivity, errMsg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public final void onVoicePreview(BgmVoiceEntity voice) {
        this.selectedVoice = voice;
        this.uiHandler.post(new SwitchRunnable(this, 9, voice));
    }

    @Override
    public final void onItemClick(BaseViewHolder holder, View childView, Object data, int position) {
        MelteFenSelectEntity item = (MelteFenSelectEntity) data;
        if (holder instanceof TrailerSelectAdapter.PlainItemHolder) {
            PopUploadMaterialV2 popup = new PopUploadMaterialV2(this.fragmentActivity);
            popup.uploadCallback = this;
            popup.showPopupWindow();
            return;
        }
        if (!(holder instanceof TrailerSelectAdapter.MaterialHolder)) {
            return;
        }
        ConstraintLayout cardView = (ConstraintLayout) holder.findViewById(R.id.card_data);
        ImageView deleteIcon = (ImageView) holder.findViewById(R.id.img_delete_material);
        ImageView previewIcon = (ImageView) holder.findViewById(R.id.img_material);
        // Copies the current non-tile items into both the saved record and the shared view model's
        // list before opening the picker, so the picker starts from the same selection.
        if (childView == cardView) {
            if (PlaybackStats.isBusy()) {
                return;
            }
            List<MelteFenSelectEntity> adapterItems = this.materialsAdapter.items;
            ArrayList<MelteFenSelectEntity> filtered = new ArrayList<>();
            for (MelteFenSelectEntity entry : adapterItems) {
                if (entry.getIsAddType()) {
                    continue;
                }
                filtered.add(entry);
            }
            LastTrailerSetEntity config = UserManage.getLastTrailerSet();
            config.setTrailerSelectList(filtered);
            UserManage.saveLastTrailerSet(config);
            // The shared view model is the one initData registered under BaseFragment.class; if
            // none is found, only the saved record is updated.
            SharedTrailerViewModel sharedVm = (SharedTrailerViewModel) EventDispatcher.getInstance().findListener(BaseFragment.class);
            if (sharedVm != null) {
                sharedVm.selectList.clear();
                sharedVm.selectList.addAll(filtered);
            }
            FragmentActivity activity = this.fragmentActivity;
            new PopUploadMaterial(activity).showPopupWindow();
            return;
        }
        // Removes the saved entry with the clicked item's id. The loop breaks right after remove,
        // so the list is not iterated again after it changes.
        if (childView == deleteIcon) {
            LastTrailerSetEntity config = UserManage.getLastTrailerSet();
            List<MelteFenSelectEntity> selectedItems = config.getTrailerSelectList();
            for (MelteFenSelectEntity entry : selectedItems) {
                if (item.getIsAddType() || !item.id.equals(entry.id)) continue;
                selectedItems.remove(entry);
                config.setTrailerSelectList(selectedItems);
                UserManage.saveLastTrailerSet(config);
                // isPolling is set before refreshOnResume so that the call reloads the list from
                // the updated record.
                TrailerManage.isPolling = true;
                this.refreshOnResume();
                break;
            }
            return;
        }
        if (childView != previewIcon) {
            return;
        }
        // Images open in the image viewer at this position; anything else is treated as a video
        // and opened in the video pop-up.
        if (item.getIsImageType()) {
            MaterialLoader.showImageMaterial(this.fragmentActivity, item.picRestorePath, position, true, null);
            return;
        }
        FragmentActivity activity = this.fragmentActivity;
        String videoUrl = item.videoFilePath;
        // The pop-up is stored in MaterialLoader.lastVideoMaterial, its select view is hidden and
        // its listener cleared, so it only previews.
        PopSelectVideoMaterial videoPopup = new PopSelectVideoMaterial(activity);
        MaterialLoader.lastVideoMaterial = videoPopup;
        MaterialLoader.lastVideoMaterial.selectView.setVisibility(View.GONE);
        MaterialLoader.lastVideoMaterial.setVideo(position, videoUrl);
        PopSelectVideoMaterial lastVideoMaterial = MaterialLoader.lastVideoMaterial;
        lastVideoMaterial.listener = null;
        lastVideoMaterial.show();
    }

    /**
     * Non-VIP users never see the points view. For VIP users, points are round(length / perPoints)
     * × 1.5, cut down to an int. For example, length 250 with perPoints 100 gives round(2.5) = 3,
     * then 4.5, which becomes 4.
     */
    public final void updateWordCount(String inputText) {
        TrailerMakeBinding binding;
        int perPoints;
        binding = this.viewBinding;
        if (!UserManage.isVip()) {
            binding.pointsView.setVisibility(View.GONE);
            return;
        }
        perPoints = UserManage.getUserBean().melteFenTextPerPoints;
        int textLength = UserManage.getTextLength(inputText);
        int points = 0;
        // A perPoints of 0 or less leaves points at 0 and avoids dividing by zero.
        if (perPoints > 0) {
            points = (int) (Math.round(textLength / (float) perPoints) * 1.5);
        }
        // When points is 0, the view's count and visibility are left as they were.
        if (points > 0) {
            binding.pointsView.setPointsCount(points);
            binding.pointsView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Never returns null: a null Editable becomes an empty string.
     */
    public final String getInputText() {
        Editable text = this.inputEditText.getText();
        return text == null ? "" : text.toString();
    }

    @Override
    public final void onFragmentDestroy() {
        uiHandler.removeMessages(print_what_isStreaming);
        AiChatManage manager = AiChatManage.getInstance();
        manager.chatApi = null;
        OkHttpClient client = manager.httpClient;
        if (client != null) {
            client.dispatcher().cancelAll();
        }
    }

    /**
     * Either argument may be null. A null bgm gets id 0, the "选择背景音" label and the no-font icon; a
     * null voice gets id 0 and "选择配音". The resulting ids, names and voice icon are then saved.
     */
    public final void updateBgmAndVoice(BgmVoiceEntity bgm, BgmVoiceEntity voice) {
        int bgmId = 0;
        int voiceId = 0;
        String bgmName = "选择背景音";
        String voiceName = "选择配音";
        this.selectedBgm = bgm;
        this.selectedVoice = voice;
        PelreNorParamEntity bgmParam = this.paramAdapter.findParamByName("背景音乐");
        PelreNorParamEntity voiceParam = this.paramAdapter.findParamByName("解说配音");
        if (bgm != null) {
            bgmId = bgm.id;
            bgmName = bgm.description;
            String bgmDesc = bgmName;
            bgmParam.imgRes = R.mipmap.ai_t_bg_music_img;
            bgmParam.des = bgmDesc;
            this.paramAdapter.removeParam(bgmParam);
        } else {
            String label = bgmName;
            bgmParam.imgRes = com.tormetra.baselib.R.mipmap.font_no_font_img;
            bgmParam.des = label;
            this.paramAdapter.removeParam(bgmParam);
        }
        if (voice != null) {
            voiceId = voice.id;
            voiceName = voice.description;
            voiceParam.imgUrl = voice.icon;
            voiceParam.des = voiceName;
            this.paramAdapter.removeParam(voiceParam);
        } else {
            voiceParam.imgRes = com.tormetra.baselib.R.mipmap.font_no_font_img;
            voiceParam.des = voiceName;
            this.paramAdapter.removeParam(voiceParam);
        }
        // The saved record is updated even for null inputs, so a failed recommendation clears any
        // earlier bgm and voice ids.
        LastTrailerSetEntity entity = UserManage.getLastTrailerSet();
        entity.setBgmId(bgmId);
        entity.setVoiceId(voiceId);
        entity.setBgmName(bgmName);
        entity.setVoiceName(voiceName);
        entity.voice_icon_url = voice != null ? voice.icon : null;
        UserManage.saveLastTrailerSet(entity);
    }

    /**
     * Enables generation only if the first list item is a real material rather than the add tile,
     * the script is non-empty and the edit text's focused flag is set; otherwise the mask is shown
     * again.
     */
    public final void updateGenerateButton() {
        List<MelteFenSelectEntity> items = this.materialsAdapter.items;
        boolean isEnabled = false;
        if (items.size() > 0) {
            if (!items.get(0).getIsAddType()) {
                isEnabled = true;
            }
        }
        if (TextUtils.isEmpty(this.getInputText())) {
            isEnabled = false;
        }
        if (this.viewBinding.inputEditText.focused && isEnabled) {
            this.viewBinding.aiBornButton.setEnabled(true);
            this.viewBinding.disableMask.setVisibility(View.GONE);
        } else {
            this.viewBinding.aiBornButton.setEnabled(false);
            this.viewBinding.disableMask.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onResult(int resultCode, String message) {
        int sort = 0;
        if (resultCode != 1) {
            this.fragmentActivity.runOnUiThread(new ScrollOrToastRunnable(this, 0));
            UserManage.reportRequestError("trailer_check", "&msg=" + message);
            return;
        }
        LastTrailerSetEntity lastSet = UserManage.getLastTrailerSet();
        // Returns silently until the record says every selected item has been checked; a later
        // result call finishes the flow.
        if (!lastSet.getIsHadAllSelectWarnChecked()) {
            return;
        }
        // Stops a second start_task post for the same generate click.
        if (this.warnChecking) {
            return;
        }
        List<MelteFenSelectEntity> selectList = lastSet.getTrailerSelectList();
        // The list shown is the saved selection plus a trailing add tile of type 3000.
        List<MelteFenSelectEntity> displayList = new ArrayList<>(selectList);
        // trailing "add material" tile
        MelteFenSelectEntity addPlaceholder = new MelteFenSelectEntity();
        addPlaceholder.trailerType = 3000;
        displayList.add(addPlaceholder);
        this.materialsAdapter.setData(displayList);
        new JsonConverter().toJson(displayList);
        // All items passed: warnChecking is set first, then the form is built from the saved
        // record and posted; StartTrailerTaskCallback reports back to the task view model.
        if (lastSet.getIsAllSelectPassWarn()) {
            this.warnChecking = true;
            AiTrailerTaskViewModel viewModel = taskViewModel;
            LastTrailerSetEntity taskSet = UserManage.getLastTrailerSet();
            LastTrailerSetEntity listSet = UserManage.getLastTrailerSet();
            List<MelteFenSelectEntity> taskItems = listSet.getTrailerSelectList();
            List<MelteFenTaskListEntity> fileList = new ArrayList<>();
            // sort is 1-based in list order. For example, an image and then a video give sort "1"
            // with fileType 1 and the picture URL, and sort "2" with fileType 2 and the
            // frame-check video URL.
            Iterator<MelteFenSelectEntity> iterator = taskItems.iterator();
            while (iterator.hasNext()) {
                sort++;
                MelteFenSelectEntity selectItem = iterator.next();
                MelteFenTaskListEntity taskItem = new MelteFenTaskListEntity();
                taskItem.sort = String.valueOf(sort);
                if (selectItem.getIsImageType()) {
                    taskItem.fileType = 1;
                    taskItem.url = selectItem.picUrlEntity.url;
                } else if (selectItem.getIsVideoType()) {
                    taskItem.fileType = 2;
                    taskItem.url = selectItem.frameCheckUrlEntity.videoUrl;
                }
                fileList.add(taskItem);
            }
            String fileListJson = viewModel.jsonParser.toJson(fileList);
            String acsParam = RequestHelper.getAcsParam();
            int bgmId = taskSet.getBgmId();
            String borderColor = taskSet.borderColor;
            String fontColor = taskSet.fontColor;
            int subtitleSize = taskSet.getSubtitleSize();
            boolean isAiScript = taskSet.isAiScript;
            String trailerScript = taskSet.getTrailerScript();
            String speechEmotion = taskSet.speechEmotion;
            String speechPitch = taskSet.speechPitch;
            String speechSpeed = taskSet.speechSpeed;
            int subtitlePosition = taskSet.getSubtitlePosition();
            int voiceId = taskSet.getVoiceId();
            String aiIdeaContent = taskSet.getAiIdeaContent();
            int videoSizeId = taskSet.getVideoSizeId();
            // falls back to timbre 47 when no voice was chosen
            int timberId = voiceId == 0 ? 47 : voiceId;
            // Font size and the reserved subtitle offset are sent in pixels converted from dp;
            // isAi is sent as "1" or "0".
            FormBody body = new FormBody.Builder().add("acsparam", acsParam)
                    .add("appCode", "APP_CODE").add("bgmId", String.valueOf(bgmId))
                    .add("borderColor", borderColor.toString()).add("fileList", fileListJson)
                    .add("fontColor", fontColor.toString())
                    .add("fontSize", String.valueOf(DimenUtils.dp(subtitleSize)))
                    .add("isAi", isAiScript ? "1" : "0").add("script", trailerScript.toString())
                    .add("speechEmotion", speechEmotion.toString()).add("speechPitch", speechPitch.toString())
                    .add("reserveSubtitlePositionVal", String.valueOf(DimenUtils.dp(8)))
                    .add("speechSpeed", speechSpeed.toString())
                    .add("subtitlePosition", String.valueOf(subtitlePosition))
                    .add("inspiration", aiIdeaContent.toString()).add("timberId", String.valueOf(timberId))
                    .add("videoSize", String.valueOf(videoSizeId)).build();
            taskSet.toString();
            DataService.postEnqueue("https://api.example/papp/promo_video/start_task", body,
                    new StartTrailerTaskCallback(viewModel));
        } else {
            // At least one item failed its check, so loading is hidden and a check UI task is
            // posted instead of starting the task.
            hideLoading();
            fragmentActivity.runOnUiThread(new TrailerCheckRunnable(this, 0));
        }
    }


    /**
     * More than three entries switch the list to a horizontal two-row grid; three or fewer go back
     * to a linear list. For example, three materials plus the add tile give four entries and a
     * grid.
     */
    public final void refreshMaterialList(List<MelteFenSelectEntity> materialList) {
        if (materialList.size() > 3) {
            if (viewBinding.materialRecycler.getLayoutManager() instanceof LinearLayoutManager) {
                viewBinding.materialRecycler.setLayoutManager(new GridLayoutManager(fragmentActivity, 2, 0, false));
            }
        } else {
            if (viewBinding.materialRecycler.getLayoutManager() instanceof GridLayoutManager) {
                androidx.core.content.TextAndListHelpers.setLinearLayout(0, viewBinding.materialRecycler);
            }
        }
        // The data swap is posted to the list, so it runs after the layout manager change and then
        // refreshes the generate button.
        viewBinding.materialRecycler.post(new Runnable() {
            @Override
            public void run() {
                materialsAdapter.setData(materialList);
                materialsAdapter.notifyDataChanged();
                updateGenerateButton();
            }
        });
    }

    /**
     * Called from uiHandler. While streaming, it may request a continuation; after streaming, it
     * either clears the text or finishes, depending on the focused flag; otherwise it re-arms
     * itself every second.
     */
    public final void handleStreamEnd() {
        boolean truncated;
        QuateTorPrinterEditText editText = viewBinding.inputEditText;
        // Only a truncated chunk with finish reason "length" leads to a continuation; any
        // truncated chunk ends the streaming flag.
        if (editText.isStreaming) {
            truncated = streamResult.is_truncated;
            if (truncated) {
                String finishReason = streamResult.finish_reason;
                if (finishReason.equals("length")) {
                    // When the last message is already the "继续" prompt, the assistant message
                    // before it is overwritten instead of appending another pair, so repeated continuations do not grow the
                    // history by two messages each time.
                    AiBaiduChatMessage lastMsg = (AiBaiduChatMessage) android.support.v4.media.AddOrderPresenter.getFromEnd(chatMessages, 1);
                    String role = lastMsg.role;
                    if (lastMsg.content.equals("继续")) {
                        ((AiBaiduChatMessage) android.support.v4.media.AddOrderPresenter.getFromEnd(chatMessages, 2)).content = viewBinding.inputEditText.getText().toString();
                    } else {
                        AiBaiduChatMessage assistantMsg = new AiBaiduChatMessage();
                        assistantMsg.role = ChatRole.Assistant.role;
                        assistantMsg.content = viewBinding.inputEditText.getText().toString();
                        AiBaiduChatMessage userMsg = new AiBaiduChatMessage();
                        userMsg.role = ChatRole.User.role;
                        userMsg.content = "继续";
                        chatMessages.add(assistantMsg);
                        chatMessages.add(userMsg);
                    }
                    // The continuation uses the same incantation 68 system content as the first
                    // request in showIdeaDialog.
                    AiChatManage manager = AiChatManage.getInstance();
                    String systemContent = UserManage.getIncantation(68).getSystemContent();
                    manager.chat(systemContent, chatMessages);
                }
                viewBinding.inputEditText.isStreaming = false;
            }
        } else {
            // After streaming, text with a violation forces need_clear_history, and both cases
            // that clear history then clear the edit text.
            if (editText.focused) {
                final String inputText = editText.getText().toString();
                boolean hasViolatedText = UserManage.containsViolationText(inputText);
                if (hasViolatedText) {
                    boolean flag = streamResult.need_clear_history;
                    if (!flag) {
                        streamResult.need_clear_history = true;
                    }
                }
                boolean isStreamingData = streamResult.need_clear_history;
                if (isStreamingData) {
                    fragmentActivity.runOnUiThread(new UiTaskRunner(12, this));
                    viewBinding.inputEditText.clearText();
                    return;
                }
                fragmentActivity.runOnUiThread(new TrailerStateRunnable(2, this, true));
                viewBinding.inputEditText.clearText();
                fragmentActivity.runOnUiThread(new UiActionRunnable2(29, this));
            } else {
                // Not focused yet: posts a state update and sends the streaming message again
                // after 1000 ms, so this method keeps polling until one of the other branches is
                // reached.
                fragmentActivity.runOnUiThread(new TrailerStateRunnable(2, this, false));
                uiHandler.removeMessages(print_what_isStreaming);
                uiHandler.sendEmptyMessageDelayed(print_what_isStreaming, 1000);
            }
        }
    }

    @Override
    public final void refreshOnResume() {
        resumed = true;
        TrailerManage.callback = this;
        this.updateWordCount(this.getInputText());
        if (TrailerManage.isPolling) {
            TrailerManage.isPolling = false;
            if (this.materialsAdapter != null) {
                LastTrailerSetEntity config = UserManage.getLastTrailerSet();
                List<MelteFenSelectEntity> selectedItems = new ArrayList<>(config.getTrailerSelectList());
                // The sort entry appears only when there are at least two materials.
                if (selectedItems.size() > 1) {
                    this.viewBinding.changeSortLayout.setVisibility(View.VISIBLE);
                } else {
                    this.viewBinding.changeSortLayout.setVisibility(View.GONE);
                }
                if (selectedItems.size() > 0) {
                    this.viewBinding.materialRecycler.setVisibility(View.VISIBLE);
                    this.viewBinding.addMaterialLayout.setVisibility(View.GONE);
                    // The add tile is appended only while the count is below
                    // UserManage.toastMaxTimes, so a full selection shows no add tile.
                    if (selectedItems.size() < UserManage.toastMaxTimes) {
                        // trailing "add material" tile
                        MelteFenSelectEntity addPlaceholder = new MelteFenSelectEntity();
                        addPlaceholder.trailerType = 3000;
                        selectedItems.add(addPlaceholder);
                    }
                    this.refreshMaterialList(selectedItems);
                } else {
                    this.viewBinding.materialRecycler.setVisibility(View.GONE);
                    this.viewBinding.addMaterialLayout.setVisibility(View.VISIBLE);
                    this.refreshMaterialList(selectedItems);
                }
            }
        }
    }

    @Override
    public final void initData() {
        EventDispatcher dispatcher = EventDispatcher.getInstance();
        SharedTrailerViewModel sharedVm;
        sharedVm = (SharedTrailerViewModel) EventDispatcher.getInstance().findListener(BaseFragment.class);
        if (sharedVm == null) {
            FragmentActivity ctx = fragmentActivity;
            AiViewModelFactory factory = new AiViewModelFactory();
            ViewModelProvider provider = new ViewModelProvider(ctx, factory);
            sharedVm = provider.get(SharedTrailerViewModel.class);
        }
        dispatcher.registerListener(BaseFragment.class, sharedVm);
    }

    @Override
    public final void onEntryChanged(MelteFenSelectEntity size) {
        TrailerSelectAdapter adapter = this.materialsAdapter;
        List<MelteFenSelectEntity> items = adapter.items;
        for (int pos = 0; pos < items.size(); ++pos) {
            MelteFenSelectEntity current = items.get(pos);
            if (current.getIsAddType()) {
                continue;
            }
            if (!current.id.equals(size.id)) {
                continue;
            }
            adapter.refreshItem(pos);
            break;
        }
        this.hideLoading();
        this.fragmentActivity.runOnUiThread(new TrailerCheckRunnable(this, 0));
    }

    /**
     * The pay prompt comes before the dialog. The dialog is created once and reused, and only its
     * initial text changes per call.
     */
    public final void showIdeaDialog(String lastContent) {
        if (UserManage.shouldShowPayPrompt()) {
            AppNavigator.AppHost host = AppNavigator.getInstance().host;
            FragmentActivity ctx = this.fragmentActivity;
            Intent intent = new Intent();
            ((IApplication) host).openLoginFirst(ctx, intent);
            return;
        }
        if (ideaDialog == null) {
            ideaDialog = new TrailerIdeaDialog(this.fragmentActivity);
            TrailerIdeaDialog dialog = this.ideaDialog;
            dialog.confirmListener = new TrailerIdeaDialog.OnTextConfirmListener() {
                @Override
                public void onTextConfirmed(String text) {
                    LastTrailerSetEntity config = UserManage.getLastTrailerSet();
                    config.setAiIdeaContent(text);
                    UserManage.saveLastTrailerSet(config);
                    MelteFenMakeFragment.this.showLoading();
                    MelteFenMakeFragment.this.viewBinding.aiBornButton.setEnabled(false);
                    AiChatManage chatManager = AiChatManage.getInstance();
                    // Setting this fragment as chatApi routes the streamed reply to
                    // onStreamResult; onFragmentDestroy clears it again.
                    chatManager.chatApi = MelteFenMakeFragment.this;
                    List<AiBaiduChatMessage> messages = AiChatManage.buildPrompt(text);
                    String systemPrompt = UserManage.getIncantation(68).getSystemContent();
                    chatManager.chat(systemPrompt, messages);
                }
            };
        }
        this.ideaDialog.initialText = lastContent;
        this.ideaDialog.show();
    }

}
