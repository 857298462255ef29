/*
 * One selectable function card: a name, a video URL, an Integer frameUrl and a selected flag.
 */
package com.tormetra.baselib.entities.guide;

import java.io.Serializable;

public class AiSelectFuncEntity implements Serializable {
    public String videoUrl;
    public Integer frameUrl;
    public boolean isSelect;
    public String funcName;

    public AiSelectFuncEntity() {
    }

    /**
     * frameUrl is boxed from an int here, so it is null only after the empty constructor.
     */
    public AiSelectFuncEntity(String funcName, String videoUrl, int frameUrl) {
        this.funcName = funcName;
        this.videoUrl = videoUrl;
        this.frameUrl = frameUrl;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        this.isSelect = select;
    }
}
