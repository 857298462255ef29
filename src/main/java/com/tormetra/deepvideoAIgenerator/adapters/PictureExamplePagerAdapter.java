/*
 * Pager adapter that takes its page count from the pictures list and its pages, by position, from
 * the fragments list.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.tormetra.baselib.entities.PictureExampleResultBean;

import java.util.ArrayList;
import java.util.List;

public final class PictureExamplePagerAdapter extends FragmentStateAdapter {

    public final ArrayList fragments = new ArrayList();
    /**
     * Must be set before the pager asks for the count, since getItemCount reads it with no null
     * check.
     */
    public List<PictureExampleResultBean> pictures;

    public PictureExamplePagerAdapter(@NonNull FragmentActivity activity) {
        super(activity);
    }

    @Override
    public int getItemCount() {
        return pictures.size();
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // fragments needs at least as many entries as pictures, or this get throws
        // IndexOutOfBoundsException for the extra positions.
        return (Fragment) this.fragments.get(position);
    }
}
