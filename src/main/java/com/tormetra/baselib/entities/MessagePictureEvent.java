package com.tormetra.baselib.entities;

import java.io.Serializable;

public class MessagePictureEvent implements Serializable {
    public int messageCode;
    /** The picture the event is about, when the sender names one (a tapped preview). */
    public String picPath;

    public MessagePictureEvent() {
    }

    public MessagePictureEvent(int messageCode, String picPath) {
        this.messageCode = messageCode;
        this.picPath = picPath;
    }

    public int getMessageCode() {
        return messageCode;
    }
}
