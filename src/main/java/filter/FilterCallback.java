package filter;

import json.JsonParser;
import okhttp3.Callback;

/**
 * Request callback of a PPT page's template-tag filter; host is the page, whose parser reads the
 * tag reply (DispatchRunnable kind 7 hands it the built-in "全部" list when the request fails).
 */
public abstract class FilterCallback implements Callback {

    /** The page of the filter: the parser it reads tag replies with. */
    public static final class Host {
        public final JsonParser parser;

        public Host(JsonParser parser) {
            this.parser = parser;
        }
    }

    public final Host host;

    public FilterCallback(Host host) {
        this.host = host;
    }
}
