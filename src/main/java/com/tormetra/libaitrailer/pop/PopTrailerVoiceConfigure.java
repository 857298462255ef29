/*
 * Configures a narration voice with a horizontal voice list, a mood list, and speed and pitch seek
 * bars, and each showing resets it to a loading state. applySavedVoiceParams puts a voice's speed,
 * pitch and emotion onto the seek bars, taking them from a saved database row when one exists.
 * Confirming copies the chosen mood, speed and pitch into the selected voice and passes it to the
 * listener held by TrailerVoiceManager. Close, confirm and the back key all go through dismiss,
 * which also stops any audio preview.
 */
package com.tormetra.libaitrailer.pop;

import android.app.Activity;
import android.os.Handler;
import android.support.v4.media.DatabaseHelper;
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
import com.tormetra.baselib.mgr.AppContextManager;
import com.tormetra.baselib.mgr.DaoMigrationHelper;
import com.tormetra.baselib.utils.AudioRecordUtils;
import com.tormetra.baselib.widgets.QuateTorProgressSeekBar;
import com.tormetra.libaitrailer.R;
import com.tormetra.libaitrailer.mgr.TrailerVoiceManager;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

import app.trailer.ai.AudioPlayCallback;
import app.trailer.ai.VoiceItemClickListener;

import adapter.BaseViewHolder;

import meltefen.adapter.MoodAdapter;
import meltefen.adapter.VoiceSelectAdapter;

/**
 * 配置音色的弹窗
 */
public class PopTrailerVoiceConfigure extends BasePopupWindow implements View.OnClickListener, BaseViewHolder.ItemClickListener {

    /**
     * 默认参数
     */
    public static final int DEFAULT_VALUE = 0;

    /**
     * UI相关
     */
    public ImageView closeButton;

    public LottieAnimationView scrollToRightAnim;

    public TextView confirmButton;

    public Group moodGroup, loadingGroup, errorGroup;

    public RecyclerView voiceRecycler, moodRecycler;

    public QuateTorProgressSeekBar speedSeekBar, pitchSeekBar;

    public ConstraintLayout configContainer;

    public VoiceSelectAdapter voiceAdapter;

    public MoodAdapter moodAdapter;

    public final Handler handler = new Handler();

    /**
     * 数据相关
     */
    public BgmVoiceEntity selectedBgm;

    public boolean isLoaded;

    public QuateTorEmotionEntity selectedEmotion;

    public VoiceConfigListener listener;

    public AudioPlayCallback animHelper;

