package util;

import android.content.Context;
import android.widget.Toast;

import com.tormetra.baselib.mgr.UserManage;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Short toasts, and also the network callback that loads the app replace rules
 * (/papp/appreplace/list) into UserManage.
 */
public final class ToastUtils implements Callback {

    /**
     * Does nothing without a context, for example when no activity is current.
     */
    public static void show(Context context, String message) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        ResponseBody body = response.body();
        if (body == null) {
            return;
        }
        UserManage.parseReplaceRules(body.string());
    }
}
