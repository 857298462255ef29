/*
 * Handles the result of an image-crop screen by reading up to three entity ids from the returned
 * intent and updating the left, middle and right picker slots of AiViDuImgVideoActivity. For each
 * slot with a positive id, it loads a CropImageEntity through the shared DAO session. It stores
 * the chosen file path on the activity, then loads that path into the matching ImageView (image7,
 * image8 or image9). The slots are handled independently, so one result can refresh any
 * combination of them.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.content.Intent;
import android.text.TextUtils;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.tormetra.baselib.entities.CropImageEntity;
import com.tormetra.baselib.mgr.ActivityTracker;
import com.tormetra.baselib.mgr.DaoMigrationHelper;
import com.tormetra.baselib.utils.DimenUtils;
import com.tormetra.baselib.utils.ImageLoader;

public final class CropResultHandler implements ActivityResultCallback {

    public final AiViDuImgVideoActivity activity;

    public CropResultHandler(AiViDuImgVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Object output) {
        // The callback receives an untyped object, which is cast to ActivityResult. A result with
        // no data intent, such as a cancelled crop, changes nothing.
        Intent data = ((ActivityResult) output).getData();
        if (data == null) {
            return;
        }
        // Although the extra names end in "path", they are read as long entity ids. A default of 0
        // marks a slot that the result does not carry.
        long leftImageId = data.getLongExtra("crop_left_img_path", 0L);
        long middleImageId = data.getLongExtra("crop_middle_img_path", 0L);
        long rightImageId = data.getLongExtra("crop_right_img_path", 0L);
        // Only strictly positive ids count. For example, left=5, middle=0 and right=0 updates
        // image7 alone and leaves the other two paths as they were.
        if (leftImageId > 0L) {
            // open the database session lazily
            if (DaoMigrationHelper.daoSession == null) {
                DaoMigrationHelper.daoSession = android.support.v4.media.PhotoViewListener.newDaoSession(android.support.v4.media.AddOrderPresenter.openWritableDatabase(ActivityTracker.getInstance().context));
            }
            // The row is looked up by primary key in the crop-image table of the shared static
            // session.
            CropImageEntity cropImageEntity = DaoMigrationHelper.daoSession.cropImageEntityDao.load(leftImageId);
            // The cropped file is preferred. The source image is used when cropImgPath is null or
            // empty, for example when the user kept the picture uncropped.
            activity.leftImgPath = TextUtils.isEmpty(cropImageEntity.cropImgPath) ? cropImageEntity.sourceImgPath : cropImageEntity.cropImgPath;
            // The width is given as 213 dp converted to pixels, and the second size comes from the
            // activity's getImageSize().
            ImageLoader.loadImage(activity, activity.binding.image7, activity.leftImgPath, DimenUtils.dpToPx(213), activity.getImageSize());
        }
        if (middleImageId > 0L) {
            if (DaoMigrationHelper.daoSession == null) {
                DaoMigrationHelper.daoSession = android.support.v4.media.PhotoViewListener.newDaoSession(android.support.v4.media.AddOrderPresenter.openWritableDatabase(ActivityTracker.getInstance().context));
            }
            CropImageEntity cropImageEntity2 = DaoMigrationHelper.daoSession.cropImageEntityDao.load(middleImageId);
            activity.middleImgPath = TextUtils.isEmpty(cropImageEntity2.cropImgPath) ? cropImageEntity2.sourceImgPath : cropImageEntity2.cropImgPath;
            ImageLoader.loadImage(activity, activity.binding.image8, activity.middleImgPath, DimenUtils.dpToPx(213), activity.getImageSize());
        }
        if (rightImageId > 0L) {
            if (DaoMigrationHelper.daoSession == null) {
                DaoMigrationHelper.daoSession = android.support.v4.media.PhotoViewListener.newDaoSession(android.support.v4.media.AddOrderPresenter.openWritableDatabase(ActivityTracker.getInstance().context));
            }
            CropImageEntity cropImageEntity3 = DaoMigrationHelper.daoSession.cropImageEntityDao.load(rightImageId);
            activity.rightImgPath = TextUtils.isEmpty(cropImageEntity3.cropImgPath) ? cropImageEntity3.sourceImgPath : cropImageEntity3.cropImgPath;
            ImageLoader.loadImage(activity, activity.binding.image9, activity.rightImgPath, DimenUtils.dpToPx(213), activity.getImageSize());
        }
    }
}
