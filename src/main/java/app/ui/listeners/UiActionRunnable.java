/*
 * Wraps a target object, an integer action code and a payload into a Runnable so that one small
 * class can carry many different deferred steps to a handler, executor or UI thread. When run, it
 * switches on the code, casts the target and payload to the pair of types that code expects, and
 * then updates a widget, stores a user setting, starts media or network work, or hands a result to
 * a listener or handler. The three final fields are its only state. Several branches post further
 * runnables with their own codes, so one action can start a short chain of deferred UI steps.
 */
package app.ui.listeners;

import android.app.Activity;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import adapter.BaseRecyclerAdapter;

import app.AppContextHolder;
import app.calnovik.listeners.CalnoVikAudioPostListener;
import app.velvovio.VelvoVioDialog;
import app.meltefen.listener.EditTextScrollCallback;
import app.pipeline.HandlerTypes;

import aihistory.share.AiHistoryDownloader;
import meltefen.adapter.MoodAdapter;
import meltefen.adapter.PicSingHistoryAdapter;
import camera.CameraPreviewView;
import camera.UploadAudioThread;
import converter.JsonConverter;
import dispatchdata.DispatchPayload;
import dispatchresult.DispatchResult;
import imgvideo.adapter.MusicGroupAdapter;
import inspiration.InspirationCompletionListener;
import inspiration.InspirationPreparedListener;
import json.JsonObjectWrapper;
import json.JsonParser;
import music.BackgroundMusicCallback;

import com.tormetra.baselib.R;
import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.entities.AiBaiduChatStreamResult;
import com.tormetra.baselib.entities.QuateTorEmotionEntity;
import com.tormetra.baselib.entities.AiInspirationDetailEntity;
import com.tormetra.baselib.entities.CalnoVikSelfMode;
import com.tormetra.baselib.entities.BgmVoiceEntity;
import com.tormetra.baselib.entities.aigoodsvcr.AiPelreNorVoiceEntity;
import com.tormetra.baselib.entities.aigoodsvcr.PelreNorParamEntity;
import com.tormetra.baselib.entities.aiimgvideo.AiImgVideoHistoryEntity;
import com.tormetra.baselib.entities.calnovik.CalnoVikHistoryItemEntity;
import com.tormetra.baselib.entities.trailer.MelteFenSelectEntity;
import com.tormetra.baselib.entities.trailer.LastTrailerSetEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.mgr.VideoProcessManage;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.utils.AttributionManager;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.baselib.widgets.QuateTorBlurImageView;
import com.tormetra.baselib.widgets.LoadingPopView;
import com.tormetra.deepvideoAIgenerator.ui.SwitchRunnable;
import com.tormetra.deepvideoAIgenerator.ui.UiActionRunnable3;
import com.tormetra.deepvideoAIgenerator.ui.fragments.SwitchDispatchRunnable;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorBgmVoiceSelectWidget;
import com.tormetra.deepvideoAIgenerator.widgets.AiGamePlayModePlayWidget;
import com.tormetra.libaigoodsvcr.ui.AiPelreNorMakeFragment;
import com.tormetra.libaimusic.AiMusicScriptAnswerActivity;
import com.tormetra.libaimusic.mgr.MusicManager;
import com.tormetra.libaimusic.ui.AiMusicInspirationActivity;
import com.tormetra.libaiperson.RecordMeiyanVideoActivity;
import com.tormetra.libaiperson.ui.DallaVoCorrectActivity;
import com.tormetra.libaipicsing.pop.PopVideoNoSound;
import com.tormetra.libaipicsing.widgets.CalnoVikModePlayWidget;
import com.tormetra.libaipicsing.widgets.CalnoVikModeUploadWidget;
import com.tormetra.libaitrailer.MelteFenMakeActivity;
import com.tormetra.libaitrailer.mgr.TrailerVoiceManager;
import com.tormetra.libaitrailer.pop.PopTrailerVoiceConfigure;
import com.tormetra.libaitrailer.widgets.MelteFenBgmVoiceSelectWidget;
import com.tormetra.libaiwishhappy.AiCalsaRixMakeActivity;
import com.tormetra.libaiwishhappy.entities.AiMakeModelEntity;
import com.tormetra.libaiwishhappy.entities.AiModelEntity;
import com.tormetra.libaiwishhappy.entities.BgmDetailEntity;
import com.tormetra.libaiwishhappy.mgr.AiCalsaRixTaskManager;
import com.tormetra.libaiwishhappy.ui.AiMineCalsaRixModelActivity;
import com.tormetra.libaiwishhappy.widgets.AiCalsaRixModelListView;
import com.tormetra.libaiwishhappy.widgets.AiCalsaRixUploadPicView;
import com.tormetra.libgoodstrailer.widgets.AiBelvoLinUploadPicView;
import com.tormetra.libimgvideo.entities.ImageToVideoPatam;
import com.tormetra.libimgvideo.entities.ImgCheckEntity;
import com.tormetra.libimgvideo.entities.VideoMusicBean;
import com.tormetra.libimgvideo.pop.PopImgToVideoMusicBg;
import com.tormetra.libimgvideo.viewmodel.ImageToVideoCallback;
import com.tormetra.libimgvideo.viewmodel.ImgVideoTaskViewModel;
import com.tormetra.libpicdance.viewmodel.StyleConfigCallback;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import razerdp.basepopup.BasePopupWindow;

