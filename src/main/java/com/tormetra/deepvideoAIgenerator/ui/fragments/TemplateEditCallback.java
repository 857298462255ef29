package com.tormetra.deepvideoAIgenerator.ui.fragments;

import com.tormetra.baselib.entities.TemplateContentEntity;
import com.tormetra.deepvideoAIgenerator.pop.PopEditContetnWindow;

/**
 * The row a PopEditContetnWindow edits: the template fragment that owns the list, the row's
 * entity and its position, so the popup can insert or remove rows next to it.
 */
public final class TemplateEditCallback implements PopEditContetnWindow.EditContentCallback {
    public final SceneTemplateFragment fragment;
    public final TemplateContentEntity entity;
    public final int position;

    public TemplateEditCallback(SceneTemplateFragment fragment, TemplateContentEntity entity, int position) {
        this.fragment = fragment;
        this.entity = entity;
        this.position = position;
    }
}
