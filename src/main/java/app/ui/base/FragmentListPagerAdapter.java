/*
 * Pages through a fixed list of BaseFragment instances with FragmentStatePagerAdapter and returns
 * the list's own instances rather than building new ones. setPrimaryItem records the page
 * currently in front in currentFragment.
 */
package app.ui.base;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class FragmentListPagerAdapter extends FragmentStatePagerAdapter {

    public final List<BaseFragment> fragments;
    public String[] pageTitles = null;
    public Fragment currentFragment;
    public int currentIndex = 0;

    public FragmentListPagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the same instance on each call, so a page recreated after its state was saved
        // gets back the fragment kept in the list.
        return fragments.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return super.getPageTitle(position);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Recorded before the super call, so currentFragment already points to the front page
        // while the superclass updates visibility hints.
        currentFragment = (Fragment) object;
        super.setPrimaryItem(container, position, object);
    }
}
