/*
 * Turns three kinds of source figure into one shape carrying a display url, a make url, an id, a
 * figureType and an imageTag, with each constructor fixing its own figureType.
 */
package com.tormetra.libaiwishhappy.entities;

import com.tormetra.baselib.entities.aihistory.AiHistoryItemEntity;

import java.io.Serializable;

public class AiMakeModelEntity implements Serializable {

    public String showUrl;
    public String makeUrl;
    public int id;

    public int figureType;//-1 历史记录 0:我的形象 1：推荐形象
    /**
     * //1 男  2 女  3 其他   4萌宠 5  儿童
     */
    public int imageTag = 0;


    /**
     * From a recommended figure; tag must be non-null because equals is called on it, and any tag
     * outside the four checked maps to 3.
     */
    public AiMakeModelEntity(AiModelEntity entity) {
        this.showUrl = entity.imgUrl;
        this.makeUrl = entity.finalUrl;
        this.id = entity.id;
        this.figureType = 1;
        if (entity.tag.equals("男")) {
            imageTag = 1;
        } else if (entity.tag.equals("女")) {
            imageTag = 2;
        } else if (entity.tag.equals("萌宠")) {
            imageTag = 4;
        } else if (entity.tag.equals("儿童")) {
            imageTag = 5;
        } else {
            imageTag = 3;
        }
    }

    /**
     * From the user's own figure: the same url serves for both showing and making.
     */
    public AiMakeModelEntity(AiMineModelEntity entity) {
        this.showUrl = entity.url;
        this.makeUrl = entity.url;
        this.id = entity.id;
        this.figureType = 0;
        this.imageTag = 3;
    }

    /**
     * History records get id 0 and leave imageTag at its initial 0.
     */
    public AiMakeModelEntity(AiHistoryItemEntity entity) {
        this.showUrl = entity.videoCover;
        this.makeUrl = entity.figureUrl;
        this.id = 0;
        this.figureType = -1;
    }
}
