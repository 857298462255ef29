package app.airequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URLEncoder;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import com.tormetra.baselib.net.ServerAddressInterceptor;

/**
 * Gets the access token the Baidu Wenxin chat endpoint takes as its access_token query
 * parameter, from Baidu's OAuth endpoint with the app's API key and secret key (client
 * credentials). execute() blocks, so it runs on a worker thread; the token is in answer
 * afterwards.
 */
public class Result {
    public static final String TOKEN_URL = "https://aip.baidubce.com/oauth/2.0/token";
    public static final String API_KEY = "YOUR_API_KEY";
    public static final String SECRET_KEY = "YOUR_SECRET_KEY";

    /** The access token of the last successful execute(), null before. */
    public String answer;
    /** When that token runs out, in System.currentTimeMillis() terms. */
    public long expiresAt;

    /**
     * IOException when the endpoint can't be reached or read, JSONException when the reply is no
     * JSON object, AiRequestException when the reply carries no access_token (Baidu then answers
     * with error and error_description).
     */
    public void execute() throws IOException, AiRequestException, JSONException {
        String url = TOKEN_URL + "?grant_type=client_credentials"
                + "&client_id=" + URLEncoder.encode(API_KEY, "UTF-8")
                + "&client_secret=" + URLEncoder.encode(SECRET_KEY, "UTF-8");
        Request request = new Request.Builder().url(url).post(new FormBody.Builder().build()).build();
        String body;
        try (Response response = new OkHttpClient.Builder().addInterceptor(new ServerAddressInterceptor()).build().newCall(request).execute()) {
            body = response.body() == null ? "" : response.body().string();
        }
        JSONObject json = new JSONObject(body);
        if (!json.has("access_token")) {
            throw new AiRequestException("access_token not obtained, " + body);
        }
        answer = json.getString("access_token");
        expiresAt = System.currentTimeMillis() + json.optLong("expires_in") * 1000L;
    }
}
