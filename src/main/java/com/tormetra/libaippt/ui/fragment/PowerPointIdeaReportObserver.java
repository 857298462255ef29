package com.tormetra.libaippt.ui.fragment;

import androidx.lifecycle.Observer;

/**
 * Hands the idea-report reply (ideaReportLiveData, "" on failure) to AiPowerPointFragment's
 * onReportResult. The PPT page passes kind 0.
 */
public final class PowerPointIdeaReportObserver implements Observer {
    public final int kind;
    public final Object target;

    public PowerPointIdeaReportObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object obj) {
        AiPowerPointFragment.onReportResult((AiPowerPointFragment) target, (String) obj);
    }
}
