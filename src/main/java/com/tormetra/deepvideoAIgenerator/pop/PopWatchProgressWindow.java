/*
 * Shows a generation task's storyboard progress as a two-column grid in a popup. Each call to
 * showPopupWindow empties the list. Each call to refreshProgress parses the task's storyboard
 * images from JSON, appends only images whose URLs are not yet shown, and keeps a trailing
 * placeholder item while isOver is "1". The adapter and views are assigned only in onViewCreated,
 * and both showPopupWindow and refreshProgress use that adapter.
 */
package com.tormetra.deepvideoAIgenerator.pop;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.entities.QuateTorProgressEntity;
import com.tormetra.baselib.entities.StoryBoardImgBean;
import com.tormetra.baselib.entities.TaskEntity;
import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.adapters.QuateTorProgressAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import json.JsonHelper;
import razerdp.basepopup.BasePopupWindow;

/**
 * 看进度窗口
 * 展示分镜
 * */
public class PopWatchProgressWindow extends BasePopupWindow implements View.OnClickListener {
    /**
     * Used to build the numbered storyboard labels.
     */
    public final Activity activity;
    public RecyclerView recyclerView;
    public QuateTorProgressAdapter adapter;
    public ImageView closeButton;

    public PopWatchProgressWindow(Activity activity) {
        super(activity);
        setContentView(onCreateContentView());
        this.activity = (Activity) android.support.v4.media.AddOrderPresenter.getActivityRef(activity);

        setBackgroundColor(activity.getColor(R.color.color_1E1E1E));
        // Touching outside neither closes the popup nor passes through, so only the close button
        // or code dismisses it.
        setOutSideDismiss(false);
        setOutSideTouchable(false);
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.pop_create_ai_box_progress);
    }

    @Override
    public final void onViewCreated(View contentView) {
        setBlurBackgroundEnable(true);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerViewStory);
        closeButton = (ImageView) findViewById(R.id.closeButton);
        closeButton.setOnClickListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2, RecyclerView.VERTICAL, false));
        adapter = new QuateTorProgressAdapter(getContext());
        recyclerView.setAdapter(adapter);
        List<QuateTorProgressEntity> list = new ArrayList<>();
    }

    @Override
    public final void showPopupWindow(View contentView) {
        // Each showing starts empty, so the next refresh re-adds every image with labels counting
        // from 1.
        adapter.items.clear();
        adapter.notifyDataChanged();
        super.showPopupWindow(contentView);
    }

    public final void refreshProgress(TaskEntity taskEntity) {
        List<QuateTorProgressEntity> list = adapter.items;
        try {
            Type type = new TypeToken<List<StoryBoardImgBean>>(){}.getType();
            // Parsed again on every call. A parse failure or a null list is caught below and
            // leaves the list unchanged.
            List<StoryBoardImgBean> images = (List<StoryBoardImgBean>) new JsonHelper().fromJson(taskEntity.getStoryboardImgListResps(), type);
            List<StoryBoardImgBean> newImages = new ArrayList<>();
            for (int i = 0; i < images.size(); i++) {
                StoryBoardImgBean imgBean = images.get(i);
                boolean isExists = false;
                // Images without a URL are skipped, and a URL already shown is not added again, so
                // repeated refreshes append only new images.
                if (!TextUtils.isEmpty(imgBean.imgUrl)) {
                    for (QuateTorProgressEntity item : list) {
                        if (item.imgUrl.equals(imgBean.imgUrl)) {
                            isExists = true;
                            break;
                        }
                    }
                    if (!isExists) {
                        newImages.add(imgBean);
                    }
                }
            }
            if (newImages.size() > 0) {
                // When isOver is "2", a last item with an empty URL is removed before the new
                // images are appended.
                if (list.size() > 0 && taskEntity.isOver.equals("2") && TextUtils.isEmpty(list.get(list.size() - 1).imgUrl)) {
                    adapter.notifyItemRemoved(list.size() - 1);
                    list.remove(list.size() - 1);
                }
                // While isOver is "1", the last item is removed, whatever it is, and a placeholder
                // is added again after the new images.
                if (list.size() > 0 && taskEntity.isOver.equals("1")) {
                    adapter.notifyItemRemoved(list.size() - 1);
                    list.remove(list.size() - 1);
                }
                // Example: 3 items shown, isOver "1" and 2 new images. Removing the last item
                // leaves 2, labels 3 and 4 are inserted at index 2, and a placeholder labelled 5
                // ends up at index 4.
                int lastIndex = list.size();
                int startIndex = list.size();
                for (StoryBoardImgBean imgBean : newImages) {
                    lastIndex++;
                    String label = activity.getString(R.string.storyboard, lastIndex);
                    list.add(new QuateTorProgressEntity(label, imgBean.imgUrl));
                }
                adapter.notifyItemRangeInserted(startIndex, newImages.size());
                if (taskEntity.isOver.equals("1")) {
                    String label = activity.getString(R.string.storyboard, lastIndex + 1);
                    list.add(new QuateTorProgressEntity(label));
                    adapter.notifyItemRangeInserted(list.size() - 1, 1);
                }
            }
            // A task with isOver "1" and no images yet shows one placeholder labelled 1. Later
            // calls don't duplicate it, because the list is then not empty.
            if (list.size() == 0 && taskEntity.isOver.equals("1")) {
                String label = activity.getString(R.string.storyboard, 1);
                list.add(new QuateTorProgressEntity(label));
                adapter.notifyItemRangeInserted(0, 1);
            }
        } catch (Exception e) {
            // Errors, including a null isOver, are only printed. Any changes made to the list
            // before the failure remain.
            e.printStackTrace();
        }
    }

    @Override
    public final void onClick(View view) {
        if (view == closeButton) {
            dismiss();
        }
    }
}
