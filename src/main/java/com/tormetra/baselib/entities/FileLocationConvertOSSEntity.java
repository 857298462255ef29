/*
 * Serializable pair of a local path and an OSS url.
 */
package com.tormetra.baselib.entities;

import java.io.Serializable;

public class FileLocationConvertOSSEntity implements Serializable {
    public String locationPath;
    public String ossUrl;
}
