/*
 * Serializable entry holding a sort key, a file type code and a url.
 */
package com.tormetra.baselib.entities.trailer;

import java.io.Serializable;

public class MelteFenTaskListEntity implements Serializable {
    public String sort;
    public int fileType;
    public String url;
}
