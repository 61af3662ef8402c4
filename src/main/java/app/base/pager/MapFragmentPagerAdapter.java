/*
 * Serves a prebuilt set of fragments whose map keys are the page positions.
 */
package app.base.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.Map;

/**
 * Pages are given up front, keyed by their position.
 */
public abstract class MapFragmentPagerAdapter<F extends Fragment> extends KeyedFragmentPagerAdapter<Integer, F> {

    public MapFragmentPagerAdapter(FragmentManager fragmentManager, Map<Integer, F> map) {
        super(fragmentManager);
        getFragments().putAll(map);
    }

    @Override
    public Integer getKey(int position) {
        return position;
    }

    @Override
    public int getCount() {
        // Positions run from 0 to size-1, so a map with keys {0, 2} shows two pages, and position
        // 1 falls through to createFragment.
        return getFragments().size();
    }

}
