/*
 * Runs one deferred UI or network step, picked by an integer action code, on a target object with
 * an optional argument. Each case casts target and arg to the types that branch expects, so
 * whoever builds the runnable must pair the code with matching objects, or run throws
 * ClassCastException. Codes 0 to 19 have their own branches, and any other value, negative ones
 * included, falls to the default pipeline-handler branch. All three fields are final and set once,
 * and run does its work on whatever thread runs it. Some branches pass further work on through
 * runOnUiThread or View.post.
 */
package app.guide;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;

import com.tormetra.baselib.entities.VideoScheduleBean;
import com.tormetra.baselib.entities.VideoStyleEntity;
import com.tormetra.baselib.entities.VideoStyleEnum;
import com.tormetra.baselib.entities.trailer.MelteFenFrameListEntity;
import com.tormetra.baselib.entities.trailer.TrailerFrameEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.mgr.VideoProcessManage;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.net.HttpResult;
import com.tormetra.baselib.pop.PopNetworkRemind;
import com.tormetra.baselib.utils.AttributionManager;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.baselib.widgets.QuateTorControlVideoView;
import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.ui.guide.GuideV2AttributionListener;
import com.tormetra.deepvideoAIgenerator.ui.test.AiFuncTestVideoScheduleActivity;
import com.tormetra.deepvideoAIgenerator.ui.test.GoodsXcResultCallback;
import com.tormetra.deepvideoAIgenerator.ui.test.MultiActionRunnable;
import com.tormetra.deepvideoAIgenerator.widgets.TestVideoPickCallback;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorPicStyleConfigWidget;
import com.tormetra.deepvideoAIgenerator.widgets.PicStyleConfigListCallback;
import com.tormetra.libaimusic.viewmodel.AiMusicPlayViewModel;
import com.tormetra.libaimusic.widgets.AiMusicControlWidget;
import com.tormetra.libaiperson.DallaVoMakeActivity;
import com.tormetra.libaiperson.RecordMeiyanVideoActivity;
import com.tormetra.libaiperson.fragment.DallaVoMakeFragment;
import com.tormetra.libaiperson.ui.DallaVoCorrectActivity;
import com.tormetra.libaippt.ui.AiPowerPointAnswerActivity;
import com.tormetra.libaitrailer.mgr.TrailerPictureManage;
import com.tormetra.libaitrailer.ui.AiChangeTrailerBoardListActivity;
import com.tormetra.libaiwishhappy.widgets.AiCalsaRixUploadPicView;
import com.tormetra.libimgvideo.entities.ImageToVideoPatam;
import com.tormetra.libimgvideo.entities.ImgCheckEntity;
import com.tormetra.libimgvideo.viewmodel.AiImgVideoBViewModel;
import com.tormetra.libimgvideo.viewmodel.UseCountCallback;
import com.tormetra.libimitation.widgets.AiImitationListView;
import com.tormetra.libpicdance.ui.AiZaltaRelMakeActivity;
import com.tormetra.libpicdance.ui.FuncTestAnimMakeActivity;

