/*
 * Turns each constant of an enum into one pager page, keyed by that constant; subclasses still
 * build the fragment for each constant.
 */
package app.base.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

/**
 * One page per constant of the given enum, in declaration order.
 */
public abstract class EnumFragmentPagerAdapter<T extends Enum<T>, F extends Fragment> extends KeyedFragmentPagerAdapter<T, F> {

    public final List<T> items;

    public EnumFragmentPagerAdapter(FragmentManager fragmentManager, Class<T> clazzEnum) {
        super(fragmentManager);
        // EnumSet iterates by ordinal, so enum {A, B, C} gives a count of 3 and getKey(1) returns
        // B.
        items = new ArrayList<>(EnumSet.allOf(clazzEnum));
        if (items.size() == 0) {
            throw new IllegalArgumentException("can't get one of instance by clazzEnum");
        }
    }

    @Override
    public T getKey(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

}
