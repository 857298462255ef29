package com.tormetra.baselib.entities.functest;

import java.io.Serializable;

/**
 * One line of a test dialogue for the animated-video test page: its position in the dialogue, the
 * speaker ("男生" / "女生") and what is said.
 */
public class FuncTestAnimChatEntity implements Serializable {
    public int id;
    public String gender;
    public String content;

    public FuncTestAnimChatEntity() {
    }

    public FuncTestAnimChatEntity(int id, String gender, String content) {
        this.id = id;
        this.gender = gender;
        this.content = content;
    }
}
