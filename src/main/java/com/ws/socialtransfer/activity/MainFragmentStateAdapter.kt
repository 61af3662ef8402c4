package com.ws.socialtransfer.activity

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * The step screen's pages, one fragment each. A page whose fragment the system recreated is
 * replaced through update; each fragment instance has its own item id, so the pager drops the
 * old one and shows the new.
 */
class MainFragmentStateAdapter(activity: FragmentActivity, private var fragments: List<Fragment>) :
    FragmentStateAdapter(activity) {

    override fun createFragment(position: Int): Fragment = fragments[position]

    override fun getItemCount(): Int = fragments.size

    override fun getItemId(position: Int): Long = System.identityHashCode(fragments[position]).toLong()

    override fun containsItem(itemId: Long): Boolean =
        fragments.any { System.identityHashCode(it).toLong() == itemId }

    fun update(fragments: List<Fragment>) {
        this.fragments = fragments
        notifyDataSetChanged()
    }
}
