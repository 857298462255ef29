/*
 * Runs a gameplay job's local files and prompt through an ordered check-and-upload chain, then
 * starts the job on the make activity. startSafeCheck first makes sure the upload token is valid.
 * It checks a changed prompt, then turns each local image into one picture and each .mp4 into
 * extracted frames, uploads them all and sends their URLs for batch audit. When the audit passes,
 * startDealFileCND uploads whatever is still a local path, including the voice file, and the last
 * upload to finish posts StartGamePlayTaskRunnable. Each step is started from the previous step's
 * callback, and every failure shows a toast that also hides the loading view, which ends the
 * chain.
 */
package com.tormetra.baselib.entities;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.TextAndListHelpers;

import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.entities.trailer.PictureCheckUrlEntity;
import com.tormetra.baselib.mgr.FrameExtractRunnable;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.mgr.VideoProcessManage;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.net.RequestCallback;
import com.tormetra.baselib.presenters.AliOssWarnCheckUtils;
import com.tormetra.baselib.utils.AttributionManager;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.baselib.utils.PopupUtils;
import com.tormetra.baselib.utils.ResponseParser;
import com.tormetra.baselib.utils.TOSUploadUtils;
import com.tormetra.deepvideoAIgenerator.ui.HideLoadingTask;
import com.tormetra.deepvideoAIgenerator.ui.StartGamePlayTaskRunnable;
import com.tormetra.deepvideoAIgenerator.ui.AiCustomGamePlayMakeActivity;

import app.AppLifecycleManager;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import okhttp3.FormBody;

import callbacks.CheckCallback;
import materialservice.TokenCallback;
import upload.UploadCallback;
import callbacks.PlayerCallback;

import events.AppEventBus;

/**
 * Each of the three media slots and voiceUrl holds either a local path or, once uploaded, a string
 * starting with "http"; an empty string means the slot is unused.
 */
public class GamePlayStartTaskEntity {
    public int gameplayId;
    public int customizeExtId;
    /**
     * Only read by setUpdateType, where a value above zero allows updateType 3 when the media
     * differ but the prompt, timbre and voice match.
     */
    public int sameId3;

    public int timbreId;

    /**
     * Replaced by the uploaded URL in setPicOSSUrlToConfig or in the upload callbacks, so isUrl on
     * this field tells later steps whether slot 1 still needs uploading.
     */
    public String imgOrVideoUrl1 = "";

    public String imgOrVideoUrl2 = "";
    public String imgOrVideoUrl3 = "";
    public String prompt = "";//提示词

    public String voiceUrl = "";//音频地址

    /**
     * Set to 1, 2 or 3 by setUpdateType and never read in this class.
     */
    public int updateType;

    /**
     * Wrapper for slot 1 during checking; it is null when the slot is empty or already a URL. It
     * is rebuilt by initCheckFileIsSafeList at the start of each check.
     */
    public AiGamePlaySafeDetailEntity aiGamePlayVideoFrameEntity1;

    public AiGamePlaySafeDetailEntity aiGamePlayVideoFrameEntity2;

    public AiGamePlaySafeDetailEntity aiGamePlayVideoFrameEntity3;


    /**
     * All three media strings, the prompt, the timbre and the voice must match the saved detail to
     * take the first branch, so the detail's URL fields must be non-null because equals is called
     * on them. Example: everything equal and haveDefault 1 gives 2; media changed but sameId3 5
     * with the same prompt, timbre and voice gives 3; anything else gives 1.
     */
    public void setUpdateType(AiGamePlayCustomizeDetail aiGamePlayCustomizeDetail) {
        if (aiGamePlayCustomizeDetail.imgOrVideoUrl1.equals(imgOrVideoUrl1)
                && aiGamePlayCustomizeDetail.imgOrVideoUrl2.equals(imgOrVideoUrl2)
                && aiGamePlayCustomizeDetail.imgOrVideoUrl3.equals(imgOrVideoUrl3)
                && prompt.equals(aiGamePlayCustomizeDetail.prompt)
                && timbreId == aiGamePlayCustomizeDetail.timberId
                && voiceUrl.equals(aiGamePlayCustomizeDetail.voiceUrl)) {
            if (aiGamePlayCustomizeDetail.haveDefault == 1) {
                updateType = 2;
            } else {
                updateType = 1;
            }
        } else if (sameId3 > 0) {
            // Media differ here, so only the text and audio settings decide between 3 and 1.
            if (prompt.equals(aiGamePlayCustomizeDetail.prompt)
                    && timbreId == aiGamePlayCustomizeDetail.timberId
                    && voiceUrl.equals(aiGamePlayCustomizeDetail.voiceUrl)) {
                updateType = 3;
            } else {
                updateType = 1;
            }
        } else {
            updateType = 1;
        }
    }

