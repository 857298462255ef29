package com.tormetra.baselib.entities;

import com.tormetra.baselib.entities.trailer.PictureUrlResultEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One uploaded slot (picture or video) of a make page on its way through the picture audit: a
 * video is first cut into frames, each picture or frame becomes an entry of convertList whose
 * ossUrl is filled once uploaded, and isPass tells whether the audit let all of them through.
 */
public class AiGamePlaySafeDetailEntity implements Serializable {
    public boolean isExtractVideoFrame;
    public String imgOrVideoUrl;
    public List<FileLocationConvertOSSEntity> convertList = new ArrayList<>();
    public boolean isPass;

    public AiGamePlaySafeDetailEntity(String imgOrVideoUrl) {
        this.imgOrVideoUrl = imgOrVideoUrl;
    }

    /** The local pictures (or extracted frames) to upload for this slot, not yet uploaded. */
    public void setConvertList(List<String> localPaths) {
        List<FileLocationConvertOSSEntity> list = new ArrayList<>();
        for (String path : localPaths) {
            FileLocationConvertOSSEntity entity = new FileLocationConvertOSSEntity();
            entity.locationPath = path;
            list.add(entity);
        }
        this.convertList = list;
    }

    /**
     * Reads the audit answers: the slot passes unless an answer for one of its uploaded addresses
     * says the picture did not pass.
     */
    public void checkIsNoSafe(List<PictureUrlResultEntity> auditList) {
        isPass = true;
        if (auditList == null) {
            return;
        }
        for (PictureUrlResultEntity result : auditList) {
            for (FileLocationConvertOSSEntity entity : convertList) {
                if (entity.ossUrl != null && entity.ossUrl.equals(result.url) && !result.isPass) {
                    isPass = false;
                    return;
                }
            }
        }
    }
}
