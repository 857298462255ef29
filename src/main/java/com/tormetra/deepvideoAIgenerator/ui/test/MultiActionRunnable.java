/*
 * Packs many unrelated UI and data steps into one Runnable type that can be handed to a thread, a
 * handler or runOnUiThread. Each instance carries a numeric selector, a target and a payload.
 * run() switches on the selector, casts target and payload to the types that branch expects,
 * performs one step and returns. Selector and objects must match: a target or payload of the wrong
 * class fails with ClassCastException only when run() executes, not at construction. Ids 0 to 21
 * have their own branches, and every other id takes the default branch.
 */
package com.tormetra.deepvideoAIgenerator.ui.test;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;

import com.tormetra.baselib.R;
import com.tormetra.baselib.entities.AiBaiduChatStreamResult;
import com.tormetra.baselib.entities.BgmVoiceEntity;
import com.tormetra.baselib.entities.aiimgvideo.AiImgVideoHistoryEntity;
import com.tormetra.baselib.entities.trailer.LastTrailerSetEntity;
import com.tormetra.baselib.entities.trailer.TrailerFrameEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.AppDirUtils;
import com.tormetra.baselib.utils.ButtonPulseAnimator;
import com.tormetra.baselib.utils.ConfigPreferences;
import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.baselib.widgets.QuateTorPrinterEditText;
import com.tormetra.deepvideoAIgenerator.widgets.AiGamePlayModePlayWidget;
import com.tormetra.libaimusic.ui.fragment.AiMusicFragment;
import com.tormetra.libaimusic.ui.fragment.PrinterListener;
import com.tormetra.libaimusic.ui.fragment.WordsPollRunnable;
import com.tormetra.libaimusic.viewmodel.MusicRenameCallback;
import com.tormetra.libaimusic.widgets.AiMusicDiscWidget;
import com.tormetra.libaippt.ui.AiPowerPointAnswerActivity;
import com.tormetra.libaitrailer.mgr.TrailerVoiceManager;
import com.tormetra.libaitrailer.pop.PopTrailerVoiceConfigure;
import com.tormetra.libaitrailer.ui.AiChangeTrailerBoardListActivity;
import com.tormetra.libaitrailer.ui.BoardVideoPreparedListener;
import com.tormetra.libaitrailer.widgets.MelteFenBgmVoiceSelectWidget;
import com.tormetra.libaiwishhappy.entities.BgmDetailEntity;
import com.tormetra.libgoodstrailer.entities.AiModelEntity;
import com.tormetra.libgoodstrailer.widgets.AiBelvoLinUploadPicView;
import com.tormetra.libgoodstrailer.widgets.AiModelListView;
import com.tormetra.libimitation.AiImitationRestoreActivity;
import com.tormetra.libimitation.RestorePictureCallback;
import com.tormetra.libpicdance.ui.AiZaltaRelMakeActivity;

import app.AppContextHolder.ActivityHolder;
import callbacks.AiImgVideoManager;
import callbacks.LocalVideoCheckCallback;
import codec.JsonMap;
import json.JsonTool;
import syrolin.ActionRunner;
import syrolin.ImageSaveCallback;
import syrolin.PickResultListener;
import pipecallback.PipelineCallback;
import pipecontext.PipelineContext;
import pipeline.ChainHandler;
import pipeline.ChainRunner;
import app.elvolia.listener.AiPrinterListener;
import response.ErrorCallback;
import style.StyleSelectDialog;
import app.trailer.ai.UiTask;
import meltefen.adapter.ZaltaRelWorksAdapter;

import java.io.File;
import java.util.List;
import java.util.Objects;

/**
 * Runs one of several small actions on a target object, selected by actionId.
 */
public final class MultiActionRunnable implements Runnable {

    /**
     * Chooses the branch in run(). It is final, so an instance performs the same step every time
     * it runs.
     */
    public final int actionId;
    /**
     * Object the step works on. Its class depends on actionId and is checked only by the cast
     * inside run().
     */
    public final Object target;
    /**
     * Step input such as a path, a streamed chat result, a list, a view or a bitmap. Its class
     * also depends on actionId.
     */
    public final Object payload;