    public void startSafeCheck(AiGamePlayCustomizeDetail aiGamePlayCustomizeDetail) {
        // The token expiry is compared to wall-clock time; an expired or unset expiry goes through
        // ensureStsToken before any file work.
        long nowMills = System.currentTimeMillis();
        if (UserManage.getUserBean().tosStsExpireTimeMillis > nowMills) {
            initCheckFileIsSafeList();
            startPromptSafeCheck(aiGamePlayCustomizeDetail);
        } else {
            // Both callbacks run the same two steps as the valid-token branch, so the wrappers are
            // always built before the prompt check and the frame steps read them.
            TOSUploadUtils.ensureStsToken(new TokenCallback() {
                @Override
                public void onGetTokenComplete() {
                    initCheckFileIsSafeList();
                    startPromptSafeCheck(aiGamePlayCustomizeDetail);
                }

                @Override
                public void onGetTokenError() {
                    // On token failure the chain stops here; nothing is retried.
                    toast("数据异常，请稍后重试");
                }
            });
        }
    }

    private void startPromptSafeCheck(AiGamePlayCustomizeDetail aiGamePlayCustomizeDetail) {
        // The text check runs only when the prompt is non-empty and differs from the saved one. An
        // unchanged or empty prompt goes straight to the file checks.
        if (!TextUtils.isEmpty(prompt)) {
            if (!prompt.equals(aiGamePlayCustomizeDetail.prompt)) {
                checkPrompt();
                return;
            }
        }
        startSafeCheck();
    }

    private void checkPrompt() {
        String mPrompt = prompt;
        AliOssWarnCheckUtils.checkLongTextEntity(new CheckCallback() {
            @Override
            public void onCheckLongTxtEntityCallback(int begin, String highStr, String msg, boolean isSuccess) {
                super.onCheckLongTxtEntityCallback(begin, highStr, msg, isSuccess);
                // A successful check result stops the chain: status 1 is posted and the returned
                // highStr is shown. Only the false branch continues to the file checks.
                if (isSuccess) {
                    AppEventBus.getInstance().postStatus(1);
                    PopupUtils.showToast(highStr);
                } else {
                    startSafeCheck();
                }
            }
        }, mPrompt);
    }

    private void initCheckFileIsSafeList() {
        // Cleared first so that wrappers from an earlier run cannot carry stale extraction or
        // audit state into this one.
        aiGamePlayVideoFrameEntity1 = null;
        aiGamePlayVideoFrameEntity2 = null;
        aiGamePlayVideoFrameEntity3 = null;

        // Empty slots and slots that already start with "http" get no wrapper, so only new local
        // files are extracted and audited.
        if (!TextUtils.isEmpty(imgOrVideoUrl1) && !isUrl(imgOrVideoUrl1)) {
            aiGamePlayVideoFrameEntity1 = new AiGamePlaySafeDetailEntity(imgOrVideoUrl1);
        }

        if (!TextUtils.isEmpty(imgOrVideoUrl2) && !isUrl(imgOrVideoUrl2)) {
            aiGamePlayVideoFrameEntity2 = new AiGamePlaySafeDetailEntity(imgOrVideoUrl2);
        }

        if (!TextUtils.isEmpty(imgOrVideoUrl3) && !isUrl(imgOrVideoUrl3)) {
            aiGamePlayVideoFrameEntity3 = new AiGamePlaySafeDetailEntity(imgOrVideoUrl3);
        }
    }

    /**
     * Reports whether any slot has a wrapper; it is not called from the chain in this class.
     */
    private boolean isNeedCheckVideoIsSafe() {
        if (aiGamePlayVideoFrameEntity1 != null) {
            return true;
        }
        if (aiGamePlayVideoFrameEntity2 != null) {
            return true;
        }
        return aiGamePlayVideoFrameEntity3 != null;
    }


