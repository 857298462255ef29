package app.media;

/**
 * Looks services up by class in the presenter a HistoryActionListener holds.
 */
public final class ImgVideoHistoryPresenter {

    /** Holds the presenter services are looked up in; it may be replaced at any time. */
    public static final class HistoryActionListener {
        public Object presenter;
    }

    /** The presenter when it is a cls, else null (also for a null presenter). */
    public static Object getService(Class cls, Object presenter) {
        return cls.isInstance(presenter) ? presenter : null;
    }

    private ImgVideoHistoryPresenter() {
    }
}
