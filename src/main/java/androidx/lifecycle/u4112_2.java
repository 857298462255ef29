package androidx.lifecycle;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * App helper under its scrambled name: the callback of the OAID init report
 * (UserManage.reportOaidInit). The reply is read and dropped.
 */
public final class u4112_2 implements Callback {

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
