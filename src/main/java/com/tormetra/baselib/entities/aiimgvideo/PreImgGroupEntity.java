/*
 * A group of preset picture URLs, tagged with a sameId3 number.
 */
package com.tormetra.baselib.entities.aiimgvideo;

import java.io.Serializable;
import java.util.List;

public class PreImgGroupEntity implements Serializable {
    public List<String> preImgList;
    public int sameId3;
}
