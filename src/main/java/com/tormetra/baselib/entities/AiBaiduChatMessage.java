/*
 * Holds one chat message as a role and its text content.
 */
package com.tormetra.baselib.entities;

import java.io.Serializable;

public class AiBaiduChatMessage implements Serializable {
    public String role;
    public String content;
}
