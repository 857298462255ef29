/*
 * Holds one file shown in a chat: display name, icon resource, formatted text and size strings, an
 * id, local path and remote url, plus a selection flag and a noFormat flag. Fields are public, and
 * the five getters only return them unchanged.
 */
package com.tormetra.baselib.entities;

import java.io.Serializable;

public class ChatFileEntity implements Serializable {
    public boolean isCheck;
    public int fileIcon;
    public String fileName;
    public String formattedFile;
    public int against;
    public String formattedFileSize;
    public String chatFileEntityID;
    public String fileUrl;
    public String filePath;
    public boolean noFormat;

    public int getFileIcon() {
        return fileIcon;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFormattedFile() {
        return formattedFile;
    }

    public String getFormattedFileSize() {
        return formattedFileSize;
    }

    public boolean isNoFormat() {
        return noFormat;
    }
}