import adapter.BaseRecyclerAdapter;
import syrolin.SyroLinFragment;
import app.ai.model.ChatTaskType;
import app.elvolia.listener.AnswerRemindListener;
import app.mivovia.JsonResultTask;
import app.camera.SaveBitmapCallbackTask;
import app.pipeline.AbstractHandler;
import app.pipeline.HandlerChain;
import dispatch.IndexedActionRunnable;
import event.PipelineEvent;
import json.JsonParser;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.List;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Immutable command object: the creator chooses the branch by passing the action code, and the
 * same instance can be run more than once with the same effect on its target.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch in run; a value outside 0 to 19 goes to the default branch, which expects
     * a pipeline step handler.
     */
    public final int action;
    /**
     * Receiver of the chosen branch; its runtime type must match the cast in that case, for
     * example a GuideV2AttributionListener for 0 or a DallaVoMakeActivity for 9.
     */
    public final Object target;
    /**
     * Payload for the branch, cast to that branch's type; cases 0 and 13 never read it, so it may
     * be anything there.
     */
    public final Object arg;

    public DispatchRunnable(Object target, int action, Object arg) {
        this.action = action;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0: {
                ((GuideV2AttributionListener) target).host.hideLoading();
                Log.d("dev", "registerAttribution_exception");
                ((GuideV2AttributionListener) target).host.playNextStep();
                return;
            }
            // arg must be the AlphaAnimation to play; the container is made visible first because
            // an animation on a GONE or INVISIBLE view is not seen.
            case 1: {
                // After the left block has faded in, the right block fades in the same way.
                ((LinearLayout) ((GuideFuncFragment) target).binding.rightContainer).setVisibility(View.VISIBLE);
                ((LinearLayout) ((GuideFuncFragment) target).binding.rightContainer).startAnimation((AlphaAnimation) arg);
                return;
            }
            case 2: {
                AiFuncTestVideoScheduleActivity activity = (AiFuncTestVideoScheduleActivity) target;
                VideoScheduleBean item = (VideoScheduleBean) arg;
                String imageUrl = item.videoUrl;
                String size = item.videoSize;
                int width;
                int height;
                // A stored size such as "720*1280" is split on a literal asterisk (escaped because
                // split takes a regex) into width and height; with no size, the dimensions come
                // from a frame instead: the cached frame for http URLs and the decoded first frame
                // for local paths, with 1440 by 1080 used when no frame is available.
                if (TextUtils.isEmpty(size)) {
                    Bitmap bitmap;
                    VideoProcessManage instance = VideoProcessManage.getInstance();
                    if (imageUrl.startsWith("http")) {
                        bitmap = instance.getCachedFrame(imageUrl);
                    } else {
                        bitmap = instance.getFirstFrame(imageUrl);
                    }
                    if (bitmap == null) {
                        width = 1440;
                        height = 1080;
                    } else {
                        width = bitmap.getWidth();
                        height = bitmap.getHeight();
                    }
                } else {
                    String[] sizes = size.split("\\*");
                    width = PlaybackStats.parseDimension(sizes[0]);
                    height = PlaybackStats.parseDimension(sizes[1]);
                }
                // Example: 1920*1080 gives a ratio of about 1.78, so on a 1080 px wide screen
                // newHeight is 1080 / 1.78 ≈ 607 and the width stays -1 (MATCH_PARENT); 1080*1920
                // gives 0.5625, so the width is dp_270 in pixels times 0.5625 and the height stays
                // -1. A ratio of exactly 1 takes the width branch.
                float aspectRatio = (float) width / height;
                ViewGroup.LayoutParams layoutParams = activity.playerView.getLayoutParams();
                int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
                int maxWidth = (int) activity.getResources().getDimension(R.dimen.dp_270);
                int newWidth = -1;
                int newHeight = -1;
                // Landscape fills the width; otherwise the width is scaled from dp_270
                if (aspectRatio > 1) {
                    newHeight = (int) (screenWidth / aspectRatio);
                } else {
                    newWidth = (int) (maxWidth * aspectRatio);
                }
                layoutParams.width = newWidth;
                layoutParams.height = newHeight;
                // The item and its URL are handed to SaveBitmapCallbackTask with action 11, run on
                // the activity's UI thread.
                activity.runOnUiThread(new SaveBitmapCallbackTask(activity, item, imageUrl, 11));
                return;
            }
            case 3: {
                GoodsXcResultCallback callback = (GoodsXcResultCallback) target;
                ActivityResult data = (ActivityResult) arg;
                Objects.toString(data.getData());
                data.getData().getDataString();
                Uri contentUri = data.getData().getData();
                Objects.toString(contentUri);
                // The result Intent's Uri is turned into a file path, and that path is posted to
                // the callback's activity on the UI thread as MultiActionRunnable action 0.
                String filePath = FileUtils.getFilePathFromUri(contentUri);
                File file = new File(filePath);
                file.length();
                file.exists();
                callback.activity.runOnUiThread(new MultiActionRunnable(callback, 0, filePath));
                return;
            }
            case 4: {
                ((JsonResultTask) target).host.handler.onResult((JSONObject) arg);
                return;
            }
            case 5: {
                ((TestVideoPickCallback) target).enclosing.showVideo((String) arg);
                return;
            }
            case 6: {
                PicStyleConfigListCallback styleCallback = (PicStyleConfigListCallback) target;
                String json = (String) arg;
                try {
                    VideoStyleEntity styleEntity = new JsonParser().fromJson(VideoStyleEntity.class, json);
                    // The server list is used only when the response code is 1 and the result is
                    // not empty; otherwise the raw response is reported with "&code=0" and the
                    // built-in style list is shown instead.
                    if (styleEntity != null && styleEntity.getCode().intValue() == 1 && styleEntity.getResult().size() != 0) {
                        styleCallback.host.mPictureStyleAdapter.setData(styleEntity.getResult());
                    } else {
                        UserManage.reportRequestErrorDetail("query_video_style_v2", json, "&code=0");
                        styleCallback.host.mPictureStyleAdapter.setData(VideoStyleEnum.getVideoStyleList());
                    }
                    // The previously saved style is looked up by its videoStyleStr in the parsed
                    // result; on a match, the index, the selected style, the adapter highlight and
                    // the tip text all move to it, and it is saved again.
                    VideoStyleEnum savedStyle = UserManage.getPictureOldModel();
                    boolean notFound = true;
                    for (int i = 0; i < styleEntity.getResult().size(); i++) {
                        VideoStyleEnum style = styleEntity.getResult().get(i);
                        if (style.videoStyleStr.equals(savedStyle.videoStyleStr)) {
                            QuateTorPicStyleConfigWidget widget = styleCallback.host;
                            widget.mCurrentIndex = i;
                            widget.mSelectStyle = style;
                            widget.mPictureStyleAdapter.setSelectedIndex(i);
                            widget.mStyleTipTxt.setText(widget.context.getString(2131951786, style.videoStyleStr));
                            UserManage.setPictureOldModel(style);
                            notFound = false;
                            break;
                        }
                    }
                    // The saved style is not in the list: fall back to the first one
                    if (notFound) {
                        styleCallback.host.mCurrentIndex = 0;
                        VideoStyleEnum style = styleEntity.getResult().get(0);
                        QuateTorPicStyleConfigWidget widget = styleCallback.host;
                        widget.mSelectStyle = style;
                        widget.mPictureStyleAdapter.setSelectedIndex(widget.mCurrentIndex);
                        widget.mStyleTipTxt.setText(widget.context.getString(2131951786, style.videoStyleStr));
                        UserManage.setPictureOldModel(style);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    e.toString();
                    QuateTorPicStyleConfigWidget widget = styleCallback.host;
                    widget.mCurrentIndex = 0;
                    widget.mPictureStyleAdapter.setData(VideoStyleEnum.getVideoStyleList());
                    widget.mPictureStyleAdapter.setSelectedIndex(widget.mCurrentIndex);
                    VideoStyleEnum style = (VideoStyleEnum) widget.mPictureStyleAdapter.items.get(widget.mCurrentIndex);
                    widget.mSelectStyle = style;
                    widget.mStyleTipTxt.setText(widget.context.getString(2131951786, style.videoStyleStr));
                    UserManage.setPictureOldModel(style);
                    UserManage.reportRequestError("query_video_style_v2", e.getMessage());
                }
                return;
            }
            case 7: {
                ((AiMusicPlayViewModel) target).detailResult.setValue((HttpResult) arg);
                return;
            }
            case 8: {
                AiMusicControlWidget musicControlWidget = (AiMusicControlWidget) target;
                // The widget's seek-bar drag listener is passed along so playback of the given
                // path stays linked to the seek bar.
                musicControlWidget.audioRecordUtils.playAudioFromPath((String) arg, musicControlWidget.seekBarDragListener);
                return;
            }
            case 9: {
                DallaVoMakeActivity enclosing = (DallaVoMakeActivity) target;
                List debugDataList = (List) arg;
                // These checks follow Kotlin's lambda-capture rules: the activity and the list
                // must be non-null or an exception is thrown before any update.
                Intrinsics.checkNotNullParameter(enclosing, "this$0");
                Intrinsics.checkNotNullParameter(debugDataList, "$debugDataList");
                BaseRecyclerAdapter baseRecyclerAdapter = enclosing.rvAdapter;
                // rvAdapter acts as a lateinit property; if it has not been set yet,
                // UninitializedPropertyAccessException is thrown instead of updating, and the
                // trailing throw null is never reached.
                if (baseRecyclerAdapter != null) {
                    // The whole list replaces the adapter contents, with its size given as the
                    // count.
                    baseRecyclerAdapter.updateList(debugDataList.size(), debugDataList, false);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("rvAdapter");
                    throw null;
                }
            }
            case 10: {
                RecordMeiyanVideoActivity recordMeiyanVideoActivity = (RecordMeiyanVideoActivity) target;
                String path = (String) arg;
                // Loading is hidden in both outcomes; an empty or null path means recording gave
                // no file, so a toast is shown and the screen stays open with recording state
                // reset.
                recordMeiyanVideoActivity.hideLoading();
                if (TextUtils.isEmpty(path)) {
                    Toast.makeText(recordMeiyanVideoActivity, "录制失败", Toast.LENGTH_SHORT).show();
                    recordMeiyanVideoActivity.setRecordingState(false);
                    return;
                }
                // On success the correction screen is opened with the checkbox state and the
                // camera flag, recording state is cleared, and this activity finishes so back does
                // not return to it.
                DallaVoCorrectActivity.launch(path, recordMeiyanVideoActivity.binding.checkBox.isChecked(), recordMeiyanVideoActivity.isFromCamera);
                recordMeiyanVideoActivity.setRecordingState(false);
                recordMeiyanVideoActivity.finish();
                return;
            }
            case 11: {
                DallaVoMakeFragment dallaVoMakeFragment = (DallaVoMakeFragment) target;
                List debugDataList_ = (List) arg;
                // Same null checks and lateinit adapter rule as the activity branch, applied to
                // the fragment's rvAdapter.
                Intrinsics.checkNotNullParameter(dallaVoMakeFragment, "this$0");
                Intrinsics.checkNotNullParameter(debugDataList_, "$debugDataList");
                BaseRecyclerAdapter baseRecyclerAdapter_ = dallaVoMakeFragment.rvAdapter;
                if (baseRecyclerAdapter_ != null) {
                    baseRecyclerAdapter_.updateList(debugDataList_.size(), debugDataList_, false);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("rvAdapter");
                    throw null;
                }
            }
            case 12: {
                SyroLinFragment syroLinFragment = (SyroLinFragment) target;
                // arg and the fragment's current imagePath are passed to the enhance view model
                // with the fixed arguments 2, 70 and an empty string.
                syroLinFragment.picEnhanceViewModel.process((String) arg, syroLinFragment.imagePath, 2, 70, "");
                return;
            }
            case 13: {
                AiPowerPointAnswerActivity aiPowerPointAnswerActivity = (AiPowerPointAnswerActivity) target;
                ChatTaskType chatType = ChatTaskType.BaiduChat;

                // The popup is built once and reused; it is shown only when it is not already
                // showing, and its listener is replaced on each show so it is bound to the
                // BaiduChat task type.
                if (aiPowerPointAnswerActivity.networkRemindPop == null || !aiPowerPointAnswerActivity.networkRemindPop.isShowing()) {
                    if (aiPowerPointAnswerActivity.networkRemindPop == null) {
                        aiPowerPointAnswerActivity.networkRemindPop = new PopNetworkRemind(aiPowerPointAnswerActivity);
                    }
                    aiPowerPointAnswerActivity.networkRemindPop.listener = new AnswerRemindListener(aiPowerPointAnswerActivity, chatType);
                    aiPowerPointAnswerActivity.networkRemindPop.showPopupWindow();
                }
                return;
            }
            case 14: {
                AiChangeTrailerBoardListActivity aiChangeTrailerBoardListActivity = ((AiChangeTrailerBoardListActivity) target);
                MelteFenFrameListEntity melteFenFrameListEntity = (MelteFenFrameListEntity) arg;
                aiChangeTrailerBoardListActivity.frameListEntity = melteFenFrameListEntity;
                List<TrailerFrameEntity> frameList = aiChangeTrailerBoardListActivity.frameListEntity.storyboardList;
                String script = aiChangeTrailerBoardListActivity.frameListEntity.script;
                aiChangeTrailerBoardListActivity.binding.scriptText.setText(script);
                int pointsLimit = UserManage.getUserBean().melteFenTextPerPoints;
                int points = 0;
                {
                    // Points come from text length divided by the per-point limit, rounded, then
                    // scaled by 1.5 and truncated: length 250 with a limit of 100 gives 2.5, which
                    // rounds to 3, then 4.5, so 4 points. A limit of zero or below leaves 0 points
                    // and avoids division by zero.
                    int textLen = UserManage.getTextLength(script);
                    float points2 = 0;
                    if (pointsLimit > 0) {
                        points2 = (float) textLen / pointsLimit;
                        points2 = (int) (1.5 * Math.round(points2));
                    }
                    points = (int) points2;
                    Math.round(points2);
                }
                aiChangeTrailerBoardListActivity.binding.bornVideoView.setPoints(points);
                // Every frame is set to status 4 and tagged with the current task id before the
                // adapter receives the list.
                for (int i = 0; i < frameList.size(); i++) {
                    TrailerFrameEntity frameEntity = frameList.get(i);
                    frameEntity.status = 4;
                    frameEntity.videoTaskId = aiChangeTrailerBoardListActivity.taskId;
                }
                TrailerFrameEntity cacheFrame = TrailerPictureManage.getTrailerFrame();
                // lastPos takes the cached selection when it is applied, so selectedFrame and the
                // posted scroll use the position the adapter shows; it must be a valid index into
                // frameList.
                int lastPos = aiChangeTrailerBoardListActivity.frameAdapter.selectedPosition;

                // A cached frame applies only to the same task; its sort is 1-based, so sort 3
                // selects position 2, and the cache is cleared right after so it is applied only
                // once.
                if (cacheFrame != null && cacheFrame.videoTaskId.equals(aiChangeTrailerBoardListActivity.taskId)) {
                    // 缓存存在，且与当前任务id一致，取缓存相关镜头
                    lastPos = aiChangeTrailerBoardListActivity.frameAdapter.selectedPosition = (cacheFrame.sort - 1);
                    TrailerPictureManage.saveTrailerFrame(null, aiChangeTrailerBoardListActivity.taskId);
                }
                aiChangeTrailerBoardListActivity.selectedFrame = frameList.get(lastPos);

                aiChangeTrailerBoardListActivity.frameAdapter.setData(frameList);
                // The scroll step is posted to the RecyclerView so it runs after setData has been
                // laid out, using the same lastPos as selectedFrame.
                aiChangeTrailerBoardListActivity.frameRecyclerView.post(new IndexedActionRunnable(
                    lastPos,
                    aiChangeTrailerBoardListActivity,
                    4
                ));
                TrailerFrameEntity selectedFrame = aiChangeTrailerBoardListActivity.frameAdapter.findBornFrame();
                TrailerFrameEntity changedFrame = null;
                BaseRecyclerAdapter adapter = aiChangeTrailerBoardListActivity.frameAdapter;
                // The first frame marked as changed is found, if there is one, to decide which
                // generate-button state to show.
                for (int i = 0; i < adapter.items.size(); i++) {
                    TrailerFrameEntity tmpFrame = (TrailerFrameEntity) adapter.items.get(i);
                    if (tmpFrame.getIsChanged()) {
                        changedFrame = tmpFrame;
                        break;
                    }
                }
                // The ready-to-generate state is shown only when no born frame exists but some
                // frame is changed; in every other combination the born button state is
                // recomputed.
                if (selectedFrame == null) {
                    if (changedFrame == null) {
                        aiChangeTrailerBoardListActivity.updateBornButtonState();
                    } else {
                        aiChangeTrailerBoardListActivity.showReadyToGenerate();
                    }
                } else {
                    aiChangeTrailerBoardListActivity.updateBornButtonState();
                }
                return;
            }
            case 15: {
                AiCalsaRixUploadPicView aiCalsaRixUploadPicView = (AiCalsaRixUploadPicView) target;
                // The illegal-content notice is hidden and any reminder popup is dismissed before
                // the new picture path is compressed and saved.
                aiCalsaRixUploadPicView.illegalRemindView.setVisibility(View.GONE);
                if (aiCalsaRixUploadPicView.reminderPop != null) {
                    aiCalsaRixUploadPicView.reminderPop.dismiss();
                }
                aiCalsaRixUploadPicView.compressAndSaveImage((String) arg);
                return;
            }
            case 16: {
                AiImgVideoBViewModel aiImgVideoBViewModel = (AiImgVideoBViewModel) target;
                ImageToVideoPatam param = (ImageToVideoPatam) arg;
                try {
                    String encryptInfo = AttributionManager.encryptDefaultParams();
                    MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                    // Only non-empty local paths are uploaded as "files" parts; entries that
                    // already start with http are skipped because they are remote.
                    for (ImgCheckEntity f : param.imgPathList) {
                        if (!TextUtils.isEmpty(f.imgPath) && !f.imgPath.startsWith("http")) {
                            File file = new File(f.imgPath);
                            RequestBody body = RequestBody.create(file, MediaType.parse("image/*"));
                            builder.addFormDataPart("files", file.getName(), body);
                        }
                    }
                    builder.addFormDataPart("appCode", "YOUR_APP_CODE");
                    builder.addFormDataPart("param", encryptInfo);
                    builder.addFormDataPart("sameId", String.valueOf(param.sameId));
                    builder.addFormDataPart("sameId2", String.valueOf(param.sameId2));
                    builder.addFormDataPart("cfg", param.cfg);
                    builder.addFormDataPart("prompt", param.prompt);
                    // Numeric and boolean parameters are sent as their string forms, as multipart
                    // form fields carry text.
                    builder.addFormDataPart("recommendId", "" + param.recommendId);
                    builder.addFormDataPart("videoMode", "" + param.videoMode);
                    builder.addFormDataPart("videoType", "" + param.videoType);
                    builder.addFormDataPart("aspectRatio", param.aspectRatio);
                    builder.addFormDataPart("isHD", "" + param.isHD);
                    builder.addFormDataPart("newImgFlag", "" + param.newImgFlag);
                    builder.addFormDataPart("isGuru", "" + param.isGuru);
                    // The request is queued asynchronously, and UseCountCallback receives the
                    // response for this view model; any exception while encrypting or building the
                    // body is printed and no request is sent.
                    DataService.postEnqueue("https://app.example/papp/image_to_video", builder.build(), new UseCountCallback(aiImgVideoBViewModel));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            case 17: {
                AiImitationListView aiImitationListView = (AiImitationListView) target;
                String errorMsg = (String) arg;
                // arg is the error text, shown as a short toast in the list view's context.
                Toast.makeText(aiImitationListView.context, errorMsg, Toast.LENGTH_SHORT).show();
                return;
            }
            case 18: {
                AiZaltaRelMakeActivity aiZaltaRelMakeActivity = (AiZaltaRelMakeActivity) target;
                // arg is the picture path or URL, loaded into picView through the shared image
                // loader.
                ImageLoader.load(aiZaltaRelMakeActivity, aiZaltaRelMakeActivity.picView, (String) arg, true);
                return;
            }
            case 19: {
                FuncTestAnimMakeActivity funcTestAnimMakeActivity = (FuncTestAnimMakeActivity) target;
                Bitmap firstFrame = (Bitmap) arg;
                QuateTorControlVideoView quateTorControlVideoView = funcTestAnimMakeActivity.videoView;
                // Both checks fail fast: a missing video view or a null bitmap throws before the
                // first-frame image is made visible and loaded.
                Objects.requireNonNull(quateTorControlVideoView);
                Intrinsics.checkNotNullParameter(firstFrame, "obj");
                quateTorControlVideoView.getViewBinding().imgFirstFrame.setVisibility(View.VISIBLE);
                ImageLoader.load(quateTorControlVideoView.getContext(), quateTorControlVideoView.getViewBinding().imgFirstFrame, (Object) firstFrame, true);
                return;
            }
            default: {
                // Any other action code is taken as a pipeline step: target must be a
                // HandlerChain.StepHandler and arg a PipelineEvent.
                AbstractHandler handler = (AbstractHandler) target;
                ((HandlerChain.StepHandler) handler).handle((PipelineEvent) arg);
                return;
            }
        }
    }
}
