package history;

/**
 * Shared lock of the chat send path: a question is recorded while holding this instance, so two
 * sends cannot interleave.
 */
public final class QuestionRecorder {
    private static final QuestionRecorder INSTANCE = new QuestionRecorder();

    private QuestionRecorder() {
    }

    public static QuestionRecorder getInstance() {
        return INSTANCE;
    }
}