    /**
     * Re-entered after every extraction finishes, so the wrappers are handled one at a time in
     * slot order until none is left, and then the upload starts.
     */
    private void startSafeCheck() {
        AiGamePlaySafeDetailEntity aiGamePlayVideoFrameEntity = getNextAiGamePlayVideoFrameEntity();
        if (aiGamePlayVideoFrameEntity != null) {
            startExtractVideoFrame(aiGamePlayVideoFrameEntity);
        } else {
            startPicOssUpload();
        }
    }

    /**
     * Returns the first wrapper in order 1, 2, 3 that is not yet marked extracted, or null when
     * all are done or absent.
     */
    public AiGamePlaySafeDetailEntity getNextAiGamePlayVideoFrameEntity() {
        if (aiGamePlayVideoFrameEntity1 != null) {
            if (!aiGamePlayVideoFrameEntity1.isExtractVideoFrame) {
                return aiGamePlayVideoFrameEntity1;
            }
        }
        if (aiGamePlayVideoFrameEntity2 != null) {
            if (!aiGamePlayVideoFrameEntity2.isExtractVideoFrame) {
                return aiGamePlayVideoFrameEntity2;
            }
        }

        if (aiGamePlayVideoFrameEntity3 != null) {
            if (!aiGamePlayVideoFrameEntity3.isExtractVideoFrame) {
                return aiGamePlayVideoFrameEntity3;
            }
        }
        return null;
    }

    private void startExtractVideoFrame(AiGamePlaySafeDetailEntity aiGamePlayVideoFrameEntity) {
        // Only paths ending in ".mp4" are split into frames; every other file is passed on as a
        // single picture.
        if (isVideo(aiGamePlayVideoFrameEntity.imgOrVideoUrl)) {
            VideoProcessManage videoProcessManage = VideoProcessManage.getInstance();
            String videoPath = aiGamePlayVideoFrameEntity.imgOrVideoUrl;
            VideoProcessManage.FrameExtractListener listener = new VideoProcessManage.FrameExtractListener() {
                @Override
                public void onFrameExtract(List<String> frames) {
                    // The flag is set before startSafeCheck is re-entered so that
                    // getNextAiGamePlayVideoFrameEntity moves on to the next slot instead of
                    // returning this one again.
                    aiGamePlayVideoFrameEntity.isExtractVideoFrame = true;
                    aiGamePlayVideoFrameEntity.setConvertList(frames);
                    startSafeCheck();
                }
            };
            Activity activity = AppLifecycleManager.getCurrentActivity();
            ArrayList<String> frames = new ArrayList<>();
            String frameDirPath = FileUtils.getExternalFilesDirPath(activity, "ai_game_play_frame_extract");
            // The directory is named after the file name up to its first dot, so "clip.v2.mp4"
            // uses "clip", and each video gets its own folder under "ai_game_play_frame_extract".
            String videoName = FileUtils.getFileName(videoPath).split("\\.")[0];
            File frameDir = new File(frameDirPath, videoName);
            // The result of mkdir is not checked; an existing folder is reused.
            frameDir.mkdir();
            // Output file pattern for the extracted frames
            String framePattern = frameDir.getPath().concat(File.separator).concat("game_play_extract_frame_%03d.jpg");
            try {
                // Any earlier cached executor is shut down before getCachedExecutor's result is
                // stored back in cachedExecutor and the extraction is submitted to it.
                ExecutorService executorService = videoProcessManage.cachedExecutor;
                if (executorService != null) {
                    executorService.shutdown();
                }
                (videoProcessManage.cachedExecutor = videoProcessManage.getCachedExecutor()).submit(
                        new FrameExtractRunnable(videoProcessManage, videoPath, framePattern, activity, listener, frames, frameDir));
            } catch (Exception e) {
                // On a failed submit the error is reported, and then the listener is called with
                // the still-empty list. This marks the entry as extracted and continues the chain
                // before the exception is rethrown.
                UserManage.reportEvent(activity, "compress_video_time_use",
                        TextAndListHelpers.newBuilder("&zipState=catch_zip_error&error=").append(e.getMessage()).toString());
                listener.onFrameExtract(frames);
                throw new RuntimeException(e);
            }
        } else {
            // An image becomes a one-item list holding its own path, so it is uploaded and audited
            // exactly like a single extracted frame.
            List<String> exList = new ArrayList<>();
            exList.add(aiGamePlayVideoFrameEntity.imgOrVideoUrl);
            aiGamePlayVideoFrameEntity.isExtractVideoFrame = true;
            aiGamePlayVideoFrameEntity.setConvertList(exList);
            startSafeCheck();
        }
    }

