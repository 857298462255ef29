/*
 * Links for a gameplay guide: the guide video and the payment video with its cover, plus two IDs.
 */
package com.tormetra.baselib.entities;

import java.io.Serializable;

public class PlayGuideDataEntity implements Serializable {
    public String guideVideoUrl;
    public String firstLevelId;
    public String gameplayId;
    public String paymentVideoUrl;
    public String paymentVideoCoverUrl;
}
