/*
 * Builds pager pages on demand from a key per position and keeps each created fragment in a map,
 * so a key built once is served from the map instead of being created again. Subclasses map
 * positions to keys and keys to new fragments.
 */
package app.base.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.fragment.app.FragmentPagerAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * Caches the fragment created for each key so every page is built only once.
 */
public abstract class KeyedFragmentPagerAdapter<KEY, F extends Fragment> extends FragmentPagerAdapter {

    public final Map<KEY, F> fragments;

    public KeyedFragmentPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager, 1);
        this.fragments = new HashMap<>();
    }

    public abstract KEY getKey(int position);

    public abstract F createFragment(KEY key);

    @Override
    public F getItem(int position) {
        KEY key = getKey(position);
        Fragment fragment = fragments.get(key);
        // A null from createFragment is stored but fails this check, so createFragment runs again
        // on the next request for that key.
        if (fragment != null) {
            return (F) fragment;
        } else {
            F newFragment = createFragment(key);
            fragments.put(key, newFragment);
            return newFragment;
        }
    }


    public Map<KEY, F> getFragments() {
        return fragments;
    }

}
