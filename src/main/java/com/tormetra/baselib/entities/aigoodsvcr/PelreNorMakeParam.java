/*
 * Holds the parameters for a goods video job and runs the checks and uploads that must finish
 * before it starts. startSafeCheck is the entry: it ensures a valid upload token, builds a check
 * entity per local imgUrl slot, checks the description, uploads each entity's convert list and
 * sends the URLs to a batch image audit. On a full pass, image slots take their uploaded URLs,
 * startDealFileCND uploads any slot still local, and then continueMakeGamePlay starts the job.
 * Failures end the chain through toast, toastError or noSafeInterrupt.
 */
package com.tormetra.baselib.entities.aigoodsvcr;

import android.support.v4.media.FormBodyHelper;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.entities.AiGamePlaySafeDetailEntity;
import com.tormetra.baselib.entities.FileLocationConvertOSSEntity;
import com.tormetra.baselib.entities.ResponseDataEntity;
import com.tormetra.baselib.entities.trailer.PictureCheckUrlEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.net.RequestCallback;
import com.tormetra.baselib.presenters.AliOssWarnCheckUtils;
import com.tormetra.baselib.utils.AttributionManager;
import com.tormetra.baselib.utils.PopupUtils;
import com.tormetra.baselib.utils.ResponseParser;
import com.tormetra.baselib.utils.TOSUploadUtils;

import app.AppLifecycleManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.FormBody;

import callbacks.CheckCallback;
import materialservice.TokenCallback;
import upload.UploadCallback;

/**
 * AI商品视频，开始合成
 */
public class PelreNorMakeParam {

    /**
     * Most of these, together with timbreId, are read by AiPelreNorControl.continueMakeGamePlay
     * into same-named start_task form fields.
     */
    public int bgmId;
    public String borderColor;
    public String description;
    public String fontColor;
    public String fontSize;
    /**
     * Each slot holds a local path, an http URL or nothing; the upload steps overwrite a local
     * path with the returned URL, and only an http prefix counts as already uploaded.
     */
    public String imgUrl1;
    public String imgUrl2;
    public String imgUrl3;
    public String reserveSubtitlePositionVal;
    public String speechEmotion;
    public String speechPitch;
    public String speechSpeed;
    public String subtitlePosition;

    public int timbreId;


    /*******↓以下属性不属于发起合成参数↓*****/

    public AiGamePlaySafeDetailEntity aiGamePlayVideoFrameEntity1;
    /**
     * One check entity per imgUrl slot, made by initCheckFileIsSafeList only for a slot holding a
     * local path; null means the slot needs no check.
     */
    public AiGamePlaySafeDetailEntity aiGamePlayVideoFrameEntity2;
    public AiGamePlaySafeDetailEntity aiGamePlayVideoFrameEntity3;


    /**
     * Joins the convertList of each entity already marked isExtractVideoFrame, in slot order 1 to
     * 3; null or unmarked entities add nothing, so the result may be empty but is never null.
     */
    public List<FileLocationConvertOSSEntity> getNeedUploadOSSList() {
        ArrayList<FileLocationConvertOSSEntity> list = new ArrayList<>();
        if (this.aiGamePlayVideoFrameEntity1 != null && this.aiGamePlayVideoFrameEntity1.isExtractVideoFrame) {
            list.addAll(this.aiGamePlayVideoFrameEntity1.convertList);
        }
        if (this.aiGamePlayVideoFrameEntity2 != null && this.aiGamePlayVideoFrameEntity2.isExtractVideoFrame) {
            list.addAll(this.aiGamePlayVideoFrameEntity2.convertList);
        }
        if (this.aiGamePlayVideoFrameEntity3 != null && this.aiGamePlayVideoFrameEntity3.isExtractVideoFrame) {
            list.addAll(this.aiGamePlayVideoFrameEntity3.convertList);
        }
        return list;
    }

