package pager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.Map;

/**
 * Pager adapter whose pages are kept in a map keyed by position. A position without a page gets
 * one from createFragment, which is then stored, so the map always holds the pages on screen.
 */
public abstract class MapFragmentAdapter<F extends Fragment> extends FragmentPagerAdapter {

    private final Map<Integer, F> fragments;

    public MapFragmentAdapter(FragmentManager fm, Map<Integer, F> fragments) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    public abstract F createFragment(Integer position);

    public Map<Integer, F> getFragmentMap() {
        return fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        F fragment = fragments.get(position);
        if (fragment == null) {
            fragment = createFragment(position);
            fragments.put(position, fragment);
        }
        return fragment;
    }
}
