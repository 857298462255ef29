package com.tormetra.libaippt.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.tormetra.libaippt.entities.PowerPointTemplateEntity;

import java.util.List;

/**
 * Result of a template preview started from AiPowerPointFragment. When the user chose "use
 * template", that template becomes the selected one of the template grid, which scrolls to it:
 * from the all-templates panel (then closed) the template selected there, matched by id;
 * otherwise the previewed position. The PPT page passes kind 12.
 */
public final class TemplatePreviewResultCallback implements ActivityResultCallback {
    public final int kind;
    public final Object target;

    public TemplatePreviewResultCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onActivityResult(Object obj) {
        AiPowerPointFragment fragment = (AiPowerPointFragment) target;
        ActivityResult result = (ActivityResult) obj;
        Intent data = result.getData();
        if (result.getResultCode() != Activity.RESULT_OK || data == null || !data.getBooleanExtra("isUseTemplate", false)) {
            return;
        }
        int position = data.getIntExtra("position", 0);
        if (fragment.binding.clWatchAllTemplate.getVisibility() == View.VISIBLE) {
            List<PowerPointTemplateEntity.ResultBean> panel = fragment.outlineAdapter.items;
            String templateId = null;
            for (PowerPointTemplateEntity.ResultBean item : panel) {
                if (item.isSelectState()) {
                    templateId = item.getTemplateId();
                    break;
                }
            }
            if (templateId == null && !panel.isEmpty()) {
                templateId = panel.get(0).getTemplateId();
            }
            // An id not found among the templates falls back to index 0.
            List<PowerPointTemplateEntity.ResultBean> templates = fragment.templateAdapter.items;
            position = 0;
            for (int i = 0; i < templates.size(); i++) {
                if (templates.get(i).getTemplateId().equals(templateId)) {
                    position = i;
                    break;
                }
            }
            fragment.binding.clWatchAllTemplate.setVisibility(View.GONE);
        }
        fragment.templateAdapter.selectPosition(position);
        fragment.binding.rvKindsOfTemplate.scrollToPosition(position);
    }
}