    /**
     * Parameters arrive as target, actionId, payload, which differs from the field order, so
     * callers must pass the id second.
     */
    public MultiActionRunnable(Object target, int actionId, Object payload) {
        this.actionId = actionId;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Each case ends in return, so exactly one branch runs per call.
        switch (actionId) {
            // Loads the picked video into the goods test screen first, then saves the same path in
            // preferences, so the screen and the stored setting hold one path.
            case 0: {
                GoodsXcResultCallback that = (GoodsXcResultCallback) target;
                String path = (String) payload;
                that.activity.loadVideo(path);
                ConfigPreferences.setAiGoodsTiaoShiVideoPath(path);
                return;
            }
            // Puts the payload text into the game-play widget's timeText.
            case 1: {
                AiGamePlayModePlayWidget that = (AiGamePlayModePlayWidget) target;
                String msg = (String) payload;
                that.timeText.setText(msg);
                return;
            }
            // Feeds one streamed chat chunk into the music fragment's printing edit text and
            // starts printing it.
            case 2: {
                AiMusicFragment that = (AiMusicFragment) target;
                AiBaiduChatStreamResult bean = (AiBaiduChatStreamResult) payload;
                that.hideLoading();
                // The print listener is created and attached only for the first chunk. Later
                // chunks find it set and reuse it.
                if (that.stateListener == null) {
                    that.stateListener = new PrinterListener(that);
                    that.inputEdit.setOnPrintCallback(that.stateListener);
                }
                that.inputEdit.appendStreamResult(bean);
                that.inputEdit.startPrint();
                // WordsPollRunnable is posted to the main handler once, on the first chunk. The
                // non-null field stops later chunks from posting it again.
                if (that.viewModelFactory == null) {
                    that.viewModelFactory = new WordsPollRunnable(that);
                    that.mainHandler.post(that.viewModelFactory);
                }
                return;
            }
            // Publishes the new title through the view model's titleData with postValue.
            case 3: {
                MusicRenameCallback that = (MusicRenameCallback) target;
                String text = (String) payload;
                that.viewModel.titleData.postValue(text);
                return;
            }
            // Loads the cover URL into discImage, then runs a ButtonPulseAnimator that is attached
            // to the widget's context and aimed at defaultDiscImage.
            case 4: {
                AiMusicDiscWidget that = (AiMusicDiscWidget) target;
                String imgUrl = (String) payload;
                ImageLoader.loadImage(that.context, that.discImage, imgUrl, true);
                ButtonPulseAnimator animator = new ButtonPulseAnimator();
                animator.attach(that.context);
                animator.target = that.defaultDiscImage;
                animator.animate(200, 1f, 0f);
                animator.setRepeat(0);
                return;
            }
            // Handles a picked picture. It resolves the file path, compresses the file when it is
            // large, and copies it into the app's ai_pic_enhance folder in the background.
            case 5: {
                PickResultListener that = (PickResultListener) target;
                ActivityResult result = (ActivityResult) payload;
                Intent intent = result.getData();
                // A result with no Intent ends the step before any file work or UI change.
                if (intent == null) {
                    return;
                }
                Objects.toString(intent);
                intent.getDataString();
                Uri data = intent.getData();
                Objects.toString(data);
                // Turns the content URI into a file path. Every later step works on this path.
                String path = AppDirUtils.getFilePathFromUri(data);
                // The event is reported only when the URI's own path is non-empty and already
                // equals the resolved file path.
                if (!TextUtils.isEmpty(data.getPath()) && data.getPath().equals(path)) {
                    UserManage.reportEvent(that.fragment.fragmentActivity, "same_uri_and_path", "&msg=" + path);
                }
                File file = new File(path);
                // Converts bytes to megabytes. A 15,728,640-byte file gives 15,728,640 / 1024 /
                // 1024 = 15.0 and passes the 10 MB check below. A 5,242,880-byte file gives 5.0
                // and is copied as is.
                float sizeMb = file.length() / 1024.0F / 1024.0F;
                file.exists();
                // pictures above 10 MB are compressed before use
                if (sizeMb > 10.0F) {
                    // From here path points at the compressed copy, and that copy is what the
                    // background copy reads.
                    path = AppDirUtils.saveBitmapToDir(path, "ai_pic_enhance");
                    new File(path).length();
                }
                String dir = AppDirUtils.getAppFilesDir(that.fragment.fragmentActivity, "ai_pic_enhance");
                // The target file name comes from the original file, even when path now points at
                // the compressed copy.
                String name = file.getName();
                // The UI task is posted before the copy begins. The end of the copy comes back
                // through ImageSaveCallback.
                that.fragment.fragmentActivity.runOnUiThread(new ActionRunner(1, that));
                // Copies path into dir under name. ImageSaveCallback is built with the target
                // listener so it can act on the copy's outcome.
                AppDirUtils.copyFileInBackground(path, dir, name, new ImageSaveCallback(that));
                return;
            }
            // Same streaming flow as action 2, for the PowerPoint answer screen, whose
            // convertProgressBar serves as the printing edit text.
            case 6: {
                AiPowerPointAnswerActivity that = (AiPowerPointAnswerActivity) target;
                AiBaiduChatStreamResult bean = (AiBaiduChatStreamResult) payload;
                that.hideLoading();
                // The AiPrinterListener is made and set only for the first chunk. Later chunks
                // reuse the stored one.
                if (that.unusedTaskHolder == null) {
                    that.unusedTaskHolder = new AiPrinterListener(that);
                    ((QuateTorPrinterEditText) that.binding.convertProgressBar).setOnPrintCallback(that.unusedTaskHolder);
                }
                ((QuateTorPrinterEditText) that.binding.convertProgressBar).appendStreamResult(bean);
                ((QuateTorPrinterEditText) that.binding.convertProgressBar).startPrint();
                // handleStreamEnd is called after every chunk, right after printing starts.
                that.handleStreamEnd();
                return;
            }
            // Parses a JSON reply and acts on its integer code field.
            case 7: {
                ErrorCallback that = (ErrorCallback) target;
                String json = (String) payload;
                // The toast context is whatever activity ActivityHolder reports as current, not
                // the target.
                Activity activity = ActivityHolder.current();
                JsonMap response = JsonTool.parse(json);
                Integer code = response.getInteger("code");
                // Code 0 shows the reply's msg as a toast when msg is non-empty, and nothing is
                // stored.
                if (code.intValue() == 0) {
                    String msg = response.getString("msg");
                    if (!TextUtils.isEmpty(msg)) {
                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                    }
                } else if (code.intValue() != 500 && code.intValue() != 404) {
                    // Any code other than 0, 500 or 404 stores the raw JSON in the owner's
                    // resultData. For example, code 200 is stored, while 404 shows the fixed toast
                    // below.
                    that.owner.resultData.save(json);
                } else {
                    // Codes 500 and 404 both end here with a fixed short toast.
                    Toast.makeText(activity, "\u6570\u636e\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5", Toast.LENGTH_SHORT)
                            .show();
                }
                return;
            }
            case 8: {
                // Replaces the adapter's items with the payload list itself, so later changes to
                // that list are seen through the adapter.
                ZaltaRelWorksAdapter that = (ZaltaRelWorksAdapter) target;
                List data = (List) payload;
                that.items = data;
                return;
            }
            // Marks the voice entry as playing and switches its view to the listen_timeout image.
            case 9: {
                BgmVoiceEntity that = (BgmVoiceEntity) target;
                ImageView view = (ImageView) payload;
                that.isPlay = true;
                view.setImageResource(R.mipmap.listen_timeout);
                return;
            }
            // Fills the voice configuration popup with a newly loaded voice list and decides which
            // voice is selected.
            case 10: {
                TrailerVoiceManager that = (TrailerVoiceManager) target;
                List<BgmVoiceEntity> list = (List<BgmVoiceEntity>) payload;
                PopTrailerVoiceConfigure configure = that.voiceConfigure;
                // With no popup or a null list nothing changes. An empty list instead switches the
                // popup to its error state.
                if (configure != null && list != null) {
                    if (!list.isEmpty()) {
                        BgmVoiceEntity selected = null;
                        // Finds the voice whose id matches the old selection. With an old
                        // selection of id 7 and a list of ids 3, 7, 9, the id-7 entry is picked
                        // and takes over the old emotion, pitch and speed.
                        for (BgmVoiceEntity voice : list) {
                            BgmVoiceEntity current = configure.selectedBgm;
                            if (current == null || voice.id != current.id) {
                                continue;
                            }
                            // keep the speech settings of the voice chosen before
                            voice.speechEmotion = current.speechEmotion;
                            voice.speechPitch = current.speechPitch;
                            voice.speechSpeed = current.speechSpeed;
                            selected = voice;
                            break;
                        }
                        // With no previous selection or no match, the first voice in the list
                        // becomes the selection.
                        if (selected == null) {
                            selected = list.get(0);
                        }
                        // The entry from the new list, not the old object, becomes selectedBgm
                        // before the adapter, saved parameters and highlight are updated with it.
                        configure.selectedBgm = selected;
                        configure.voiceAdapter.setData(list);
                        configure.applySavedVoiceParams(selected);
                        configure.voiceAdapter.selectVoice(selected);
                        // A UiTask for the popup runs on the voice list 300 ms later.
                        configure.voiceRecycler.postDelayed(new UiTask(0, configure), 300L);
                        // The popup's listener is cast to TrailerVoiceManager, so it must be one.
                        // Its presenter then loads the emotion list for the chosen voice id, with
                        // the manager as callback.
                        TrailerVoiceManager manager = (TrailerVoiceManager) configure.listener;
                        int id = selected.id;
                        manager.presenter.loadEmotionList(id, manager);
                        return;
                    }
                    // For an empty list, INVISIBLE keeps the config area's space in the layout
                    // while hiding it, loading is removed and the error group is shown.
                    configure.configContainer.setVisibility(View.INVISIBLE);
                    configure.loadingGroup.setVisibility(View.GONE);
                    configure.errorGroup.setVisibility(View.VISIBLE);
                }
                return;
            }
            // Switches the board list screen to its empty state.
            case 11: {
                AiChangeTrailerBoardListActivity that = (AiChangeTrailerBoardListActivity) target;
                String path = (String) payload;
                // The payload string itself is the toast text. The empty view then sends clicks
                // to the activity.
                Toast.makeText(that, path, Toast.LENGTH_SHORT).show();
                that.hideLoading();
                that.binding.containerEmpty.setVisibility(View.VISIBLE);
                that.binding.containerEmpty.setOnClickListener(that);
                return;
            }
            // Switches the board screen to video preview: only videoView is shown, the frame list
            // and the other preview views are hidden, and then the frame URL is prepared.
            case 12: {
                AiChangeTrailerBoardListActivity that = (AiChangeTrailerBoardListActivity) target;
                TrailerFrameEntity frame = (TrailerFrameEntity) payload;
                that.videoView.setVisibility(View.VISIBLE);
                that.frameRecyclerView.setVisibility(View.GONE);
                that.binding.linearDynamicBorn.setVisibility(View.GONE);
                that.binding.bornVideoView.setVisibility(View.GONE);
                that.staticFrameView.setVisibility(View.GONE);
                String url = frame.url;
                that.videoView.prepareVideo(url);
                // The prepared listener goes on the inner view returned by getVideoView and is set
                // after prepareVideo has been called.
                that.videoView.getVideoView().setOnPreparedListener(new BoardVideoPreparedListener(that));

                return;
            }
            // Shows the picked voice's description and records its id and description as the last
            // trailer setting.
            case 13: {
                MelteFenBgmVoiceSelectWidget that = (MelteFenBgmVoiceSelectWidget) target;
                BgmVoiceEntity voice = (BgmVoiceEntity) payload;
                String description = voice.description;
                that.voiceSelectorText.setText(description);
                // The stored setting is read, changed and written back, so its other fields keep
                // the values they had when read.
                LastTrailerSetEntity lastSet = UserManage.getLastTrailerSet();
                lastSet.setBgmId(voice.id);
                lastSet.setBgmName(voice.description);
                UserManage.saveLastTrailerSet(lastSet);
                return;
            }
            // Same as action 9, for a BgmDetailEntity.
            case 14: {
                BgmDetailEntity that = (BgmDetailEntity) target;
                ImageView view = (ImageView) payload;
                that.isPlay = true;
                view.setImageResource(R.mipmap.listen_timeout);
                return;
            }
            // Shows the payload bitmap in the upload view's picture.
            case 15: {
                AiBelvoLinUploadPicView that = (AiBelvoLinUploadPicView) target;
                Bitmap bitmap = (Bitmap) payload;
                ImageLoader.loadImage(that.context, that.picture, bitmap, false);
                return;
            }
            // Deletes each model in the adapter's list that is marked as failed, passing false to
            // deleteModel.
            case 16: {
                AiModelListView that = (AiModelListView) target;
                List<AiModelEntity> items = that.adapter.models;
                for (int i = 0; i < items.size(); i++) {
                    AiModelEntity entity = items.get(i);
                    if (entity.getIsFailed()) {
                        that.deleteModel(entity, false);
                    }
                }
                return;
            }
            case 17: {
                LocalVideoCheckCallback that = (LocalVideoCheckCallback) target;
                AiImgVideoHistoryEntity.ListDTO item = (AiImgVideoHistoryEntity.ListDTO) payload;
                AiImgVideoManager manager = that.manager;
                // The checked local file of the history item is saved to the album.
                manager.saveVideoToAlbum(AiImgVideoManager.getVideoUri(item));
                return;
            }
            case 18: {
                RestorePictureCallback that = (RestorePictureCallback) target;
                String path = (String) payload;
                // The path goes on to the activity held in enclosing.
                AiImitationRestoreActivity activity = that.enclosing;
                activity.applyPath(path);
                return;
            }
            // Shows the styled result bitmap in the dialog's preview, using the current activity
            // as context.
            case 19: {
                StyleSelectDialog.StyleSelectListener that = (StyleSelectDialog.StyleSelectListener) target;
                Bitmap result = (Bitmap) payload;
                ImageLoader.loadImage(ActivityHolder.current(), that.previewImage, result, true);
                return;
            }
            // Shows the picture from memory while loadBitmap is still usable.
            case 20: {
                AiZaltaRelMakeActivity that = (AiZaltaRelMakeActivity) target;
                String path = (String) payload;
                // A recycled bitmap can no longer be drawn, so the image is then loaded from the
                // payload path instead.
                if (that.loadBitmap.isRecycled()) {
                    ImageLoader.loadImage(that, that.picView, path, false);
                } else {
                    ImageLoader.loadImage(that, that.picView, that.loadBitmap, false);

                }
                return;
            }
            // Sets the PipelineContext as listener on a stage. The target must be a
            // ChainRunner.StageHandler even though it is typed as ChainHandler.
            case 21: {
                ChainHandler that = (ChainHandler) target;
                PipelineContext ctx = (PipelineContext) payload;
                ((ChainRunner.StageHandler) that).setListener(ctx);
                return;
            }
            // Any id outside 0 to 21, negatives included, lands here and sets a PipelineCallback
            // as the stage listener the same way.
            default: {
                ChainHandler that = (ChainHandler) target;
                PipelineCallback callback = (PipelineCallback) payload;
                ((ChainRunner.StageHandler) that).setListener(callback);
            }
        }
    }
}
