/*
 * Shows the chosen background music and voice as two tappable labels, opens a selection popup for
 * each, and receives the chosen values back through TrailerVoiceManager's single listener slot.
 * The constructor inflates the layout, checks that the required views exist, starts the spinner on
 * the loading image and registers the widget as the manager's listener. Values arrive in three
 * ways: updateSelectedEntities, which also saves them to the last trailer settings;
 * applyTrailerDetail, which builds them from a detail entity; and the manager callbacks
 * onVoicePreview and onVoiceSelected. The two callbacks post their label updates to the main
 * thread and forward the value to bgmVoiceSelectListener. Detaching gives up the manager slot only
 * if this widget still holds it, and reattaching takes it back only in that case.
 */
package com.tormetra.libaitrailer.widgets;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.PhotoViewListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.tormetra.baselib.entities.BgmVoiceEntity;
import com.tormetra.baselib.entities.trailer.MelteFenDetailEntity;
import com.tormetra.baselib.entities.trailer.LastTrailerSetEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.ButtonPulseAnimator;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.deepvideoAIgenerator.ui.test.MultiActionRunnable;
import com.tormetra.libaitrailer.R;
import com.tormetra.libaitrailer.mgr.BgmSelectBridge;
import com.tormetra.libaitrailer.mgr.TrailerVoiceManager;
import com.tormetra.libaitrailer.pop.PopTrailerBgmSelector;
import com.tormetra.libaitrailer.pop.PopTrailerVoiceConfigure;
import com.tormetra.libaitrailer.ui.AiChangeTrailerBoardListActivity;

import app.AppLifecycleManager;

import app.ui.binding.CardHolder;

import app.ui.listeners.UiActionRunnable;

import views.ViewLookup;

