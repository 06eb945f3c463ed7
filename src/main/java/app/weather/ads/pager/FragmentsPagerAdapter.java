package app.weather.ads.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import c.l.a.r;

public final class FragmentsPagerAdapter extends r {
    public final Fragment[] fragments;

    /**
     * Page count and items come from the fragments array; its order defines page order.
     */
    public FragmentsPagerAdapter(FragmentManager fm, Fragment[] fragments) {
        // behavior 1: only the current fragment is resumed
        super(fm, 1);
        this.fragments = fragments;
    }

    /**
     * Titles are one-based, so position 0 shows "1".
     */
    @Override
    public CharSequence getPageTitle(final int position) {
        return String.valueOf(position + 1);
    }
}
