/*
 * Popup for tuning a voice: a voice in a horizontal list, an emotion in a second list, and speed
 * and pitch on two seek bars. It opens in an empty state; showEmotions then switches to the
 * content, or to an error state when given null, and loadVoiceSettings fills the seek bars from
 * the voice entity or from cached database entries. Confirm dismisses, writes the choices into the
 * selected voice entity and hands it to the voice-select widget reached through the callback. It
 * also saves the voice id and speed into the last-video settings in preferences. Every dismissal
 * stops any audio that is playing.
 */
package com.tormetra.deepvideoAIgenerator.pop;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.AppContextHolder;

import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.baselib.entities.QuateTorEmotionEntity;
import com.tormetra.baselib.entities.BgmVoiceEntity;
import com.tormetra.baselib.entities.LastVideoSetEntity;
import com.tormetra.baselib.mgr.AppContextManager;
import com.tormetra.baselib.mgr.DaoMigrationHelper;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.AudioRecordUtils;
import com.tormetra.baselib.utils.ConfigPreferences;
import com.tormetra.baselib.widgets.QuateTorProgressSeekBar;
import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.adapters.BgmVoiceAdapter;
import com.tormetra.deepvideoAIgenerator.adapters.EmotionAdapter;
import com.tormetra.deepvideoAIgenerator.manage.BgmVoicePresenter;
import com.tormetra.deepvideoAIgenerator.ui.fragments.SwitchDispatchRunnable;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorBgmVoiceSelectWidget;

import adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

import json.JsonParser;

public class PopVoiceConfigure extends BasePopupWindow implements View.OnClickListener, BaseViewHolder.ItemClickListener {
    public ImageView closeButton;
    public RecyclerView voiceRecycler;
    public RecyclerView emotionRecycler;
    public QuateTorProgressSeekBar speedSeekBar;
    public QuateTorProgressSeekBar pitchSeekBar;
    public TextView confirmButton;
    /**
     * Hint shown only when the voice passed to setBgmVoice reports no BGM or voice.
     */
    public View bgmHintView;
    public BgmVoiceAdapter voiceAdapter;
    public EmotionAdapter emotionAdapter;
    /**
     * Emotion applied on confirm. showEmotions defaults it to the first item, and emotion checkbox
     * taps replace it.
     */
    public QuateTorEmotionEntity selectedEmotion;
    public BgmVoiceEntity currentBgm;
    /**
     * When true, loadVoiceSettings keeps the entity's own speed and pitch instead of looking up
     * cached ones.
     */
    public boolean fromHistory;
    public LottieAnimationView hintAnimation;
    public ConstraintLayout contentLayout;
    public Group emotionGroup;
    public Group emptyGroup;
    public Group errorGroup;
    public int pendingIndex;
    public static final int DEFAULT_INDEX;
    public Listener callback;
    /**
     * Created in the constructor, so it is bound to the looper of the thread that constructs the
     * popup.
     */
    public final Handler handler;
    public PopVoiceConfigureRecordListener pendingTask;


    public interface Listener {

    }

    public PopVoiceConfigure(Activity activity) {
        super(activity);
        setContentView(onCreateContentView());
        handler = new Handler();
        setBackgroundColor(activity.getColor(R.color.color_10000000));
        // Taps outside neither dismiss the popup nor reach what lies beneath it; only the close
        // icon, back and confirm close it.
        setOutSideDismiss(false);
        setOutSideTouchable(false);
    }

