/*
 * Feeds a ViewPager2 with fragments built ahead of time. The page count comes from list, while
 * each page is taken from fragments by position. Both must be filled to the same length before the
 * pager asks for pages.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.tormetra.baselib.entities.AiPicDbDataEntity;

import java.util.ArrayList;
import java.util.List;

public final class PicPagerAdapter extends FragmentStateAdapter {

    public List<AiPicDbDataEntity> list;
    public final ArrayList fragments = new ArrayList();

    public PicPagerAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @Override
    public int getItemCount() {
        return this.list.size();
    }

    @Override
    public Fragment createFragment(int position) {
        return (Fragment) this.fragments.get(position);
    }
}
