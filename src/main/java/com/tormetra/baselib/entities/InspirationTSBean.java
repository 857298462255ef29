/*
 * Serializable holder of a result image path, a prompt, a first-level name and an
 * InspirationDemoBean.
 */
package com.tormetra.baselib.entities;

import com.tormetra.baselib.entities.aiimgvideo.InspirationDemoBean;

import java.io.Serializable;

public class InspirationTSBean implements Serializable {
    public String imgResultPath;
    public String prompt;
    public String firstLevelName;
    public InspirationDemoBean inspirationDemoBean;
}
