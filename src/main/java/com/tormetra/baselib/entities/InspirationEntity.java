package com.tormetra.baselib.entities;

import java.io.Serializable;
import java.util.List;

/**
 * Content of the inspiration file: the labels shown as inspiration tabs and the themes, each
 * carrying the label it belongs to in labelContent.
 */
public class InspirationEntity implements Serializable {
    public List<InspirationBean> labelList;
    public List<QuateTorIdeaThemeEntity> contentList;
}
