package com.tormetra.baselib.entities;

/**
 * The debug "test" image-to-video record kept as JSON under ts_pic_video_make_record: when it was
 * made (addtime, milliseconds) and the prompt it was made with (title). AiImgVideoHistoryFragment
 * turns it into a simulated history row.
 */
public class AiPicVideoTSEntity {
    public long addtime;
    public String title;
}
