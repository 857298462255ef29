/*
 * Carries a target object, a payload and an integer selector, and on run() casts both objects to
 * the types the selected branch expects. The caller must therefore pair each taskType with
 * matching objects, or a ClassCastException follows. The branches serve unrelated screens:
 * storyboard loading and schedule display, test video picking, style and music replies, trailer
 * and model lists, download and commit replies, video cutting and image setting. Most branches
 * touch views, and each returns as soon as its work is done.
 */
package app.boardchange;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.tormetra.baselib.entities.AiBaiduChatStreamResult;
import com.tormetra.baselib.entities.AiStoryBoardEntity;
import com.tormetra.baselib.entities.LocalPictureVideoResult;
import com.tormetra.baselib.entities.StoryBoardImgBean;
import com.tormetra.baselib.entities.VideoScheduleBean;
import com.tormetra.baselib.entities.VideoStyleEnum;
import com.tormetra.baselib.entities.aimusic.AiMusicStyleInfoEntity;
import com.tormetra.baselib.entities.trailer.MelteFenDetailEntity;
import com.tormetra.baselib.entities.trailer.MelteFenSelectEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.mgr.VideoProcessManage;
import com.tormetra.baselib.utils.AppDirUtils;
import com.tormetra.baselib.utils.AudioRecordUtils;
import com.tormetra.baselib.utils.CommonUtils;
import com.tormetra.baselib.widgets.LoadingPopView;
import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.manage.StoryboardPictureManageV2;
import com.tormetra.deepvideoAIgenerator.ui.boardchange.AiChangeBoardListActivityV2;
import com.tormetra.deepvideoAIgenerator.ui.fragments.VideoDeleteListener;
import com.tormetra.deepvideoAIgenerator.ui.test.AiFuncTestVideoScheduleActivity;
import com.tormetra.deepvideoAIgenerator.ui.test.FuncTestActivity;
import com.tormetra.deepvideoAIgenerator.ui.test.FuncTestVideoPickCallback;
import com.tormetra.deepvideoAIgenerator.ui.test.MultiActionRunnable;
import com.tormetra.deepvideoAIgenerator.ui.UiActionRunnable2;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorPicStyleConfigWidget;
import com.tormetra.deepvideoAIgenerator.widgets.PicStyleConfigListCallback;
import com.tormetra.libaimusic.AiMusicScriptAnswerActivity;
import com.tormetra.libaimusic.ScriptPrinterCallback;
import com.tormetra.libaimusic.pop.MusicStyleCallback;
import com.tormetra.libaimusic.ui.AiMusicPlayActivity;
import com.tormetra.libaitrailer.ui.MelteFenMakeFragment;
import com.tormetra.libaitrailer.ui.PrinterEditTextListener;
import com.tormetra.libaiwishhappy.widgets.AiCalsaRixModelListView;
import com.tormetra.libgoodstrailer.widgets.AiModelListView;
import com.tormetra.libimitation.mgr.CutCallback;
import com.tormetra.libimitation.mgr.ImitationManager;
import com.tormetra.libpicdance.entities.ZaltaRelHistoryEntity;
import com.tormetra.libpicdance.viewmodel.DanceStyleConfigCallback;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import adapter.BaseRecyclerAdapter;

import meltefen.adapter.ZaltaRelWorksAdapter;

import app.AppContextHolder;

import app.elvolia.listener.PptEditCallback;

import app.dallavo.make.UiTaskRunner;

import app.pipeline.DallaVoFragment;

import callbacks.AiImgVideoManager;

import com.tormetra.deepvideoAIgenerator.ui.fragments.DownloadCallback;

import json.JsonParser;

import json.JsonObjectWrapper;
import json.JsonUtil;

import request.CommitReplyHandler;

/**
 * Runs one of several UI actions, chosen by taskType, on the target with the payload.
 */
