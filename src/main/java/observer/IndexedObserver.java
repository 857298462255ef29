package observer;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.tormetra.libaippt.ui.fragment.ElvoLiaConfigFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the PPT template categories (reply body of template_tags, "" on failure) for the config
 * page (index 1): the tag row is filled with them, and the templates of the first tag are loaded.
 * Without tags the templates of all categories ("全部") are loaded.
 */
public final class IndexedObserver implements Observer {

    public final int index;
    public final Object target;

    public IndexedObserver(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void onChanged(Object obj) {
        ElvoLiaConfigFragment fragment = (ElvoLiaConfigFragment) this.target;
        String json = (String) obj;
        List<String> tags = new ArrayList<>();
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject reply = new JSONObject(json);
                JSONArray result = reply.optInt("code") == 1 ? reply.optJSONArray("result") : null;
                if (result != null) {
                    for (int i = 0; i < result.length(); i++) {
                        tags.add(result.getString(i));
                    }
                }
            } catch (JSONException e) {
                tags.clear();
            }
        }
        fragment.templateTagAdapter.selectedPosition = 0;
        fragment.templateTagAdapter.setData(tags);
        fragment.viewModel.loadTemplates(tags.isEmpty() ? "全部" : tags.get(0));
    }
}
