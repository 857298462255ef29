/*
 * Bundles many unrelated UI, file and callback tasks into one Runnable selected by an integer
 * action code. Codes 0 to 18 each have their own branch, and any other code falls to a
 * chain-handler step. target and payload are untyped, so each branch casts them to the types that
 * its action expects. A caller that pairs a code with the wrong objects gets a ClassCastException
 * only when run executes. All three fields are fixed at construction, so an instance can be posted
 * to a handler, view or thread and run later unchanged.
 */
package app.guide;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;

import com.tormetra.baselib.R;
import com.tormetra.baselib.entities.BgmVoiceEntity;
import com.tormetra.baselib.entities.LocalPictureVideoResult;
import com.tormetra.baselib.entities.aigoodsvcr.PelreNorParamEntity;
import com.tormetra.baselib.entities.trailer.MelteFenSelectEntity;
import com.tormetra.baselib.entities.trailer.LastTrailerSetEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.mgr.VideoProcessManage;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.deepvideoAIgenerator.ui.test.FuncTestVideoPickCallback;
import com.tormetra.libaimusic.AiMusicScriptAnswerActivity;
import com.tormetra.libaimusic.ui.fragment.AiMusicFragment;
import com.tormetra.libaiperson.RecordVideoActivity;
import com.tormetra.libaiperson.entities.DallaVoCharacterEntity;
import com.tormetra.libaiperson.fragment.DallaVoMakeFragment;
import com.tormetra.libaiperson.fragment.DebugPicCallback;
import com.tormetra.libaiperson.ui.DallaVoCorrectActivity;
import com.tormetra.libaiwishhappy.AiCalsaRixMakeActivity;
import com.tormetra.libaiwishhappy.entities.AiMineModelEntity;
import com.tormetra.libaiwishhappy.ui.AiCalsaRixRestoreActivity;
import com.tormetra.libaiwishhappy.ui.ImageSaveCallback;
import com.tormetra.libaiwishhappy.widgets.AiCalsaRixModelListView;
import com.tormetra.libaiwishhappy.widgets.AiCalsaRixUploadPicView;
import com.tormetra.libaitrailer.ui.MelteFenMakeFragment;
import com.tormetra.libgoodstrailer.entities.AiModelEntity;
import com.tormetra.libgoodstrailer.mgr.AiBelvoLinTaskManager;
import com.tormetra.libgoodstrailer.widgets.AiBelvoLinUploadPicView;
import com.tormetra.libpicdance.entities.ZaltaRelHistoryEntity;
import com.tormetra.libpicdance.viewmodel.SubmitSameTemplateCallback;

import ai.belvolin.make.BelvoLinMakeFragment;
import aihistory.share.SaveResultToast;
import aihistory.share.ToastMessageCallback;
import meltefen.adapter.BitmapSetter;
import app.AppContextHolder;
import app.ai.model.ChatTaskType;
import app.boardchange.UiDispatchTask;
import app.pipeline.AbstractHandler;
import app.pipeline.ChainHandler;
import zaltarel.DownloadResultCallback;
import zaltarel.VideoSaveCallback;
import request.HandlerRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import razerdp.basepopup.BasePopupWindow;

public final class SwitchRunnable implements Runnable {
    /**
     * Selects the switch branch; its value decides how target and payload are interpreted.
     */
    public final int action;
    /**
     * Usually the owner the action works on; case 7 uses it for the data map instead.
     */
    public final Object target;
    /**
     * Action-specific argument such as a path, message, animation, list or view.
     */
    public final Object payload;

