/*
 * Handles one response from the video history request and feeds it into VideoListFragment. An
 * empty response shows a network toast. Otherwise the JSON is read; when its code is 1, each
 * result is turned into a VideoDetailEntity, saved locally and either replaces or is appended to
 * the adapter's list, depending on is_refresh. The first entry that is still mixing is taken out
 * of the list and tracked through MixVideoTaskManager and a progress task. Any other code shows
 * the server message and reports the error.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.tormetra.baselib.entities.TaskEntity;
import com.tormetra.baselib.entities.VideoDetailEntity;
import com.tormetra.baselib.entities.aimixvideo.AiMixVideoHistoryEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.deepvideoAIgenerator.adapters.VideoDetailAdapter;
import com.tormetra.deepvideoAIgenerator.manage.MixVideoTaskManager;

import java.util.ArrayList;
import java.util.List;

import adapter.BaseRecyclerAdapter;
import app.ai.model.EditPageAction;
import json.JsonParser;

/**
 * 观察历史记录结果的观察者，处理请求成功/失败后的数据逻辑
 */
public final class HistoryListObserver implements Observer {

    /**
     * The fragment whose request flags, adapter, binding and task helpers are read and changed on
     * every response.
     */
    public final VideoListFragment fragment;

    public HistoryListObserver(VideoListFragment fragment) {
        this.fragment = fragment;
    }

    // 处理历史记录数据和UI更新
    @Override
    public final void onChanged(Object resp) {
        String content = (String) resp;
        VideoListFragment fragment = this.fragment;
        // The flag is cleared before any parsing, so a response that is empty or fails to parse
        // still lets the next request go out.
        fragment.isRequesting = false;

        if (TextUtils.isEmpty(content)) {
            Toast.makeText(fragment.fragmentActivity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
        } else {
            try {
                // The response has two levels: is_refresh sits on the root object, while code,
                // result and msg sit under "param".
                var rootObj = JsonParser.parse(content);
                var responseObj = rootObj.getObject("param");
                Integer refreshFlag = rootObj.getInteger("is_refresh");
                Integer status = responseObj.getInteger("code");
                if (status == 1) {
                    var itemArray = responseObj.getArray("result");
                    List<AiMixVideoHistoryEntity> itemList = new ArrayList<>(itemArray.size());
                    for (var itemObj: itemArray) {
                        itemList.add(JsonParser.fromJson(AiMixVideoHistoryEntity.class, itemObj.toString()));
                    }

                    // The adapter size is read before the adapter is changed, so it reflects the
                    // list as it was before this page.
                    int listSize = fragment.videoAdapter.items.size();
                    // An empty page sets isLoadingMore to true; any non-empty page sets it to
                    // false.
                    fragment.isLoadingMore = itemList.isEmpty();

                    List<VideoDetailEntity> videoList = new ArrayList<>();
                    for (var item: itemList) {
                        VideoDetailEntity entity = new VideoDetailEntity();
                        entity.taskId = item.taskId;
                        entity.mixStatus = item.schedule;
                        entity.mixTaskStatus = item.taskStatus;
                        entity.failReason = item.failReason;
                        entity.canRetry = item.canRetry;
                        entity.videoUrl = item.videoUrl;
                        entity.videoCover = item.pic_url;
                        entity.addTime = item.addTime;
                        entity.waitTime = item.waitTime;
                        entity.duration = String.valueOf(item.duration);
                        entity.isMixVideoStyle = true;
                        // Titles are cut to at most 36 characters: a 50-character text keeps its
                        // first 36, and a null text becomes "".
                        entity.title = item.text == null ? "" : (item.text.length() > 36 ? item.text.substring(0, 36): item.text);
                        videoList.add(entity);
                        // Every converted entry is saved locally before the mixing check,
                        // including the one that is later taken out of the list.
                        fragment.saveTaskLocally(entity);
                    }
                    if (videoList.size() == 0) {
                        // An empty page changes the page state only on a refresh or when the
                        // adapter was already empty. An empty load-more page leaves the existing
                        // list and buttons alone.
                        if (refreshFlag == 1 || listSize == 0) {
                            fragment.binding.contentLayout.setVisibility(View.VISIBLE);
                            fragment.handleEditCommand(EditPageAction.DelAllBack);
                        }
                    } else {
                        fragment.binding.contentLayout.setVisibility(View.GONE);
                        fragment.handleEditCommand(EditPageAction.ShowEditBtn);
                    }

                    boolean hasMixingTask = false;
                    VideoDetailEntity ref1 = null;
                    // Only the first entry whose isMixMaking() is true is tracked; any later ones
                    // that are still mixing stay in the list.
                    for (var v2: videoList) {
                        if (v2.isMixMaking()) {
                            ref1 = v2;
                            hasMixingTask = true;
                            break;
                        }
                    }
                    if (hasMixingTask) {
                        fragment.selectedEntity = ref1; // 记录正在合成中的视频
                        TaskEntity task = UserManage.getTaskById(ref1.taskId);
                        // If no task exists under this id, the entity is saved again and looked up
                        // a second time before its schedule is reset.
                        if (task == null) {
                            fragment.saveTaskLocally(ref1);
                            task = UserManage.getTaskById(ref1.taskId);
                        }
                        MixVideoTaskManager.resetSchedule(task);
                        // Progress binding is posted to the UI thread, and the fragment is
                        // registered as the manager's previewView so that it receives updates.
                        fragment.fragmentActivity.runOnUiThread(new BindProgressTask(fragment, ref1, task));
                        MixVideoTaskManager.previewView = fragment;
                        videoList.remove(ref1); // 合成中的视频不放入列表
                    }

                    // is_refresh 1 replaces the adapter's items with this page. Any other value
                    // appends, so 20 existing items plus a 10-item page give 30.
                    if (refreshFlag == 1) {
                        BaseRecyclerAdapter adapter = fragment.videoAdapter;
                        adapter.items = videoList;
                        fragment.videoAdapter.notifyDataChanged();
                    } else {
                        VideoDetailAdapter videoAdapter = fragment.videoAdapter;
                        videoAdapter.items.addAll(videoList);
                        videoAdapter.notifyDataChanged();
                    }
                } else {
                    String msg = responseObj.getString("msg");
                    if (!TextUtils.isEmpty(msg)) {
                        Toast.makeText(fragment.fragmentActivity, msg, Toast.LENGTH_SHORT).show();
                    }
                    // The status code is appended to the report, so code 3 produces "&code=3".
                    UserManage.reportRequestErrorDetail("videohistory", msg, "&code=" + status);
                }
            } catch (Exception e) {
                // A parsing or casting failure is only printed; the list and the page state stay
                // as they were.
                e.printStackTrace();
            }
        }
    }
}
