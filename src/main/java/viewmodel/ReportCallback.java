package viewmodel;

import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Reply of a fire-and-forget click report (ai_gameplay/report_click). Nothing waits for it: a
 * failure is only logged, and a reply's body is closed so the connection is released.
 */
public final class ReportCallback implements Callback {

    @Override
    public void onFailure(Call call, IOException e) {
        Log.d("ReportCallback", "report failed: " + e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) {
        response.close();
    }
}