    @Override
    public final void onClick(View v) {
        if (v == closeButton) {
            // Closing goes through onBackPressed, which dismisses the popup and so stops playback.
            onBackPressed();
        }else if (v == confirmButton) {
            // The popup is dismissed before the callback work. That work casts callback to
            // BgmVoicePresenter and its voice listener to QuateTorBgmVoiceSelectWidget, and fails
            // with a cast error for any other type.
            dismiss();
            if (callback != null) {
                // With no emotion chosen, an empty string is stored.
                String emotion = selectedEmotion == null ? "" : selectedEmotion.emotion;
                List<BgmVoiceEntity> voices = voiceAdapter.items;
                int selected = voiceAdapter.selectedPosition;
                // A selected position of -1 falls back to index 1, the second voice. For example,
                // with no selection in a five-item list the item at index 1 is used, and a list
                // with fewer than two items makes get throw.
                BgmVoiceEntity bgm = voices.get(selected == -1 ? 1 : selected);
                bgm.speechEmotion = emotion;
                // Speed and pitch are stored as strings of the seek bar values, the form that
                // loadVoiceSettings parses back with Float.parseFloat.
                bgm.speechSpeed = String.valueOf(speedSeekBar.getProgressContent());
                bgm.speechPitch = String.valueOf(pitchSeekBar.getProgressContent());
                BgmVoicePresenter.VoiceListCallback voiceListener = ((BgmVoicePresenter) callback).voiceListListener;
                if (voiceListener != null) {
                    QuateTorBgmVoiceSelectWidget widget = (QuateTorBgmVoiceSelectWidget) voiceListener;
                    // The choice is kept in the widget's map under its voice type as well as
                    // becoming its current voice.
                    widget.selectedVoiceMap.put(widget.voiceType, bgm);
                    widget.selectedVoice = bgm;
                    // Posted to the widget's handler, so this step runs after the click handler
                    // returns.
                    widget.handler.post(new SwitchDispatchRunnable(widget, 6, bgm));
                    QuateTorBgmVoiceSelectWidget.OnVoiceSelectedListener selectedListener = widget.voiceSelectedListener;
                    if (selectedListener != null) {
                        selectedListener.onVoiceSelected(bgm);
                    }
                    // The last settings are loaded, or started fresh when none exist, then updated
                    // and saved back as JSON.
                    LastVideoSetEntity lastVideoSet = UserManage.getLastVideoSet();
                    if (lastVideoSet == null) {
                        lastVideoSet = new LastVideoSetEntity();
                    }
                    // Voice type 1 stores the id as the mix voice and any other type stores it as
                    // the main voice. Only speed is saved, not pitch or emotion.
                    if (widget.voiceType == 1) {
                        lastVideoSet.mixVoiceId = bgm.id;
                    } else {
                        lastVideoSet.voiceId = bgm.id;
                    }
                    lastVideoSet.voiceSpeed = bgm.speechSpeed;
                    ConfigPreferences.setLastVideoTaskSet(UserManage.gsonHelper.toJson(lastVideoSet));
                }
            }
        }
    }

