/*
 * Lists the AI feature categories, each pairing a numeric id with a display name.
 */
package app.ai.model;

public enum AiCategory {
    Chat(0, "智能助理"),
    Tools(1, "AI工具"),
    LifeHelp(2, "生活助手"),
    ;

    public int id;
    public String name;

    AiCategory(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
