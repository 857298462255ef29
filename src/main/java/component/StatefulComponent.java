package component;

/**
 * A component with a state and a log tag; its listener dispatcher delivers events while the
 * component still delivers (state 8 means it no longer does).
 */
public final class StatefulComponent {

    /** Delivers this component's events to a listener. */
    public final class ListenerDispatcher {
        public final StatefulComponent outer = StatefulComponent.this;
    }

    public final String tag;
    public int state;

    public StatefulComponent(String tag) {
        this.tag = tag;
    }
}
