/*
 * Stores and looks up crop records for AI image and video items in a greenDAO table. Records are
 * found either by a server service id plus a layout slot id, or by the local cropped or source
 * image path. Every database method first opens the shared DaoMigrationHelper.daoSession if it is
 * still null, then scans every row of cropImageEntityDao in memory. insertSourceImage writes an
 * unbound record; cropAllSlots copies matching records for the three PicLayout slots under a
 * prompt id through saveCropImage; findCropImage and hasAllCropImages read those copies back.
 * Remote URLs are mapped to a local cache file by buildCropImagePath before path lookups.
 */
package com.tormetra.baselib.mgr;

import android.app.Activity;
import android.text.TextUtils;

import com.tormetra.baselib.entities.CropImageEntity;
import com.tormetra.baselib.entities.aiimgvideo.AiImgVideoHistoryEntity;
import com.tormetra.baselib.utils.ChannelUtils;
import com.tormetra.baselib.utils.FileUtils;

import codec.HistoryEntityCodec;
import app.AppLifecycleManager;
import app.ai.model.PicLayout;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public final class CropImageManager {

    public static CropImageManager instance;

    /**
     * Records a picked source image before any cropping. The crop rectangle is all zeros and the
     * crop path is empty, which is the kind of row the second pass of findCropImageByPath looks
     * for by source path.
     */
    public static void insertSourceImage(int aiImgVideoTypeId, String sourceImgPath) {
        // Opens the shared session on first use; each database method repeats this check, so any
        // of them can be the first call.
        if (DaoMigrationHelper.daoSession == null) {
            DaoMigrationHelper.daoSession = android.support.v4.media.PhotoViewListener.newDaoSession(android.support.v4.media.AddOrderPresenter.openWritableDatabase(DatabaseManager.getInstance().database));
        }
        AbstractDao cropImageEntityDao = DaoMigrationHelper.daoSession.cropImageEntityDao;
        CropImageEntity cropImageEntity = new CropImageEntity();
        cropImageEntity.setCrop_left(0);
        cropImageEntity.setCrop_top(0);
        cropImageEntity.setCrop_right(0);
        cropImageEntity.setCrop_bottom(0);
        cropImageEntity.setSourceImgPath(sourceImgPath);
        cropImageEntity.setAiImgVideoTypeId(aiImgVideoTypeId);
        cropImageEntity.setCropImgPath("");
        cropImageEntityDao.insert(cropImageEntity);
    }

    /**
     * Inserts a new row that copies the crop data of entity under service id id, leaving the given
     * row as it is, so one source record can be bound to several ids; fields not set here are not
     * carried over.
     */
    public static void saveCropImage(CropImageEntity entity, int id) {
        if (DaoMigrationHelper.daoSession == null) {
            DaoMigrationHelper.daoSession = android.support.v4.media.PhotoViewListener.newDaoSession(android.support.v4.media.AddOrderPresenter.openWritableDatabase(DatabaseManager.getInstance().database));
        }
        AbstractDao cropImageEntityDao = DaoMigrationHelper.daoSession.cropImageEntityDao;
        CropImageEntity cropImageEntity = new CropImageEntity();
        cropImageEntity.setServiceId(id);
        cropImageEntity.setCropImgPath(entity.getCropImgPath());
        cropImageEntity.setAiImgVideoTypeId(entity.getAiImgVideoTypeId());
        cropImageEntity.setCrop_left(entity.getCrop_left());
        cropImageEntity.setCrop_right(entity.getCrop_right());
        cropImageEntity.setCrop_top(entity.getCrop_top());
        cropImageEntity.setCrop_bottom(entity.getCrop_bottom());
        cropImageEntity.setSourceImgPath(entity.getSourceImgPath());
        cropImageEntityDao.insert(cropImageEntity);
    }

    /**
     * 查询所需要的所有图片截图记录，缺少则返回false
     * 包括对应的缓存图片
     */
    public static boolean hasAllCropImages(AiImgVideoHistoryEntity.ListDTO itemBean) {
        if (itemBean == null) {
            return false;
        }

        // 遍历每个有效URL，验证是否存在对应的缓存图片
        if (!TextUtils.isEmpty(itemBean.getFirstImageUrl())) {
            CropImageEntity firstImage = CropImageManager.findCropImage(
                    itemBean.getId(),
                    PicLayout.ThirdLeft.id);
            if (firstImage == null) {
                return false;
            }
        }
        if (!TextUtils.isEmpty(itemBean.getTwoImageUrl())) {
            CropImageEntity twoImage = CropImageManager.findCropImage(
                    itemBean.getId(),
                    PicLayout.ThirdMiddle.id);
            if (twoImage == null) {
                return false;
            }
        }
        if (!TextUtils.isEmpty(itemBean.getThreeImageUrl())) {
            CropImageEntity thirdImage = CropImageManager.findCropImage(
                    itemBean.getId(),
                    PicLayout.ThirdRight.id);
            if (thirdImage == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * 通过接口返回的servicid查询图片被截取后的历史记录
     */
    public static CropImageEntity findCropImage(int serviceId, int aiImgVideoTypeId) {
        if (DaoMigrationHelper.daoSession == null) {
            DaoMigrationHelper.daoSession = android.support.v4.media.PhotoViewListener.newDaoSession(android.support.v4.media.AddOrderPresenter.openWritableDatabase(DatabaseManager.getInstance().database));
        }
        AbstractDao cropImageEntityDao = DaoMigrationHelper.daoSession.cropImageEntityDao;
        // Returns the first row, in load order, whose serviceId and layout id match and whose
        // source file passes FileUtils.isFileReady. A match whose file is not ready is passed over
        // and the scan goes on; null when nothing qualifies.
        List<CropImageEntity> list = cropImageEntityDao.loadAll();
        for (CropImageEntity cropImageEntity : list) {
            // decodeFields runs on every row before its serviceId is compared, so the comparison
            // sees decoded values.
            HistoryEntityCodec.decodeFields(cropImageEntity);
            if (cropImageEntity.getServiceId() == serviceId && cropImageEntity.getAiImgVideoTypeId() == aiImgVideoTypeId) {
                if (FileUtils.isFileReady(cropImageEntity.getSourceImgPath())) {
                    return cropImageEntity;
                }
            }
        }
        return null;
    }

    public static CropImageEntity findCropImageForUrl(int aiImgVideoTypeId, String url) {
        String path;

        // Anything starting with "http", https included, is turned into its local cache path;
        // local paths, empty strings and null are passed through unchanged.
        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
            path = CropImageManager.buildCropImagePath(url);
        } else {
            path = url;
        }

        return CropImageManager.getInstance().findCropImageByPath(aiImgVideoTypeId, path);
    }

    /**
     * 截图 判断是否可用
     */
    public static CropImageEntity findCropImageByPath(int aiImgVideoTypeId, String imgPath) {
        if (DaoMigrationHelper.daoSession == null) {
            DaoMigrationHelper.daoSession = android.support.v4.media.PhotoViewListener.newDaoSession(android.support.v4.media.AddOrderPresenter.openWritableDatabase(DatabaseManager.getInstance().database));
        }

        AbstractDao cropImageEntityDao = DaoMigrationHelper.daoSession.cropImageEntityDao;
        // Two passes over the same rows. The first looks for a record whose cropped path equals
        // imgPath; only if none qualifies, the second looks for an unbound record whose source
        // path equals imgPath. Both need a matching layout id and a ready source file, and a null
        // imgPath matches nothing.
        List<CropImageEntity> list = cropImageEntityDao.loadAll();

        for (CropImageEntity cropImageEntity1 : list) {
            if (!TextUtils.isEmpty(cropImageEntity1.getCropImgPath())
                    && cropImageEntity1.getCropImgPath().equals(imgPath)
                    && cropImageEntity1.getAiImgVideoTypeId() == aiImgVideoTypeId) {
                if (FileUtils.isFileReady(cropImageEntity1.getSourceImgPath())) {
                    return cropImageEntity1;
                }
            }
        }

        // Rows are decoded only after path and layout match, and only rows with an empty crop path
        // and service id 0 are returned, so rows bound to a non-zero service id are skipped.
        for (CropImageEntity cropImageEntity2 : list) {
            if (TextUtils.isEmpty(cropImageEntity2.getSourceImgPath())
                    || !cropImageEntity2.getSourceImgPath().equals(imgPath)
                    || cropImageEntity2.getAiImgVideoTypeId() != aiImgVideoTypeId) {
                continue;
            }

            HistoryEntityCodec.decodeFields(cropImageEntity2);
            if (TextUtils.isEmpty(cropImageEntity2.getCropImgPath())
                    && cropImageEntity2.getServiceId() == 0) {
                if (FileUtils.isFileReady(cropImageEntity2.getSourceImgPath())) {
                    return cropImageEntity2;
                }
            }
        }

        return null;
    }

    /**
     * Binds up to three slot images to promptId: each path or URL is resolved for its layout
     * (left, middle, right), decoded and saved as a new row under promptId. A slot with no
     * matching record is skipped without error.
     */
    public static void cropAllSlots(int promptId, String leftPath, String middlePath, String rightPath) {
        if (DaoMigrationHelper.daoSession == null) {
            DaoMigrationHelper.daoSession = android.support.v4.media.PhotoViewListener.newDaoSession(android.support.v4.media.AddOrderPresenter.openWritableDatabase(DatabaseManager.getInstance().database));
        }

        DaoMigrationHelper.daoSession.getCropImageEntityDao();
        CropImageEntity leftResult = CropImageManager.findCropImageForUrl(PicLayout.ThirdLeft.id, leftPath);
        if (leftResult != null) {
            HistoryEntityCodec.decodeFields(leftResult);
            CropImageManager.saveCropImage(leftResult, promptId);
        }

        CropImageEntity middleResult = CropImageManager.findCropImageForUrl(PicLayout.ThirdMiddle.id, middlePath);
        if (middleResult != null) {
            HistoryEntityCodec.decodeFields(middleResult);
            CropImageManager.saveCropImage(middleResult, promptId);
        }

        CropImageEntity rightResult = CropImageManager.findCropImageForUrl(PicLayout.ThirdRight.id, rightPath);
        if (rightResult != null) {
            HistoryEntityCodec.decodeFields(rightResult);
            CropImageManager.saveCropImage(rightResult, promptId);
        }
    }

    /**
     * 构建缓存图片路径
     * @param url 图片网络地址
     */
    public static String buildCropImagePath(String url) {
        Activity activity = AppLifecycleManager.getCurrentActivity();

        // File name is "lg_" + channel code + "_" + short key of the URL, inside the ai_img_video
        // files directory of the current activity; e.g. channel code c and key k give <that
        // dir>/lg_c_k.
        String shortPathKey = FileUtils.getShortPathKey(url);
        String channelCode = "lg_" + ChannelUtils.getChannelCode(url);
        shortPathKey = channelCode + "_" + shortPathKey;
        String path = FileUtils.getAppFilesDir(activity, "ai_img_video") + "/" + shortPathKey;
        return path;
    }

    public static CropImageManager getInstance() {
        if (instance == null) {
            instance = new CropImageManager();
        }

        return instance;
    }
}
