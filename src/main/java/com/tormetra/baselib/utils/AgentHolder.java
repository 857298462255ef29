package com.tormetra.baselib.utils;

/**
 * Holds the user agent the app sends with its requests. WebViewOrDismissTask fills it from the
 * WebView settings (or the process's http.agent); until then it is null and DataService falls back
 * to http.agent itself.
 */
public final class AgentHolder {
    public static volatile String userAgent;

    private AgentHolder() {
    }
}
