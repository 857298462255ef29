/*
 * Gets temporary upload credentials from the server, caches them in UserManage's user bean, and
 * starts file uploads with them. The cached expiry time in milliseconds decides the path. While it
 * is later than now, ensureStsToken reports success at once, and uploadFile decrypts the cached
 * reply and submits a FileUploadTask. Otherwise a POST for new credentials is enqueued first, and
 * its reply continues the work. uploadImage and uploadMelteFenImage only fix the object prefix and
 * the ".png" suffix before calling uploadFile.
 */
package com.tormetra.baselib.utils;

import android.app.Activity;

import app.AppContextHolder.AcsConfig;
import com.tormetra.baselib.entities.StsResponseEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.net.HttpResult;
import com.tormetra.baselib.net.RequestCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import materialservice.TokenCallback;
import upload.UploadCallback;
import okhttp3.FormBody;

public final class TOSUploadUtils {

    /**
     * With an unexpired cache, onGetTokenComplete runs right away on the caller's thread.
     * Otherwise exactly one of the two callbacks runs later, from the request callback.
     */
    public static void ensureStsToken(TokenCallback result) {
        long tStamp = System.currentTimeMillis();
        long savedStamp = UserManage.getUserBean().tosStsExpireTimeMillis;
        if (savedStamp > tStamp) {
            result.onGetTokenComplete();
        } else { //token过期 请求新Token
            Activity activity = AcsConfig.getCurrentActivity();
            String defpv = AttributionManager.encryptContextParams(activity);
            FormBody body = new FormBody.Builder()
                    .add("appCode", "YOUR_APP_CODE")
                    .add("param", defpv)
                    .build();
            DataService.postEnqueue("https://service.example/papp/get_tos_sts", body, new RequestCallback() {
                @Override
                public void onSuccess(String jsonStr) {
                    HttpResult<StsResponseEntity> resultEntity =
                            DataService.getGson().fromJson(jsonStr, new StsResultTypeToken().getType());
                    // A reply that parses to null, or has code 0, counts as an error. Any other
                    // code is taken as success.
                    if (resultEntity == null || resultEntity.code == 0) {
                        result.onGetTokenError();
                    } else {
                        StsResponseEntity responseEntity = resultEntity.result;
                        String accessKeyId = responseEntity.accessKeyId;
                        String secretAccessKey = responseEntity.secretAccessKey;
                        String sessionToken = responseEntity.sessionToken;
                        String dateString = responseEntity.expiredTime;
                        // The expiry is parsed in the device's default time zone. If parsing
                        // fails, it stays 0, which is never later than now, so the next call
                        // fetches again.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        long expiredTimeMillis = 0;
                        try {
                            Date date = sdf.parse(dateString);
                            expiredTimeMillis = date.getTime();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        UserManage.getUserBean().tosStsExpireTimeMillis = expiredTimeMillis;
                        UserManage.saveUserBean();
                        //缓存token
                        String encrypted = AttributionManager.aesEncryptHex(jsonStr);
                        UserManage.getUserBean().tosStsJson = encrypted;
                        UserManage.saveUserBean();
                        result.onGetTokenComplete();
                    }
                }

                @Override
                public void onFailed(String msg) {
                    result.onGetTokenError();
                }
            });
        }
    }

    /**
     * Uses the cached credentials while they are unexpired; otherwise fetches new ones first and
     * starts the upload from StsCredentialsCallback.
     */
    public static void uploadFile(UploadCallback callback, String filePath, String filePrefix, String fileSuffix) {
        long tStamp = System.currentTimeMillis();
        long savedStamp = UserManage.getUserBean().tosStsExpireTimeMillis;
        if (savedStamp > tStamp) {//使用缓存的token
            // Assumes the cached JSON holds a result. resultEntity and its result are used without
            // null checks.
            String tokenJsonStr = AttributionManager.aesDecrypt(UserManage.getUserBean().tosStsJson);
            HttpResult<StsResponseEntity> resultEntity =
                    DataService.getGson().fromJson(tokenJsonStr, new StsResultTypeToken().getType());
            StsResponseEntity responseEntity = resultEntity.result;
            String accessKeyId = responseEntity.accessKeyId;
            String secretAccessKey = responseEntity.secretAccessKey;
            String sessionToken = responseEntity.sessionToken;
            // A new cached pool is created per call, and the upload runs on its thread. fileSuffix
            // goes before filePrefix here and in StsCredentialsCallback, matching the constructor
            // order.
            ExecutorService newCachedThreadPool = Executors.newCachedThreadPool();
            newCachedThreadPool.submit(new FileUploadTask(accessKeyId, secretAccessKey, filePath, fileSuffix, filePrefix, sessionToken, callback));
        } else { //token过期 请求新Token
            Activity activity = AcsConfig.getCurrentActivity();
            String defpv = AttributionManager.encryptContextParams(activity);
            FormBody body = new FormBody.Builder()
                    .add("appCode", "YOUR_APP_CODE")
                    .add("param", defpv)
                    .build();
            DataService.postEnqueue("https://service.example/papp/get_tos_sts", body,
                    new StsCredentialsCallback(callback, filePath, fileSuffix, filePrefix));
        }
    }

    /**
     * Every file goes under "images/" with a ".png" suffix, whatever its real format.
     */
    public static void uploadImage(String filePath, UploadCallback callback) {
        uploadFile(callback, filePath, "images/", ".png");
    }

    /**
     * Files go under a per-day folder such as images/melteFen/yyyy-MM-dd/, using the device's
     * local date.
     */
    public static void uploadMelteFenImage(String filePath, UploadCallback callback) {
        long tstamp = System.currentTimeMillis();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate = formatter.format(new Date(tstamp));
        uploadFile(callback, filePath, "images/melteFen/" + formattedDate + "/", ".png");
    }

}
