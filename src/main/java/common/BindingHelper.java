package common;

import android.view.View;
import android.view.ViewGroup;

import com.tormetra.baselib.mgr.UserManage;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * View lookups for hand-written bindings, and also the network callback that loads the
 * word-to-function guide words (/papp/word_to_fun/list) into UserManage.
 */
public final class BindingHelper implements Callback {

    /**
     * Searches the children of rootView, not rootView itself. Returns null when rootView is not a
     * ViewGroup or no child holds the id.
     */
    public static <T extends View> T findChildViewById(int id, View rootView) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        int count = group.getChildCount();
        for (int i = 0; i < count; i++) {
            T view = group.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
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
        UserManage.parseFunGuideWords(body.string());
    }
}
