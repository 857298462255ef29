package com.tormetra.baselib.entities.trailer;

import java.io.Serializable;
import java.util.List;

public class PictureCheckUrlEntity implements Serializable {
    public boolean allPass;
    public List<PictureUrlResultEntity> auditList;
    public boolean isPass;
    /** Address of the checked video, when the checked material is a video. */
    public String videoUrl;

    public List<PictureUrlResultEntity> getAuditList() {
        return auditList;
    }

    public void setAuditList(List<PictureUrlResultEntity> auditList) {
        this.auditList = auditList;
    }
}
