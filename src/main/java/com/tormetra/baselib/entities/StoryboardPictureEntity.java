/*
 * One picture of a storyboard task: image URL, status, image ID, description and modify type. id
 * is a boxed Long, null until set.
 */
package com.tormetra.baselib.entities;

import java.io.Serializable;

public class StoryboardPictureEntity implements Serializable {
    public Long id;
    public String storyboardTaskId;
    public String imgUrl;
    public int status;
    public int imgId;
    public String description;
    public int modifyType;

    public int getStatus() {
        return status;
    }

    public int getImgId() {
        return imgId;
    }
}
