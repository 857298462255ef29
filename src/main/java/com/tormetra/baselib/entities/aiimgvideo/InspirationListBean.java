/*
 * One named first-level group, holding its InspirationDemoBean entries in list order.
 */
package com.tormetra.baselib.entities.aiimgvideo;

import java.io.Serializable;
import java.util.List;

public class InspirationListBean implements Serializable {
    public String firstLevelName;
    public List<InspirationDemoBean> gameplayInfoInnerList;
}
