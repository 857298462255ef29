/*
 * Handles the task detail JSON. On code 1 it builds two file paths with FileUtils.getPicPath, one
 * from taskId and one from the result value, and either finishes at once or downloads into the
 * local path. The two shortcut exits call RefreshCallback directly, and the download is handed the
 * same callback through FileWriteCallback. Failures show the server message and are reported.
 */
package com.tormetra.libaipicsing.ui.fragment;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.tormetra.baselib.entities.FileDownParam;
import com.tormetra.baselib.utils.FileUtils;

import json.JsonObjectWrapper;
import json.JsonParser;
import task.FileWriteCallback;
import task.TaskPoller;

/**
 * 重新生成接口返回
 * 实现Observer接口的lambda表达式实现类，用于观察任务详情结果变化
 */
public final class DownloadResultObserver implements Observer {
    // 外部AiPersonFragment的引用，用于操作相关数据和UI
    public final DallaVoFragment fragment;

    /**
     * 构造方法
     * @param fragment 关联的AiPersonFragment
     */
    public DownloadResultObserver(DallaVoFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 当数据变化时调用
     * 处理任务详情数据，包括成功/失败处理、文件下载逻辑及错误提示
     * @param obj 包含任务详情结果字符串
     */
    @Override
    public final void onChanged(Object obj) {
        String detailStr = (String) obj;

        // 1. 处理空结果（网络连接失败）
        if (TextUtils.isEmpty(detailStr)) {
            Toast.makeText(fragment.fragmentActivity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
            return;
        }

        // 2. 解析JSON并获取关键数据
        JsonObjectWrapper jsonObject = JsonParser.parse(detailStr);
        JsonObjectWrapper resultObject = jsonObject.getObject("param");
        String taskId = jsonObject.getString("taskId");
        Integer resultCode = resultObject.getInt("code");

        // 3. 根据响应码处理不同场景
        if (resultCode == 1) {
            // 成功情况：获取返回结果
            String resultPath = resultObject.getString("result");

            // 4. 准备资源：由taskId和结果得到两个路径
            String remoteUrl = FileUtils.getPicPath(taskId, "ai_pic_sing");
            // One callback serves all three exits below. Its onResult ignores the path and reloads
            // the list from the first page.
            RefreshCallback callback = new RefreshCallback(fragment);

            // 5. 处理文件下载逻辑
            if (!TaskPoller.isValid(remoteUrl)) {
                // When the path built from taskId fails TaskPoller.isValid, nothing is downloaded
                // and the list reloads with an empty path.
                callback.onResult("");
                return;
            }

            String localPath = FileUtils.getPicPath(resultPath, "ai_pic_sing");
            // A local path that is already valid is reported at once, with no second download.
            if (TaskPoller.isValid(localPath)) {
                callback.onResult(localPath);
                return;
            }

            // 6. 开始文件下载流程
            FileUtils.deleteFile(localPath);
            // The local file is deleted first, so the download writes from scratch. The result
            // path is the output and the taskId path is the URL.
            FileDownParam downParam = new FileDownParam();
            downParam.setOutPath(localPath);
            downParam.setUrl(remoteUrl);
            downParam.setOnFileWriteCallback(new FileWriteCallback(callback));
            FileUtils.startDownload(downParam);
        } else {
            // 失败情况：获取错误信息并显示
            String errorMsg = resultObject.getString("msg");
            if (!TextUtils.isEmpty(errorMsg)) {
                // 显示错误提示
                Toast.makeText(fragment.fragmentActivity,
                        errorMsg,
                        Toast.LENGTH_SHORT).show();
            }
            // Reported under retryhumantask with the code and message.
            android.support.v4.media.AddOrderPresenter.reportUserValue("&code=", resultCode, "retryhumantask", errorMsg);
        }
    }
}
