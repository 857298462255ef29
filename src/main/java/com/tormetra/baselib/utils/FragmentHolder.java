package com.tormetra.baselib.utils;

import androidx.fragment.app.Fragment;

/**
 * Holds the home tab fragment that resumed last, so the host activity can reach it from an
 * activity result.
 */
public final class FragmentHolder {

    private static FragmentHolder instance;

    public Fragment fragment;

    public static synchronized FragmentHolder getInstance() {
        if (instance == null) {
            instance = new FragmentHolder();
        }
        return instance;
    }
}
