/*
 * Passes each loading flag to the AiZaltaRelFragment, calling showLoading for true and hideLoading
 * for false.
 */
package com.tormetra.libpicdance.ui.fragment;

import androidx.lifecycle.Observer;


public final class LoadingObserver
    implements Observer
{

    public final AiZaltaRelFragment fragment;

    @Override
    public final void onChanged(Object obj)
    {
        // A null value would throw when unboxed.
        if (((Boolean)obj).booleanValue())
        {
            fragment.showLoading();
            return;
        } else
        {
            fragment.hideLoading();
            return;
        }
    }

    public LoadingObserver(AiZaltaRelFragment aipicdancefragment)
    {
        fragment = aipicdancefragment;
    }
}