    //得到下一个要解析并上传的文件
    public AiGamePlaySafeDetailEntity getNextAiGamePlayVideoFrameEntity() {
        // Returns the lowest-numbered non-null entity not yet marked, or null once all are marked,
        // which is how startPicSafeCheck knows to stop.
        if (this.aiGamePlayVideoFrameEntity1 != null && !this.aiGamePlayVideoFrameEntity1.isExtractVideoFrame) {
            return this.aiGamePlayVideoFrameEntity1;
        }
        if (this.aiGamePlayVideoFrameEntity2 != null && !this.aiGamePlayVideoFrameEntity2.isExtractVideoFrame) {
            return this.aiGamePlayVideoFrameEntity2;
        }
        if (this.aiGamePlayVideoFrameEntity3 != null && !this.aiGamePlayVideoFrameEntity3.isExtractVideoFrame) {
            return this.aiGamePlayVideoFrameEntity3;
        }
        return null;
    }

    /**
     * Starts one upload per slot still holding a local path; each success writes its slot and
     * calls checkIsDealPicOrVideoCNDComplete, so the last to finish starts the job. Example:
     * imgUrl1 an http URL, imgUrl2 local, imgUrl3 empty starts only uploadPicOrVideo2; with no
     * local slot the check runs at once.
     */
    public void startDealFileCND() {
        boolean isNeedDeal = false;
        if (!TextUtils.isEmpty(imgUrl1) && !isUrl(imgUrl1)) {
            isNeedDeal = true;
            uploadPicOrVideo1(imgUrl1);
        }
        if (!TextUtils.isEmpty(imgUrl2) && !isUrl(imgUrl2)) {
            isNeedDeal = true;
            uploadPicOrVideo2(imgUrl2);
        }
        if (!TextUtils.isEmpty(imgUrl3) && !isUrl(imgUrl3)) {
            isNeedDeal = true;
            uploadPicOrVideo3(imgUrl3);
        }
        if (!isNeedDeal) {
            checkIsDealPicOrVideoCNDComplete();
        }
    }

    /**
     * Returns while any slot still holds a local path. A failed upload leaves its path in place,
     * so this run never reaches continueMakeGamePlay.
     */
    private void checkIsDealPicOrVideoCNDComplete() {
        if (!TextUtils.isEmpty(imgUrl1) && !isUrl(imgUrl1)) {
            return;
        }
        if (!TextUtils.isEmpty(imgUrl2) && !isUrl(imgUrl2)) {
            return;
        }
        if (!TextUtils.isEmpty(imgUrl3) && !isUrl(imgUrl3)) {
            return;
        }
        AiPelreNorControl.getInstance().continueMakeGamePlay();
    }