    public List<FileLocationConvertOSSEntity> getNeedUploadOSSList() {
        // Gathers the pictures of the extracted wrappers in slot order 1, 2, 3. Wrappers that are
        // null or not yet extracted add nothing.
        List<FileLocationConvertOSSEntity> uploadPics = new ArrayList<>();
        if (aiGamePlayVideoFrameEntity1 != null) {
            if (aiGamePlayVideoFrameEntity1.isExtractVideoFrame) {
                uploadPics.addAll(aiGamePlayVideoFrameEntity1.convertList);
            }
        }

        if (aiGamePlayVideoFrameEntity2 != null) {
            if (aiGamePlayVideoFrameEntity2.isExtractVideoFrame) {
                uploadPics.addAll(aiGamePlayVideoFrameEntity2.convertList);
            }
        }

        if (aiGamePlayVideoFrameEntity3 != null) {
            if (aiGamePlayVideoFrameEntity3.isExtractVideoFrame) {
                uploadPics.addAll(aiGamePlayVideoFrameEntity3.convertList);
            }
        }

        return uploadPics;

    }

    private void startPicOssUpload() {
        final List<FileLocationConvertOSSEntity> uploadPics = getNeedUploadOSSList();
        // With no local pictures to audit, for example when every slot is already a URL, the audit
        // is skipped and the final upload step runs at once.
        if (uploadPics.size() == 0) {
            startDealFileCND();
            return;
        }
        // A single task is submitted; shutdown lets it finish and then lets the pool's threads
        // end, so the loop below runs off the calling thread.
        ScheduledExecutorService threadPool =
                Executors.newScheduledThreadPool(10);
        threadPool.submit(() -> uploadPicOssList(uploadPics));
        threadPool.shutdown();
    }

    private void uploadPicOssList(List<FileLocationConvertOSSEntity> uploadPics) {
        for (FileLocationConvertOSSEntity itemData : uploadPics) {
            // Every picture starts uploading without waiting for the others, so the success
            // callbacks can arrive in any order.
            TOSUploadUtils.uploadImage(itemData.locationPath, new UploadCallback() {
                @Override
                public void onUploadSuccess(String imgUrl, boolean isVideo) {
                    itemData.ossUrl = imgUrl;
                    // The list is rebuilt from the wrappers rather than taken from the loop, so
                    // every callback sees the ossUrl values already set by the other finished
                    // uploads.
                    List<FileLocationConvertOSSEntity> allPics = getNeedUploadOSSList();
                    // Only start the audit once every picture has been uploaded
                    boolean isNext = true;
                    for (FileLocationConvertOSSEntity fileLocationConvertOSSEntity : allPics) {
                        if (TextUtils.isEmpty(fileLocationConvertOSSEntity.ossUrl)) {
                            isNext = false;
                            break;
                        }
                    }
                    if (isNext) {
                        checkPicAuditAsync(allPics);
                    }
                }

                @Override
                public void onUploadFailure() {
                    // A failed picture upload ends the chain; the pictures that did upload are
                    // never audited.
                    toast("文件上传失败，请稍后重试1");
                }
            });
        }
    }

    /**
     * Joins the non-empty URLs, each followed by a comma, so "a" and "b" give "a,b,"; the
     * substring over the full length keeps that trailing comma.
     */
    private String getListUrlBuilder(List<FileLocationConvertOSSEntity> allPics) {
        StringBuilder urls = new StringBuilder();
        for (FileLocationConvertOSSEntity fileLocationConvertOSSEntity : allPics) {
            if (!TextUtils.isEmpty(fileLocationConvertOSSEntity.ossUrl)) {
                urls.append(fileLocationConvertOSSEntity.ossUrl).append(",");
            }
        }
        return urls.substring(0, urls.length());
    }

