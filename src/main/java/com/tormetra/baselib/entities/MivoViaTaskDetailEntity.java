package com.tormetra.baselib.entities;

import java.io.Serializable;

/**
 * The settings of a one-click video task as the detail query returns them: script, voice, music,
 * subtitle, style and size. ownScript is 1 for a script the user wrote, anything else for an AI
 * script.
 */
public class MivoViaTaskDetailEntity implements Serializable {
    public String taskId;
    public String script;
    public int ownScript;
    public int scriptLikeOrDislike;
    public String speechEmotion;
    public String speechPitch;
    public String speechSpeed;
    public String timbreId;
    public String timbreName;
    public String backgroundSoundId;
    public String backgroundSoundName;
    public int subtitlePosition;
    public int subtitleSize;
    public boolean isMixVideoStyle;
    public int videoStyle;
    public int videoSize;
    public int isOpenAdjust;
    public int isAbbreviated;
    public String tag1;
    public String tag2;

    public boolean getIsOwnScript() {
        return ownScript == 1;
    }

    public boolean getIsAiScript() {
        return ownScript != 1;
    }
}
