package com.tormetra.deepvideoAIgenerator.manage;

import com.tormetra.deepvideoAIgenerator.ui.fragments.MivoViaFragment;

/**
 * UI-thread steps run on the AI-video home tab fragment; index picks the step. 11: the VIP purchase
 * started from the main screen succeeded, so the tab refreshes its user-dependent state the way
 * it does when it comes back to the front.
 */
public final class FragmentTaskRunnable implements Runnable {
    public final int index;
    public final MivoViaFragment fragment;

    public FragmentTaskRunnable(int index, MivoViaFragment fragment) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (index) {
            case 11:
                fragment.onFragmentResume();
                break;
            default:
                break;
        }
    }
}
