/*
 * Links the figure preview popup to the picker. The use type the popup reports is ignored; the
 * captured entity is wrapped in an AiMakeModelEntity and returned through the activity, which
 * saves it and finishes.
 */
package com.tormetra.libaiwishhappy.ui;

import com.tormetra.baselib.pop.PopCalsaRixPictureUse;
import com.tormetra.libaiwishhappy.entities.AiMakeModelEntity;
import com.tormetra.libaiwishhappy.entities.AiModelEntity;

/**
 * 形象图片弹窗的回调，选择后返回该形象
 **/
public final class AiMakeEntityPopCallback implements PopCalsaRixPictureUse.PictureUseListener {
    public final AiMineCalsaRixModelActivity activity;
    public final AiModelEntity entity;

    public AiMakeEntityPopCallback(AiMineCalsaRixModelActivity activity, AiModelEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public final void onPictureUse(int type) {
        AiMakeModelEntity modelEntity = new AiMakeModelEntity(entity);
        activity.returnSelectedModel(modelEntity);
    }
}
