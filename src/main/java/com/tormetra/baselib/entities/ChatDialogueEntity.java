package com.tormetra.baselib.entities;

import java.io.Serializable;

/**
 * One question and its answer in an AI chat: a row of the aichatrecord table (see
 * ChatRecordDbHelper) and an item of the chat list. The fields after reportId are not stored;
 * they track the request and the typing of the answer while it streams in.
 */
public class ChatDialogueEntity implements Serializable {

    public int id;
    private int chatcategory;
    private long chatid;
    private String chattag;
    private String chatscenekey;
    private String chaticon;
    private String prekey;
    private String question;
    private String answer;
    private long timestamp;
    /** 1 plain; 2 the first model option on; 3 the second on; 4 both on (see SendMessageRunnable). */
    public int model;
    public String thinkContent;
    public String contextId;
    /** 1: picDetail holds a JSON list of pictures; otherwise one file object. */
    public int chatType;
    public String picDetail;
    public int isThink;
    public int reportId;

    public int questionType;
    public int searchType;
    public int isInternet;

    /** The answer as received so far; answer holds what has been typed out. */
    private String tempAnswer;
    public String finishReason;
    public boolean requestAnswer;
    public boolean isCreateId;
    public boolean checked;
    public boolean isPrinting;
    public boolean isLastPrint;
    public boolean manualPause;
    public boolean sdkBackFinish;
    public boolean thinkFinish;

    public ChatDialogueEntity() {
    }

    /** A row read back with the columns of the basic insert plus contextId, isThink and reportId. */
    public ChatDialogueEntity(int id, int chatcategory, long chatid, String chattag, String chatscenekey,
                              String chaticon, String prekey, String question, String answer, long timestamp,
                              String contextId, int isThink, int reportId) {
        this.id = id;
        this.chatcategory = chatcategory;
        this.chatid = chatid;
        this.chattag = chattag;
        this.chatscenekey = chatscenekey;
        this.chaticon = chaticon;
        this.prekey = prekey;
        this.question = question;
        this.answer = answer;
        this.timestamp = timestamp;
        this.contextId = contextId;
        this.isThink = isThink;
        this.reportId = reportId;
    }

    /** A row read back with every column. */
    public ChatDialogueEntity(int id, int chatcategory, long chatid, String chattag, String chatscenekey,
                              String chaticon, String prekey, String question, String answer, long timestamp,
                              int model, String thinkContent, String contextId, int chatType, String picDetail,
                              int isThink, int reportId) {
        this(id, chatcategory, chatid, chattag, chatscenekey, chaticon, prekey, question, answer, timestamp,
                contextId, isThink, reportId);
        this.model = model;
        this.thinkContent = thinkContent;
        this.chatType = chatType;
        this.picDetail = picDetail;
    }

    /** A new question in the chat of catalogue, asked now. */
    public ChatDialogueEntity(String question, ChatCatalogueEntity catalogue) {
        this(question, catalogue, System.currentTimeMillis());
    }

    /** A new question in the chat of catalogue; the chat's category, id, tag, scene, icon and context are copied. */
    public ChatDialogueEntity(String question, ChatCatalogueEntity catalogue, long timestamp) {
        this.question = question;
        this.timestamp = timestamp;
        if (catalogue != null) {
            this.chatcategory = catalogue.chatcategory;
            this.chatid = catalogue.chatId;
            this.chattag = catalogue.tag;
            this.chatscenekey = catalogue.sceneKey;
            this.chaticon = catalogue.iconUrl;
            this.contextId = catalogue.contextId;
        }
    }

    /** A question picked from the prompts under preKey. */
    public ChatDialogueEntity(String prekey, String question, ChatCatalogueEntity catalogue) {
        this(question, catalogue);
        this.prekey = prekey;
    }

    /** A question asked again with its pictures or file (chatType, picDetail) and its request options. */
    public ChatDialogueEntity(String question, ChatCatalogueEntity catalogue, long timestamp, int chatType,
                              String picDetail, int questionType, int searchType) {
        this(question, catalogue, timestamp);
        this.chatType = chatType;
        this.picDetail = picDetail;
        this.questionType = questionType;
        this.searchType = searchType;
    }

    public int getChatcategory() {
        return chatcategory;
    }

    public long getChatId() {
        return chatid;
    }

    public String getChatTag() {
        return chattag;
    }

    public String getChatScenekey() {
        return chatscenekey;
    }

    public String getChatIcon() {
        return chaticon;
    }

    public String getPreKey() {
        return prekey;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getTempAnswer() {
        return tempAnswer;
    }

    public void setTempAnswer(String tempAnswer) {
        this.tempAnswer = tempAnswer;
    }

    public void setContextId(String contextId) {
        this.contextId = contextId;
    }

    public void setCreateId(boolean createId) {
        this.isCreateId = createId;
    }

    /** Deep thinking was switched on for this question (model 2 or 4), so the reply carries think text. */
    public boolean isDeepSeekThink() {
        return model == 2 || model == 4;
    }

    /** The same switch, read by the callbacks of the other chat service. */
    public boolean isDouBaoThink() {
        return model == 2 || model == 4;
    }
}