public final class UiDispatchTask implements Runnable {
    /**
     * The type of this object depends on taskType. It is usually the screen or callback that owns
     * the views to update, but it is a Bitmap in case 17.
     */
    public final Object target;
    /**
     * Holds the data for the branch: a list, response string, exception, stream result, Activity
     * or ImageView, as the chosen case casts it.
     */
    public final Object payload;
    /**
     * run() reads this selector once. Values 0 to 18 have their own branch, and any other value
     * takes the default branch.
     */
    public final int taskType;

    /**
     * The argument order is target, taskType, payload. Swapping target and payload still compiles
     * because both are Object, and the mistake only fails at the cast in run().
     */
    public UiDispatchTask(Object target, int taskType, Object payload) {
        this.taskType = taskType;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Values 0 to 18 pick a case; any other value falls to default, which treats target as
        // DallaVoFragment and payload as a String.
        switch (taskType) {
            // This case handles the storyboard list loaded for the board-list activity. A
            // non-empty list is bound and decides the generate button. A null or empty list means
            // the storyboard is gone, and the activity closes.
            case 0:
                List<AiStoryBoardEntity> entityList = (List<AiStoryBoardEntity>) payload;
                AiChangeBoardListActivityV2 host = (AiChangeBoardListActivityV2) target;
                host.binding.loadingView.setVisibility(View.VISIBLE);
                host.binding.emptyView.setVisibility(View.GONE);
                AiStoryBoardEntity bornEntity = StoryboardPictureManageV2.getBornFrame();

                if (entityList != null && !entityList.isEmpty()) {
                    // The remembered born frame only steers selection when it belongs to this
                    // activity's task.
                    if (bornEntity != null && bornEntity.videoTaskId.equals(host.taskId)) {
                        int frameIndex = bornEntity.sort;
                        // sort is 1-based, so a born frame with sort 3 selects index 2. It must
                        // lie between 1 and the list size for the get below to succeed.
                        host.boardAdapter.selectedIndex = frameIndex - 1;
                        AiStoryBoardEntity bornTarget = entityList.get(host.boardAdapter.selectedIndex);
                        // If the frame at that index is no longer marked born, the stored born
                        // frame for this task is cleared, but the selection stays.
                        if (!bornTarget.getIsBorn()) {
                            StoryboardPictureManageV2.updateBornFrame(null, host.taskId);
                        }
                    }

                    // Each entity is given the activity's taskId before it reaches the adapter,
                    // the same field the born-frame check above compares against.
                    for (int i = 0; i < entityList.size(); i++) {
                        AiStoryBoardEntity changed = entityList.get(i);
                        changed.videoTaskId = host.taskId;
                    }

                    // currentEntity is set before setData and bindEntity, so the bound view and
                    // the adapter selection refer to the same index.
                    host.currentEntity = entityList.get(host.boardAdapter.selectedIndex);
                    host.boardAdapter.setData(entityList);
                    host.recyclerView.post(new BoardActionRunnable(host, 1));
                    host.bindEntity(host.currentEntity);

                    // Two lookups decide the button state: the adapter's born entity, and the
                    // first item whose frame-changed flag is set.
                    AiStoryBoardEntity frameChanged = host.boardAdapter.getBornEntity();
                    BaseRecyclerAdapter boardAdapter = host.boardAdapter;
                    AiStoryBoardEntity targetEntity = null;
                    for (int i = 0; i < boardAdapter.items.size(); i++) {
                        AiStoryBoardEntity item = (AiStoryBoardEntity) boardAdapter.items.get(i);
                        if (item.getIsFrameChanged()) {
                            targetEntity = item;
                            break;
                        }
                    }

                    // A born frame takes priority: the button text is refreshed, and the modify
                    // schedule for its modifyTaskId and modifyType2 is queried with the activity
                    // as callback. Otherwise a changed frame enables the button, and with neither
                    // the text is only refreshed.
                    if (frameChanged != null) {
                        host.updateGenerateButtonText();
                        StoryboardPictureManageV2.queryModifySchedule(
                                frameChanged.modifyTaskId,
                                frameChanged.modifyType2,
                                host
                        );
                    } else if (targetEntity != null) {
                        host.enableGenerateButton();
                    } else {
                        host.updateGenerateButtonText();
                    }

                    return;
                }

                // This is reached for a null or empty list. A toast says the storyboard no longer
                // exists, any born frame record is cleared under its own task id and reported as
                // frameNotExist, and the activity finishes.
                Toast.makeText(host, "该视频分镜已不存在", Toast.LENGTH_SHORT).show();
                if (bornEntity != null) {
                    StoryboardPictureManageV2.updateBornFrame(null, bornEntity.videoTaskId);
                    UserManage.reportRequestError("frameListCallback", "&frameState=frameNotExist&taskId=" + bornEntity.videoTaskId);
                }
                host.finish();
                return;

            // This case handles video schedule progress for the test schedule screen. It refreshes
            // the schedule view, sizes the cover to the video's aspect ratio and sets the progress
            // text.
            case 1:
                VideoScheduleBean parsedBean = (VideoScheduleBean) payload;
                AiFuncTestVideoScheduleActivity scheduleHost = (AiFuncTestVideoScheduleActivity) target;
                scheduleHost.loadingView.setVisibility(View.VISIBLE);
                scheduleHost.runOnUiThread(new UiActionRunnable2(17, scheduleHost));

                List<StoryBoardImgBean> storyboards = parsedBean.storyboardImgListResps;
                int totalFrames = parsedBean.totalStoryboardNum;
                scheduleHost.scheduleView.update(parsedBean);

                // videoSize is expected as width*height. A value without '*' yields a single part,
                // and reading index 1 throws ArrayIndexOutOfBoundsException.
                String[] sizeParts = parsedBean.videoSize.split("\\*");
                float ratio = (float) CommonUtils.parseSize(sizeParts[0]) / CommonUtils.parseSize(sizeParts[1]);

                // The cover starts as a 360 by 270 dp box, and one side is shrunk to match the
                // ratio. For example, 1080*1920 gives 0.5625, so width becomes height / 16 * 9.
                // Matches use exact float equality, so ratios other than 9:16, 16:9, 1:1 and 3:4
                // keep the default box.
                float width = scheduleHost.getResources().getDimension(R.dimen.dp_360);
                float height = scheduleHost.getResources().getDimension(R.dimen.dp_270);
                if (ratio == 0.5625f) {
                    width = height / 16f * 9f;
                } else if (ratio == 1.7777778f) {
                    height = width / 16f * 9f;
                } else if (ratio == 1.0f) {
                    width = height;
                } else if (ratio == 0.75f) {
                    width = height / 4f * 3f;
                }

                ViewGroup.LayoutParams coverParams = scheduleHost.videoCover.getLayoutParams();
                coverParams.width = (int) width;
                coverParams.height = (int) height;
                scheduleHost.scheduleView.setOnScrollSelectListener(scheduleHost);

                // When isOver parses to 1, the text names the next scene as storyboards.size() +
                // 1; for example, 3 ready images give scene 4.
                boolean finished = CommonUtils.parseFlag(parsedBean.isOver) == 1;
                int generatedCount = parsedBean.storyboardImgListResps.size();
                if (finished) {
                    String progressText = String.format(
                            Locale.CHINA,
                            "第%s幕生成中",
                            storyboards.size() + 1
                    );
                    scheduleHost.progressText.setText(progressText);
                }
                // Once every expected frame exists, such as 8 of 8, the text is overwritten with
                // the compositing message. A total of zero never matches.
                if (totalFrames > 0 && generatedCount == totalFrames) {
                    scheduleHost.progressText.setText("视频合成中");
                }
                scheduleHost.scheduleView.refresh();
                return;

            // The picked test video path is shown and saved into the user bean slot that matches
            // the active picking flag. The flags are checked in the order single, word,
            // video-func, so the first one set wins, and with none set the path goes to the double
            // slot.
            case 2:
                String selectedVideoPath = (String) payload;
                FuncTestVideoPickCallback selectCallback = (FuncTestVideoPickCallback) target;
                FuncTestActivity host8 = selectCallback.enclosing;
                if (host8.pickingSingleVideo) {
                    host8.showSingleVideo(selectedVideoPath);
                    UserManage.getUserBean().aiSingleFuncTestVideoPath = selectedVideoPath;
                    UserManage.saveUserBean();
                } else if (host8.pickingWordVideo) {
                    host8.showWordVideo(selectedVideoPath);
                    UserManage.getUserBean().aiWordVideoFuncTestVideoPath = selectedVideoPath;
                    UserManage.saveUserBean();
                } else if (host8.pickingVideoFunc) {
                    host8.showVideoFuncVideo(selectedVideoPath);
                    UserManage.getUserBean().mivoViaFuncTestVideoPath = selectedVideoPath;
                    UserManage.saveUserBean();
                } else {
                    host8.showDoubleVideo(selectedVideoPath);
                    UserManage.getUserBean().aiDoubleFuncTestVideoPath = selectedVideoPath;
                    UserManage.saveUserBean();
                }
                return;

            // This case handles a failed style list query. The error message is reported, and the
            // widget falls back to the built-in VideoStyleEnum list with index 0 selected.
            case 3:
                IOException ioException = (IOException) payload;
                PicStyleConfigListCallback styleCallback = (PicStyleConfigListCallback) target;
                Objects.toString(ioException);
                UserManage.reportRequestError("query_video_style_v2", ioException.getMessage());
                QuateTorPicStyleConfigWidget styleWidget = styleCallback.host;
                styleWidget.mCurrentIndex = 0;
                styleWidget.mPictureStyleAdapter.setData(VideoStyleEnum.getVideoStyleList());
                styleWidget.mPictureStyleAdapter.setSelectedIndex(styleWidget.mCurrentIndex);
                // The fallback style becomes the selection, fills the tip text and is saved as the
                // picture model, so later reads see the same style the list shows.
                VideoStyleEnum fallbackStyle = (VideoStyleEnum) styleWidget.mPictureStyleAdapter.items.get(styleWidget.mCurrentIndex);
                styleWidget.mSelectStyle = fallbackStyle;
                styleWidget.mStyleTipTxt.setText(styleWidget.context.getString(R.string.app_picture_video_style_text, fallbackStyle.videoStyleStr));
                UserManage.setPictureOldModel(fallbackStyle);
                return;

            // This case handles a streamed chat answer for the music script screen. Loading is
            // hidden and the print callback is created and attached only on the first result. Then
            // the chunk is appended, printing starts and the chat continues.
            case 4:
                AiBaiduChatStreamResult streamResult = (AiBaiduChatStreamResult) payload;
                AiMusicScriptAnswerActivity answerHost = (AiMusicScriptAnswerActivity) target;
                answerHost.hideLoading();
                if (answerHost.taskConfig == null) {
                    answerHost.taskConfig = new ScriptPrinterCallback(answerHost);
                    answerHost.binding.etScriptContent.setOnPrintCallback(answerHost.taskConfig);
                }
                answerHost.binding.etScriptContent.appendResult(streamResult);
                answerHost.binding.etScriptContent.startPrint();
                answerHost.continueChat();
                return;

            // This case handles the music style reply. Only a parsed response with code 1 replaces
            // the popup's style info and refreshes it. A parse failure, or a null code unboxed by
            // intValue(), is caught and printed, and the popup is left unchanged.
            case 5:
                String body = (String) payload;
                MusicStyleCallback styleHost = (MusicStyleCallback) target;
                try {
                    AiMusicStyleInfoEntity parsedStyleInfo = new JsonParser()
                            .fromJson(AiMusicStyleInfoEntity.class, body);
                    if (parsedStyleInfo.getCode().intValue() == 1) {
                        styleHost.popup.styleInfo = parsedStyleInfo;
                        styleHost.popup.refreshView();
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

            // The payload string is passed to blurFromPath as the source of the blurred
            // background.
            case 6:
                String playTitle = (String) payload;
                AiMusicPlayActivity playHost = (AiMusicPlayActivity) target;
                playHost.binding.imgBlurBg.blurFromPath(playTitle);
                return;

            // After loading is hidden, opType "1" selects the rename-failed message, and any other
            // value shows the delete-failed message.
            case 7:
                String opType = (String) payload;
                PptEditCallback itemHost = (PptEditCallback) target;
                itemHost.activity.hideLoading();
                Toast.makeText(
                        itemHost.activity,
                        opType.equals("1") ? "修改名称失败,请稍后重试" : "删除失败,请稍后重试",
                        Toast.LENGTH_SHORT
                ).show();
                return;

            // This case handles a download failure. The exception's message is not used; the
            // listener, cast to VideoDeleteListener, receives a State built with code 6.
            case 8:
                IOException downloadError = (IOException) payload;
                DownloadCallback.Listener downloadCallback = (DownloadCallback.Listener) target;
                downloadError.getMessage();
                DownloadCallback.State errorState = new DownloadCallback.State(6);
                ((VideoDeleteListener) downloadCallback).onDownloadState(errorState);
                return;

            // This case handles a commit reply. Code 0 shows the server's msg, 500 or 404 show a
            // generic data error, and any other code saves the raw body through the enclosing data
            // source. Toasts use whatever activity is current, not one held by the handler.
            case 9:
                String commitBody = (String) payload;
                CommitReplyHandler commitCallback = (CommitReplyHandler) target;
                Activity commitActivity = AppContextHolder.getCurrentActivity();
                JsonObjectWrapper commitResponse = JsonUtil.parse(commitBody);
                Integer commitCode = commitResponse.getInt("code");
                if (commitCode.intValue() == 0) {
                    String commitMessage = commitResponse.getString("msg");
                    Toast.makeText(commitActivity, commitMessage, Toast.LENGTH_SHORT).show();
                } else if (commitCode.intValue() == 500 || commitCode.intValue() == 404) {
                    Toast.makeText(commitActivity, "数据异常，请稍后重试", Toast.LENGTH_SHORT).show();
                } else {
                    commitCallback.enclosing.dataSource.save(commitBody);
                }
                return;

            // This case handles the history list of trailer works. An entry is marked checked when
            // its taskId, as a string, equals the id of any entry in the last trailer selection;
            // for example, taskId 42 matches id "42".
            case 10:
                List<ZaltaRelHistoryEntity> historyEntities = (List<ZaltaRelHistoryEntity>) payload;
                ZaltaRelWorksAdapter zaltaRelHost = (ZaltaRelWorksAdapter) target;
                List<MelteFenSelectEntity> trailerSelectList = UserManage.getLastTrailerSet().getTrailerSelectList();
                if (trailerSelectList.size() > 0) {
                    for (int i = 0; i < historyEntities.size(); i++) {
                        ZaltaRelHistoryEntity history = historyEntities.get(i);
                        for (MelteFenSelectEntity selected : trailerSelectList) {
                            if (String.valueOf(history.taskId).equals(selected.id)) {
                                history.checked = true;
                                historyEntities.set(i, history);
                            }
                        }
                    }
                }
                // The list is posted to the adapter's main handler as a MultiActionRunnable of
                // type 8, even when no selection exists and nothing was marked.
                zaltaRelHost.mainHandler.post(new MultiActionRunnable(zaltaRelHost, 8, historyEntities));
                return;

            case 11:
                MelteFenDetailEntity detailEntity = (MelteFenDetailEntity) payload;
                MelteFenMakeFragment trailerMakeHost = (MelteFenMakeFragment) target;
                // Parameters from the detail are applied before its script is set into the input.
                trailerMakeHost.applyDetailToParams(detailEntity);
                trailerMakeHost.inputEditText.setTextNow(detailEntity.script);
                return;

            // This case repeats the streaming steps of case 4 for the trailer screen. The
            // difference is that the callback is attached whenever the input has none, and
            // handleStreamEnd is called after printing starts.
            case 12:
                AiBaiduChatStreamResult trailerStreamResult = (AiBaiduChatStreamResult) payload;
                MelteFenMakeFragment trailerMakeHost2 = (MelteFenMakeFragment) target;
                trailerMakeHost2.hideLoading();
                if (trailerMakeHost2.inputEditText.getOnPrintCallback() == null) {
                    trailerMakeHost2.inputEditText.setOnPrintCallback(new PrinterEditTextListener(trailerMakeHost2));
                }
                trailerMakeHost2.inputEditText.appendResult(trailerStreamResult);
                trailerMakeHost2.inputEditText.startPrint();
                trailerMakeHost2.handleStreamEnd();
                return;

            case 13:
                String message = (String) payload;
                AiCalsaRixModelListView listView = (AiCalsaRixModelListView) target;
                Toast.makeText(listView.context, message, Toast.LENGTH_SHORT).show();
                return;

            case 14:
                List entities = (List) payload;
                AiModelListView modelListView = (AiModelListView) target;
                modelListView.adapter.setModels(entities);
                return;

            // The loading popup is created once, with the first activity passed in, and reused
            // afterwards. Later calls therefore show that same popup even when the payload holds a
            // different activity.
            case 15:
                Activity loadingActivity = (Activity) payload;
                AiImgVideoManager imgVideoManager = (AiImgVideoManager) target;
                if (imgVideoManager.loadingPopView == null) {
                    imgVideoManager.loadingPopView = new LoadingPopView(loadingActivity);
                }
                imgVideoManager.loadingPopView.show();
                return;

            case 16:
                LocalPictureVideoResult videoResult = (LocalPictureVideoResult) payload;
                ImitationManager imitationManager = (ImitationManager) target;
                // A file whose audio has no sound stops here, with a UiTaskRunner of type 22 run
                // on the activity's UI thread.
                if (!AudioRecordUtils.getInstance(imitationManager.activity).checkIfAudioHasSound(videoResult.filePath)) {
                    imitationManager.activity.runOnUiThread(new UiTaskRunner(22, imitationManager));
                    return;
                }

                String videoPath = videoResult.filePath;
                VideoProcessManage videoProcessManage = VideoProcessManage.getInstance();
                // Videos longer than 15 seconds are cut down before processing
                long durationSeconds = VideoProcessManage.getVideoDuration(videoPath) / 1000L;
                if ((int) durationSeconds > 15) {
                    // The cut goes to crop_video.mp4 under download_resources, a fixed name shared
                    // by every cut. CutCallback receives the manager and the original result.
                    String outputPath = AppDirUtils.getAppFilesDir(AppContextHolder.getCurrentActivity(), "download_resources").concat(File.separator).concat("crop_video.mp4");
                    videoProcessManage.cutVideo(videoPath, outputPath, 15.0f, new CutCallback(imitationManager, videoResult));
                } else {
                    imitationManager.processVideo(videoPath);
                }
                return;

            case 17:
                // Here the payload holds the ImageView and the target holds the Bitmap, the
                // reverse of the other cases. A null bitmap sets resource 0, which leaves the view
                // without a drawable.
                ImageView imageView = (ImageView) payload;
                Bitmap bitmap = (Bitmap) target;
                if (bitmap == null) {
                    imageView.setImageResource(0);
                } else {
                    imageView.setImageBitmap(bitmap);
                }
                return;

            case 18:
                String responseJson = (String) payload;
                DanceStyleConfigCallback configCallback = (DanceStyleConfigCallback) target;
                // The dance style config reply is handed to the callback's static handler together
                // with the callback itself.
                DanceStyleConfigCallback.handleConfigResponse(configCallback, responseJson);
                return;

            // Any unlisted taskType ends here. The target is cast to the VideoTaskManager download
            // callback, and the payload is handed to onResult as a String.
            default:
                ((com.tormetra.libaiperson.manager.VideoTaskManager.DownloadCallback) target).onResult((String) payload);
        }
    }
}
