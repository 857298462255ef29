package com.tormetra.baselib.entities;

import java.io.Serializable;

/** One user comment shown in the VIP page's barrage: the user's avatar, name and text. */
public class CommentEntity implements Serializable {
    public String avatarUrl;
    public String nickname;
    public String content;

    public CommentEntity(String avatarUrl, String nickname, String content) {
        this.avatarUrl = avatarUrl;
        this.nickname = nickname;
        this.content = content;
    }
}
