/*
 * Parameters for a single-picture request: a prompt command, a picture ID, a talk ID and a Contact
 * callback. The getters and setters only read and write the public fields of the same names.
 * Writing a field directly therefore has the same effect as calling its setter, and nothing is
 * checked or derived.
 */
package com.tormetra.baselib.entities;

import com.tormetra.baselib.net.Contact;

import java.io.Serializable;

public class PicPikParam implements Serializable {
    public String createPromptCommand;
    /**
     * A long, so picture IDs beyond the int range still fit.
     */
    public long bornPicId;
    public String talkId;
    public Contact.PicBornSinglePicCallBack singlePicCallBack;

    public long getBornPicId() {
        return bornPicId;
    }

    public String getTalkId() {
        return talkId;
    }

    public String getCreatePromptCommand() {
        return createPromptCommand;
    }

    public void setCreatePromptCommand(String createPromptCommand) {
        this.createPromptCommand = createPromptCommand;
    }

    public void setTalkId(String talkId) {
        this.talkId = talkId;
    }

    public void setSinglePicCallBack(Contact.PicBornSinglePicCallBack singlePicCallBack) {
        this.singlePicCallBack = singlePicCallBack;
    }

    public void setBornPicId(long bornPicId) {
        this.bornPicId = bornPicId;
    }
}
