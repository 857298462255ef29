/*
 * Serializable record of one generation history entry, holding task status, media links and retry
 * data, with helpers that read status codes.
 */
package com.tormetra.libaipicsing.entities;

import android.text.TextUtils;

import java.io.Serializable;

public class CalnoVikHistoryItemEntity implements Serializable {
	public int id;
	public int singId;
	public String addTime;
	public String msg;
	public String userCode;
	public int taskStatus;
	public String taskId;
	public String pic_url;
	public String duration;
	public String videoPath;
	public String videoUrl;
	public String retryTime;
	public int generateTime;
	public String failReason;
	public int queueLeng;
	public int waitTime;
	public int canRetry;

	public boolean checked;

	public String getFailReason() {
		// Falls back to a fixed message when failReason is null or empty.
		return TextUtils.isEmpty(failReason) ? "生成失败" : this.failReason;
	}

	public void setAiDrawFuncId(){
		// Overwrites id with the -100 marker that getIsAiDrawFuncId checks.
		this.id =-100;
	}

    public boolean getIsAiDrawFuncId(){
        return this.id == -100;
    }

	public boolean getIsSuccess(){
		return this.taskStatus == 100;
	}

	public boolean isFail() {
		// Only values above 100 count as failure, so a status such as 50 is neither success nor
		// failure.
		return this.taskStatus > 100;
	}

	public int sameType;
	public int auditStatus;

    public boolean retryDoorOpen() {
		// Any nonzero canRetry allows retry.
		return this.canRetry != 0;
    }
}
