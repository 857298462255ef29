/*
 * Handles the reply to a stop-task request for VideoListFragment. An empty reply shows a network
 * toast and does not reload the list. Otherwise the reply is parsed, a code other than 1 is shown
 * and reported, and the task list is then reloaded with listTask(1, ""). Any exception while
 * parsing is printed and skips the reload.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.tormetra.baselib.mgr.UserManage;

import json.JsonObjectWrapper;
import json.JsonParser;
import app.AppLifecycleManager;

/**
 * 停止任务的异步请求的监听器
 */
public final class TaskStopObserver implements Observer {
    public final VideoListFragment fragment;

    public TaskStopObserver(VideoListFragment p) {
        this.fragment = p;
    }

    @Override
    public final void onChanged(Object obj) {
        String param = (String) obj;
        int i = VideoListFragment.DEFAULT_FLAG;
        fragment.getClass();
        if (TextUtils.isEmpty(param)) {
            Toast.makeText(fragment.fragmentActivity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
        } else {
            try {
                JsonObjectWrapper root = JsonParser.parseObject(param);
                JsonObjectWrapper paramObj = root.getObject("param");
                String taskId = root.getString("taskId");
                Integer code = paramObj.getInteger("code");
                // code is unboxed here, so a missing code throws and lands in the catch below. msg
                // is read from the root object rather than from param.
                if (code != 1) {
                    String message = root.getString("msg");
                    if (!TextUtils.isEmpty(message)) {
                        Toast.makeText(AppLifecycleManager.getCurrentActivity(), message, Toast.LENGTH_SHORT).show();
                    }
                    UserManage.reportRequestErrorDetail("stop", message, "&code=" + code);
                }
                // Runs after a failure code too, so the list reflects the server state either way.
                this.fragment.videoViewModel.listTask(1, "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