import retryrequest.RetryCallback;

import streamrequest.StreamCallback;

// Runnable that performs one of several actions, selected by an action code, on a target and a payload
public final class UiActionRunnable implements Runnable {
    /**
     * Object the action works on; its real type depends on the action code (a widget, activity,
     * manager, callback or, for codes 15 and 19, an ImageView or entity).
     */
    public final Object target;
    /**
     * Data the action consumes; a code paired with the wrong payload type fails with a
     * ClassCastException inside run(), not at construction.
     */
    public final Object payload;
    /**
     * Selects the branch in run(): 0 to 27 each have their own case, and any other value falls
     * through to the default branch.
     */
    public final int action;

    /**
     * General constructor; the caller must pair the target and payload types with what the chosen
     * action's case casts them to.
     */
    public UiActionRunnable(Object target, int action, Object payload) {
        this.action = action;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Each case casts both fields, does its work and returns at once, so exactly one action runs
     * per call and nothing is shared between cases.
     */
    @Override
    public final void run() {
        switch (action) {
            // Copies the chosen voice's description into the selector widget's label; nothing is
            // persisted here, unlike code 17.
            case 0:
                QuateTorBgmVoiceSelectWidget voiceSelectWidget = (QuateTorBgmVoiceSelectWidget) this.target;
                BgmVoiceEntity bgmVoiceEntity = (BgmVoiceEntity) this.payload;
                int i = QuateTorBgmVoiceSelectWidget.DEFAULT_VALUE;
                voiceSelectWidget.getClass();
                String description = bgmVoiceEntity.description;
                voiceSelectWidget.descriptionText.setText(description);
                return;
            case 1:
                AiGamePlayModePlayWidget gamePlayWidget = (AiGamePlayModePlayWidget) this.target;
                String str = (String) this.payload;
                int i2 = AiGamePlayModePlayWidget.DEFAULT_STATE;
                gamePlayWidget.getClass();
                // Audio is extracted from the video at the given path, and the result comes back
                // through a listener bound to this widget, so the widget is updated later, not
                // inside this call.
                VideoProcessManage.getInstance().extractAudio(str, new GamePlayAudioListener(gamePlayWidget));
                return;
            case 2:
                AiPelreNorMakeFragment aiPelreNorMakeFragment = (AiPelreNorMakeFragment) this.target;
                AiPelreNorVoiceEntity aiPelreNorVoiceEntity = (AiPelreNorVoiceEntity) this.payload;
                int i3 = AiPelreNorMakeFragment.INIT_FLAG;
                // Submission is disabled before the parameter row changes, so the form cannot be
                // sent while the voice is switching.
                aiPelreNorMakeFragment.checkCanSubmit(false);
                PelreNorParamEntity findParamByName = aiPelreNorMakeFragment.paramAdapter.findParamByName("解说配音");
                if (findParamByName != null) {
                    findParamByName.des = aiPelreNorVoiceEntity.description;
                    // Voice id 0 is the "none" choice: the row then clears its URL and shows a
                    // local placeholder image; any other id shows the voice's icon URL and clears
                    // the local resource to 0 so that only one image source is set.
                    if (aiPelreNorVoiceEntity.id == 0) {
                        findParamByName.imgUrl = "";
                        findParamByName.imgRes = R.mipmap.font_no_font_img;
                    } else {
                        findParamByName.imgUrl = aiPelreNorVoiceEntity.icon;
                        findParamByName.imgRes = 0;
                    }
                    BaseRecyclerAdapter baseRecyclerAdapter = aiPelreNorMakeFragment.paramAdapter;
                    // Only the changed row is refreshed, found by its position in the adapter's
                    // own item list; if no row has this name, the branch returns without touching
                    // the UI.
                    baseRecyclerAdapter.refreshItem(baseRecyclerAdapter.items.indexOf(findParamByName));
                    return;
                }
                return;
            case 3:
                AiHistoryDownloader aiHistoryDownloader = (AiHistoryDownloader) this.target;
                Activity activity = (Activity) this.payload;
                // The loading popup is created once, on first use, and then reused, so repeated
                // calls only show the same instance again; codes 5 and 8 follow the same pattern
                // for their own owners.
                if (aiHistoryDownloader.loadingView == null) {
                    aiHistoryDownloader.loadingView = new LoadingPopView(activity);
                }
                aiHistoryDownloader.loadingView.show();
                return;
            case 4:
                AiMusicScriptAnswerActivity aiMusicScriptAnswerActivity = (AiMusicScriptAnswerActivity) this.target;
                String str2 = (String) this.payload;
                int i4 = AiMusicScriptAnswerActivity.STATE_NONE;
                aiMusicScriptAnswerActivity.getClass();
                // The lyrics are pulled out of a free-text AI answer: text after the lyrics marker
                // is kept and cut at the first song-parameters heading, or taken whole when there
                // is no marker.
                String str3 = "歌词：";
                int indexOf = str2.indexOf(str3);
                String substring = "歌曲参数";
                String str4 = "### 歌曲参数";
                String trim = null;
                if (indexOf >= 0) {
                    // The offset 3 skips the marker plus its full-width colon; the fallback branch
                    // below skips 2 for the marker without a colon.
                    String substring2 = str2.substring(indexOf + 3);
                    // A "### " heading takes priority over a bare heading word. For example,
                    // "歌词：la la\n### 歌曲参数 x" becomes "la la" after the cut and the trim.
                    int indexOf2 = substring2.indexOf(str4);
                    if (indexOf2 >= 0) {
                        trim = substring2.substring(0, indexOf2);
                        trim = trim.trim();
                    } else {
                        int indexOf3 = substring2.indexOf(substring);
                        if (indexOf3 >= 0) {
                            trim = substring2.substring(0, indexOf3);
                            trim = trim.trim();
                        } else {
                            trim = substring2.trim();
                        }
                    }
                } else {
                    int indexOf4 = str2.indexOf("歌词");
                    if (indexOf4 >= 0) {
                        String substring3 = str2.substring(indexOf4 + 2);
                        int indexOf5 = substring3.indexOf(str4);
                        if (indexOf5 >= 0) {
                            trim = substring3.substring(0, indexOf5);
                            trim = trim.trim();
                        } else {
                            int indexOf6 = substring3.indexOf(substring);
                            if (indexOf6 >= 0) {
                                trim = substring3.substring(0, indexOf6);
                                trim = trim.trim();
                            } else {
                                trim = substring3.trim();
                            }
                        }
                    } else {
                        // With no lyrics marker at all, the whole answer is kept and only the
                        // second pass below can shorten it.
                        trim = str2.trim();
                    }
                }
                // Second pass, which also catches a bare heading left in front of a "### " heading
                // and the case with no marker. For example, "旋律 歌曲参数：快" becomes "旋律 ". This pass
                // does not trim, so whitespace before the cut stays.
                int indexOf7 = trim.indexOf("歌曲参数：");
                int indexOf8 = trim.indexOf("歌曲参数:");
                if (indexOf7 >= 0) {
                    trim = trim.substring(0, indexOf7);
                } else if (indexOf8 >= 0) {
                    trim = trim.substring(0, indexOf8);
                } else {
                    int indexOf9 = trim.indexOf(substring);
                    if (indexOf9 >= 0) {
                        trim = trim.substring(0, indexOf9);
                    }
                }
                aiMusicScriptAnswerActivity.binding.etScriptContent.setTextNow(trim);
                // The follow-up step with code 26 is delayed by 300 ms, so it runs after the new
                // text has been placed in the editor.
                aiMusicScriptAnswerActivity.uiHandler.postDelayed(new SwitchRunnable(26, aiMusicScriptAnswerActivity), 300L);
                aiMusicScriptAnswerActivity.binding.containerAdvanced.setVisibility(View.VISIBLE);
                aiMusicScriptAnswerActivity.binding.btnCreate.setVisibility(View.VISIBLE);
                return;
            case 5:
                MusicManager musicManager = (MusicManager) this.target;
                Activity activity2 = (Activity) this.payload;
                if (musicManager.loadingView == null) {
                    musicManager.loadingView = new LoadingPopView(activity2);
                }
                musicManager.loadingView.show();
                return;
            case 6:
                final AiMusicInspirationActivity inspirationActivity = (AiMusicInspirationActivity) this.target;
                final String str5 = (String) this.payload;
                int i5 = AiMusicInspirationActivity.DEFAULT_STATE;
                inspirationActivity.hideLoading();
                // An empty or null response is treated as a network failure: the error view is
                // shown and the retry button is greyed and made unclickable until a later
                // successful load re-enables it.
                if (TextUtils.isEmpty(str5)) {
                    Toast.makeText(inspirationActivity,"网络异常，请检查网络后重试",Toast.LENGTH_SHORT).show();
                    inspirationActivity.binding.errorView.setVisibility(View.VISIBLE);
                    inspirationActivity.binding.retryButton.setBackgroundResource(com.tormetra.libaimusic.R.drawable.solid_round22_999999);
                    inspirationActivity.binding.retryButton.setClickable(false);
                    return;
                }
                AiInspirationDetailEntity aiInspirationDetailEntity = (AiInspirationDetailEntity) android.support.v4.media.FormBodyHelper.parseJson(AiInspirationDetailEntity.class, str5);
                inspirationActivity.detailEntity = aiInspirationDetailEntity;
                // The response is used only when its code parses to 1 and its show list has at
                // least one entry; otherwise the screen closes after a toast, because the player
                // below needs the first entry.
                if (PlaybackStats.toInt(aiInspirationDetailEntity.getCode()) != 1 || inspirationActivity.detailEntity.getResult().getShowList().isEmpty()) {
                    Toast.makeText(inspirationActivity,"内容数据请求失败，请稍后重试",Toast.LENGTH_SHORT).show();
                    inspirationActivity.finish();
                    return;
                }
                inspirationActivity.binding.coverView.setCoverUrl(inspirationActivity.detailEntity.getResult().getCoverUrl());
                ImageLoader.load(inspirationActivity, inspirationActivity.binding.coverImage,inspirationActivity.detailEntity.getResult().getCoverUrl());
                inspirationActivity.binding.titleText.setText(inspirationActivity.detailEntity.getResult().getTitle());
                inspirationActivity.binding.musicTagText.setText(inspirationActivity.detailEntity.getResult().getMusicTag());
                inspirationActivity.binding.titleLabel.setText(inspirationActivity.detailEntity.getResult().getTitle());
                inspirationActivity.binding.musicTagLabel.setText(inspirationActivity.detailEntity.getResult().getMusicTag());
                inspirationActivity.binding.promptsText.setText(inspirationActivity.detailEntity.getResult().getPrompts());
                inspirationActivity.binding.errorView.setVisibility(View.GONE);
                // Restores the retry button's active background and clickability that the
                // empty-response path above turns off.
                inspirationActivity.binding.retryButton.setBackgroundResource(R.drawable.gradient_5b88fe_to_735dff_round21);
                inspirationActivity.binding.retryButton.setClickable(true);
                // A new player is created on each successful load and prepared asynchronously from
                // the first show-list URL; playback is left to the prepared listener attached
                // after it.
                inspirationActivity.mediaPlayer = new MediaPlayer();
                inspirationActivity.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                try {
                    inspirationActivity.mediaPlayer.setDataSource(inspirationActivity.detailEntity.getResult().getShowList().get(0));
                    inspirationActivity.mediaPlayer.prepareAsync();
                } catch (IOException e) {
                    Toast.makeText(inspirationActivity, "内容数据请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
                inspirationActivity.mediaPlayer.setOnPreparedListener(new InspirationPreparedListener(inspirationActivity));
                inspirationActivity.mediaPlayer.setOnCompletionListener(new InspirationCompletionListener(inspirationActivity));
                return;
            case 7:
                RecordMeiyanVideoActivity recordMeiyanVideoActivity = (RecordMeiyanVideoActivity) this.target;
                Camera camera = (Camera) this.payload;
                // The activity keeps the newly opened camera, and the preview is either created
                // once, bound to the GL context and owned by this activity, or reused with its
                // camera swapped and its callback rebound to the new camera.
                recordMeiyanVideoActivity.camera = camera;
                CameraPreviewView cameraPreviewView = (CameraPreviewView) recordMeiyanVideoActivity.cameraPreview;
                if (cameraPreviewView == null) {
                    CameraPreviewView cameraPreviewView2 = new CameraPreviewView(camera, recordMeiyanVideoActivity.glContext);
                    recordMeiyanVideoActivity.cameraPreview = cameraPreviewView2;
                    cameraPreviewView2.owner = recordMeiyanVideoActivity;
                } else {
                    cameraPreviewView.camera = camera;
                    cameraPreviewView.cameraManager.setCallback(new UploadAudioThread(cameraPreviewView));
                }
                recordMeiyanVideoActivity.cameraPreview.setPreviewSize(PlaybackStats.getScreenWidth(recordMeiyanVideoActivity), PlaybackStats.getScreenHeight(recordMeiyanVideoActivity));
                // Size and rotation are set before startPreview so that the first frames already
                // use the screen size.
                recordMeiyanVideoActivity.cameraPreview.setRotation(3);
                recordMeiyanVideoActivity.cameraPreview.startPreview();
                // A one-off single-thread executor runs the follow-up step with code 24 off the
                // calling thread; shutdown lets that one task finish and then releases the thread.
                ExecutorService followUpExecutor = Executors.newSingleThreadExecutor();
                followUpExecutor.execute(new UiActionRunnable3(24, recordMeiyanVideoActivity));
                followUpExecutor.shutdown();
                return;
            case 8:
                VelvoVioDialog velvoVioDialog = (VelvoVioDialog) this.target;
                Activity activity3 = (Activity) this.payload;
                if (velvoVioDialog.loadingView == null) {
                    velvoVioDialog.loadingView = new LoadingPopView(activity3);
                }
                velvoVioDialog.loadingView.show();
                return;
            case 9:
                DallaVoCorrectActivity dallaVoCorrectActivity = (DallaVoCorrectActivity) this.target;
                VideoProcessManage videoProcessManage = (VideoProcessManage) this.payload;
                int i6 = DallaVoCorrectActivity.STATE_IDLE;
                // The first video frame is extracted on whichever thread runs this runnable; only
                // the view update (code 19) is moved to the UI thread through runOnUiThread.
                dallaVoCorrectActivity.frameBitmap = videoProcessManage.getFirstFrame(dallaVoCorrectActivity.videoPath);
                dallaVoCorrectActivity.runOnUiThread(new app.boardchange.UiActionRunnable(19, dallaVoCorrectActivity));
                return;
            case 10:
                ((StreamCallback) this.target).outer.listener.onSuccess((String) this.payload);
                return;
            case 11:
                CalnoVikModeUploadWidget calnoVikModeUploadWidget = (CalnoVikModeUploadWidget) this.target;
                String str6 = (String) this.payload;
                // The loading group is shown and the upload group hidden before the audio checks,
                // so the user sees progress while the video is examined.
                calnoVikModeUploadWidget.loadGroup.setVisibility(View.VISIBLE);
                calnoVikModeUploadWidget.uploadGroup.setVisibility(View.GONE);
                CalnoVikModePlayWidget calnoVikModePlayWidget = calnoVikModeUploadWidget.playWidget;
                calnoVikModePlayWidget.getClass();
                // A self-mode record holding this video path is created only when none is stored;
                // an existing record keeps its earlier path and just gets the new wave icon.
                if (UserManage.getPicSingSelfMode() == null) {
                    CalnoVikSelfMode calnoVikSelfMode = new CalnoVikSelfMode();
                    calnoVikSelfMode.videoPath = str6;
                    UserManage.setPicSingSelfMode(calnoVikSelfMode);
                }
                // nextInt(length) gives an index from 0 to length - 1, so one of the widget's wave
                // icons is picked at random and saved with the mode.
                int nextInt = new Random().nextInt(calnoVikModePlayWidget.waveIcons.length);
                int i7 = calnoVikModePlayWidget.waveIcons[nextInt];
                calnoVikModePlayWidget.binding.audioWaveView.setImageResource(i7);
                CalnoVikSelfMode picSingSelfMode = UserManage.getPicSingSelfMode();
                picSingSelfMode.audioWave = i7;
                UserManage.setPicSingSelfMode(picSingSelfMode);
                VideoProcessManage videoProcessManage2 = VideoProcessManage.getInstance();
                String str7 = FileUtils.getAppFilesDir(calnoVikModePlayWidget.context, "download_resources").concat(File.separator).concat("crop_video.mp4");
                videoProcessManage2.getClass();
                // The duration is in milliseconds and is turned into seconds, for example 12000
                // becomes 12.0, for the 15-second check below.
                float videoDuration = VideoProcessManage.getVideoDuration(str6) / 1000.0f;
                // A silent video stops the flow: the current activity's loading view is hidden,
                // the lazily created no-sound popup is shown, and, if a listener is set, it is
                // cast to the upload widget, which refreshes its layout and submits 0 points while
                // the stored audio path is cleared.
                if (!calnoVikModePlayWidget.audioUtils.checkIfAudioHasSound(str6)) {
                    ((BaseBindActivity) AppContextHolder.AppLifecycleManager.getCurrentActivity()).hideLoading();
                    if (calnoVikModePlayWidget.noSoundPop == null) {
                        calnoVikModePlayWidget.noSoundPop = new PopVideoNoSound(calnoVikModePlayWidget.context);
                    }
                    calnoVikModePlayWidget.noSoundPop.showPopupWindow();
                    CalnoVikModePlayWidget.OnAudioExecuteListener onAudioExecuteListener = calnoVikModePlayWidget.audioExecuteListener;
                    if (onAudioExecuteListener != null) {
                        CalnoVikModeUploadWidget calnoVikModeUploadWidget2 = (CalnoVikModeUploadWidget) onAudioExecuteListener;
                        calnoVikModeUploadWidget2.refreshLayout();
                        calnoVikModeUploadWidget2.submitModePoints(0);
                        calnoVikModePlayWidget.audioUtils.audioFilePath = "";
                        return;
                    }
                    return;
                }
                // Clips up to 15 s go straight to the next step (code 17 on the play widget, after
                // 300 ms); longer clips are first cut to 15.5 s into a fixed crop file, and the
                // listener continues the flow once the cut finishes.
                if (videoDuration <= 15.0f) {
                    calnoVikModePlayWidget.postDelayed(new com.tormetra.deepvideoAIgenerator.ui.fragments.UiActionRunnable(calnoVikModePlayWidget, 17, str6), 300L);
                    return;
                } else {
                    videoProcessManage2.cutVideo(str6, str7, 15.5f, new CalnoVikAudioPostListener(calnoVikModePlayWidget));
                    return;
                }
            case 12:
                RetryCallback retryCallback = (RetryCallback) this.target;
                String str8 = (String) this.payload;
                retryCallback.getClass();
                Activity currentActivity = AppContextHolder.AppLifecycleManager.getCurrentActivity();
                JsonObjectWrapper parse = JsonParser.parse(str8);
                // Code 0 shows the server's own message, 500 and 404 show a generic data error,
                // and any other code counts as success and forwards the raw response text to the
                // outer listener.
                Integer num = parse.getInt("code");
                if (num.intValue() == 0) {
                    Toast.makeText(currentActivity, parse.getString("msg"), Toast.LENGTH_SHORT).show();
                    return;
                } else if (num.intValue() == 500 || num.intValue() == 404) {
                    Toast.makeText(currentActivity, "数据异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    retryCallback.outer.listener.onSuccess(str8);
                    return;
                }
            case 13:
                MelteFenMakeActivity melteFenMakeActivity = (MelteFenMakeActivity) this.target;
                AiBaiduChatStreamResult aiBaiduChatStreamResult = (AiBaiduChatStreamResult) this.payload;
                int i8 = MelteFenMakeActivity.initialIndex;
                melteFenMakeActivity.hideLoading();
                // The scroll callback is created and registered with the editor only once; later
                // stream results reuse it.
                if (melteFenMakeActivity.pendingCallback == null) {
                    EditTextScrollCallback editTextScrollCallback = new EditTextScrollCallback(melteFenMakeActivity);
                    melteFenMakeActivity.pendingCallback = editTextScrollCallback;
                    melteFenMakeActivity.inputEditText.setOnPrintCallback(editTextScrollCallback);
                }
                // The streamed result is appended and the stream is marked finished before the
                // state poll, so the poll sees the final text.
                melteFenMakeActivity.inputEditText.appendStreamResult(aiBaiduChatStreamResult);
                melteFenMakeActivity.inputEditText.finishStream();
                melteFenMakeActivity.pollStreamState();
                return;
            case 14:
                PicSingHistoryAdapter picSingHistoryAdapter = (PicSingHistoryAdapter) this.target;
                List list = (List) this.payload;
                picSingHistoryAdapter.getClass();
                List<MelteFenSelectEntity> trailerSelectList = UserManage.getLastTrailerSet().getTrailerSelectList();
                // Each history item whose id, as a string, equals the id of any saved trailer
                // selection is marked checked. For example, item id 42 matches selection id "42".
                // Items without a match keep their earlier checked value.
                if (trailerSelectList.size() > 0) {
                    for (int i9 = 0; i9 < list.size(); i9++) {
                        CalnoVikHistoryItemEntity calnoVikHistoryItemEntity = (CalnoVikHistoryItemEntity) list.get(i9);
                        for (MelteFenSelectEntity melteFenSelectEntity : trailerSelectList) {
                            if (String.valueOf(calnoVikHistoryItemEntity.id).equals(melteFenSelectEntity.id)) {
                                calnoVikHistoryItemEntity.checked = true;
                                list.set(i9, calnoVikHistoryItemEntity);
                            }
                        }
                    }
                }
                // The updated list is handed to the main handler with code 14, so the adapter
                // refresh happens on the UI thread.
                picSingHistoryAdapter.mainHandler.post(new SwitchDispatchRunnable(picSingHistoryAdapter, 14, list));
                return;
            case 15:
                BgmVoiceEntity bgmVoiceEntity2 = (BgmVoiceEntity) this.payload;
                ImageView imageView = (ImageView) this.target;
                // Clears the playing flag and resets the icon to the play image; built through the
                // two-argument constructor below.
                bgmVoiceEntity2.isPlay = false;
                imageView.setImageResource(R.mipmap.listen_play);
                return;
            case 16:
                TrailerVoiceManager trailerVoiceManager = (TrailerVoiceManager) this.target;
                List list2 = (List) this.payload;
                PopTrailerVoiceConfigure popTrailerVoiceConfigure = trailerVoiceManager.voiceConfigure;
                // Without a configure popup nothing happens. A null list means the load failed and
                // shows only the error group; an empty list hides the mood row but still shows the
                // configuration.
                if (popTrailerVoiceConfigure != null) {
                    if (list2 == null) {
                        popTrailerVoiceConfigure.configContainer.setVisibility(View.INVISIBLE);
                        popTrailerVoiceConfigure.loadingGroup.setVisibility(View.GONE);
                        popTrailerVoiceConfigure.errorGroup.setVisibility(View.VISIBLE);
                        return;
                    }
                    if (list2.isEmpty()) {
                        popTrailerVoiceConfigure.moodGroup.setVisibility(View.GONE);
                    } else {
                        Activity currentActivity2 = AppContextHolder.AppLifecycleManager.getCurrentActivity();
                        // The mood adapter and its recycler layout are set up once; later loads
                        // only replace the data.
                        if (popTrailerVoiceConfigure.moodAdapter == null) {
                            MoodAdapter moodAdapter = new MoodAdapter(currentActivity2);
                            popTrailerVoiceConfigure.moodAdapter = moodAdapter;
                            androidx.core.content.TextAndListHelpers.setLinearLayout(0, popTrailerVoiceConfigure.moodRecycler);
                            popTrailerVoiceConfigure.moodRecycler.setAdapter(popTrailerVoiceConfigure.moodAdapter);
                        }
                        popTrailerVoiceConfigure.moodGroup.setVisibility(View.VISIBLE);
                        BaseRecyclerAdapter baseRecyclerAdapter2 = popTrailerVoiceConfigure.moodAdapter;
                        baseRecyclerAdapter2.itemLongClickListener = popTrailerVoiceConfigure;
                        baseRecyclerAdapter2.setData(list2);
                        // The first mood becomes the selected emotion after each non-empty load,
                        // replacing any earlier choice.
                        popTrailerVoiceConfigure.selectedEmotion = (QuateTorEmotionEntity) list2.get(0);
                    }
                    popTrailerVoiceConfigure.configContainer.setVisibility(View.VISIBLE);
                    popTrailerVoiceConfigure.loadingGroup.setVisibility(View.GONE);
                    popTrailerVoiceConfigure.errorGroup.setVisibility(View.GONE);
                    return;
                }
                return;
            case 17:
                MelteFenBgmVoiceSelectWidget melteFenBgmVoiceSelectWidget = (MelteFenBgmVoiceSelectWidget) this.target;
                BgmVoiceEntity bgmVoiceEntity3 = (BgmVoiceEntity) this.payload;
                int i10 = MelteFenBgmVoiceSelectWidget.DEFAULT_VALUE;
                melteFenBgmVoiceSelectWidget.getClass();
                String description2 = bgmVoiceEntity3.description;
                melteFenBgmVoiceSelectWidget.voiceSelectorText.setText(description2);
                // Unlike code 0, the chosen voice's id, name, emotion, pitch and speed are stored
                // in the last trailer settings, so they persist beyond this widget.
                LastTrailerSetEntity lastTrailerSet = UserManage.getLastTrailerSet();
                lastTrailerSet.setVoiceId(bgmVoiceEntity3.id);
                lastTrailerSet.setVoiceName(bgmVoiceEntity3.description);
                lastTrailerSet.speechEmotion = bgmVoiceEntity3.speechEmotion;
                lastTrailerSet.speechPitch = bgmVoiceEntity3.speechPitch;
                lastTrailerSet.speechSpeed = bgmVoiceEntity3.speechSpeed;
                UserManage.saveLastTrailerSet(lastTrailerSet);
                return;
            case 18:
                AiCalsaRixMakeActivity aiCalsaRixMakeActivity = (AiCalsaRixMakeActivity) this.target;
                List list3 = (List) this.payload;
                aiCalsaRixMakeActivity.taskManager.getClass();
                AiMakeModelEntity selectedModel = AiCalsaRixTaskManager.getSelectedModel();
                // When no model has been saved, the first model in the payload list is saved as
                // the selection, so that list must then hold at least one entry; a model already
                // saved is used without reading the list.
                if (selectedModel == null) {
                    selectedModel = new AiMakeModelEntity((AiModelEntity) list3.get(0));
                    aiCalsaRixMakeActivity.taskManager.getClass();
                    AiCalsaRixTaskManager.saveSelectedModel(selectedModel);
                    // The voice list is reloaded for the new model's tag only when the voice
                    // adapter already has items.
                    if (!aiCalsaRixMakeActivity.voiceAdapter.items.isEmpty()) {
                        aiCalsaRixMakeActivity.voiceAdapter.loadVoices(selectedModel.imageTag);
                    }
                }
                AiCalsaRixUploadPicView aiCalsaRixUploadPicView = aiCalsaRixMakeActivity.uploadPicView;
                // The upload view gets the model and its preview picture whether the model was
                // just chosen or read from storage.
                aiCalsaRixUploadPicView.modelEntity = selectedModel;
                aiCalsaRixUploadPicView.showPicture(selectedModel.showUrl);
                return;
            case 19:
                // Same reset as code 15 with the roles swapped: here the entity is the target and
                // the ImageView the payload.
                BgmDetailEntity bgmDetailEntity = (BgmDetailEntity) this.target;
                ImageView imageView2 = (ImageView) this.payload;
                bgmDetailEntity.isPlay = false;
                imageView2.setImageResource(R.mipmap.listen_play);
                return;
            case 20:
                AiMineCalsaRixModelActivity aiMineCalsaRixModelActivity = (AiMineCalsaRixModelActivity) this.target;
                String str9 = (String) this.payload;
                int i11 = AiMineCalsaRixModelActivity.DEFAULT_TAB_INDEX;
                aiMineCalsaRixModelActivity.getClass();
                // Shows the payload text as a short toast over the model list screen.
                Toast.makeText(aiMineCalsaRixModelActivity, str9, Toast.LENGTH_SHORT).show();
                return;
            case 21:
                ((AiCalsaRixModelListView) this.target).adapter.setItems((List) this.payload);
                return;
            case 22:
                AiBelvoLinUploadPicView aiBelvoLinUploadPicView = (AiBelvoLinUploadPicView) this.target;
                String str10 = (String) this.payload;
                int i12 = AiBelvoLinUploadPicView.initialRequestCode;
                // A picture that passed the check clears the illegal-content tip and the
                // pending-upload flag and closes any open reminder popup before it is displayed.
                aiBelvoLinUploadPicView.illegalTip.setVisibility(View.GONE);
                aiBelvoLinUploadPicView.isUploadPending = false;
                BasePopupWindow basePopupWindow = aiBelvoLinUploadPicView.reminderPop;
                if (basePopupWindow != null) {
                    basePopupWindow.dismiss();
                }
                aiBelvoLinUploadPicView.showPicture(str10);
                return;
            case 23:
                BackgroundMusicCallback musicListCallback = (BackgroundMusicCallback) this.target;
                String str11 = (String) this.payload;
                musicListCallback.getClass();
                try {
                    // The loading layout is hidden first on every path; the error layout appears
                    // when the response code is not 1 or when parsing or selection throws.
                    musicListCallback.popup.loadingLayout.setVisibility(View.GONE);
                    VideoMusicBean videoMusicBean = new JsonConverter().parse(VideoMusicBean.class, str11);
                    if (videoMusicBean.getCode().intValue() == 1) {
                        musicListCallback.popup.musicTypes = videoMusicBean.getResult();
                        AiImgVideoHistoryEntity.ListDTO listDTO = musicListCallback.popup.historyDto;
                        // A history entry that had music reselects that music by its numeric id
                        // across all groups; otherwise the first track of the first group is
                        // marked selected before the data is set.
                        if (listDTO != null && listDTO.getHaveMusic()) {
                            PopImgToVideoMusicBg popImgToVideoMusicBg = musicListCallback.popup;
                            MusicGroupAdapter musicGroupAdapter = popImgToVideoMusicBg.adapter;
                            List<VideoMusicBean.ResultBean> list4 = popImgToVideoMusicBg.musicTypes;
                            musicGroupAdapter.selectMusic(PlaybackStats.toInt(popImgToVideoMusicBg.historyDto.musicId), list4);
                        } else {//如果没有，则默认选中第一个
                            // An empty group list or empty first group throws here, and the catch
                            // below shows the error layout instead.
                            musicListCallback.popup.musicTypes.get(0).getMusicList().get(0).setSelectState(true);
                            PopImgToVideoMusicBg popImgToVideoMusicBg2 = musicListCallback.popup;
                            popImgToVideoMusicBg2.adapter.setData(popImgToVideoMusicBg2.musicTypes);
                        }
                    } else {
                        musicListCallback.popup.errorLayout.setVisibility(View.VISIBLE);
                    }
                    return;
                } catch (Exception e2) {
                    musicListCallback.popup.loadingLayout.setVisibility(View.GONE);
                    musicListCallback.popup.errorLayout.setVisibility(View.VISIBLE);
                    return;
                }
            case 24:
                ImgVideoTaskViewModel imgVideoTaskViewModel = (ImgVideoTaskViewModel) this.target;
                ImageToVideoPatam imageToVideoPatam = (ImageToVideoPatam) this.payload;
                imgVideoTaskViewModel.getClass();
                try {
                    // Encrypted context parameters built from the current activity are sent in the
                    // "param" field of the form.
                    String encryptContextParams = AttributionManager.encryptContextParams(AppContextHolder.AppLifecycleManager.getCurrentActivity());
                    MultipartBody.Builder type = new MultipartBody.Builder().setType(MultipartBody.FORM);
                    // Only local image paths are uploaded as "files" parts; empty paths and paths
                    // starting with "http" are skipped, so remote images do not add a part.
                    for (ImgCheckEntity imgCheckEntity : imageToVideoPatam.imgPathList) {
                        if (!TextUtils.isEmpty(imgCheckEntity.imgPath) && !imgCheckEntity.imgPath.startsWith("http")) {
                            File file = new File(imgCheckEntity.imgPath);
                            RequestBody create = RequestBody.create(file, MediaType.parse("image/*"));
                            type.addFormDataPart("files", file.getName(), create);
                        }
                    }
                    type.addFormDataPart("appCode", "deepvideoai");
                    type.addFormDataPart("param", encryptContextParams);
                    // Numeric and flag fields are sent as their string forms, for example a
                    // videoMode of 2 becomes "2".
                    type.addFormDataPart("sameId", String.valueOf(imageToVideoPatam.sameId));
                    type.addFormDataPart("sameId2", String.valueOf(imageToVideoPatam.sameId2));
                    type.addFormDataPart("sameId3", String.valueOf(imageToVideoPatam.sameId3));
                    type.addFormDataPart("useEngineType", String.valueOf(imageToVideoPatam.useEngineType));
                    type.addFormDataPart("cfg", imageToVideoPatam.cfg);
                    type.addFormDataPart("prompt", imageToVideoPatam.prompt);
                    type.addFormDataPart("recommendId", "" + imageToVideoPatam.recommendId);
                    type.addFormDataPart("videoMode", "" + imageToVideoPatam.videoMode);
                    type.addFormDataPart("videoType", "" + imageToVideoPatam.videoType);
                    type.addFormDataPart("aspectRatio", imageToVideoPatam.aspectRatio);
                    type.addFormDataPart("isHD", "" + imageToVideoPatam.isHD);
                    type.addFormDataPart("newImgFlag", "" + imageToVideoPatam.newImgFlag);
                    type.addFormDataPart("isGuru", "" + imageToVideoPatam.isGuru);
                    type.addFormDataPart("sameFirstTemplateImg", imageToVideoPatam.sameFirstTemplateImg);
                    type.addFormDataPart("sameSecondTemplateImg", imageToVideoPatam.sameSecondTemplateImg);
                    type.addFormDataPart("sameType", String.valueOf(imageToVideoPatam.sameType));
                    JsonParser.serialize(imageToVideoPatam);
                    // The request is sent asynchronously, and ImageToVideoCallback receives the
                    // response for this view model; any exception while building the form is only
                    // printed, and then no request is sent.
                    DataService.postEnqueue("https://app.videoservice.example/papp/image_to_video", type.build(), new ImageToVideoCallback(imgVideoTaskViewModel));
                    return;
                } catch (Exception e3) {
                    e3.printStackTrace();
                    return;
                }
            case 25:
                ((QuateTorBlurImageView) this.target).blurFromPath((String) this.payload);
                return;
            case 26:
                // Hands the raw response text to the style-config callback's handler.
                StyleConfigCallback.handleConfigResponse((StyleConfigCallback) this.target, (String) this.payload);
                return;
            case 27:
                ((HandlerTypes.ResultHandler) this.target).dispatch((DispatchPayload) this.payload);
                return;
            default:
                ((HandlerTypes.ResultHandler) this.target).dispatch((DispatchResult) this.payload);
                return;
        }
    }

    /**
     * Fixes the action to 15 so callers can reset a voice entry's play state without passing the
     * code; note the entity is the payload and the view the target.
     */
    public UiActionRunnable(BgmVoiceEntity entity, ImageView view) {
        this.action = 15;
        this.payload = entity;
        this.target = view;
    }
}
