package com.tormetra.deepvideoAIgenerator.adapters;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adapters of the navigation bar.
 */
public final class NavBarAdapters {

    private NavBarAdapters() {
    }

    /** An adapter of navigation items whose listener hears which item was removed. */
    public abstract static class NavItemAdapter extends RecyclerView.Adapter {
        public NavItemListener listener;
    }

    public interface NavItemListener {
        void onItemRemoved(int position);
    }
}
