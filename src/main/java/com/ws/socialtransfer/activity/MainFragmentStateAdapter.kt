package com.ws.socialtransfer.activity

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import mt.cydalin.baselibrary.base.BaseFragment

/**
 * The step screen's pages, one fragment each. A page whose fragment the system recreated is
 * replaced through update; each page has its own item id (its type id), so the pager drops the
 * old one and shows the new.
 */
class MainFragmentStateAdapter(activity: FragmentActivity, private var fragments: List<Fragment>) :
    FragmentStateAdapter(activity) {

    override fun createFragment(position: Int): Fragment = fragments[position]

    override fun getItemCount(): Int = fragments.size

    override fun getItemId(position: Int): Long = typeId(fragments[position])

    override fun containsItem(itemId: Long): Boolean = fragments.any { typeId(it) == itemId }

    private fun typeId(fragment: Fragment): Long =
        (fragment as? BaseFragment)?.getTypeId() ?: System.identityHashCode(fragment).toLong()

    fun update(fragments: List<Fragment>) {
        this.fragments = fragments
        notifyDataSetChanged()
    }
}
