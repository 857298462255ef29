package com.tormetra.baselib.entities;

import java.io.Serializable;

/**
 * One tab of the pay page: the feature (aiType) whose demo video it plays, its name, its tag
 * image (and the one shown while selected, 0 for none), whether the demo video has sound and
 * whether the tag image is the big one.
 */
public class VipPayVideoTabEntity implements Serializable {
    public int aiType;
    public boolean isBigImg;
    public int tabTagRes;
    public String tabName;
    public int tabTabSelectedRes;
    public boolean isHadAudio;

    public VipPayVideoTabEntity(int aiType, String tabName, int tabTagRes) {
        this(aiType, tabName, tabTagRes, 0, false, false);
    }

    public VipPayVideoTabEntity(int aiType, String tabName, int tabTagRes, boolean isHadAudio) {
        this(aiType, tabName, tabTagRes, 0, isHadAudio, false);
    }

    public VipPayVideoTabEntity(int aiType, String tabName, int tabTagRes, int tabTabSelectedRes) {
        this(aiType, tabName, tabTagRes, tabTabSelectedRes, false, false);
    }

    public VipPayVideoTabEntity(int aiType, String tabName, int tabTagRes, int tabTabSelectedRes, boolean isHadAudio) {
        this(aiType, tabName, tabTagRes, tabTabSelectedRes, isHadAudio, false);
    }

    public VipPayVideoTabEntity(int aiType, String tabName, int tabTagRes, int tabTabSelectedRes, boolean isHadAudio,
                                boolean isBigImg) {
        this.aiType = aiType;
        this.tabName = tabName;
        this.tabTagRes = tabTagRes;
        this.tabTabSelectedRes = tabTabSelectedRes;
        this.isHadAudio = isHadAudio;
        this.isBigImg = isBigImg;
    }
}
