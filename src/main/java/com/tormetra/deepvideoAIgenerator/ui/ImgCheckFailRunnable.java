/*
 * Runs on the UI thread after an image check fails. It shows a toast and empties every picker slot
 * whose stored path equals the rejected image.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.widget.Toast;

import com.tormetra.libimgvideo.entities.ImgCheckEntity;

public final class ImgCheckFailRunnable implements Runnable {
    public final ImgCheckEntity entity;

    public final AiViDuImgVideoActivity activity;

    public ImgCheckFailRunnable(AiViDuImgVideoActivity activity, ImgCheckEntity imgCheckEntity) {
        this.activity = activity;
        this.entity = imgCheckEntity;
    }

    @Override
    public void run() {
        Toast.makeText(activity, "选取照片失败，请重新选择", Toast.LENGTH_SHORT).show();
        // The three checks are not exclusive. If the same path sits in two slots, both are cleared
        // and refreshPickerViews runs once per cleared slot. setImageResource(0) removes the
        // displayed picture.
        if (entity.imgPath.equals(activity.leftImgPath)) {
            activity.leftImgPath = "";
            activity.binding.image7.setImageResource(0);
            activity.refreshPickerViews();
        }
        if (entity.imgPath.equals(activity.middleImgPath)) {
            activity.middleImgPath = "";
            activity.binding.image8.setImageResource(0);
            activity.refreshPickerViews();
        }
        if (entity.imgPath.equals(activity.rightImgPath)) {
            activity.rightImgPath = "";
            activity.binding.image9.setImageResource(0);
            activity.refreshPickerViews();
        }
    }
}
