/*
 * Progress reply for one character task, with the same schedule tests as the list entity but
 * without the retry and used flags. setResultSuccess forces schedule to 2, after which
 * getIsSuccess holds.
 */
package com.tormetra.libaiperson.entities;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 数字人形象生成进度（/papp/gethumanfigure）。schedule 与 DallaVoCharacterEntity 相同：
 * 0 排队中，1 生成中，2 生成成功，其余为生成失败。
 */
public class DallaVoQueryCharEntity implements Serializable {
    public String taskId;
    public String pic_url;
    public String sourceUrl;
    public int schedule;
    public int queueLeng;
    public int waitTime;
    public int generateTime;
    public String reason;

    public void setResultSuccess() {
        schedule = 2;
    }

    public boolean getIsInline() {
        return schedule == 0;
    }

    public boolean getIsBorn() {
        return schedule == 1;
    }

    public boolean getIsSuccess() {
        return schedule == 2;
    }

    public boolean getIsIllegal() {
        // There is no separate failed getter here: schedule 3 with an empty reason is neither
        // successful nor illegal.
        return schedule > 2 && !TextUtils.isEmpty(reason) && reason.contains("违规");
    }
}
