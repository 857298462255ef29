/*
 * Holds one script conversation row: boxed id, talk id, scene key, theme, title, main person,
 * keywords, word count and content.
 */
package com.tormetra.baselib.entities;

import java.io.Serializable;

public class AiScriptTalkDBEntity implements Serializable {
    public Long id;
    public String talkId;
    public String sceneKey;
    public String scriptTheme;
    public String scriptTitle;
    public String scriptMainPerson;
    public String scriptMainKeywords;
    public int scriptWordsCount;
    public String scriptContent;
}
