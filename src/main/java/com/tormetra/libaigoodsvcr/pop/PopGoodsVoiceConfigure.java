package com.tormetra.libaigoodsvcr.pop;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormetra.baselib.entities.QuateTorEmotionEntity;
import com.tormetra.baselib.entities.aigoodsvcr.AiPelreNorVoiceEntity;
import com.tormetra.baselib.net.ApiConstant;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.widgets.QuateTorProgressSeekBar;
import com.tormetra.libaigoodsvcr.R;
import com.tormetra.libaigoodsvcr.ui.AiPelreNorMakeFragment;
import com.tormetra.libaigoodsvcr.viewmodel.TimbreEmotionCallback;

import java.util.List;

import adapter.BaseViewHolder;
import app.pelrenor.select.GoodsVoiceSelectAdapter;
import app.pelrenor.select.MoodSelectAdapter;
import razerdp.basepopup.BasePopupWindow;

/**
 * 【解说配音】 Voice, emotion, speed and pitch of the goods explain video's narration. The confirmed
 * voice is handed to the callback, which must be an AiPelreNorMakeFragment.
 */
public class PopGoodsVoiceConfigure extends BasePopupWindow implements View.OnClickListener, BaseViewHolder.ItemClickListener {

    public ImageView closeButton;
    public TextView confirmButton;
    public RecyclerView voiceRecyclerView;
    public RecyclerView moodRecyclerView;
    public QuateTorProgressSeekBar speedSeekBar;
    public QuateTorProgressSeekBar pitchSeekBar;
    /** Voice list and settings; INVISIBLE while there are no voices. */
    public View contentView;
    /** Emotion list and the speed and pitch bars. */
    public View settingsView;
    /** Shown instead of the content when there are no voices. */
    public View emptyView;

    public GoodsVoiceSelectAdapter voiceAdapter;
    public MoodSelectAdapter moodAdapter;

    /** The voice being configured; its settings are written back on confirm. */
    public AiPelreNorVoiceEntity currentVoice;
    public QuateTorEmotionEntity selectedEmotion;
    public VoiceConfigListener callback;

    public interface VoiceConfigListener {
    }

    /**
     * Outside taps do not close this popup; it closes through the close button, confirm or back.
     */
    public PopGoodsVoiceConfigure(Activity context) {
        super(context);
        setContentView(onCreateContentView());
        setBackgroundColor(context.getColor(com.tormetra.baselib.R.color.color_trans_black_90));
        setOutSideDismiss(false);
        setOutSideTouchable(false);
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.pop_goods_vcr_voice_configure);
    }

    @Override
    public void onViewCreated(View view) {
        closeButton = view.findViewById(R.id.img_pop_close);
        confirmButton = view.findViewById(R.id.tv_correct_use);
        voiceRecyclerView = view.findViewById(R.id.recycler_view_voice);
        moodRecyclerView = view.findViewById(R.id.recycler_view_mood);
        speedSeekBar = view.findViewById(R.id.ai_box_speed_seek_bar);
        pitchSeekBar = view.findViewById(R.id.ai_box_tone_seek_bar);
        contentView = view.findViewById(R.id.container_config_data);
        settingsView = view.findViewById(R.id.layout_voice_settings);
        emptyView = view.findViewById(R.id.tv_empty_voice);

        closeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        Activity activity = getContext();
        voiceRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        voiceAdapter = new GoodsVoiceSelectAdapter(activity);
        voiceAdapter.onItemClickListener = this;
        voiceRecyclerView.setAdapter(voiceAdapter);

        moodRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        moodAdapter = new MoodSelectAdapter(activity);
        moodAdapter.itemLongClickListener = this;
        moodRecyclerView.setAdapter(moodAdapter);
    }

    public final void setCurrentVoice(AiPelreNorVoiceEntity voice) {
        currentVoice = voice;
    }

    /**
     * Makes voice the one being configured and shows its speed and pitch; empty values show 1.0.
     */
    public final void applyVoice(AiPelreNorVoiceEntity voice) {
        currentVoice = voice;
        float speed = TextUtils.isEmpty(voice.speechSpeed) ? 1.0f : Float.parseFloat(voice.speechSpeed);
        float pitch = TextUtils.isEmpty(voice.speechPitch) ? 1.0f : Float.parseFloat(voice.speechPitch);
        speedSeekBar.setProgressValue(speed);
        pitchSeekBar.setProgressValue(pitch);
    }

    /**
     * Shows the voice list and its settings and hides the empty view. The settings are hidden for
     * the no-narration entry (id 0), which has none.
     */
    public final void updateVoiceViews() {
        contentView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        boolean noVoice = currentVoice == null || currentVoice.getIsNoBgmOrVoice();
        settingsView.setVisibility(noVoice ? View.GONE : View.VISIBLE);
    }

    /**
     * Fills the emotion row and checks the current voice's emotion, or the first one when it has
     * none in the list.
     */
    public final void showEmotions(List<QuateTorEmotionEntity> emotions) {
        int checked = 0;
        selectedEmotion = null;
        for (int i = 0; i < emotions.size(); i++) {
            if (currentVoice != null && emotions.get(i).emotion != null
                    && emotions.get(i).emotion.equals(currentVoice.speechEmotion)) {
                checked = i;
                break;
            }
        }
        if (!emotions.isEmpty()) {
            selectedEmotion = emotions.get(checked);
        }
        moodAdapter.selectedPosition = checked;
        moodAdapter.setData(emotions);
        moodRecyclerView.setVisibility(emotions.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            dismiss();
        } else if (v == confirmButton) {
            dismiss();
            AiPelreNorVoiceEntity voice = currentVoice;
            if (voice == null || callback == null) {
                return;
            }
            // Speed and pitch are stored on the entity as text, the emotion as its key.
            voice.speechEmotion = selectedEmotion != null ? selectedEmotion.emotion : "";
            voice.speechSpeed = String.valueOf(speedSeekBar.getProgressContent());
            voice.speechPitch = String.valueOf(pitchSeekBar.getProgressContent());
            ((AiPelreNorMakeFragment) callback).onVoiceSelected(voice);
        }
    }

    /**
     * A voice row selects that voice and asks for its emotions; a mood row's check box selects
     * that emotion.
     */
    @Override
    public void onItemClick(BaseViewHolder holder, View view, Object item, int position) {
        if (item instanceof AiPelreNorVoiceEntity) {
            AiPelreNorVoiceEntity voice = (AiPelreNorVoiceEntity) item;
            voiceAdapter.selectItem(position);
            applyVoice(voice);
            updateVoiceViews();
            if (voice.id > 0 && callback != null) {
                DataService.getEnqueue(ApiConstant.BASE_URL + ApiConstant.GET_VOICE_EMOTION + "?timbreId=" + voice.id,
                        new TimbreEmotionCallback(((AiPelreNorMakeFragment) callback).viewModel, voice.id));
            }
        } else if (item instanceof QuateTorEmotionEntity) {
            CheckBox checkBox = holder.getView(R.id.cb_select_mood);
            if (checkBox == view) {
                selectedEmotion = (QuateTorEmotionEntity) item;
                moodAdapter.selectedPosition = position;
                moodAdapter.notifyDataSetChanged();
            }
        }
    }
}
