/*
 * Holds one history record of a picture task, as HistoryListObserver parses it from a list page,
 * with a nested image entry type. The getters turn integer codes into booleans. getQueueTime
 * builds a localized queue message from queueNum and waitTime using the current activity's string
 * resources.
 */
package com.tormetra.libaipicmosaic.entities;

import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.libaipicmosaic.R;

import java.math.RoundingMode;
import java.util.List;

import app.AppLifecycleManager;

import task.MediaTaskHelper;

public class AiPicMosaicHistoryEntity {
    public String taskId;
    public String addTime;
    public int generateTime;
    public int status;
    public int sizeType;
    public int taskStatus;

    public boolean checked;

    public String failReason;
    public int canRetry;
    public String cover;
    public int waitTime;
    public int queueNum;

    public int id;
    public int isNew;
    public List<ImgInfo> imgInfos;

    public boolean getIsNewVersion(){
        return isNew == 1;
    }

    public boolean getIsHorPicType(){
        return sizeType == 3;
    }

    public boolean getIsVerPicType(){
        return sizeType == 1 || sizeType == 2;
    }

    /**
     * Up to 5 in the queue, waitTime goes out as seconds. Above that it is divided by 60 to one
     * decimal, rounded down, and trailing zeros and a bare dot are stripped. For example, 150
     * becomes "2.5", and 120 becomes "2.0" and then "2".
     */
    public String getQueueTime(){
        if (queueNum <= 5){
            return AppLifecycleManager.getCurrentActivity().getString(R.string.format_ai_pic_mosaic_queue_num_second, queueNum + "", waitTime + "");
        } else {
            String time = PlaybackStats.toBigDecimal(waitTime).divide(PlaybackStats.toBigDecimal(60), 1, RoundingMode.DOWN).toString();
            if (time != null && time.indexOf(".") > 0) {
                time = time.replaceAll("0+?$", "");//去掉后面无用的零
                time = time.replaceAll("[.]$", "");//如小数点后面全是零则去掉小数点
            }
            return AppLifecycleManager.getCurrentActivity().getString(R.string.format_ai_pic_mosaic_queue_num_min, queueNum + "", time + "");
        }
    }

    public static class ImgInfo{
        public ImgInfo(String imgUrl, int status){
            this.imgUrl = imgUrl;
            this.status = status;
        }
        public String imgUrl;
        public int status;

        public String getImgUrl(){
            // The resolved path is used only when MediaTaskHelper says it is local; otherwise the
            // raw imgUrl is returned unchanged.
            return MediaTaskHelper.isLocalPath(MediaTaskHelper.resolveLocalPath(imgUrl)) ? MediaTaskHelper.resolveLocalPath(imgUrl) : imgUrl;
        }

        public boolean isLocalPath(){
            return MediaTaskHelper.isLocalPath(MediaTaskHelper.resolveLocalPath(imgUrl));
        }

        /**
         * Only image status 4 counts as success.
         */
        public boolean getIsSuccess(){
            return status == 4;
        }

    }
}
