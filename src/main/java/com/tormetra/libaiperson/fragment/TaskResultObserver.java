/*
 * Observes a JSON string result for the history fragment. An empty result shows a network toast.
 * Otherwise the top-level taskId and the "param" object are read. A code other than 1 shows the
 * server message, if there is one, and reports it under "retryhumantask". With code 1, the local
 * paths derived from taskId and from the "result" string decide what happens next:
 * VideoFileCallback is given an empty path, an existing file, or the outcome of a download that
 * writes to the result path.
 */
package com.tormetra.libaiperson.fragment;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import json.JsonObjectWrapper;
import json.JsonParser;

import com.tormetra.baselib.entities.FileDownParam;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.libaiperson.manager.DownloadCallbackWrapper;
import com.tormetra.libaiperson.manager.VideoTaskManager;

public final class TaskResultObserver implements Observer<String> {

    public final DallaVoHistoryFragment fragment;

    public TaskResultObserver(DallaVoHistoryFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onChanged(String jsonData) {
        DallaVoHistoryFragment fragment = this.fragment;
        // Covers both null and an empty string, which this observer treats as a failed request.
        if (TextUtils.isEmpty(jsonData)) {
            Toast.makeText(fragment.fragmentActivity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
        } else {
            JsonObjectWrapper parse = JsonParser.parse(jsonData);
            JsonObjectWrapper jSONObject = parse.getObject("param");
            String str = parse.getString("taskId");
            // The code comes from the nested "param" object, while taskId is read from the top
            // level.
            Integer num = jSONObject.getInteger("code");
            if (num.intValue() != 1) {
                String str2 = jSONObject.getString("msg");
                if (!TextUtils.isEmpty(str2)) {
                    Toast.makeText(fragment.fragmentActivity, str2, Toast.LENGTH_SHORT).show();
                }
                android.support.v4.media.AddOrderPresenter.reportUserValue("&code=", num, "retryhumantask", str2);
            } else {
                String jSONString = jSONObject.getString("result");
                VideoFileCallback videoFileCallback = new VideoFileCallback(fragment);
                String path = VideoTaskManager.getPicPath(str);
                // If there is no file at the path derived from taskId, the callback is told at
                // once with an empty string and nothing is downloaded.
                if (!VideoTaskManager.hasFile(path)) {
                    videoFileCallback.onFinished("");
                } else {
                    String path2 = VideoTaskManager.getPicPath(jSONString);
                    // If the file for the result already exists, it is used directly without a
                    // download.
                    if (VideoTaskManager.hasFile(path2)) {
                        videoFileCallback.onFinished(path2);
                    } else {
                        // Removes anything already at the output path so the download writes a new
                        // file there.
                        FileUtils.deleteFile(path2);
                        FileDownParam param = new FileDownParam();
                        param.setOutPath(path2);
                        // The source set for the download is the path derived from taskId, and the
                        // output is the result's path.
                        param.setUrl(path);
                        // Wraps the same VideoFileCallback, so a completed download ends in the
                        // same onFinished as the other branches.
                        param.setOnFileWriteCallback(new DownloadCallbackWrapper(videoFileCallback));
                        FileUtils.startDownload(param);
                    }
                }
            }
        }
    }
}
