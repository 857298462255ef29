package com.tormetra.libaigoodsvcr.ui;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.LocalPictureVideoResult;
import com.tormetra.baselib.entities.PelreNorBgmDetailEntity;
import com.tormetra.baselib.entities.ResponseDataEntity;
import com.tormetra.baselib.entities.aigoodsvcr.AiPelreNorControl;
import com.tormetra.baselib.entities.aigoodsvcr.AiPelreNorVoiceEntity;
import com.tormetra.baselib.entities.aigoodsvcr.GoodsFileAttribute;
import com.tormetra.baselib.entities.aigoodsvcr.PelreNorMakeParam;
import com.tormetra.baselib.entities.aigoodsvcr.PelreNorParamEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.ui.SelectPictureActivity;
import com.tormetra.baselib.utils.AppNavigator;
import com.tormetra.baselib.utils.ClickUtils;
import com.tormetra.baselib.utils.FuncAccessGate;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.baselib.utils.ResponseParser;
import com.tormetra.deepvideoAIgenerator.IApplication;
import com.tormetra.libaigoodsvcr.R;
import com.tormetra.libaigoodsvcr.pop.PopGoodsVoiceConfigure;
import com.tormetra.libaigoodsvcr.pop.PopPelreNorAiDescRemind;
import com.tormetra.libaigoodsvcr.pop.PopPelreNorBgmSelector;
import com.tormetra.libaigoodsvcr.pop.PopPelreNorCaptionConfig;
import com.tormetra.libaigoodsvcr.viewmodel.PelreNorMakeViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import adapter.BaseFragment;
import app.ai.model.CaptionStyle;
import app.ai.model.HomeTab;
import app.pelrenor.select.ChatCataloguePresenter;
import app.pelrenor.select.UploadFileAdapter;
import app.ui.listeners.UiActionRunnable;
import listener.AiGoodsVcrControlListener;
import listener.BgmListSubscriber;
import listener.OnVideoSelectedListener;

/**
 * 【商品短片】 Makes a goods explain video from a product description, up to three product
 * pictures and the caption, background music and narration settings. The pictures and the text
 * are audited through PelreNorMakeParam; AiPelreNorControl then starts the task and its answer
 * arrives in viewModel.makeResult.
 */