    /**
     * Parameter order is target, action, payload, which differs from the field order; callers must
     * follow this order.
     */
    public SwitchRunnable(Object target, int action, Object payload) {
        this.action = action;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                // Makes the fragment's options row visible first, then starts the supplied alpha
                // animation on it.
                PrintStartAnimator animationEndListener = (PrintStartAnimator) target;
                AlphaAnimation alphaAnimation = (AlphaAnimation) payload;
                animationEndListener.fragment.binding.optionsRow.setVisibility(View.VISIBLE);
                animationEndListener.fragment.binding.optionsRow.startAnimation(alphaAnimation);
                break;
            case 1:
                FuncTestVideoPickCallback videoPickCallback = (FuncTestVideoPickCallback) target;
                ActivityResult result = (ActivityResult) payload;
                // Reads the picked file. A result without a data intent or URI would fail here
                // with a NullPointerException.
                Intent intent = result.getData();
                Objects.toString(intent);
                intent.getDataString();
                Uri uri = intent.getData();
                Objects.toString(uri);
                // Resolves the URI to a file path, then hands that path to UiDispatchTask code 2
                // on the enclosing activity's UI thread.
                String picturePath = FileUtils.getPathFromUri(uri);
                File file = new File(picturePath);
                file.length();
                file.exists();
                videoPickCallback.enclosing.runOnUiThread(new UiDispatchTask(videoPickCallback, 2, picturePath));
                break;
            case 2:
                ToastMessageCallback toastMessageCallback = (ToastMessageCallback) target;
                String mediaId = (String) payload;
                // Loading is hidden before the branch, so it ends whether or not a save is
                // attempted.
                toastMessageCallback.downloader.hideLoading();
                // Null or empty media ids log the save failure instead of attempting a save.
                if (!TextUtils.isEmpty(mediaId)) {
                    toastMessageCallback.downloader.hideLoading();
                    boolean saved = PlaybackStats.saveToAlbum(AppContextHolder.getTopActivity(), mediaId);
                    // The save result is shown on the top activity's UI thread, because this
                    // runnable may run on another thread.
                    AppContextHolder.getTopActivity().runOnUiThread(new SaveResultToast(saved));
                } else {
                    UserManage.reportLog(AppContextHolder.getTopActivity(), "imageSaveFail");
                }
                break;
            case 3:
                AiMusicScriptAnswerActivity aiMusicScriptAnswerActivity = (AiMusicScriptAnswerActivity) target;
                List localFilePath = (List) payload;
                // Shows the network reminder for the local file list, with ChatTaskType.BaiduChat
                // and an empty string.
                aiMusicScriptAnswerActivity.showNetworkRemind(ChatTaskType.BaiduChat, localFilePath, "");
                break;
            case 4:
                Activity activity = (Activity) target;
                String message = (String) payload;
                // The toast puts a fixed prefix on its own line, followed by the message.
                Toast.makeText(activity, "音乐已下载至本地\n" + message, Toast.LENGTH_SHORT).show();
                break;
            case 5:
                AiMusicFragment aiMusicFragment = (AiMusicFragment) target;
                String failText = (String) payload;
                // Shows the failure text using the music fragment's activity as context.
                Toast.makeText(aiMusicFragment.fragmentActivity, failText, Toast.LENGTH_SHORT).show();
                break;
            case 6:
                RecordVideoActivity recordVideoActivity$3 = (RecordVideoActivity) target;
                String recordFrame = (String) payload;
                // Loading is hidden first. An empty frame path shows a failure toast and resets
                // the recording UI while staying on screen. Otherwise it resets the UI, launches
                // the correct screen with the path, checkbox state and launch params, and then
                // finishes.
                recordVideoActivity$3.hideLoading();
                if (TextUtils.isEmpty(recordFrame)) {
                    Toast.makeText(recordVideoActivity$3, "录制失败", Toast.LENGTH_SHORT).show();
                    recordVideoActivity$3.setRecordingUi(false);
                } else {
                    DallaVoCorrectActivity.launch(recordFrame, recordVideoActivity$3.binding.checkBox.isChecked(), recordVideoActivity$3.launchParams);
                    recordVideoActivity$3.setRecordingUi(false);
                    recordVideoActivity$3.finish();
                }
                break;
            case 7:
                // Roles are reversed in this case: target is a map from key to video path, and
                // payload is the fragment.
                HashMap<Integer, String> videos = (HashMap<Integer, String>) target;
                DallaVoMakeFragment dallaVoMakeFragment = (DallaVoMakeFragment) payload;
                ArrayList<DallaVoCharacterEntity> characters = new ArrayList<>();
                for (Map.Entry<Integer, String> entry : videos.entrySet()) {
                    Integer key = entry.getKey();
                    String value = entry.getValue();
                    Bitmap frame = VideoProcessManage.getInstance().getFirstFrame(value);
                    // Example: key 3 gives the fragment's "ai_person" directory plus a separator
                    // and "img_func_test_example_3.png".
                    String savePath = FileUtils.getDirPath(dallaVoMakeFragment.requireContext(), "ai_person") + File.separator + "img_func_test_example_" + key + ".png";
                    // Entries whose first frame cannot be read are skipped, so no callback is
                    // created for them.
                    if (frame != null) {
                        FileUtils.saveBitmap(frame, new DebugPicCallback(key, value, characters, videos, dallaVoMakeFragment), savePath);
                    }
                }
                // Reads the first character in the list; if it is still empty here, no character
                // is selected.
                if (!characters.isEmpty()) {
                    UserManage.setSelectedAPCharacterTaskId(characters.get(0).taskId);
                }
                break;
            case 8:
                MelteFenSelectEntity templateListEntity = (MelteFenSelectEntity) target;
                ImageView coverImageView = (ImageView) payload;
                VideoProcessManage videoProcessManage = VideoProcessManage.getInstance();
                String videoFilePath = templateListEntity.videoFilePath;
                Bitmap cover;
                // A plain prefix check: a path starting with "http" or "https" takes the cached
                // remote frame, and every other path extracts the first frame of the local file.
                if (videoFilePath.startsWith("http")) {
                    cover = videoProcessManage.getCachedFrame(videoFilePath);
                } else {
                    cover = videoProcessManage.getFirstFrame(videoFilePath);
                }
                if (cover != null) {
                    // The bitmap is applied via the view's post, so the view is updated on its UI
                    // thread. A null cover leaves the image unchanged.
                    coverImageView.post(new BitmapSetter(coverImageView, cover));
                }
                break;
            case 9:
                MelteFenMakeFragment melteFenMakeFragment = (MelteFenMakeFragment) target;
                BgmVoiceEntity currentVoiceEntity = (BgmVoiceEntity) payload;
                String description = currentVoiceEntity.description;
                // Finds the voice-over parameter by its fixed name and copies the entity's
                // description into it.
                PelreNorParamEntity voiceParam = melteFenMakeFragment.paramAdapter.findParamByName("解说配音");
                voiceParam.des = description;
                // Voice id 0 gets the local placeholder image resource; any other id uses the
                // entity's icon URL.
                if (currentVoiceEntity.id == 0) {
                    voiceParam.imgRes = R.mipmap.font_no_font_img;
                } else {
                    voiceParam.imgUrl = currentVoiceEntity.icon;
                }
                melteFenMakeFragment.paramAdapter.removeParam(voiceParam);
                // Copies id, name, emotion, pitch, speed and icon into the stored last-trailer
                // settings and saves them, so the choice persists.
                LastTrailerSetEntity lastTrailerSet = UserManage.getLastTrailerSet();
                lastTrailerSet.setVoiceId(currentVoiceEntity.id);
                lastTrailerSet.setVoiceName(currentVoiceEntity.description);
                lastTrailerSet.speechEmotion = currentVoiceEntity.speechEmotion;
                lastTrailerSet.speechPitch = currentVoiceEntity.speechPitch;
                lastTrailerSet.speechSpeed = currentVoiceEntity.speechSpeed;
                lastTrailerSet.voice_icon_url = currentVoiceEntity.icon;
                UserManage.saveLastTrailerSet(lastTrailerSet);
                break;
            case 10:
                AiCalsaRixMakeActivity aiCalsaRixMakeActivity = (AiCalsaRixMakeActivity) target;
                String error = (String) payload;
                // Shows the payload error text as a short toast on the make activity.
                Toast.makeText(aiCalsaRixMakeActivity, error, Toast.LENGTH_SHORT).show();
                break;
            case 11:
                ImageSaveCallback imageSaveCallback = (ImageSaveCallback) target;
                String croppedPath = (String) payload;
                AiCalsaRixRestoreActivity restoreActivity = imageSaveCallback.activity;
                // Passes the cropped image path to the restore activity that owns the callback.
                restoreActivity.loadPhoto(croppedPath);
                break;
            case 12:
                AiCalsaRixModelListView aiCalsaRixModelListView = (AiCalsaRixModelListView) target;
                List<AiMineModelEntity> data = aiCalsaRixModelListView.adapter.data;
                // Walks the adapter's data by index and deletes each model flagged as failed,
                // passing false to deleteModel.
                for (int i = 0; i < data.size(); i++) {
                    AiMineModelEntity entity = data.get(i);
                    if (entity.getIsFailed()) {
                        aiCalsaRixModelListView.deleteModel(entity, false);
                    }
                }
                break;
            case 13:
                AiCalsaRixUploadPicView aiCalsaRixUploadPicView = (AiCalsaRixUploadPicView) target;
                Bitmap bitmap = (Bitmap) payload;
                // Loads the bitmap into the upload view's picture view, with false as the last
                // flag.
                ImageLoader.loadBitmap(aiCalsaRixUploadPicView.getContext(), aiCalsaRixUploadPicView.pictureView, bitmap, false);
                break;
            case 14:
                BelvoLinMakeFragment belvoLinMakeFragment = (BelvoLinMakeFragment) target;
                List<AiModelEntity> models = (List<AiModelEntity>) payload;
                // A previously selected model wins. Otherwise the first model in the payload list
                // is used, and an empty list with no selection throws IndexOutOfBoundsException.
                AiModelEntity model = AiBelvoLinTaskManager.getSelectedModel();
                if (model == null) {
                    model = models.get(0);
                }
                AiBelvoLinUploadPicView uploadPicView = belvoLinMakeFragment.humanPicView;
                uploadPicView.modelEntity = model;
                // Stores the chosen model on the upload view before loading its picture from the
                // model's URL.
                uploadPicView.loadPicture(model.url);
                break;
            case 15:
                AiBelvoLinUploadPicView aiBelvoLinUploadPicView = (AiBelvoLinUploadPicView) target;
                LocalPictureVideoResult result1 = (LocalPictureVideoResult) payload;
                // Finishes a pending upload: it hides loading, clears the pending flag, dismisses
                // the reminder popup if there is one, and shows the picked file.
                aiBelvoLinUploadPicView.activity.hideLoading();
                aiBelvoLinUploadPicView.isUploadPending = false;
                BasePopupWindow popupWindow = aiBelvoLinUploadPicView.reminderPop;
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                aiBelvoLinUploadPicView.showPicture(result1.filePath);
                AiBelvoLinUploadPicView.OnGoodsPicUploadListener listener = aiBelvoLinUploadPicView.uploadListener;
                if (listener != null) {
                    listener.onUploadStart();
                }
                // goodsUrl is reset to empty after the listener is told the upload started.
                aiBelvoLinUploadPicView.goodsUrl = "";
                break;
            case 16:
                ZaltaRelHistoryEntity historyEntity = (ZaltaRelHistoryEntity) target;
                ImageView coverImageView1 = (ImageView) payload;
                // Gets the cached frame for the history entry's video URL and posts it to the
                // cover view.
                Bitmap historyCover = VideoProcessManage.getInstance().getCachedFrame(historyEntity.videoUrl);
                coverImageView1.post(new BitmapSetter(historyCover, coverImageView1));
                break;
            case 17:
                DownloadResultCallback downloadResultCallback = (DownloadResultCallback) target;
                String errorMsg = (String) payload;
                // The payload string is passed as the video argument of the album save, with a new
                // VideoSaveCallback receiving the outcome.
                PlaybackStats.saveVideoToAlbum(AppContextHolder.getTopActivity(), errorMsg, new VideoSaveCallback());
                break;
            case 18:
                SubmitSameTemplateCallback submitSameTemplateCallback = (SubmitSameTemplateCallback) target;
                String errorMessage = (String) payload;
                // Uses postValue, so LiveData can be updated from a background thread. The make
                // count goes up by one before the result is published.
                submitSameTemplateCallback.viewModel.loading.postValue(Boolean.FALSE);
                UserManage.setMakeCount(UserManage.getMakeCount() + 1);
                submitSameTemplateCallback.viewModel.submitResult.postValue(errorMessage);
                break;
            default:
                // Any code outside 0 to 18 lands here; the target must be a ChainHandler.Step, or
                // the cast throws.
                AbstractHandler abstractHandler = (AbstractHandler) target;
                HandlerRequest handlerRequest = (HandlerRequest) payload;
                ((ChainHandler.Step) abstractHandler).handle(handlerRequest);
        }
    }
}
