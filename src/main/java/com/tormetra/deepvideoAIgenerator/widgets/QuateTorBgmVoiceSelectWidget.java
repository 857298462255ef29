package com.tormetra.deepvideoAIgenerator.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tormetra.baselib.entities.BgmVoiceEntity;
import com.tormetra.baselib.entities.MivoViaTaskDetailEntity;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.deepvideoAIgenerator.manage.BgmSelectCallback;
import com.tormetra.deepvideoAIgenerator.manage.BgmVoicePresenter;
import com.tormetra.deepvideoAIgenerator.pop.PopBgmSelector;
import com.tormetra.deepvideoAIgenerator.pop.PopVoiceConfigure;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.AppLifecycleManager;

/**
 * Two selectors, one for background music (bgmView) and one for the voice (descriptionText with
 * its icon), with a loading view shown while the recommended pair is requested. A tap opens
 * PopBgmSelector or PopVoiceConfigure through BgmVoicePresenter, which is pointed back at this
 * widget; those popups write the choice into selectedBgm / selectedVoice and tell the
 * listeners. The views are built in code.
 */
public class QuateTorBgmVoiceSelectWidget extends FrameLayout implements View.OnClickListener,
        BgmVoicePresenter.VoiceListCallback, BgmVoicePresenter.OnBgmChosenListener {

    public static final int DEFAULT_VALUE = 0;

    public Binding binding;
    public TextView bgmView;
    public TextView descriptionText;
    public LinearLayout contentView;
    public ProgressBar loadingView;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public BgmVoiceEntity selectedBgm;
    public BgmVoiceEntity selectedVoice;
    /** The voice of each video mode, indexed by selectedIndex (0 normal, 1 mix). */
    public List<BgmVoiceEntity> voiceList = new ArrayList<>();
    public int selectedIndex;
    /** The voice chosen in PopVoiceConfigure for each voiceType. */
    public final Map<Integer, BgmVoiceEntity> selectedVoiceMap = new HashMap<>();
    public int voiceType;
    /** The script the music list is recommended for. */
    public String scriptText = "";

    public OnBgmSelectedListener onBgmSelectedListener;
    public OnVoiceSelectedListener voiceSelectedListener;
    public OnUiUpdateCallback uiUpdateCallback;

    public QuateTorBgmVoiceSelectWidget(Context context) {
        this(context, null);
    }

    public QuateTorBgmVoiceSelectWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuateTorBgmVoiceSelectWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        FrameLayout container = new FrameLayout(context);

        contentView = new LinearLayout(context);
        contentView.setOrientation(LinearLayout.HORIZONTAL);
        contentView.setGravity(Gravity.CENTER_VERTICAL);
        bgmView = createSelectorText(context, "选择背景音");
        contentView.addView(bgmView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        ImageView voiceIcon = new ImageView(context);
        voiceIcon.setImageResource(android.R.drawable.ic_lock_silent_mode_off);
        int iconSize = (int) (18 * density);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconSize, iconSize);
        iconParams.leftMargin = (int) (12 * density);
        contentView.addView(voiceIcon, iconParams);
        descriptionText = createSelectorText(context, "选择配音");
        contentView.addView(descriptionText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        container.addView(contentView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        loadingView = new ProgressBar(context);
        loadingView.setVisibility(View.GONE);
        int loadingSize = (int) (24 * density);
        container.addView(loadingView, new LayoutParams(loadingSize, loadingSize, Gravity.CENTER));

        binding = new Binding(container, voiceIcon);
        addView(container, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        voiceList.add(null);
        voiceList.add(null);
        bgmView.setOnClickListener(this);
        descriptionText.setOnClickListener(this);
    }

    private TextView createSelectorText(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setSingleLine(true);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    public void setOnBgmVoiceSelectListener(WidgetSelectListener listener) {
        this.onBgmSelectedListener = listener;
        this.voiceSelectedListener = listener;
    }

    public void setOnUiUpdateCallback(OnUiUpdateCallback callback) {
        this.uiUpdateCallback = callback;
    }

    public BgmVoiceEntity getBgmEntity() {
        return selectedBgm;
    }

    public BgmVoiceEntity getVoiceEntity() {
        return selectedVoice;
    }

    /**
     * Ends the loading state: the selectors come back and the loading view hides.
     */
    public final void refresh() {
        contentView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Takes the recommended music and voice for the script. A null entity keeps the placeholder
     * text; the voice becomes the voice of both video modes.
     */
    public final void applyBgmVoice(BgmVoiceEntity bgm, BgmVoiceEntity voice, String scriptText) {
        this.scriptText = scriptText == null ? "" : scriptText;
        this.selectedBgm = bgm;
        this.selectedVoice = voice;
        voiceList.set(0, voice);
        voiceList.set(1, voice);
        bgmView.setText(bgm == null ? "选择背景音" : bgm.description);
        if (voice == null) {
            descriptionText.setText("选择配音");
            binding.noBgmIcon.setVisibility(View.VISIBLE);
        } else if (voice.getIsNoBgmOrVoice()) {
            // INVISIBLE keeps the icon's space, so the row does not shift.
            descriptionText.setText("不要配音");
            binding.noBgmIcon.setVisibility(View.INVISIBLE);
        } else {
            descriptionText.setText(voice.description);
            binding.noBgmIcon.setVisibility(View.VISIBLE);
        }
        refresh();
    }

    /**
     * Shows the music and voice a finished task was made with, and takes its script: the voice
     * keeps the task's emotion, pitch and speed; a background id of 0 means no background music.
     */
    public final void setTaskDetail(MivoViaTaskDetailEntity detail) {
        BgmVoiceEntity voice = new BgmVoiceEntity();
        voice.setSpeechPitch(detail.speechPitch);
        voice.setSpeechSpeed(detail.speechSpeed);
        voice.setSpeechEmotion(detail.speechEmotion);
        voice.description = detail.timbreName;
        voice.id = PlaybackStats.parseId(detail.timbreId);
        BgmVoiceEntity bgm = new BgmVoiceEntity();
        bgm.id = PlaybackStats.parseId(detail.backgroundSoundId);
        bgm.description = bgm.id == 0 ? "无背景音" : detail.backgroundSoundName;
        applyBgmVoice(bgm, voice, detail.script);
    }

    @Override
    public final void onClick(View v) {
        Activity activity = AppLifecycleManager.getCurrentActivity();
        BgmVoicePresenter presenter = BgmVoicePresenter.getInstance();
        if (v == bgmView) {
            // The chosen music comes back through presenter.bgmChosenListener, that is this widget.
            presenter.bgmChosenListener = this;
            PopBgmSelector selector = new PopBgmSelector(activity);
            presenter.bgmSelector = selector;
            selector.selectedBgm = selectedBgm;
            selector.listener = new BgmSelectCallback(presenter, scriptText);
            selector.showPopupWindow();
            presenter.loadBgmList(scriptText, presenter);
        } else if (v == descriptionText) {
            // The chosen voice comes back through presenter.voiceListListener, that is this widget.
            presenter.voiceListListener = this;
            PopVoiceConfigure configure = new PopVoiceConfigure(activity);
            presenter.voiceConfigure = configure;
            configure.callback = presenter;
            configure.setBgmVoice(selectedVoice, false);
            configure.showPopupWindow();
        }
    }

    /**
     * The views the posted updates reach: the root that tasks are posted on, and the voice icon
     * that is hidden when no voice is chosen.
     */
    public static final class Binding {
        public final FrameLayout container;
        public final ImageView noBgmIcon;

        public Binding(FrameLayout container, ImageView noBgmIcon) {
            this.container = container;
            this.noBgmIcon = noBgmIcon;
        }
    }

    public interface OnBgmSelectedListener {
        void onBgmSelected(BgmVoiceEntity entity);
    }

    public interface OnVoiceSelectedListener {
        void onVoiceSelected(BgmVoiceEntity entity);
    }

    /**
     * Told of both choices; the change-board screens implement it.
     */
    public interface WidgetSelectListener extends OnBgmSelectedListener, OnVoiceSelectedListener {
    }

    /**
     * Declares no methods; the script screen registers itself as the widget's host.
     */
    public interface OnUiUpdateCallback {
    }
}
