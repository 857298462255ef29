package com.tormetra.baselib.entities;

import java.io.Serializable;

public class InspirationTSBean implements Serializable {
    public String imgResultPath;
    public String prompt;
    public String firstLevelName;
    public String inspirationDemoBean;
}
