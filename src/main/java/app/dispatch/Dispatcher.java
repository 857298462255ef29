package app.dispatch;

import app.events.Event;
import app.pipeline.AbstractHandler;
import app.pipeline.Sink;

/**
 * Passes an event to a handler, which writes its result to the sink.
 */
public interface Dispatcher {

    void dispatch(Event event, AbstractHandler handler, Sink sink);
}