    private void checkPicAuditAsync(List<FileLocationConvertOSSEntity> allPics) {
        // Only the uploaded picture and frame URLs are audited; videos themselves are never sent,
        // only their frames.
        String urlList = getListUrlBuilder(allPics);
        FormBody request = android.support.v4.media.FormBodyHelper.buildFormBody("acsparam", AttributionManager.encryptDefaultParams(),
                "appCode", "deepvideoai").add("imgList", urlList).build();
        // The audit request is given a duration of 60000, and the form carries the encrypted
        // default parameters, the app code and the joined image list.
        DataService.postEnqueueSetDuration(60000, "https://api.example" + "/papp/batch/img_audit", request, new RequestCallback() {
            @Override
            public void onSuccess(String data) {
                try {
                    ResponseDataEntity dataEntity = ResponseParser.parseResponse(data, true);
                    // An abnormal response only hides the loading view; no toast is shown and the
                    // chain stops.
                    if (!dataEntity.isNormal) {
                        PlayerCallback playerCallback = AppEventBus.getInstance().listener;
                        if (playerCallback != null) {
                            AiCustomGamePlayMakeActivity activity = (AiCustomGamePlayMakeActivity) playerCallback;
                            activity.runOnUiThread(new HideLoadingTask(activity));
                        }
                        return;
                    }
                    Type types = new TypeToken<PictureCheckUrlEntity>() {
                    }.getType();
                    PictureCheckUrlEntity pictureCheckUrlEntity = DataService.getGson().fromJson(dataEntity.result, types);
                    // Only a full pass continues. Otherwise each slot matches its own pictures
                    // against auditList, and a failed slot posts status 2, 3 or 4 for slots 1, 2
                    // and 3.
                    if (pictureCheckUrlEntity.allPass) {
                        // Must run before startDealFileCND so that audited images already hold
                        // their URL and are not uploaded a second time.
                        setPicOSSUrlToConfig();
                        startDealFileCND();
                    } else {
                        if (aiGamePlayVideoFrameEntity1 != null) {
                            aiGamePlayVideoFrameEntity1.checkIsNoSafe(pictureCheckUrlEntity.auditList);
                            if (!aiGamePlayVideoFrameEntity1.isPass) {
                                AppEventBus.getInstance().postStatus(2);
                            }
                        }
                        if (aiGamePlayVideoFrameEntity2 != null) {
                            aiGamePlayVideoFrameEntity2.checkIsNoSafe(pictureCheckUrlEntity.auditList);
                            if (!aiGamePlayVideoFrameEntity2.isPass) {
                                AppEventBus.getInstance().postStatus(3);
                            }
                        }
                        if (aiGamePlayVideoFrameEntity3 != null) {
                            aiGamePlayVideoFrameEntity3.checkIsNoSafe(pictureCheckUrlEntity.auditList);
                            if (!aiGamePlayVideoFrameEntity3.isPass) {
                                AppEventBus.getInstance().postStatus(4);
                            }
                        }
                    }
                } catch (Exception e) {
                    // A parse or cast failure while handling the audit result is turned into the
                    // same toast-and-hide path as a network failure.
                    e.printStackTrace();
                    toast("文件上传失败,请稍后重试2");
                }
            }

            @Override
            public void onFailed(String msg) {
                toast("文件上传失败,请稍后重试3");
            }
        });
    }

    private void setPicOSSUrlToConfig() {
        // Videos are skipped because their list holds frames, not the video, so the video path
        // stays local for uploadPicOrVideo. Images take the URL of their single picture.
        if (aiGamePlayVideoFrameEntity1 != null && !isVideo(aiGamePlayVideoFrameEntity1.imgOrVideoUrl)) {
            if (aiGamePlayVideoFrameEntity1.convertList.size() > 0) {
                imgOrVideoUrl1 = aiGamePlayVideoFrameEntity1.convertList.get(0).ossUrl;
            }
        }
        if (aiGamePlayVideoFrameEntity2 != null && !isVideo(aiGamePlayVideoFrameEntity2.imgOrVideoUrl)) {
            if (aiGamePlayVideoFrameEntity2.convertList.size() > 0) {
                imgOrVideoUrl2 = aiGamePlayVideoFrameEntity2.convertList.get(0).ossUrl;
            }
        }
        if (aiGamePlayVideoFrameEntity3 != null && !isVideo(aiGamePlayVideoFrameEntity3.imgOrVideoUrl)) {
            if (aiGamePlayVideoFrameEntity3.convertList.size() > 0) {
                imgOrVideoUrl3 = aiGamePlayVideoFrameEntity3.convertList.get(0).ossUrl;
            }
        }
    }

