/*
 * Holds one digital-human character row and classifies it by schedule through boolean getters. The
 * failure getters build on each other, so getIsIllegal and getIsUseless both hold only when
 * getIsFailedAndIllegal does.
 */
package com.tormetra.libaiperson.entities;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 数字人形象（/papp/listhumanfigure 的列表项）。列表第一项是 schedule 为 -1 的占位项（新建形象）。
 * schedule：0 排队中，1 生成中，2 生成成功，大于 2 为生成失败；构造参数就是 schedule（调试形象用 2）。
 */
public class DallaVoCharacterEntity implements Serializable {
    public int type;
    public int id;
    public String taskId;
    public String pic_url;
    public String sourceUrl;
    public int schedule;
    public int queueLeng;
    public int waitTime;
    public int generateTime;
    public String reason;
    /**
     * 失败后能否在服务端重试，0 表示不能（需重新录制）
     */
    public int canRetry;
    /**
     * 是否已用该形象生成过视频（影响扣除积分）
     */
    public boolean used;

    /**
     * No no-arg constructor is declared, so placeholder and debug rows pass their schedule
     * directly; every other field starts at 0, null or false.
     */
    public DallaVoCharacterEntity(int schedule) {
        this.schedule = schedule;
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

    /**
     * 生成失败（包括审核不通过）
     */
    public boolean getIsFailedAndIllegal() {
        // The placeholder's schedule of -1 matches none of the four states: not queued,
        // generating, successful or failed.
        return schedule > 2;
    }

    public boolean getIsIllegal() {
        // A failed row whose reason is null or empty is failed but not illegal; the isEmpty test
        // also keeps contains from running on a null reason.
        return getIsFailedAndIllegal() && !TextUtils.isEmpty(reason) && reason.contains("违规");
    }

    /**
     * 失败且不能重试的形象为无效形象，只能删除后重新录制
     */
    public boolean getIsUseless() {
        // canRetry is 0 until something sets it, so a failed row that never received a value
        // counts as useless.
        return getIsFailedAndIllegal() && canRetry == 0;
    }

    public boolean getIsUsed() {
        return used;
    }
}
