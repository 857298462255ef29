package core;

import java.util.function.Function;

import event.Event;

/**
 * Turns an event into its result.
 */
public interface ActivityUiTask extends Function<Event, PlainWebViewClient> {
}