    /**
     * Matching is by the exact, case-sensitive suffix ".mp4"; a null url would throw.
     */
    private boolean isVideo(String url) {
        if (url.endsWith(".mp4")) {
            return true;
        }
        return false;
    }


    /**
     * Used by every failure path: the toast and the loading hide are both posted to the UI thread
     * of the current activity. This assumes the bus listener, when set, is an
     * AiCustomGamePlayMakeActivity.
     */
    private void toast(String msg) {
        Activity currentActivity = AppLifecycleManager.getCurrentActivity();
        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(AppLifecycleManager.getCurrentActivity(), msg, Toast.LENGTH_SHORT).show();
                PlayerCallback playerCallback = AppEventBus.getInstance().listener;
                if (playerCallback != null) {
                    AiCustomGamePlayMakeActivity activity = (AiCustomGamePlayMakeActivity) playerCallback;
                    activity.runOnUiThread(new HideLoadingTask(activity));
                }
            }
        });
    }

    /**
     * Starts one upload for each remaining local path, all at once. Each success callback calls
     * checkIsDealPicOrVideoCNDComplete, so the last upload to finish starts the task.
     */
    public void startDealFileCND() {
        // Stays false when every slot and the voice are empty or already URLs; the completion
        // check is then called directly, because no upload callback would ever call it.
        boolean isNext = false;
        if (!TextUtils.isEmpty(imgOrVideoUrl1) && !isUrl(imgOrVideoUrl1)) {
            isNext = true;
            uploadPicOrVideo1(imgOrVideoUrl1);
        }
        if (!TextUtils.isEmpty(imgOrVideoUrl2) && !isUrl(imgOrVideoUrl2)) {
            isNext = true;
            uploadPicOrVideo2(imgOrVideoUrl2);
        }
        if (!TextUtils.isEmpty(imgOrVideoUrl3) && !isUrl(imgOrVideoUrl3)) {
            isNext = true;
            uploadPicOrVideo3(imgOrVideoUrl3);
        }
        if (!TextUtils.isEmpty(voiceUrl) && !isUrl(voiceUrl)) {
            isNext = true;
            uploadVoice(voiceUrl);
        }
        if (!isNext) {
            checkIsDealPicOrVideoCNDComplete();
        }
    }

    /**
     * Videos go through uploadFile with "videos/" and ".mp4", images through uploadImage; either
     * success writes the returned URL into slot 1, which isUrl then treats as done.
     */
    private void uploadPicOrVideo1(String imgOrVideoUrl) {
        if (isVideo(imgOrVideoUrl)) {
            TOSUploadUtils.uploadFile(new UploadCallback() {
                @Override
                public void onUploadSuccess(String imgUrl, boolean isSuccess) {
                    // Replacing the local path is what lets checkIsDealPicOrVideoCNDComplete count
                    // this slot as finished.
                    GamePlayStartTaskEntity.this.imgOrVideoUrl1 = imgUrl;
                    checkIsDealPicOrVideoCNDComplete();
                }

                @Override
                public void onUploadFailure() {
                    toast("视频上传失败，请稍后重试4");
                }
            }, imgOrVideoUrl, "videos/", ".mp4");
        } else {
            TOSUploadUtils.uploadImage(imgOrVideoUrl, new UploadCallback() {
                @Override
                public void onUploadSuccess(String imgUrl, boolean isSuccess) {
                    GamePlayStartTaskEntity.this.imgOrVideoUrl1 = imgUrl;
                    checkIsDealPicOrVideoCNDComplete();
                }

                @Override
                public void onUploadFailure() {
                    toast("图片上传失败，请稍后重试5");
                }
            });
        }
    }

    /**
     * Same as uploadPicOrVideo1, but the URL is written to slot 2.
     */
    private void uploadPicOrVideo2(String imgOrVideoUrl) {
        if (isVideo(imgOrVideoUrl)) {
            TOSUploadUtils.uploadFile(new UploadCallback() {
                @Override
                public void onUploadSuccess(String imgUrl, boolean isSuccess) {
                    GamePlayStartTaskEntity.this.imgOrVideoUrl2 = imgUrl;
                    checkIsDealPicOrVideoCNDComplete();
                }

                @Override
                public void onUploadFailure() {
                    toast("视频上传失败，请稍后重试6");
                }
            }, imgOrVideoUrl, "videos/", ".mp4");
        } else {
            TOSUploadUtils.uploadImage(imgOrVideoUrl, new UploadCallback() {
                @Override
                public void onUploadSuccess(String imgUrl, boolean isSuccess) {
                    GamePlayStartTaskEntity.this.imgOrVideoUrl2 = imgUrl;
                    checkIsDealPicOrVideoCNDComplete();
                }

                @Override
                public void onUploadFailure() {
                    toast("图片上传失败，请稍后重试7");
                }
            });
        }
    }

    /**
     * Same as uploadPicOrVideo1, but the URL is written to slot 3.
     */
    private void uploadPicOrVideo3(String imgOrVideoUrl) {
        if (isVideo(imgOrVideoUrl)) {
            TOSUploadUtils.uploadFile(new UploadCallback() {
                @Override
                public void onUploadSuccess(String imgUrl, boolean isSuccess) {
                    GamePlayStartTaskEntity.this.imgOrVideoUrl3 = imgUrl;
                    checkIsDealPicOrVideoCNDComplete();
                }

                @Override
                public void onUploadFailure() {
                    toast("视频上传失败，请稍后重试9");
                }
            }, imgOrVideoUrl, "videos/", ".mp4");
        } else {
            TOSUploadUtils.uploadImage(imgOrVideoUrl, new UploadCallback() {
                @Override
                public void onUploadSuccess(String imgUrl, boolean isSuccess) {
                    GamePlayStartTaskEntity.this.imgOrVideoUrl3 = imgUrl;
                    checkIsDealPicOrVideoCNDComplete();
                }

                @Override
                public void onUploadFailure() {
                    toast("图片上传失败，请稍后重试10");
                }
            });
        }
    }

    /**
     * The voice file always goes through uploadFile with "audios/" and ".mp3", and on success
     * voiceUrl is replaced by the returned URL.
     */
    private void uploadVoice(String voiceUrl) {
        TOSUploadUtils.uploadFile(new UploadCallback() {
            @Override
            public void onUploadSuccess(String imgUrl, boolean isSuccess) {
                GamePlayStartTaskEntity.this.voiceUrl = imgUrl;
                checkIsDealPicOrVideoCNDComplete();
            }

            @Override
            public void onUploadFailure() {
                toast("音频上传失败，请稍后重试8");
            }
        }, voiceUrl, "audios/", ".mp3");
    }

    /**
     * Example: if the slot 1 video and the voice are both uploading, the first callback to finish
     * still finds a local path and returns here. The second callback finds only URLs or empty
     * strings and goes on to start the task.
     */
    private void checkIsDealPicOrVideoCNDComplete() {
        // Any entry that is still a local path has not finished uploading yet
        if (!TextUtils.isEmpty(imgOrVideoUrl1) && !isUrl(imgOrVideoUrl1)) {
            return;
        }
        if (!TextUtils.isEmpty(imgOrVideoUrl2) && !isUrl(imgOrVideoUrl2)) {
            return;
        }
        if (!TextUtils.isEmpty(imgOrVideoUrl3) && !isUrl(imgOrVideoUrl3)) {
            return;
        }
        if (!TextUtils.isEmpty(voiceUrl) && !isUrl(voiceUrl)) {
            return;
        }
        // The task is started only if the make activity is registered as the bus listener;
        // otherwise nothing happens.
        PlayerCallback playerCallback = AppEventBus.getInstance().listener;
        if (playerCallback != null) {
            AiCustomGamePlayMakeActivity activity = (AiCustomGamePlayMakeActivity) playerCallback;
            activity.runOnUiThread(new StartGamePlayTaskRunnable(activity));
        }
    }

    /**
     * Any string beginning with "http", including "https", counts as already uploaded; callers
     * test for empty first, and a null url would throw.
     */
    private boolean isUrl(String url) {
        if (url.startsWith("http")) {
            return true;
        }
        return false;
    }


}
