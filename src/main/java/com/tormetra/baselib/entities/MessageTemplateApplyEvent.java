/*
 * Carries an event code and a position, set together by the two-argument constructor; the empty
 * constructor leaves both at 0.
 */
package com.tormetra.baselib.entities;

import java.io.Serializable;

public class MessageTemplateApplyEvent implements Serializable {
    public int messageCode;
    public int position;

    public MessageTemplateApplyEvent() {
    }

    public MessageTemplateApplyEvent(int messageCode, int position) {
        this.messageCode = messageCode;
        this.position = position;
    }

    public int getMessageCode() {
        return messageCode;
    }

    public int getPosition() {
        return position;
    }
}