    public PopTrailerVoiceConfigure(Activity c) {
        super(c);
        setContentView(onCreateContentView());
        setBackgroundColor(c.getColor(com.tormetra.baselib.R.color.color_trans_black_90));
        // Outside touches do not close the popup.
        setOutSideDismiss(false);
        setOutSideTouchable(false);
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.pop_trailer_voice_configure);
    }

    @Override
    public final void onViewCreated(View contentView) {
        closeButton = contentView.findViewById(R.id.img_pop_close);
        voiceRecycler = contentView.findViewById(R.id.recycler_view_voice);
        scrollToRightAnim = contentView.findViewById(R.id.img_scroll_to_right);
        moodRecycler = contentView.findViewById(R.id.recycler_view_mood);
        speedSeekBar = contentView.findViewById(R.id.ai_box_speed_seek_bar);
        pitchSeekBar = contentView.findViewById(R.id.ai_box_tone_seek_bar);
        confirmButton = contentView.findViewById(R.id.tv_correct_use);

        configContainer = contentView.findViewById(R.id.container_config_data);
        moodGroup = contentView.findViewById(R.id.group_mood);
        loadingGroup = contentView.findViewById(R.id.group_loading);
        errorGroup = contentView.findViewById(R.id.group_error);

        closeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        voiceRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The scroll-right hint hides only when a single scroll step moves more than 10 px
                // to the right; smaller or leftward moves keep it.
                if (dx > 10) {
                    scrollToRightAnim.setVisibility(View.GONE);
                }
            }
        });

        voiceRecycler.setLayoutManager(new LinearLayoutManager(AppContextHolder.getCurrentActivity(), LinearLayoutManager.HORIZONTAL, false));
        voiceAdapter = new VoiceSelectAdapter(AppContextHolder.getCurrentActivity());

        voiceRecycler.setAdapter(voiceAdapter);
        // Long presses on a voice go to a VoiceItemClickListener built around this popup.
        voiceAdapter.itemLongClickListener = new VoiceItemClickListener(this);
    }

    @Override
    public final void onShowing() {
        super.onShowing();
        showLoading();
    }

    @Override
    public final void onClick(View v) {
        if (v == closeButton) {
            // Routing through onBackPressed keeps one closing path, which dismisses and stops
            // audio.
            onBackPressed();
        } else if (v == confirmButton) {
            dismiss();
            if (listener != null) {
                String emotion = selectedEmotion != null ? selectedEmotion.emotion : "";
                // A selectedPosition of -1 means no voice was picked, so the first voice is used;
                // with no mood chosen the emotion is an empty string.
                BgmVoiceEntity voice = voiceAdapter.items.get(voiceAdapter.selectedPosition == -1 ? 0 : voiceAdapter.selectedPosition);
                voice.speechEmotion = emotion;
                // Speed and pitch are stored as the text of the seek bars' current values.
                voice.speechSpeed = String.valueOf(speedSeekBar.getProgressContent());
                voice.speechPitch = String.valueOf(pitchSeekBar.getProgressContent());
                // The listener is cast to TrailerVoiceManager to reach that manager's own
                // BgmVoiceListener, which receives the voice after the popup has already closed.
                TrailerVoiceManager.BgmVoiceListener callback = ((TrailerVoiceManager) listener).listener;
                if (callback != null) {
                    callback.onVoiceSelected(voice);
                }
            }
        }
    }

    @Override
    public final void onItemClick(BaseViewHolder h, View v, Object item, int position) {
        QuateTorEmotionEntity item1 = (QuateTorEmotionEntity) item;
        // Only a tap on the row's mood checkbox changes the mood; taps on other views in the row
        // are ignored.
        if ((CheckBox) h.getView(R.id.cb_select_mood) == v) {
            selectedEmotion = item1;
            // notifyDataSetChanged redraws every row against the new selectedIndex.
            moodAdapter.selectedIndex = position;
            moodAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 展示加载 ui
     */
    public final void showLoading() {
        // INVISIBLE keeps the config area's space in the layout while it is hidden, unlike GONE.
        configContainer.setVisibility(View.INVISIBLE);
        loadingGroup.setVisibility(View.VISIBLE);
        errorGroup.setVisibility(View.GONE);
    }

    /**
     * 应用用户保存的音效配置
     */
    public final void applySavedVoiceParams(BgmVoiceEntity voiceEntity) {
        // Empty speed or pitch text falls back to 1.0; other text must parse as a float or
        // NumberFormatException is thrown.
        float speed = TextUtils.isEmpty(voiceEntity.speechSpeed) ? 1.0f : Float.parseFloat(voiceEntity.speechSpeed);
        float pitch = TextUtils.isEmpty(voiceEntity.speechPitch) ? 1.0f : Float.parseFloat(voiceEntity.speechPitch);
        // When isLoaded is true, only the entity's own values are used and the database is not
        // read.
        if (!isLoaded) {
            // The shared DAO session is opened on first use and reused by later calls.
            if (DaoMigrationHelper.daoSession == null) {
                DaoMigrationHelper.daoSession = DatabaseHelper.newSession(DatabaseHelper.openDatabase(AppContextManager.getInstance().context));
            }
            List<BgmVoiceEntity> list = DaoMigrationHelper.daoSession.bgmVoiceDao.loadAll();
            List<BgmVoiceEntity> findList = new ArrayList<>();
            String soundType = "voice";
            // Rows are kept only when their type is "voice" and their id equals the given voice's
            // id, and the last kept row wins: with saved speeds 1.2 then 0.8 for id 12, the bar
            // gets 0.8.
            for (int i = 0; i < list.size(); i++) {
                BgmVoiceEntity item = list.get(i);
                if ((item.type != null && item.type.equals(soundType)) && (item.id == voiceEntity.id)) {
                    findList.add(item);
                }
            }
            if (findList.size() > 0) {
                BgmVoiceEntity item = findList.get(findList.size() - 1);
                // The saved row overwrites the passed entity's emotion, and its speed and pitch
                // strings are parsed here with no empty check.
                voiceEntity.speechEmotion = item.speechEmotion;
                speed = Float.parseFloat(item.speechSpeed);
                pitch = Float.parseFloat(item.speechPitch);
            }
        }
        // Both bars are set in every case, from the saved row, from the entity's own values or
        // from the 1.0 defaults.
        speedSeekBar.setProgressValue(speed);
        pitchSeekBar.setProgressValue(pitch);
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        stopAudio();
    }

    @Override
    public final boolean onBackPressed() {
        dismiss();
        return true;
    }

    public final void stopAudio() {
        AudioRecordUtils audioRecordUtils = AudioRecordUtils.getInstance(AppContextHolder.getCurrentActivity());
        // Playback is stopped only when the shared AudioRecordUtils reports that audio is playing.
        if (audioRecordUtils.getIsAudioPlay()) {
            audioRecordUtils.stopAudioPlay();
        }
    }

    public interface VoiceConfigListener {
    }
}
