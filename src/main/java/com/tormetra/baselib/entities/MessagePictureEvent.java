package com.tormetra.baselib.entities;

import java.io.Serializable;

public class MessagePictureEvent implements Serializable {
    public int messageCode;

    public int getMessageCode() {
        return messageCode;
    }
}
