package sensitive;

import com.tormetra.baselib.mgr.UserManage;

/**
 * Screens a chat question against the chat filter words the server sent
 * (UserManage.filterWords, loaded from chat_filter_words). Before those are loaded nothing is
 * forbidden.
 */
public final class SensitiveWordChecker {
    public static volatile SensitiveWordChecker instance;

    public static SensitiveWordChecker getInstance() {
        if (instance == null) {
            synchronized (SensitiveWordChecker.class) {
                if (instance == null) {
                    instance = new SensitiveWordChecker();
                }
            }
        }
        return instance;
    }

    /**
     * True when the text contains any filter word (case-sensitive substring match).
     */
    public boolean isForbidden(String text) {
        return UserManage.containsFilterWord(text);
    }
}
