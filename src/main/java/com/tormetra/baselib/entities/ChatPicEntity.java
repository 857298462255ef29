/*
 * Serializable holder for one chat picture: a local path, a url, an int and a flag.
 */
package com.tormetra.baselib.entities;

import java.io.Serializable;

public class ChatPicEntity implements Serializable {
    public int against;
    public String picPath;
    public String picUrl;
    public boolean isUploadDoor;
}