    /**
     * Posts to the current activity's UI thread so it can be called from any thread; after the
     * toast, toastError posts HideLoadingRunnable.
     */
    private void toast(String msg) {
        AppLifecycleManager.getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(AppLifecycleManager.getCurrentActivity(), msg, Toast.LENGTH_SHORT).show();
                AiPelreNorControl.getInstance().toastError();
            }
        });
    }

    /**
     * On failure only the toast runs and imgUrl1 keeps its local path; uploadPicOrVideo2 and 3
     * follow the same pattern for their own slots.
     */
    private void uploadPicOrVideo1(String pic1) {
        TOSUploadUtils.uploadImage(pic1, new UploadCallback() {
            @Override
            public void onUploadSuccess(String ossUrl, boolean isVideo) {
                imgUrl1 = ossUrl;
                checkIsDealPicOrVideoCNDComplete();
            }

            @Override
            public void onUploadFailure() {
                toast("图片上传失败，请稍后重试5");
            }

        });
    }

    private void uploadPicOrVideo2(String pic2) {
        TOSUploadUtils.uploadImage(pic2, new UploadCallback() {
            @Override
            public void onUploadSuccess(String ossUrl, boolean isVideo) {
                imgUrl2 = ossUrl;
                checkIsDealPicOrVideoCNDComplete();
            }

            @Override
            public void onUploadFailure() {
                toast("图片上传失败，请稍后重试7");
            }

        });
    }

    private void uploadPicOrVideo3(String pic3) {
        TOSUploadUtils.uploadImage(pic3, new UploadCallback() {
            @Override
            public void onUploadSuccess(String ossUrl, boolean isVideo) {
                imgUrl3 = ossUrl;
                checkIsDealPicOrVideoCNDComplete();
            }

            @Override
            public void onUploadFailure() {
                toast("图片上传失败，请稍后重试10");
            }

        });
    }

    /**
     * Starts every upload at once without waiting. Each success stores its ossUrl and rescans the
     * whole list from getNeedUploadOSSList; only a success that finds no empty ossUrl starts the
     * audit. Example: with three items, the first two successes each still see one empty entry,
     * and the third starts checkPicAuditAsync.
     */
    public void uploadItems(List<FileLocationConvertOSSEntity> needUploadList) {
        for (FileLocationConvertOSSEntity itemData : needUploadList) {
            TOSUploadUtils.uploadImage(itemData.locationPath, new UploadCallback() {
                @Override
                public void onUploadSuccess(String ossUrl, boolean isVideo) {
                    itemData.ossUrl = ossUrl;
                    //检查是否所有的卖点图片全部上传完成了
                    List<FileLocationConvertOSSEntity> uploadList = getNeedUploadOSSList();
                    boolean isCheckSafeList = true;
                    for (FileLocationConvertOSSEntity item : uploadList) {
                        if (TextUtils.isEmpty(item.ossUrl)) {
                            isCheckSafeList = false;
                            break;
                        }
                    }
                    //判断卖点图片是否全部上传完成，全部则开始发起风控检测
                    if (isCheckSafeList) {
                        checkPicAuditAsync(uploadList);
                    }
                }

                @Override
                public void onUploadFailure() {
                    toast("文件上传失败，请稍后重试1");

                }

            });
        }
    }

    //发起风控检测
    private void checkPicAuditAsync(List<FileLocationConvertOSSEntity> uploadList) {
        //组拼图片参数
        String imgList = getListUrlBuilder(uploadList);
        // imgList is the comma-joined uploaded URLs; the request passes 60 * 1000 = 60000 as its
        // duration.
        FormBody.Builder baseBuilder = FormBodyHelper.buildFormBody("acsparam", AttributionManager.encryptDefaultParams(), "appCode", "deepvideoai")
                .add("imgList", imgList);
        FormBody urlEncodedFormBody = baseBuilder.build();
        DataService.postEnqueueSetDuration(60 * 1000, "https://api.backend.example".concat("/papp/batch/img_audit"), urlEncodedFormBody, new RequestCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    // Three outcomes: a response that is not normal calls toastError with no
                    // toast, an exception while parsing or handling shows a toast, and a normal
                    // response branches on allPass.
                    ResponseDataEntity responseDataEntity = ResponseParser.parseResponse(result, true);
                    if (responseDataEntity.isNormal) {
                        PictureCheckUrlEntity picAuditListEntity = DataService.getGson().fromJson(responseDataEntity.result, new TypeToken<PictureCheckUrlEntity>() {
                        }.getType());
                        // Image slots take their uploaded URLs first, so startDealFileCND uploads
                        // only what is left, such as .mp4 slots.
                        if (picAuditListEntity.allPass) {
                            setPicOSSUrlToConfig();
                            startDealFileCND();
                        } else {
                            // Each non-null entity checks itself against auditList, and each one
                            // that does not pass reports noSafeInterrupt index 2, 3 or 4 for slots
                            // 1, 2 and 3.
                            if (aiGamePlayVideoFrameEntity1 != null) {
                                aiGamePlayVideoFrameEntity1.checkIsNoSafe(picAuditListEntity.auditList);
                                if (!aiGamePlayVideoFrameEntity1.isPass) {
                                    AiPelreNorControl.getInstance().noSafeInterrupt(2);
                                }
                            }
                            if (aiGamePlayVideoFrameEntity2 != null) {
                                aiGamePlayVideoFrameEntity2.checkIsNoSafe(picAuditListEntity.auditList);
                                if (!aiGamePlayVideoFrameEntity2.isPass) {
                                    AiPelreNorControl.getInstance().noSafeInterrupt(3);
                                }
                            }
                            if (aiGamePlayVideoFrameEntity3 != null) {
                                aiGamePlayVideoFrameEntity3.checkIsNoSafe(picAuditListEntity.auditList);
                                if (!aiGamePlayVideoFrameEntity3.isPass) {
                                    AiPelreNorControl.getInstance().noSafeInterrupt(4);
                                }
                            }
                        }
                    } else {
                        AiPelreNorControl.getInstance().toastError();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    toast("文件上传失败,请稍后重试2");

                }
            }

            @Override
            public void onFailed(String errorMsg) {
                toast("文件上传失败,请稍后重试3");
            }
        });
    }

    //组拼卖点图片
    private String getListUrlBuilder(List<FileLocationConvertOSSEntity> uploadList) {
        // Skips entries with an empty ossUrl and drops the trailing comma. Example: ossUrls "a",
        // "", "b" give "a,b"; no usable entries give an empty string.
        StringBuilder builder = new StringBuilder();
        for (FileLocationConvertOSSEntity item : uploadList) {
            if (TextUtils.isEmpty(item.ossUrl)) {
                continue;
            }
            builder.append(item.ossUrl);
            builder.append(",");
        }
        if (builder.length() == 0) {
            return "";
        }
        return builder.substring(0, builder.length() - 1);
    }

    //开始风控计算
    public void startSafeCheck() {
        // The token expiry is compared with the current time in milliseconds; a still-valid token
        // runs the two steps at once, otherwise ensureStsToken refreshes it first and runs them on
        // success.
        long date = System.currentTimeMillis();
        //如果失效了，就重新获取sts
        if (UserManage.getUserBean().tosStsExpireTimeMillis > date) {
            initCheckFileIsSafeList();
            startPromptSafeCheck();
        } else {
            TOSUploadUtils.ensureStsToken(new TokenCallback() {
                @Override
                public void onGetTokenComplete() {
                    initCheckFileIsSafeList();
                    startPromptSafeCheck();
                }

                @Override
                public void onGetTokenError() {
                    toast("数据异常，请稍后重试");
                }

            });
        }

    }

    //为本地的图片或视频创建待检测的实体
    private void initCheckFileIsSafeList() {
        // Clears entities from any earlier run before rebuilding, so a slot that is now a URL or
        // empty is no longer checked. Example: imgUrl1 an http URL, imgUrl2 a local path, imgUrl3
        // empty leaves only entity 2.
        aiGamePlayVideoFrameEntity1 = null;
        aiGamePlayVideoFrameEntity2 = null;
        aiGamePlayVideoFrameEntity3 = null;
        if (!TextUtils.isEmpty(imgUrl1) && !isUrl(imgUrl1)) {
            aiGamePlayVideoFrameEntity1 = new AiGamePlaySafeDetailEntity(imgUrl1);
        }
        if (!TextUtils.isEmpty(imgUrl2) && !isUrl(imgUrl2)) {
            aiGamePlayVideoFrameEntity2 = new AiGamePlaySafeDetailEntity(imgUrl2);
        }
        if (!TextUtils.isEmpty(imgUrl3) && !isUrl(imgUrl3)) {
            aiGamePlayVideoFrameEntity3 = new AiGamePlaySafeDetailEntity(imgUrl3);
        }
    }

    /**
     * Any string starting with "http" counts as uploaded; callers test for empty first because a
     * null argument would throw NullPointerException.
     */
    private boolean isUrl(String url) {
        if (url.startsWith("http")) {
            return true;
        }
        return false;
    }

    private boolean isVideo(String url) {
        if (url.endsWith(".mp4")) {
            return true;
        }
        return false;

    }

    private void startPromptSafeCheck() {
        // Text is checked before images; an empty description goes straight to the image step.
        if (!TextUtils.isEmpty(description)) {
            checkPrompt();
        } else {
            startPicSafeCheck();
        }
    }

    //描述
    private void checkPrompt() {
        String description = this.description;
        //文本检测
        AliOssWarnCheckUtils.checkLongTextEntity(new CheckCallback() {

            @Override
            public void onCheckLongTxtEntityCallback(int isViolation, String auditMsg, String textUrl, boolean isContinue) {
                super.onCheckLongTxtEntityCallback(isViolation, auditMsg, textUrl, isContinue);
                // Here a true isContinue is handled as a violation: it reports index 1, shows
                // auditMsg and starts no image check; false moves on to startPicSafeCheck.
                if (isContinue) {
                    AiPelreNorControl.getInstance().noSafeInterrupt(1);
                    PopupUtils.showToast(auditMsg);
                } else {
                    startPicSafeCheck();
                }
            }
        }, description);
    }

    //卖点图片
    private void startPicSafeCheck() {
        // Recurses through startExtractVideoFrame once per unmarked entity, so three local slots
        // make four calls, the last finding none and moving to upload.
        AiGamePlaySafeDetailEntity aiGamePlayVideoFrameEntity1 = getNextAiGamePlayVideoFrameEntity();
        if (aiGamePlayVideoFrameEntity1 != null) {
            startExtractVideoFrame(aiGamePlayVideoFrameEntity1);
        } else {
            startPicOssUpload();
        }
    }

    //卖点图视频
    private void startExtractVideoFrame(AiGamePlaySafeDetailEntity aiGamePlayVideoFrameEntity1) {
        ArrayList<String> list = new ArrayList<>();
        // Marking the entity before recursing stops getNextAiGamePlayVideoFrameEntity from
        // returning it again; setConvertList gets a one-element list with the entity's own path.
        list.add(aiGamePlayVideoFrameEntity1.imgOrVideoUrl);
        aiGamePlayVideoFrameEntity1.isExtractVideoFrame = true;
        aiGamePlayVideoFrameEntity1.setConvertList(list);
        startPicSafeCheck();
    }

    //上传卖点图片
    private void startPicOssUpload() {
        //如果图片没有需要上传的
        List<FileLocationConvertOSSEntity> needUploadList = getNeedUploadOSSList();
        if (needUploadList.size() == 0) {
            startDealFileCND();
        } else {
            // uploadItems runs on a pool thread; shutdown does not cancel the submitted task, it
            // only refuses new ones, so the pool ends after the loop returns.
            ExecutorService executor = Executors.newScheduledThreadPool(10);
            executor.submit(() -> uploadItems(needUploadList));
            executor.shutdown();
        }

    }

    private void setPicOSSUrlToConfig() {
        // Only non-.mp4 entities with a non-empty convertList set their slot, to the first
        // element's ossUrl; video slots keep their local path for startDealFileCND to upload.
        if (aiGamePlayVideoFrameEntity1 != null && !isVideo(aiGamePlayVideoFrameEntity1.imgOrVideoUrl) && aiGamePlayVideoFrameEntity1.convertList.size() > 0) {
            imgUrl1 = aiGamePlayVideoFrameEntity1.convertList.get(0).ossUrl;
        }
        if (aiGamePlayVideoFrameEntity2 != null && !isVideo(aiGamePlayVideoFrameEntity2.imgOrVideoUrl) && aiGamePlayVideoFrameEntity2.convertList.size() > 0) {
            imgUrl2 = aiGamePlayVideoFrameEntity2.convertList.get(0).ossUrl;
        }
        if (aiGamePlayVideoFrameEntity3 != null && !isVideo(aiGamePlayVideoFrameEntity3.imgOrVideoUrl) && aiGamePlayVideoFrameEntity3.convertList.size() > 0) {
            imgUrl3 = aiGamePlayVideoFrameEntity3.convertList.get(0).ossUrl;
        }
    }
}
