package com.tormetra.libaippt.entities;

import java.io.Serializable;
import java.util.List;

/**
 * One finished PPT task as the history list holds it. It travels to PowerPointImageDetailActivity
 * as the "POWERPOINTITEM" extra: url is the PPT file to download, title its file name, pptImgList
 * the page images, and v is 1 for a PPT that has a dynamic (video) version.
 */
public class ElvoLiaTaskEntity implements Serializable {
    public int id;
    public String title;
    public String url;
    public int v;
    public List<String> pptImgList;
}
