package com.tormetra.baselib.entities;

import java.io.Serializable;

/** One shot of a generated storyboard: the shot's description, its key words and the source text. */
public class StoryboardResult implements Serializable {
    public String mirrorDescription;
    public String cueWord;
    public String original;

    public String getMirrorDescription() {
        return mirrorDescription;
    }

    public void setMirrorDescription(String mirrorDescription) {
        this.mirrorDescription = mirrorDescription;
    }
}
