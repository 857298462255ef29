package com.tormetra.baselib.entities.guide;

import java.io.Serializable;

public class AiSelectFuncEntity implements Serializable {
    public String videoUrl;
    public Integer frameUrl;
    public boolean isSelect;
    public boolean select;
    public String funcName;

    public boolean isSelect() {
        return select;
    }
}
