/*
 * Serves as the click listener for two kinds of template item, chosen by the constructor that
 * built it. Kind 0 comes from a SceneModeAdapter2 row; it opens ModelEssayActivity with the
 * template under "catalogue" and its row index under "position". Kind 1 comes from a
 * PowerPointHost; it selects the template at its index unless it is already selected.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import adapter.BaseRecyclerAdapter;

import com.tormetra.baselib.entities.ChatToolsSceneModeEntity;
import com.tormetra.deepvideoAIgenerator.ui.ModelEssayActivity;
import com.tormetra.libaippt.entities.PowerPointTemplateEntity;

import adapters.PowerPointHost;

import java.io.Serializable;

public final class TemplateClickListener implements View.OnClickListener {

    /**
     * Chooses the onClick branch: 0 for the scene-mode constructor, 1 for the PowerPoint one. The
     * target and data fields are cast back to the types that constructor took, so a mismatch would
     * throw ClassCastException.
     */
    public final int actionKind;
    public final BaseRecyclerAdapter target;
    public final int position;
    public final Serializable data;

    public TemplateClickListener(SceneModeAdapter2 owner, int position, ChatToolsSceneModeEntity.TemplateListBean entity) {
        this.actionKind = 0;
        this.target = owner;
        this.position = position;
        this.data = entity;
    }

    public TemplateClickListener(PowerPointHost host, PowerPointTemplateEntity.ResultBean resultBean, int i) {
        this.actionKind = 1;
        this.target = host;
        this.data = resultBean;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        switch (actionKind) {
            case 1:
                PowerPointHost host = (PowerPointHost) this.target;
                PowerPointTemplateEntity.ResultBean resultBean = (PowerPointTemplateEntity.ResultBean) this.data;
                int resultBeans = this.position;

                // Tapping a template that is already selected does nothing, so selectTemplate is
                // only called when the selection changes.
                if (!resultBean.isSelectState()) {
                    host.selectTemplate(resultBeans);
                }
                return;
            case 0:
            default:
                SceneModeAdapter2 owner = (SceneModeAdapter2) this.target;
                int position = this.position;
                ChatToolsSceneModeEntity.TemplateListBean entity = (ChatToolsSceneModeEntity.TemplateListBean) this.data;

                //文本模板选择
                Context context = owner.context;
                Intent intent = new Intent(context, ModelEssayActivity.class);
                int flags = ModelEssayActivity.NO_FLAG;
                intent.putExtra("catalogue", entity);
                intent.putExtra("position", position);
                context.startActivity(intent);
        }
    }
}
