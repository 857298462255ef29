package androidx.activity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * App helper under its scrambled name. It holds two start-up flags, measures input text, and
 * serves as the callback of report requests whose reply nothing reads.
 */
public final class u163f_2 implements Callback {

    /**
     * The OPPO ad type from /service/oppoaia (OppoAdConfigCallback); SplashActivity clears it
     * before the request. 1 also means review mode, which the audit checks honour.
     */
    public static int ᑾ;

    /** 1 when the splash found a flagged vivo device; the vivo audit check then limits the app. */
    public static int 㹮;

    /** Length of the text without leading and trailing blanks, so blank input counts as empty. */
    public static int 㿟(String text) {
        return text.trim().length();
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        e.printStackTrace();
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        // string() reads the whole body and closes it, which releases the connection.
        response.body().string();
    }
}
