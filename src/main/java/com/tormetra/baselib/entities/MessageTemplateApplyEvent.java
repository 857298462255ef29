package com.tormetra.baselib.entities;

import java.io.Serializable;

public class MessageTemplateApplyEvent implements Serializable {
    public int messageCode;
    public String position;

    public int getMessageCode() {
        return messageCode;
    }

    public String getPosition() {
        return position;
    }
}
