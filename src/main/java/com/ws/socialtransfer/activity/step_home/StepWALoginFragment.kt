/*
 * Runs a four-step login flow inside a ViewPager2 that the user cannot swipe, with each step held
 * as a BaseFragment in fragmentListLogin. initView builds that list and picks the first page from
 * the arguments. initData attaches the adapter and sends null arguments to page 0. Child steps
 * report back through onFragmentCallback, which maps the step to a page index, switches pages and
 * hands over the Bundle through setArgumentToPage. Back presses and activity results go to the
 * fragment at the current item.
 */
package com.ws.socialtransfer.activity.step_home

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.cydalin.billingwarper.KeyActivity
import com.ws.socialtransfer.R
import com.ws.socialtransfer.ToIosApplication
import com.ws.socialtransfer.activity.AllStepActivity
import com.ws.socialtransfer.activity.step_childs.KeyImageChooseScanActivity
import com.ws.socialtransfer.activity.step_childs.ParseKeyActivity
import com.ws.socialtransfer.activity.step_childs.PhoneActivity
import com.ws.socialtransfer.activity.step_childs.TwoStepActivity

import kotlinx.android.synthetic.main.to_ios_fragment_home.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import mt.cydalin.baselibrary.base.BaseFragment
import mt.cydalin.baselibrary.utils.klog.KLog

class StepWALoginFragment : BaseFragment {

    /**
     * Default id, kept when the no-argument constructor is used, and returned by getTypeId.
     */
    private var type_id = 122231L

    constructor() {
    }

    constructor(t_id: Long) : this() {
        type_id = t_id
    }

    override fun getTypeId(): Long {
        return type_id
    }

    private lateinit var demoCollectionAdapter: DemoCollectionAdapter

    override fun layoutId(): Int {
        return R.layout.to_ios_fragment_home
    }

    override fun initView() {
        // A 64-byte key (or the application-wide setting) starts with the key image scan page instead of the phone page
        val useKeyImageScan = arguments?.getBoolean("is64ByteKey", false) == true ||
                ToIosApplication.getDecodeCrypt5()
        // Passed on to whichever first page is chosen below.
        val hadParseDb = arguments?.getBoolean("hadParseDb", false) ?: false
        // Clearing stops a repeated initView from appending a second set of pages. The order of
        // the adds fixes the page indexes that onFragmentCallback maps to.
        fragmentListLogin.clear()
        fragmentListLogin.add(
            if (useKeyImageScan) KeyImageChooseScanActivity.newInstance(hadParseDb)
            else PhoneActivity.newInstance(hadParseDb)
        ) //step 0
        fragmentListLogin.add(KeyActivity()) //step 1
        fragmentListLogin.add(ParseKeyActivity()) //step 2
        fragmentListLogin.add(TwoStepActivity()) // step 3
    }


    companion object {

        @JvmStatic
        fun newInstance(t_id: Long, is64ByteKey: Boolean, hadParseDb: Boolean): StepWALoginFragment {
            val fragment = StepWALoginFragment(t_id)
            val bundle = Bundle()
            bundle.putBoolean("is64ByteKey", is64ByteKey)
            bundle.putBoolean("hadParseDb", hadParseDb)
            fragment.arguments = bundle

            return fragment
        }
    }

    /**
     * Last page chosen by onFragmentCallback, which the wait loop selects again while it retries.
     */
    var pageIndexCurrent = 0
    /**
     * Retry counter shared by every pending setArgumentToPage loop, and reset to 0 on each step
     * callback.
     */
    var waitCount = 0

    private val fragmentListLogin = mutableListOf<BaseFragment>()

    override fun initData() {
        demoCollectionAdapter = DemoCollectionAdapter(this)

        // Pages change only through setPage, never by swiping.
        viewPager.isUserInputEnabled = false

        viewPager.adapter = demoCollectionAdapter

        waitCount = 0
        pageIndexCurrent = 0


        // The list must already be filled by initView, otherwise index 0 throws.
        setArgumentToPage(fragmentListLogin[0], null)

    }

    override fun lazyLoad(view: View) {

    }

    fun setArgumentToPage(fragment: BaseFragment, bundle: Bundle?) {
        // Each attempt waits 150 ms, then delivers on Main once the view is ready or after 20
        // failed tries. Otherwise it counts a retry, selects the current page again from the
        // second retry on, waits another 150 ms and calls itself. For example, a page whose view
        // never becomes ready gets its bundle after about 20×300+150 = 6150 ms.
        launch {
            delay(150)
            if (fragment.isViewPrepareFinish || waitCount >= 20) {
                withContext(Dispatchers.Main) {
                    fragment.setUIArguments(bundle)
                }
            } else {
                waitCount++
                KLog.e(TAG, "Wait_Time ${waitCount}")
                if (waitCount > 1) {
                    setPage(pageIndexCurrent)
                }
                delay(150)
                setArgumentToPage(fragment, bundle)
            }
        }
    }

    fun onFragmentCallback(page: AllStepActivity.StepPage, e: Any) {
        if (viewPager == null) {
            KLog.d(TAG, "VIEW HAD bean destroy or not init")
            return
        }
        // A payload that is not a Bundle becomes null.
        val bundle = e as? Bundle
        waitCount = 0
        // Key goes to 1, ParseKey to 2 and TwoStep to 3, and any other step returns to 0. ParseKey
        // also calls page 0's onDestroyView directly.
        val next: Int = when (page) {
            AllStepActivity.StepPage.Key -> 1
            AllStepActivity.StepPage.ParseKey -> {
                fragmentListLogin[0].onDestroyView()
                2
            }
            AllStepActivity.StepPage.TwoStep -> 3
            else -> 0
        }
        pageIndexCurrent = next
        setPage(next)
        setArgumentToPage(fragmentListLogin[next], bundle)
    }

    fun setPage(i: Int) {
        // Indexes past the page count are ignored. The adapter must already be set by initData, or
        // the !! throws.
        if (i >= viewPager.adapter!!.itemCount) {
            return
        }

        if (viewPager.currentItem != i) {
            // Jumps without a smooth scroll.
            viewPager.setCurrentItem(i, false)
        }
    }

    override fun onBackPress(): Boolean {
        return if (viewPager != null) {
            // Returns the current step's own back-press result.
            fragmentListLogin[viewPager.currentItem].onBackPress()
        } else {
            super.onBackPress()
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        if (viewPager == null) {
            return
        }
        // Results go only to the visible step.
        fragmentListLogin[viewPager.currentItem].onActivityResult(requestCode, resultCode, data)
    }

    var isRecycled = false

    override fun onDestroyView() {
        isRecycled = true
        super.onDestroyView()
    }

    inner class DemoCollectionAdapter(fragment: Fragment) :
        FragmentStateAdapter(fragment) {

        /**
         * The page count follows the list size.
         */
        override fun getItemCount(): Int = fragmentListLogin.size

        override fun createFragment(position: Int): Fragment {
            // Returns the held instances rather than creating new fragments.
            return (fragmentListLogin[position] as Fragment?)!!
        }
    }
}
