/*
 * Handles the reply to a request for temporary storage credentials, then starts the upload.
 * onSuccess parses the reply with Gson through StsResultTypeToken and stores the credentials'
 * expiry time and an encrypted copy of the reply on the user bean. It then submits a
 * FileUploadTask, carrying the key, secret, session token and this upload's path, suffix and
 * prefix, to a new thread pool. A failed request reaches the caller's UploadCallback as
 * onUploadFailure.
 */
package com.tormetra.baselib.utils;

import com.tormetra.baselib.entities.StsResponseEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.net.HttpResult;
import com.tormetra.baselib.net.RequestCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import upload.UploadCallback;

public final class StsCredentialsCallback extends RequestCallback {

    public final UploadCallback callback;
    public final String filePath;
    public final String fileSuffix;
    public final String filePrefix;

    public StsCredentialsCallback(UploadCallback uploadCallback, String filePath, String fileSuffix, String filePrefix) {
        this.callback = uploadCallback;
        this.filePath = filePath;
        this.fileSuffix = fileSuffix;
        this.filePrefix = filePrefix;
    }

    @Override
    public void onSuccess(String jsonStr) {
        HttpResult<StsResponseEntity> resultEntity =
                DataService.getGson().fromJson(jsonStr, new StsResultTypeToken().getType());
        // A null reply or a code of 0 ends here: nothing is stored and no upload starts.
        if (resultEntity == null || resultEntity.code == 0) {
            callback.onUploadFailure();
            return;
        }
        StsResponseEntity responseEntity = resultEntity.result;
        String accessKeyId = responseEntity.accessKeyId;
        String secretAccessKey = responseEntity.secretAccessKey;
        String sessionToken = responseEntity.sessionToken;
        String dateString = responseEntity.expiredTime;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Stays 0 when expiredTime is null or not in the yyyy-MM-dd HH:mm:ss form, because the
        // parse error is caught.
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
        // The whole reply JSON is cached, not just its result part.
        UserManage.getUserBean().tosStsJson = encrypted;
        UserManage.saveUserBean();
        ExecutorService newCachedThreadPool = Executors.newCachedThreadPool();
        newCachedThreadPool.submit(new FileUploadTask(accessKeyId, secretAccessKey, filePath, fileSuffix, filePrefix, sessionToken, callback));
    }

    @Override
    public void onFailed(String msg) {
        callback.onUploadFailure();
    }
}
