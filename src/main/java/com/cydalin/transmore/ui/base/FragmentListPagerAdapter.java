/*
 * Supplies a ViewPager with pages from a list of fragments: page i is the list's element i, and
 * the page count is the list's size.
 */
package com.cydalin.transmore.ui.base;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * --- 说明: Fragment + ViewPager 适配器
 */
public class FragmentListPagerAdapter extends FragmentPagerAdapter {

	/**
	 * Held as the caller's list itself, in page order.
	 */
	private final List<BaseFragment> fragments;

	public FragmentListPagerAdapter(FragmentManager fragmentManager, List<BaseFragment> fragments) {
		super(fragmentManager);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		// The pager passes positions below getCount(), so each maps to one list element.
		return fragments.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
	}

	@Override
	public int getCount() {
		// A null list yields no pages.
		return fragments != null ? fragments.size() : 0;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return super.getPageTitle(position);
	}

	@Override public void setPrimaryItem(ViewGroup container, int position, Object object) {
		Fragment fragment = (Fragment) object;
		super.setPrimaryItem(container, position, object);
	}
}
