package com.tormetra.baselib.entities.trailer;

import java.io.Serializable;
import java.util.List;

public class PictureCheckUrlEntity implements Serializable {
    public boolean allPass;
    public List<PictureUrlResultEntity> auditList;
    public boolean isPass;

    public List<PictureUrlResultEntity> getAuditList() {
        return auditList;
    }
}
