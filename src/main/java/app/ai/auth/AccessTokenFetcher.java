package app.ai.auth;

import org.json.JSONException;

import java.io.IOException;

import app.airequest.Result;

/**
 * The access token the Baidu Wenxin chat endpoint takes as its access_token query parameter.
 * fetch() (requestToken() is the same call) blocks on the OAuth request, so it runs on a worker
 * thread; the token is in accessToken afterwards.
 */
public class AccessTokenFetcher extends Result {
    /** The token of the last successful fetch(), null before. */
    public String accessToken;

    public void fetch() throws IOException, DemoException, JSONException {
        execute();
        accessToken = answer;
    }

    public void requestToken() throws IOException, DemoException, JSONException {
        fetch();
    }
}