public class MelteFenBgmVoiceSelectWidget extends FrameLayout implements View.OnClickListener,
        TrailerVoiceManager.BgmVoiceListener {

    /**
     * Current background entity. When it is null, DEFAULT_VALUE is used as the id sent to both
     * popups and saved in the last trailer settings.
     */
    public BgmVoiceEntity bgmEntity;
    public BgmVoiceEntity voiceEntity;

    public TextView bgmSelectorText;
    public TextView voiceSelectorText;

    public Group loadingGroup;
    public Group selectorGroup;
    public ImageView loadingImage;

    public OnBgmVoiceSelectListener bgmVoiceSelectListener;
    public CardHolder binding;

    /**
     * Set to true by applyTrailerDetail and to false by updateSelectedEntities. It is passed to
     * the voice popup as its isLoaded flag.
     */
    public boolean fromTrailerDetail;
    /**
     * Bound to the main looper, so the label updates posted by the manager callbacks run on the UI
     * thread whichever thread calls them.
     */
    public Handler handler;
    /**
     * True only when onDetachedFromWindow actually removed this widget from the manager, so
     * onAttachedToWindow re-registers only a widget that held the slot before.
     */
    private boolean listenerReleased;

    /**
     * Id used for a missing background or voice entity, both in the popups and in the saved last
     * trailer settings.
     */
    public static final int DEFAULT_VALUE = 0;

    public MelteFenBgmVoiceSelectWidget(Context context) {
        this(context, null);
    }

    public MelteFenBgmVoiceSelectWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MelteFenBgmVoiceSelectWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final Context newContext = (Context) PhotoViewListener.getWeakContext(context);
        handler = new Handler(Looper.getMainLooper());
        // The layout is inflated with no parent, so the root gets its layout params only from the
        // addView call at the end of the constructor.
        final View root = LayoutInflater.from(newContext).inflate(R.layout.layout_ai_trailer_bgm_voice_select_widget, null, false);
        // id of the view currently looked up, reported if it is missing
        int missingId = R.id.group_bgm_voice_loading;
        // Each nested check first stores the id it is about to look up in missingId, so a failed
        // check leaves that id for the exception below. The tag and load-content text views are
        // only checked for presence and are not kept.
        Group groupBgmVoiceLoading = (Group) ViewLookup.findChildViewById(missingId, root);
        if(groupBgmVoiceLoading != null) {
            missingId = R.id.group_selector;
            Group groupSelector = (Group) ViewLookup.findChildViewById(missingId, root);
            if(groupSelector != null) {
                missingId = R.id.img_can_speed;
                ImageView imgCanSpeed = (ImageView) ViewLookup.findChildViewById(missingId, root);
                if(imgCanSpeed != null) {
                    missingId = R.id.img_loading;
                    ImageView imgLoading = (ImageView) ViewLookup.findChildViewById(missingId, root);
                    if(imgLoading != null) {
                        missingId = R.id.tv_bgm_selector;
                        TextView tvBgmSelector = (TextView) ViewLookup.findChildViewById(missingId, root);
                        if(tvBgmSelector != null) {
                            missingId = R.id.tv_bgm_tag;
                            if((TextView) ViewLookup.findChildViewById(missingId, root) != null) {
                                missingId = R.id.tv_load_content;
                                if((TextView) ViewLookup.findChildViewById(missingId, root) != null) {
                                    missingId = R.id.tv_voice_selector;
                                    TextView tvVoiceSelector = (TextView) ViewLookup.findChildViewById(missingId, root);
                                    if(tvVoiceSelector != null) {
                                        missingId = R.id.tv_voice_tag;
                                        if((TextView) ViewLookup.findChildViewById(missingId, root) != null) {
                                            binding = new CardHolder((ConstraintLayout) root, groupBgmVoiceLoading,
                                                    groupSelector, imgCanSpeed, imgLoading, tvBgmSelector,
                                                    tvVoiceSelector, 1);
                                            selectorGroup = groupSelector;
                                            loadingGroup = groupBgmVoiceLoading;
                                            loadingImage = imgLoading;
                                            bgmSelectorText = tvBgmSelector;
                                            voiceSelectorText = tvVoiceSelector;
                                            // The rotation on the loading image is built and
                                            // started only when the environment name is not
                                            // "myautotest"; otherwise the image stays still.
                                            if(!PlaybackStats.getEnvName().equals("myautotest")) {
                                                ButtonPulseAnimator animator = new ButtonPulseAnimator();
                                                animator.init(newContext);
                                                animator.target = loadingImage;
                                                animator.repeatCount = -1;
                                                animator.animator = android.support.v4.media.FormBodyHelper.addLinearRotation(animator, 1000,
                                                        new float[]{0, 360});
                                                animator.start(0);
                                            }
                                            bgmSelectorText.setOnClickListener(this);
                                            voiceSelectorText.setOnClickListener(this);
                                            // Takes over the manager's single listener field and
                                            // replaces any earlier widget, so manager callbacks
                                            // reach the most recently constructed or reattached
                                            // widget.
                                            TrailerVoiceManager.getInstance().listener = this;
                                            CardHolder cardHolder = binding;
                                            ConstraintLayout rootLayout;
                                            // every layout variant of the holder shares the same root
                                            switch (cardHolder.mode) {
                                                case 0:
                                                    rootLayout = cardHolder.rootLayout;
                                                    break;
                                                default:
                                                    rootLayout = cardHolder.rootLayout;
                                                    break;
                                            }
                                            addView(rootLayout);
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null. The id is turned into its
        // resource name for the message.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public BgmVoiceEntity getBgmEntity() {
        return bgmEntity;
    }

    public BgmVoiceEntity getVoiceEntity() {
        return voiceEntity;
    }

    @Override
    public final void onClick(View v) {
        // The popups are shown on AppLifecycleManager's current activity rather than on this
        // view's context. A background selector still held by the manager is dismissed before the
        // new one replaces it in manager.bgmSelector.
        if(v==bgmSelectorText) {
            TrailerVoiceManager manager = TrailerVoiceManager.getInstance();
            int bgmId = bgmEntity==null? DEFAULT_VALUE:bgmEntity.id;
            Activity activity = AppLifecycleManager.getCurrentActivity();
            if (manager.bgmSelector != null) {
                manager.bgmSelector.dismiss();
            }
            PopTrailerBgmSelector selector = new PopTrailerBgmSelector(activity);
            manager.bgmSelector = selector;
            // The popup is told the current background id, which is 0 when nothing is chosen.
            selector.selectedBgmId = bgmId;
            selector.listener = new BgmSelectBridge(manager);
            selector.showPopupWindow();
        }
        else if(v==voiceSelectorText) {
            TrailerVoiceManager manager = TrailerVoiceManager.getInstance();
            // The voice list request below is keyed by the background id, not the voice id. The
            // popup gets the current voice entity as its selectedBgm.
            int bgmId = bgmEntity==null? DEFAULT_VALUE:bgmEntity.id;
            BgmVoiceEntity selectedVoice = voiceEntity;
            boolean fromDetail = this.fromTrailerDetail;
            Activity activity = AppLifecycleManager.getCurrentActivity();
            PopTrailerVoiceConfigure configure = new PopTrailerVoiceConfigure(activity);
            manager.voiceConfigure = configure;
            configure.listener = manager;
            configure.selectedBgm = selectedVoice;
            configure.isLoaded = fromDetail;
            configure.showPopupWindow();
            // The list is requested after the popup is shown, with the manager as the receiver of
            // the result.
            manager.presenter.loadVoiceList(bgmId, manager);
        }
    }

    public void setOnBgmVoiceSelectListener(OnBgmVoiceSelectListener listener) {
        bgmVoiceSelectListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs after a detach that released the slot, so a reattached widget receives manager
        // callbacks again.
        if (listenerReleased) {
            listenerReleased = false;
            TrailerVoiceManager.getInstance().listener = this;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        TrailerVoiceManager manager = TrailerVoiceManager.getInstance();
        // The slot is cleared only if it still points here, so detaching does not unregister
        // another widget that took the slot in the meantime.
        if (manager.listener == this) {
            manager.listener = null;
            listenerReleased = true;
        }
        super.onDetachedFromWindow();
    }

    /**
     * A null entity falls back to id 0 and a fixed placeholder label. For example, with a null
     * background and a voice of id 5 named "A", the labels show the placeholder and "A", and the
     * saved settings get bgmId 0 and voiceId 5. It also clears fromTrailerDetail.
     */
    public final void updateSelectedEntities(BgmVoiceEntity bgmEntity, BgmVoiceEntity voiceEntity) {
        this.bgmEntity = bgmEntity;
        this.voiceEntity = voiceEntity;
        this.fromTrailerDetail = false;
        int bgmId = DEFAULT_VALUE;
        String bgmStr = "选择背景音";
        if(bgmEntity!=null) {
            bgmId = bgmEntity.id;
            bgmStr = bgmEntity.description;
        }
        int voiceId = DEFAULT_VALUE;
        String voiceStr = "选择配音";
        if(voiceEntity!=null) {
            voiceId = voiceEntity.id;
            voiceStr = voiceEntity.description;
        }
        bgmSelectorText.setText(bgmStr);
        voiceSelectorText.setText(voiceStr);
        // The stored settings object is loaded, all six fields are set, and it is saved once, so
        // the ids, names and icon url are written together.
        LastTrailerSetEntity lastTrailerSetEntity = UserManage.getLastTrailerSet();
        lastTrailerSetEntity.setBgmId(bgmId);
        lastTrailerSetEntity.setVoiceId(voiceId);
        lastTrailerSetEntity.setBgmName(bgmStr);
        lastTrailerSetEntity.setVoiceName(voiceStr);
        lastTrailerSetEntity.voice_icon_url = voiceEntity != null ? voiceEntity.icon : null;
        UserManage.saveLastTrailerSet(lastTrailerSetEntity);
        // Switches from the loading state to the selector state, which applyTrailerDetail does as
        // well.
        selectorGroup.setVisibility(View.VISIBLE);
        loadingGroup.setVisibility(View.GONE);
    }

    @Override
    public final void onVoicePreview(BgmVoiceEntity bgmVoiceEntity) {
        MelteFenBgmVoiceSelectWidget widget = this;
        widget.voiceEntity = bgmVoiceEntity;
        Handler handler;
        Runnable runnable;
        handler = this.handler;
        runnable = new UiActionRunnable(widget, 17, bgmVoiceEntity);
        handler.post(runnable);
        final OnBgmVoiceSelectListener bgmVoiceSelectListener = widget.bgmVoiceSelectListener;
        if(bgmVoiceSelectListener != null) {
            // The listener is cast to AiChangeTrailerBoardListActivity and given the entity as its
            // bgmVoice before it refreshes its ready-to-generate state.
            AiChangeTrailerBoardListActivity bgmVoiceSelectListener1 = (AiChangeTrailerBoardListActivity)bgmVoiceSelectListener;
            bgmVoiceSelectListener1.bgmVoice = bgmVoiceEntity;
            bgmVoiceSelectListener1.showReadyToGenerate();
        }
    }

    /**
     * Builds fresh voice and background entities from the detail entity. The voice copies pitch,
     * speed, emotion, the timbre name and the parsed timbre id. Unlike updateSelectedEntities, it
     * saves nothing and does not notify bgmVoiceSelectListener.
     */
    public final void applyTrailerDetail(final MelteFenDetailEntity melteFenDetailEntity) {
        this.fromTrailerDetail = true;
        final BgmVoiceEntity voiceEntity = new BgmVoiceEntity();
        voiceEntity.setSpeechPitch(melteFenDetailEntity.speechPitch);
        voiceEntity.setSpeechSpeed(melteFenDetailEntity.speechSpeed);
        voiceEntity.setSpeechEmotion(melteFenDetailEntity.speechEmotion);
        voiceEntity.description = melteFenDetailEntity.timbreName;
        int timbreId = PlaybackStats.parseId(melteFenDetailEntity.timbreId);
        voiceEntity.id = timbreId;
        this.voiceEntity = voiceEntity;
        BgmVoiceEntity bgmVoiceEntity = new BgmVoiceEntity();
        int backgroundSoundId = PlaybackStats.parseId(melteFenDetailEntity.backgroundSoundId);
        bgmVoiceEntity.id = backgroundSoundId;
        String backgroundSoundName = melteFenDetailEntity.backgroundSoundName;
        bgmVoiceEntity.description = backgroundSoundName;
        this.bgmEntity = bgmVoiceEntity;
        // A parsed background id of 0 replaces the name with a fixed no-background label. For
        // example, a detail entity whose backgroundSoundId parses to 0 shows that label, and the
        // next background popup opens with id 0 selected.
        if(backgroundSoundId == 0) {
            bgmVoiceEntity.description = "无背景音";
        }
        this.bgmSelectorText.setText(bgmVoiceEntity.description);
        // The voice label comes straight from timbreName rather than from the new entity's
        // description, though both hold the same value.
        this.voiceSelectorText.setText(melteFenDetailEntity.timbreName);
        selectorGroup.setVisibility(View.VISIBLE);
        loadingGroup.setVisibility(View.GONE);
    }

    @Override
    public final void onVoiceSelected(BgmVoiceEntity bgmVoiceEntity) {
        MelteFenBgmVoiceSelectWidget widget = this;
        widget.bgmEntity = bgmVoiceEntity;
        final Handler handler = widget.handler;
        final Runnable multiActionRunnable = new MultiActionRunnable(widget, 13, bgmVoiceEntity);
        handler.post(multiActionRunnable);
        final OnBgmVoiceSelectListener bgmVoiceSelectListener = widget.bgmVoiceSelectListener;
        if(bgmVoiceSelectListener != null) {
            // Also cast to AiChangeTrailerBoardListActivity; here the entity goes into
            // backgroundBgm.
            final AiChangeTrailerBoardListActivity listener = ((AiChangeTrailerBoardListActivity)bgmVoiceSelectListener);
            listener.backgroundBgm = bgmVoiceEntity;
            listener.showReadyToGenerate();
        }
    }

    /**
     * Has no methods; the callbacks above reach the listener only through the cast to
     * AiChangeTrailerBoardListActivity.
     */
    public interface OnBgmVoiceSelectListener {

    }
}
