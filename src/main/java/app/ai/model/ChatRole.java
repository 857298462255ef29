package app.ai.model;

/**
 * Role names of a chat message, as the chat service expects them in "role".
 */
public enum ChatRole {
    System("system"),
    User("user"),
    Assistant("assistant");
    public String role;

    ChatRole(String role) {
        this.role = role;
    }
}
