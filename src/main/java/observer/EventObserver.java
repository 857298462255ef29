package observer;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.tormetra.libaippt.entities.PowerPointTemplateEntity;
import com.tormetra.libaippt.ui.fragment.ElvoLiaConfigFragment;

import java.util.List;

import json.JsonParser;

/**
 * Receives the PPT templates of one category (reply body of ai_ppt_template, "" on failure) for
 * the config page (kind 3). The first template starts selected when none is. The template grid
 * shows them; while the "all" tag (index 0) is selected the all-templates panel shows them too,
 * and a panel that asked for the full list ("allTemplates") scrolls to the selected template.
 */
public final class EventObserver implements Observer {

    public final int kind;
    public final Object target;

    public EventObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object obj) {
        ElvoLiaConfigFragment fragment = (ElvoLiaConfigFragment) this.target;
        String json = (String) obj;
        PowerPointTemplateEntity entity = TextUtils.isEmpty(json) ? null : new JsonParser().fromJson(PowerPointTemplateEntity.class, json);
        if (entity == null || entity.getCode() != 1 || entity.getResult() == null) {
            Toast.makeText(fragment.fragmentActivity, "模板加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        List<PowerPointTemplateEntity.ResultBean> templates = entity.getResult();
        int selected = -1;
        for (int i = 0; i < templates.size(); i++) {
            if (templates.get(i).isSelectState()) {
                selected = i;
                break;
            }
        }
        if (selected == -1 && !templates.isEmpty()) {
            selected = 0;
            templates.get(0).setSelectState(true);
        }
        fragment.templateAdapter.setData(templates);
        if (fragment.templateTagAdapter.selectedPosition == 0) {
            fragment.templateTitleAdapter.setData(templates);
            if (fragment.allTemplates && selected >= 0) {
                fragment.allTemplates = false;
                ((androidx.recyclerview.widget.RecyclerView) fragment.binding.footerContainer).scrollToPosition(selected);
            }
        }
    }
}
