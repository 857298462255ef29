package com.tormetra.baselib.entities;

/**
 * The places whose content is switched by the review (audit) mode; UserManage.shouldShowAudit
 * decides per place whether the audit variant is shown.
 */
public enum AuditWay {
    Audit,
    Chat,
    GuideNODS,
    HWVipClose,
    ImgVideo,
    LingGan,
    Login,
    PicVideo,
    SecondVipPop,
    Vip,
    WaterMark
}
