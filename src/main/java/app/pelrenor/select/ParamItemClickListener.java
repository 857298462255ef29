/*
 * Opens the settings popup for one video parameter when its item is tapped, chosen by the
 * parameter's name: caption popup, background-music selector or voice configurator. The
 * presenter's view callback is the fragment whose state each popup reads and which receives the
 * popups' callbacks. The voice branch builds a new popup, picks the voice to show, fills its list
 * and shows it. It then either requests emotions for that voice or has the view model fetch
 * voices.
 */
package app.pelrenor.select;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.tormetra.baselib.entities.aigoodsvcr.AiPelreNorVoiceEntity;
import com.tormetra.baselib.entities.aigoodsvcr.PelreNorParamEntity;
import com.tormetra.baselib.net.DataService;
import com.tormetra.deepvideoAIgenerator.ui.SwitchRunnable;
import com.tormetra.libaigoodsvcr.pop.PopPelreNorBgmSelector;
import com.tormetra.libaigoodsvcr.pop.PopGoodsVoiceConfigure;
import com.tormetra.libaigoodsvcr.ui.AiPelreNorMakeFragment;
import com.tormetra.libaigoodsvcr.viewmodel.PelreNorMakeViewModel;
import com.tormetra.libaigoodsvcr.viewmodel.TimbreEmotionCallback;

import app.AppLifecycleManager;
import json.JsonParser;

import java.util.ArrayList;
import java.util.List;

public final class ParamItemClickListener implements View.OnClickListener {
    public final ChatCataloguePresenter owner;
    public final PelreNorParamEntity param;

    public ParamItemClickListener(ChatCataloguePresenter owner, PelreNorParamEntity param) {
        this.owner = owner;
        this.param = param;
    }

    @Override
    public final void onClick(View v) {
        ChatCataloguePresenter.ViewCallback callback = owner.viewCallback;
        // Nothing happens while the presenter has no view callback.
        if (callback != null) {
            PelreNorParamEntity paramEntity = param;
            // Assumes the presenter's view callback is an AiPelreNorMakeFragment.
            AiPelreNorMakeFragment callback1 = (AiPelreNorMakeFragment) callback;
            if ("画面字幕".equals(paramEntity.name)) {
                callback1.initCaptionPop(true);
            } else if ("背景音乐".equals(paramEntity.name)) {
                // A new selector is built on each tap and seeded with the fragment's current track
                // and track list before it is shown.
                PopPelreNorBgmSelector bgmSelectPop = new PopPelreNorBgmSelector(callback1.fragmentActivity);
                bgmSelectPop.callback = callback1;
                bgmSelectPop.loadBgmList(callback1.selectedBgm, callback1.bgmList);
                bgmSelectPop.showPopupWindow();
            } else if ("解说配音".equals(paramEntity.name)) {
                Activity activity = AppLifecycleManager.getCurrentActivity();
                // A new voice popup is built on each tap and stored on the fragment as
                // voiceConfigPop.
                callback1.voiceConfigPop = new PopGoodsVoiceConfigure(activity);
                callback1.voiceConfigPop.callback = callback1;
                callback1.voiceConfigPop.setCurrentVoice(callback1.selectedVoice);
                PopGoodsVoiceConfigure voicePop = callback1.voiceConfigPop;
                List<AiPelreNorVoiceEntity> voices = callback1.voiceEntities;
                if (voices != null && !voices.isEmpty()) {
                    // The copy is shallow, so the settings copied below also change the fragment's
                    // own voice entities.
                    ArrayList<AiPelreNorVoiceEntity> voiceList = new ArrayList<>(voices);
                    AiPelreNorVoiceEntity selectedVoice = null;
                    // carry the current voice's settings over to its entry in the new list
                    for (AiPelreNorVoiceEntity voice : voiceList) {
                        // A voice matches when its id equals the current voice's, and it takes
                        // over that voice's emotion, pitch and speed.
                        AiPelreNorVoiceEntity currentVoice = voicePop.currentVoice;
                        if (currentVoice == null || voice.id != currentVoice.id) {
                            continue;
                        }
                        voice.speechEmotion = currentVoice.speechEmotion;
                        voice.speechPitch = currentVoice.speechPitch;
                        voice.speechSpeed = currentVoice.speechSpeed;
                        selectedVoice = voice;
                        break;
                    }
                    // no match: fall back to the first entry, skipping the one with id 0 when another exists
                    if (selectedVoice == null) {
                        // Example: with ids [0, 7, 9] and no match, 7 is picked, because entry 0
                        // has id 0 and more entries exist. Its pitch and speed become "1" only
                        // when a current voice was set.
                        selectedVoice = voiceList.get(0);
                        if (selectedVoice.id == 0 && voiceList.size() > 1) {
                            selectedVoice = voiceList.get(1);
                            if (voicePop.currentVoice != null) {
                                selectedVoice.speechPitch = String.valueOf(1);
                                selectedVoice.speechSpeed = String.valueOf(1);
                            }
                        }
                    }
                    new JsonParser().process(selectedVoice);
                    voicePop.applyVoice(selectedVoice);
                    voicePop.voiceAdapter.setItems(voiceList);
                    voicePop.updateVoiceViews();
                    voicePop.voiceAdapter.selectByEntity(selectedVoice);
                    voicePop.voiceRecyclerView.postDelayed(new SwitchRunnable(24, voicePop), 300L);
                    ((AiPelreNorMakeFragment) voicePop.callback).onVoiceSelected(selectedVoice);
                } else {
                    // With no voices, the popup hides its content and settings and shows only its
                    // empty view.
                    voicePop.contentView.setVisibility(View.INVISIBLE);
                    voicePop.settingsView.setVisibility(View.GONE);
                    voicePop.emptyView.setVisibility(View.VISIBLE);
                }
                callback1.voiceConfigPop.showPopupWindow();
                AiPelreNorVoiceEntity voiceEntity = callback1.selectedVoice;
                // If the fragment still lacks a chosen voice or a voice list, the popup stays
                // shown, a short toast appears, and the view model fetches the timbre list instead
                // of loading emotions.
                if (voiceEntity == null || callback1.voiceEntities == null) {
                    Toast.makeText(callback1.fragmentActivity, "正在拉取配音数据", Toast.LENGTH_SHORT).show();
                    callback1.viewModel.fetchTimbreList();
                    return;
                }
                int timbreId = voiceEntity.id;
                // Only positive ids request that timbre's emotions; id 0 or below shows an empty
                // emotion list.
                if (timbreId > 0) {
                    PelreNorMakeViewModel viewModel = callback1.viewModel;
                    DataService.getEnqueue("https://app.example/papp/ai_video/query_timbre_emotion?timbreId="
                            + timbreId, new TimbreEmotionCallback(viewModel, timbreId));
                } else {
                    callback1.voiceConfigPop.showEmotions(new ArrayList<>());
                }
            }
        }
    }
}