    @Override
    public final void onViewCreated(View view) {
        closeButton = (ImageView) view.findViewById(R.id.id_close_image_view);
        voiceRecycler = (RecyclerView) view.findViewById(R.id.id_voice_recycler);
        hintAnimation = (LottieAnimationView) view.findViewById(R.id.id_hint_animation);
        emotionRecycler = (RecyclerView) view.findViewById(R.id.id_emotion_recycler);
        speedSeekBar = (QuateTorProgressSeekBar) view.findViewById(R.id.id_speed_seek_bar);
        pitchSeekBar = (QuateTorProgressSeekBar) view.findViewById(R.id.id_pitch_seek_bar);
        bgmHintView = view.findViewById(R.id.id_en_name_text_view);
        confirmButton = (TextView) view.findViewById(R.id.id_ok_text_view);
        contentLayout = (ConstraintLayout) view.findViewById(R.id.id_content_layout);
        emotionGroup = (Group) view.findViewById(R.id.id_emotion_group);
        emptyGroup = (Group) view.findViewById(R.id.id_empty_group);
        errorGroup = (Group) view.findViewById(R.id.id_error_group);
        closeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        // The swipe hint hides once a single scroll step moves more than 10 pixels in the positive
        // horizontal direction; nothing here shows it again.
        voiceRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dx > 10) {
                    hintAnimation.setVisibility(View.GONE);
                }
            }
        });
        voiceRecycler.setLayoutManager(new LinearLayoutManager(AppContextHolder.getCurrentActivity(), RecyclerView.HORIZONTAL,false));
        voiceAdapter = new BgmVoiceAdapter(AppContextHolder.getCurrentActivity());
        voiceRecycler.setAdapter(this.voiceAdapter);
        // The voice list's listener field gets a helper built with this popup, while the emotion
        // list uses this popup directly.
        this.voiceAdapter.itemLongClickListener = new PopVoiceConfigureItemClickListener(this);
    }

    @Override
    public final void onItemClick(BaseViewHolder holder, View view, Object data, int position) {
        QuateTorEmotionEntity item = (QuateTorEmotionEntity) data;
        CheckBox checkBox = (CheckBox) holder.getView(R.id.id_select_box);
        if (checkBox == view) {
            this.selectedEmotion = item;
            this.emotionAdapter.selectedPosition = position;
            this.emotionAdapter.notifyDataChanged();
        }
    }

    @Override
    public final void showPopupWindow() {
        // The base show runs first, then the content is hidden behind the empty state until
        // showEmotions is called.
        super.showPopupWindow();
        showEmptyState();
    }

    public final void setBgmVoice(BgmVoiceEntity bgmVoiceEntity, boolean fromHistory) {
        // The voice and the source flag are stored before the null check, so a null voice still
        // replaces any earlier value.
        this.currentBgm = bgmVoiceEntity;
        this.fromHistory = fromHistory;
        new JsonParser().toJson(bgmVoiceEntity);
        if (bgmVoiceEntity == null) {
            bgmHintView.setVisibility(View.GONE);
            return;
        }
        if (bgmVoiceEntity.getIsNoBgmOrVoice()) {
            bgmHintView.setVisibility(View.VISIBLE);
        } else {
            bgmHintView.setVisibility(View.GONE);
        }
    }
    public final void loadVoiceSettings(BgmVoiceEntity bgm) {
        // Empty speed or pitch strings default to 1.0; a non-numeric string makes parseFloat throw
        // NumberFormatException.
        float speed = TextUtils.isEmpty(bgm.speechSpeed) ? 1.0f : Float.parseFloat(bgm.speechSpeed);
        float pitch = TextUtils.isEmpty(bgm.speechPitch) ? 1.0f : Float.parseFloat(bgm.speechPitch);
        if (!this.fromHistory) {
            // The shared DAO session is opened on first use and reused by later calls.
            if (DaoMigrationHelper.daoSession == null) {
                DaoMigrationHelper.daoSession = android.support.v4.media.PhotoViewListener.newDaoSession(android.support.v4.media.AddOrderPresenter.openWritableDatabase(AppContextManager.getInstance().context));
            }
            List<BgmVoiceEntity> cachedList = DaoMigrationHelper.daoSession.bgmVoiceDao.loadAll();
            List<BgmVoiceEntity> filtered = new ArrayList<>();
            for (int i = 0; i < cachedList.size(); i++) {
                BgmVoiceEntity entity = cachedList.get(i);
                // Only cached entries typed "voice" with the same id count; entries with a null
                // type are skipped.
                if (entity.type != null && entity.type.equals("voice") && entity.id == bgm.id) {
                    filtered.add(entity);
                }
            }
            // The last match wins and overrides emotion, speed and pitch, with a null cached speed
            // or pitch read as 1. For example, matches with speeds "1.5" then "0.8" give 0.8. The
            // emotion is written onto the passed entity itself.
            if (filtered.size() > 0) {
                BgmVoiceEntity cached = filtered.get(filtered.size() - 1);
                new JsonParser().toJson(cached);
                bgm.speechEmotion = cached.speechEmotion;
                speed = Float.parseFloat(cached.speechSpeed == null ? String.valueOf(1) : cached.speechSpeed);
                pitch = Float.parseFloat(cached.speechPitch == null ? String.valueOf(1) : cached.speechPitch);
            }
        }
        // The seek bars are set after all lookups, so they show either the entity's values or the
        // cached ones.
        this.speedSeekBar.setProgressContent(speed);
        this.pitchSeekBar.setProgressContent(pitch);
    }


    public final void stopPlayback() {
        AudioRecordUtils audio = AudioRecordUtils.getInstance(AppContextHolder.getCurrentActivity());
        // Stops playback only when audio is playing; with nothing playing it does nothing.
        if (audio.getIsAudioPlay()) {
            audio.stopAudioPlay();
        }
    }

    @Override
    public final void dismiss() {
        // Overridden so every dismissal, including confirm and back, also stops audio playback.
        super.dismiss();
        stopPlayback();
    }

    @Override
    public final boolean onBackPressed() {
        if (this.callback != null) {
            this.callback.getClass();
        }
        dismiss();
        // Returning true consumes the back event after dismissing.
        return true;
    }

    public final void showEmotions(List<QuateTorEmotionEntity> list) {
        // Null means the load failed: the content is hidden, the error group is shown, and nothing
        // else changes.
        if (list == null) {
            this.contentLayout.setVisibility(View.INVISIBLE);
            this.emptyGroup.setVisibility(View.GONE);
            this.errorGroup.setVisibility(View.VISIBLE);
            return;
        }
        // An empty list hides only the emotion section; the rest of the content is still shown
        // below.
        if (list.isEmpty()) {
            this.emotionGroup.setVisibility(View.GONE);
        } else {
            Activity activity = AppContextHolder.getCurrentActivity();
            // The adapter is created and attached once; later calls reuse it and only replace its
            // data.
            if (this.emotionAdapter == null) {
                this.emotionAdapter = new EmotionAdapter(activity);
                androidx.core.content.TextAndListHelpers.setLinearLayout(0, this.emotionRecycler);
                this.emotionRecycler.setAdapter(this.emotionAdapter);
            }
            this.emotionGroup.setVisibility(View.VISIBLE);
            this.emotionAdapter.itemLongClickListener = this;
            this.emotionAdapter.setData(list);
            // The first emotion becomes the default choice.
            this.selectedEmotion = list.get(0);
        }
        this.contentLayout.setVisibility(View.VISIBLE);
        this.emptyGroup.setVisibility(View.GONE);
        this.errorGroup.setVisibility(View.GONE);
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.view_layout_voice_configure);
    }
    public final void showEmptyState() {
        // INVISIBLE rather than GONE keeps the content's space in the layout while the empty group
        // shows.
        this.contentLayout.setVisibility(View.INVISIBLE);
        this.emptyGroup.setVisibility(View.VISIBLE);
        this.errorGroup.setVisibility(View.GONE);
    }

    static {
        DEFAULT_INDEX = 0;
    }
}
