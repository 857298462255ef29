/*
 * Serializable row of one chat session: numeric and string ids, a tag, a category number and the
 * first answer text.
 */
package com.tormetra.baselib.entities;

import java.io.Serializable;

public class ChatSessionListEntity implements Serializable {
    public int id;
    public String chattag;
    public String contextId;
    public long chatId;
    public int chatcategory;
    public String firstAnswer;
}
