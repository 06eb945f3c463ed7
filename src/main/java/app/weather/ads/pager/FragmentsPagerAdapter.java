/*
 * Serves a fixed array of fragments to a ViewPager and titles each page with its 1-based index.
 * Only the current page's fragment is resumed.
 */
package app.weather.ads.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public final class FragmentsPagerAdapter extends FragmentPagerAdapter {
    public final Fragment[] fragments;

    public FragmentsPagerAdapter(FragmentManager fm, Fragment[] fragments) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(final int position) {
        // Position comes from the pager and stays below getCount.
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public CharSequence getPageTitle(final int position) {
        // Position 0 is titled "1".
        return String.valueOf(position + 1);
    }
}