public class AiPelreNorMakeFragment extends BaseFragment<BasePresenter> implements ChatCataloguePresenter.ViewCallback,
        UploadFileAdapter.UploadFileCallback,
        AiGoodsVcrControlListener,
        PopPelreNorAiDescRemind.DescRemindListener,
        PopPelreNorBgmSelector.BgmSelectListener,
        PopGoodsVoiceConfigure.VoiceConfigListener,
        BgmListSubscriber,
        OnVideoSelectedListener {

    public static final int INIT_FLAG = 0;
    /** Longest description accepted, in characters. */
    public static final int MAX_DESCRIPTION_LENGTH = 300;

    public PelreNorMakeBinding binding;
    /** The inflated page; dispatcher tasks are posted to it. */
    public View rootView;
    public FragmentActivity activity;

    public PelreNorMakeViewModel viewModel;
    public final PelreNorMakeParam makeParam = new PelreNorMakeParam();

    public UploadFileAdapter uploadFileAdapter;
    public ChatCataloguePresenter paramAdapter;

    public PopPelreNorCaptionConfig captionPop;
    public PopGoodsVoiceConfigure voiceConfigPop;

    /** null means "no background music". */
    public PelreNorBgmDetailEntity selectedBgm;
    /** The background music list once loaded; null lets the selector fetch it. */
    public List<PelreNorBgmDetailEntity> bgmList;
    public AiPelreNorVoiceEntity selectedVoice;
    /** The narration voices; null until fetchTimbreList answers. */
    public List<AiPelreNorVoiceEntity> voiceEntities;

    /** Upload slot the picture selector is open for. */
    public int pickingPosition = -1;
    /**
     * Set once the "no description" reminder was shown for this make, so the make click it replays
     * goes on to the audit.
     */
    public boolean descRemindShown;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View inflateView(LayoutInflater inflater, ViewGroup container) {
        binding = PelreNorMakeBinding.inflate(inflater);
        rootView = binding.root;
        return rootView;
    }

    @Override
    public final void initView() {
        activity = fragmentActivity;
        binding.btnMake.setOnClickListener(this);
        binding.viewDisableClick.setOnClickListener(this);
        binding.etDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An edited description is audited again, so its warning is cleared.
                binding.tvDescriptionViolation.setVisibility(View.GONE);
                binding.tvInputLimit.setText(String.format(Locale.CHINA, "%d/%d", s.length(), MAX_DESCRIPTION_LENGTH));
                checkCanSubmit(false);
            }
        });
        binding.tvInputLimit.setText(String.format(Locale.CHINA, "%d/%d", 0, MAX_DESCRIPTION_LENGTH));

        // Three picture slots; only the first one is required.
        uploadFileAdapter = new UploadFileAdapter(fragmentActivity, this);
        ArrayList<GoodsFileAttribute> slots = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            GoodsFileAttribute attribute = new GoodsFileAttribute("");
            attribute.isMustUpload = i == 0;
            slots.add(attribute);
        }
        uploadFileAdapter.setData(slots);
        binding.rvUploadFile.setLayoutManager(new LinearLayoutManager(fragmentActivity));
        binding.rvUploadFile.setAdapter(uploadFileAdapter);

        paramAdapter = new ChatCataloguePresenter(fragmentActivity, this);
        ArrayList<PelreNorParamEntity> params = new ArrayList<>();
        params.add(newParam("画面字幕", "", 0));
        params.add(newParam("背景音乐", "无背景音", com.tormetra.baselib.R.mipmap.font_no_font_img));
        params.add(newParam("解说配音", "选择配音", com.tormetra.baselib.R.mipmap.font_no_font_img));
        paramAdapter.setData(params);
        binding.rvParam.setLayoutManager(new LinearLayoutManager(fragmentActivity));
        binding.rvParam.setAdapter(paramAdapter);

        viewModel = new ViewModelProvider(this).get(PelreNorMakeViewModel.class);
        viewModel.timbreList.observe(this, this::onTimbreList);
        viewModel.emotionList.observe(this, emotions -> {
            if (voiceConfigPop != null) {
                voiceConfigPop.showEmotions(emotions);
            }
        });
        viewModel.makeResult.observe(this, this::onMakeResult);
        AiPelreNorControl.getInstance().setAiPelreNorControlListener(this);

        // The caption row shows the caption popup's current settings from the start.
        initCaptionPop(false);
        checkCanSubmit(false);
    }

    @Override
    public final void initData() {
        viewModel.fetchTimbreList();
    }

    private static PelreNorParamEntity newParam(String name, String des, int imgRes) {
        PelreNorParamEntity param = new PelreNorParamEntity();
        param.name = name;
        param.des = des;
        param.imgRes = imgRes;
        return param;
    }

    @Override
    public final void onClick(View v) {
        if (v == binding.viewDisableClick) {
            // The mask over the disabled button says what is missing.
            checkCanSubmit(true);
            return;
        }
        if (v != binding.btnMake || ClickUtils.isDoubleClick(v)) {
            return;
        }
        if (FuncAccessGate.checkFuncUsable(HomeTab.AI_GOODS_VCR.id)) {
            return;
        }
        if (UserManage.shouldShowPayPrompt()) {
            ((IApplication) AppNavigator.getInstance().host).openLoginFirst(fragmentActivity, new Intent());
            return;
        }
        if (!checkCanSubmit(true)) {
            return;
        }
        String description = binding.etDescription.getText().toString().trim();
        // Without a description the reminder asks first; its make button replays this click.
        if (description.isEmpty() && !descRemindShown) {
            descRemindShown = true;
            new PopPelreNorAiDescRemind(fragmentActivity, this).showPopupWindow();
            return;
        }
        descRemindShown = false;
        fillMakeParam(description);
        showLoading();
        makeParam.startSafeCheck();
    }

    /**
     * Copies the inputs into makeParam; the pictures are local paths until PelreNorMakeParam has
     * uploaded them.
     */
    public final void fillMakeParam(String description) {
        makeParam.description = description;
        List<GoodsFileAttribute> slots = (List<GoodsFileAttribute>) (List<?>) uploadFileAdapter.items;
        makeParam.imgUrl1 = slots.size() > 0 ? slots.get(0).picPathOrUrl : "";
        makeParam.imgUrl2 = slots.size() > 1 ? slots.get(1).picPathOrUrl : "";
        makeParam.imgUrl3 = slots.size() > 2 ? slots.get(2).picPathOrUrl : "";
        makeParam.bgmId = selectedBgm != null ? PlaybackStats.toInt(selectedBgm.id) : 0;
        if (selectedVoice != null) {
            makeParam.timbreId = selectedVoice.id;
            makeParam.speechEmotion = selectedVoice.speechEmotion;
            makeParam.speechPitch = selectedVoice.speechPitch;
            makeParam.speechSpeed = selectedVoice.speechSpeed;
        } else {
            makeParam.timbreId = 0;
        }
    }

    /**
     * The make button is usable once every required picture is chosen, no picture or description
     * is marked as violating, and the description is within MAX_DESCRIPTION_LENGTH. With showToast
     * the first missing condition is told. Returns whether making may start.
     */
    public final boolean checkCanSubmit(boolean showToast) {
        String reason = null;
        for (Object item : uploadFileAdapter.items) {
            GoodsFileAttribute attribute = (GoodsFileAttribute) item;
            if (attribute.isMustUpload && attribute.isNeedUpload()) {
                reason = "请上传商品图片";
                break;
            }
            if (attribute.isViolation) {
                reason = "图片内容违规，请更换图片";
                break;
            }
        }
        if (reason == null && binding.tvDescriptionViolation.getVisibility() == View.VISIBLE) {
            reason = "商品描述内容违规，请修改";
        }
        if (reason == null && binding.etDescription.length() > MAX_DESCRIPTION_LENGTH) {
            reason = "您输入的内容超出最大限制，请修改";
        }
        boolean canSubmit = reason == null;
        binding.btnMake.setEnabled(canSubmit);
        binding.viewDisableClick.setVisibility(canSubmit ? View.GONE : View.VISIBLE);
        if (!canSubmit && showToast) {
            Toast.makeText(fragmentActivity, reason, Toast.LENGTH_SHORT).show();
        }
        return canSubmit;
    }

    /**
     * Builds the caption popup once and shows it when show is set. The caption row and makeParam
     * take the popup's current settings.
     */
    public final void initCaptionPop(boolean show) {
        if (captionPop == null) {
            captionPop = new PopPelreNorCaptionConfig(fragmentActivity);
            captionPop.subscriber = this;
            applyCaption(captionPop.describeCaptionConfig(), captionPop.getSelectedStyle());
        }
        if (show) {
            captionPop.showPopupWindow();
        }
    }

    @Override
    public final void onCaptionDecided(String description, CaptionStyle style) {
        applyCaption(description, style);
    }

    public final void applyCaption(String description, CaptionStyle style) {
        makeParam.fontColor = style.innerColor;
        makeParam.borderColor = style.outColor;
        makeParam.fontSize = String.valueOf(captionPop.subtitleSize);
        makeParam.subtitlePosition = String.valueOf(captionPop.subtitlePosition);
        PelreNorParamEntity captionParam = paramAdapter.findParamByName("画面字幕");
        if (captionParam != null) {
            captionParam.des = description;
            paramAdapter.refreshItem(paramAdapter.items.indexOf(captionParam));
        }
    }

    /**
     * A null or id-0 entry means no background music.
     */
    public final void onBgmSelected(PelreNorBgmDetailEntity bgm) {
        selectedBgm = bgm;
        PelreNorParamEntity bgmParam = paramAdapter.findParamByName("背景音乐");
        if (bgmParam == null) {
            return;
        }
        if (bgm == null || PlaybackStats.toInt(bgm.id) == 0) {
            bgmParam.des = "无背景音";
            bgmParam.imgRes = com.tormetra.baselib.R.mipmap.font_no_font_img;
        } else {
            bgmParam.des = bgm.description;
            bgmParam.imgRes = R.mipmap.ai_t_bg_music_img;
        }
        paramAdapter.refreshItem(paramAdapter.items.indexOf(bgmParam));
    }

    /**
     * The voice becomes the narration; the voice row is updated on the UI thread.
     */
    public final void onVoiceSelected(AiPelreNorVoiceEntity voice) {
        selectedVoice = voice;
        fragmentActivity.runOnUiThread(new UiActionRunnable(this, 2, voice));
    }

    /**
     * The voices arrived. Without a chosen voice the first real one (not the id-0 "no narration"
     * entry) is taken.
     */
    public final void onTimbreList(List<AiPelreNorVoiceEntity> voices) {
        voiceEntities = voices;
        if (selectedVoice != null) {
            return;
        }
        for (AiPelreNorVoiceEntity voice : voices) {
            if (voice.id != 0) {
                onVoiceSelected(voice);
                return;
            }
        }
    }

    /**
     * Answer of start_task. The parser toasts the server message when the task was refused; an
     * accepted task opens the history on the goods explain video tab.
     */
    public final void onMakeResult(String body) {
        hideLoading();
        if (body == null || body.isEmpty()) {
            Toast.makeText(fragmentActivity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
            return;
        }
        ResponseDataEntity data = ResponseParser.parseResponse(body, true);
        if (data.isNormal) {
            AppNavigator.getInstance().openPageFrom(HomeTab.AI_GOODS_VCR.id);
        }
    }

    /**
     * Opens the picture selector for the upload slot at position.
     */
    public final void onPickImage(GoodsFileAttribute attribute, int position) {
        pickingPosition = position;
        SelectPictureActivity.start(HomeTab.AI_GOODS_VCR.id, this);
    }

    @Override
    public final void onVideoSelected(LocalPictureVideoResult result, String param) {
        if (result == null || pickingPosition < 0 || pickingPosition >= uploadFileAdapter.items.size()) {
            return;
        }
        int position = pickingPosition;
        fragmentActivity.runOnUiThread(() -> {
            GoodsFileAttribute attribute = (GoodsFileAttribute) uploadFileAdapter.items.get(position);
            attribute.picPathOrUrl = result.filePath;
            attribute.isViolation = false;
            attribute.originalPicMD5 = "";
            uploadFileAdapter.refreshItem(position);
            checkCanSubmit(false);
        });
    }

    @Override
    public final void onFragmentDestroy() {
        AiPelreNorControl.getInstance().setAiPelreNorControlListener(null);
    }
}
