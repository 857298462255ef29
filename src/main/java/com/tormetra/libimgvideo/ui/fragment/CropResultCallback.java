/*
 * Receives the crop screen's result for the three-image layout. For each of the left, middle and
 * right slots with a positive id extra, it loads the stored crop record and sets that slot's path
 * on the owning fragment. It then records the file's MD5 and shows the image in the slot's preview
 * view. Each slot is handled on its own, so one result may update one, two or all three slots. The
 * database session is shared static state, and each slot block opens it if it is still null before
 * reading.
 */
package com.tormetra.libimgvideo.ui.fragment;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.tormetra.baselib.entities.CropImageEntity;
import com.tormetra.baselib.mgr.AppManager;
import com.tormetra.baselib.mgr.DaoMigrationHelper;
import com.tormetra.baselib.utils.DimenUtils;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.baselib.utils.ImageLoader;

public final class CropResultCallback implements ActivityResultCallback {
   public final AiImgVideoTripleFragment owner;

   public CropResultCallback(final AiImgVideoTripleFragment owner) {
      this.owner = owner;
   }

   @Override
   public final void onActivityResult(final Object value) {
      // The value is cast without a check, so this callback must only be registered with an
      // activity-result launcher. A null data intent, for example when the crop screen closes
      // without setting a result, leaves every slot unchanged.
      final Intent data = ((ActivityResult)value).getData();
      if (data != null) {
         // A missing extra reads as 0, and only ids above 0 count as present, so an id of 0 or a
         // negative id skips that slot.
         final long leftId = data.getLongExtra("crop_left_img_path", 0L);
         final long middleId = data.getLongExtra("crop_middle_img_path", 0L);
         final long rightId = data.getLongExtra("crop_right_img_path", 0L);
         if (leftId > 0L) {
            // the database session is opened lazily on first use
            if (DaoMigrationHelper.daoSession == null) {
               DaoMigrationHelper.daoSession = android.support.v4.media.PhotoViewListener.newDaoSession(android.support.v4.media.AddOrderPresenter.openWritableDatabase(AppManager.getInstance().context));
            }
            final CropImageEntity entity = DaoMigrationHelper.daoSession.cropImageEntityDao.load(leftId);
            this.owner.leftImagePath = this.owner.getCropOrSourcePath(entity);
            // The MD5 is taken from the final chosen path rather than from the crop record.
            // Lookups keyed by originalLeftPicMD5, such as the cached CDN URL in
            // FunRemindObserver, then match the file actually shown.
            this.owner.picAttribute.originalLeftPicMD5 = FileUtils.getFileMd5(this.owner.leftImagePath);
            ImageLoader.load(this.owner.fragmentActivity, this.owner.binding.thirdLeftChooseLocal, this.owner.leftImagePath, DimenUtils.dpToPx(168), this.owner.getImageSize());
         }

         if (middleId > 0L) {
            if (DaoMigrationHelper.daoSession == null) {
               DaoMigrationHelper.daoSession = android.support.v4.media.PhotoViewListener.newDaoSession(android.support.v4.media.AddOrderPresenter.openWritableDatabase(AppManager.getInstance().context));
            }
            final CropImageEntity entity = DaoMigrationHelper.daoSession.cropImageEntityDao.load(middleId);
            this.owner.middleImagePath = this.owner.getCropOrSourcePath(entity);
            this.owner.picAttribute.originalMiddlePicMD5 = FileUtils.getFileMd5(this.owner.middleImagePath);
            ImageLoader.load(this.owner.fragmentActivity, this.owner.binding.thirdMiddleChooseLocal, this.owner.middleImagePath, DimenUtils.dpToPx(168), this.owner.getImageSize());
         }

         if (rightId > 0L) {
            if (DaoMigrationHelper.daoSession == null) {
               DaoMigrationHelper.daoSession = android.support.v4.media.PhotoViewListener.newDaoSession(android.support.v4.media.AddOrderPresenter.openWritableDatabase(AppManager.getInstance().context));
            }
            final CropImageEntity entity = DaoMigrationHelper.daoSession.cropImageEntityDao.load(rightId);
            this.owner.rightImagePath = this.owner.getCropOrSourcePath(entity);
            this.owner.picAttribute.originalRightPicMD5 = FileUtils.getFileMd5(this.owner.rightImagePath);
            ImageLoader.load(this.owner.fragmentActivity, this.owner.binding.thirdRightChooseLocal, this.owner.rightImagePath, DimenUtils.dpToPx(168), this.owner.getImageSize());
         }
      }

   }
}
