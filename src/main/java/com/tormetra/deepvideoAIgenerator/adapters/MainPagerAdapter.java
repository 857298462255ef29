/*
 * Supplies the four creation pages of a ViewPager2. The constructor fills the list only to fix the
 * page count. createFragment then builds a new instance for positions 0 to 3 and writes it over
 * that list entry, so the list always holds the last instance created for each page.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.tormetra.libaigoodsvcr.ui.AiPelreNorMakeFragment;
import com.tormetra.libaiperson.fragment.DallaVoMakeFragment;
import com.tormetra.libaitrailer.ui.MelteFenMakeFragment;

import ai.belvolin.make.BelvoLinMakeFragment;

import java.util.ArrayList;

/**
 * Pages are built once in the constructor; createFragment builds a fresh instance for the position and stores it in the list.
 */
public final class MainPagerAdapter extends FragmentStateAdapter {

    public ArrayList<Fragment> fragments = new ArrayList<>();

    public MainPagerAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
        BelvoLinMakeFragment fragment2 = new BelvoLinMakeFragment();
        AiPelreNorMakeFragment fragment3 = new AiPelreNorMakeFragment();

        DallaVoMakeFragment fragment8 = new DallaVoMakeFragment();
        MelteFenMakeFragment fragment9 = new MelteFenMakeFragment();
        fragments.add(fragment2);
        fragments.add(fragment3);
        fragments.add(fragment8);
        fragments.add(fragment9);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        Fragment fragment;
        // The case order must match the order of the adds in the constructor. For example,
        // position 2 builds a new DallaVoMakeFragment to replace the one added third.
        switch (position) {
            case 0: fragment = new BelvoLinMakeFragment(); break;
            case 1: fragment = new AiPelreNorMakeFragment(); break;
            case 2: fragment = new DallaVoMakeFragment(); break;
            case 3: fragment = new MelteFenMakeFragment(); break;
            // Only reached for a position above 3. ViewPager2 never asks for such a position while
            // getItemCount reports four.
            default: return fragments.get(position);
        }
        fragments.set(position, fragment);
        return fragment;
    }
}
