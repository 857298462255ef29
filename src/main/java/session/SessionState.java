package session;

/**
 * The chat's state shared by the chat screens, the session list and the main page: whether an
 * answer is being generated, the selected session, the current chat and the round counters.
 */
public final class SessionState {

    private static final SessionState INSTANCE = new SessionState();

    /** An answer is being generated in the current session. */
    public Boolean generating = Boolean.FALSE;
    /** The AI helper chat is generating an answer. */
    public Boolean aiGenerating = Boolean.FALSE;
    public Boolean loggedIn = Boolean.FALSE;
    /** Id of the selected chat session, -1 for none. */
    public int sessionId = -1;
    public int currentChatId;
    /** A request is waiting for its answer. */
    public boolean requestFlag;
    /** Questions asked since the context was last reset. */
    public int roundCount;
    public int dialogueIndex;

    private SessionState() {
    }

    public static SessionState getInstance() {
        return INSTANCE;
    }

    public static SessionState getCurrent() {
        return INSTANCE;
    }
}
