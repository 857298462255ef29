package com.tormetra.libaippt.ui.fragment;

import app.source.Source;
import ppt.PptTabType;

/**
 * Tab listener of AiPowerPointFragment's tab row: the picked tab is applied to the page. The PPT
 * page passes kind 21.
 */
public final class PptTabSelectedListener implements Source.SourceListener {
    public final int kind;
    public final Object target;

    public PptTabSelectedListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onPptSelected(PptTabType tab) {
        ((AiPowerPointFragment) target).applyTab(tab);
    }
}
