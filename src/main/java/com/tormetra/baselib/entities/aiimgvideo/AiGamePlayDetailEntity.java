/*
 * Plain holder of a gameplay's settings, with its preset picture groups in preImgGroupList and two
 * separate point costs, consumerPoints and thirdImgConsumerPoints.
 */
package com.tormetra.baselib.entities.aiimgvideo;

import java.io.Serializable;
import java.util.List;

public class AiGamePlayDetailEntity implements Serializable {
    public int useEngineType;
    public int gameplayId;
    public List<PreImgGroupEntity> preImgGroupList;
    public String funName;
    public String choicePic;
    public String gameplayName;
    public int styleId;
    public boolean isTiaoShi;
    public int consumerPoints;
    public String useEngine;
    public String prompts;
    public int newType;
    public int thirdImgConsumerPoints;
}
