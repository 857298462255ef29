/*
 * A stored generation record: file paths and URLs, status, message, progress and flags. Its boxed
 * _id stays null until assigned. Only isBorn and isBornSuccess have getters.
 */
package com.tormetra.baselib.entities.syrolin;

import java.io.Serializable;

public class SyroLinDbEntity implements Serializable {
    public String normalFilePath;
    public String fileUrl;
    public boolean isDeducted;
    public String status;
    public String message;
    public float progress;
    public String filePath;
    public String addTime;
    public String token;
    public boolean isBorn;
    public String normalFileUrl;
    public boolean isBornSuccess;
    public Long _id;

    public boolean getIsBorn() {
        return isBorn;
    }

    public boolean getIsBornSuccess() {
        return isBornSuccess;
    }
}
