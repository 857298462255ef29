/*
 * Preset chat suggestions, each holding a title, an isOnlineFind flag of 0 or 1, and the command
 * text.
 */
package app.ai.model;

//对话提示文案
public enum ChatHint {
    Hint1("生活小妙招", 0,
            "请给我三个的生活中实用小妙招"),
    Hint2("社会热点", 1,
            "请给我讲讲今天的最热的社会热点"),
    Hint3("历史上的今天", 1,
            "请告诉我历史上的今天发生了什么"),
    Hint4("今日星座运势", 1,
            "请告诉我12星座今日运势"),
    Hint5("写作助手", 0,
            "如果是你，今年全国卷高考作文会怎么写？"),
    Hint6("健康饮食建议", 0,
            "请推荐三种适合晚餐的低脂健康食谱"),
    Hint7("社交技巧提升", 0,
            "请告诉我在初次社交场合中让人印象深刻的三个方法"),
    Hint8("快速知识科普", 0,
            "用简单通俗的方式告诉我什么是量子纠缠");

    public String title;
    public String command;
    public int isOnlineFind;

    /**
     * The flag is the second argument and the command the third; Hint2 to Hint4 pass 1 and the
     * others pass 0.
     */
    ChatHint(String title, int isOnlineFind, String command) {
        this.title = title;
        this.command = command;
        this.isOnlineFind = isOnlineFind;
    }
}
