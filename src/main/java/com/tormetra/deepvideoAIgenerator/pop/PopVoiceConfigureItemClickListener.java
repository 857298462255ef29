/*
 * Handles clicks in the PopVoiceConfigure voice list. Tapping the no-voice entry's check box, or
 * the check box or icon of another entry, stops any running preview and, when a callback is set,
 * makes that entry the selected voice. Tapping the check box or icon of the entry that is already
 * selected instead toggles a text-to-speech preview. The preview uses the current speed, pitch and
 * emotion, and the previewed row is marked in the adapter.
 */
package com.tormetra.deepvideoAIgenerator.pop;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import adapter.BaseViewHolder;

import com.tormetra.baselib.entities.QuateTorEmotionEntity;
import com.tormetra.baselib.entities.BgmVoiceEntity;
import com.tormetra.baselib.utils.AudioRecordUtils;
import com.tormetra.baselib.utils.ClickUtils;
import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.adapters.BgmVoiceAdapter;
import com.tormetra.deepvideoAIgenerator.manage.BgmVoicePresenter;
import com.tormetra.deepvideoAIgenerator.utils.TtsUtils;

import app.AppLifecycleManager;

public final class PopVoiceConfigureItemClickListener implements BaseViewHolder.ItemClickListener
{
  public final PopVoiceConfigure configure;

  public PopVoiceConfigureItemClickListener(PopVoiceConfigure configure)
  {
    this.configure = configure;
  }

  @Override
  public final void onItemClick(BaseViewHolder viewHolder, View view, Object itemData,int position)
  {
    // Throws ClassCastException if the adapter binds anything other than a BgmVoiceEntity.
    BgmVoiceEntity bgmVoiceEntity = (BgmVoiceEntity)itemData;
    int defaultIndex = PopVoiceConfigure.DEFAULT_INDEX;
    configure.getClass();
    CheckBox checkBox = (CheckBox)viewHolder.getView(R.id.ne_nutual);
    // The no-voice entry skips both the fast-click guard and the preview toggle, and only its
    // check box selects it.
    if (bgmVoiceEntity.getIsNoBgmOrVoice())
    {
      if (view == checkBox)
      {
        AudioRecordUtils audioRecordUtils = AudioRecordUtils.getInstance(AppLifecycleManager.getCurrentActivity());
        if (audioRecordUtils.getIsAudioPlay())
        {
          configure.stopPlayback();
          configure.voiceAdapter.setPreviewPosition(-1);
        }

        // Without a callback nothing is selected, but a running preview has still been stopped
        // above.
        if (configure.callback != null)
        {
          configure.showEmptyState();
          ((BgmVoicePresenter)configure.callback).selectVoice(bgmVoiceEntity);
          configure.setBgmVoice(bgmVoiceEntity, configure.fromHistory);
          configure.loadVoiceSettings(bgmVoiceEntity);
          configure.voiceAdapter.selectEntity(bgmVoiceEntity);
        }
      }

      // Shown after any click on the no-voice row, even a click outside the check box.
      configure.bgmHintView.setVisibility(View.VISIBLE);
    }
    else
    {
      ImageView iconExpansionRightView = (ImageView)viewHolder.getView(R.id.sivIcon);
      // Clicks on any other part of a normal row are ignored.
      if (view == checkBox || view == iconExpansionRightView)
      {
        // Rapid repeated taps on the same view are dropped before any state changes.
        if (ClickUtils.isFastClick(view))
        {
          return;
        }

        // Only the check box hides the hint; tapping the icon leaves it as it is.
        if (view == checkBox)
        {
          configure.bgmHintView.setVisibility(View.GONE);
        }

        // A second tap on the already-selected row toggles the preview instead of selecting the
        // row again.
        if (configure.voiceAdapter.selectedPosition == position)
        {
          if (AudioRecordUtils.getInstance(AppLifecycleManager.getCurrentActivity()).getIsAudioPlay())
          {
            // Stops the running preview, and -1 clears the previewed-row mark.
            configure.stopPlayback();
            configure.voiceAdapter.setPreviewPosition(-1);
            return;
          }

          // Reached only when nothing is playing, because the branch above returns.
          if (!AudioRecordUtils.getInstance(AppLifecycleManager.getCurrentActivity()).getIsAudioPlay())
          {
            float progress = configure.speedSeekBar.getProgressContent();
            float pitch = configure.pitchSeekBar.getProgressContent();
            QuateTorEmotionEntity emotion = configure.selectedEmotion;
            // Stays empty when no emotion is selected or the selected emotion's field is null.
            String emotionCode = "";
            if (emotion != null)
            {
              String emotionStr = emotion.emotion;
              if (emotionStr != null)
              {
                emotionCode = emotionStr;
              }
            }

            // Created once and reused, so every preview shares one listener that clears the
            // previewed row when the audio stops.
            if (configure.pendingTask == null)
            {
              configure.pendingTask = new PopVoiceConfigureRecordListener(configure);
            }

            TtsUtils.playTts("语音试听播报，您可以选择喜欢的音色进行创作", bgmVoiceEntity.audioType, emotionCode, progress, pitch, configure.pendingTask);
          }

          BgmVoiceAdapter voiceAdapter = configure.voiceAdapter;
          // Marks the row by matching entity id, not by the clicked position. If no id matches, no
          // row is marked.
          for (int i = 0; i < voiceAdapter.items.size(); i++) {
            if (voiceAdapter.items.get(i).id == bgmVoiceEntity.id) {
              voiceAdapter.setPreviewPosition(i);
              return;
            }
          }

          return;
        }

        // A different row was tapped, so any running preview stops before the new entry is
        // selected.
        AudioRecordUtils audioRecordUtils = AudioRecordUtils.getInstance(AppLifecycleManager.getCurrentActivity());
        if (audioRecordUtils.getIsAudioPlay())
        {
          configure.stopPlayback();
          configure.voiceAdapter.setPreviewPosition(-1);
        }

        if (configure.callback != null)
        {
          configure.showEmptyState();
          ((BgmVoicePresenter)configure.callback).selectVoice(bgmVoiceEntity);
          configure.setBgmVoice(bgmVoiceEntity, configure.fromHistory);
          configure.loadVoiceSettings(bgmVoiceEntity);
          configure.voiceAdapter.selectEntity(bgmVoiceEntity);
        }
      }
    }

  }
}
