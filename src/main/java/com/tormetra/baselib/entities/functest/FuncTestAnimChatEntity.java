package com.tormetra.baselib.entities.functest;

import java.io.Serializable;

public class FuncTestAnimChatEntity implements Serializable {
    public String gender;
    public String content;
}
