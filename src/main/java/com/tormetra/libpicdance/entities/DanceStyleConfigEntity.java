/*
 * Serializable description of one dance style: names, cover images, video url, source picture
 * path, points, sort order and a selection flag.
 */
package com.tormetra.libpicdance.entities;

import java.io.Serializable;

public class DanceStyleConfigEntity implements Serializable {
    public String danceName;  // 舞蹈名称
    public String videoCover; //视频封面
    public String videoDynamicCover;  //视频动图封面
    public String url;  //视频url
    public String makeFromPicPath;
    public int points;  //积分
    public int sort;
    /**
     * Starts false for each new instance, so a style counts as unselected until something sets it.
     */
    public Boolean choseState = false;
    public int id;
}
