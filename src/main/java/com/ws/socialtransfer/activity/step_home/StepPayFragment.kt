/*
 * Hosts a non-swipeable ViewPager2 whose pages come from a list that holds one BillingActivity
 * instance, and forwards back presses and activity results to the current page. initView fills the
 * page list and initData then attaches the adapter that reads it. lazyLoad and onFragmentCallback
 * both reset waitCount and start the retry loop that hands a Bundle to page 0 once its view is
 * ready.
 */
package com.ws.socialtransfer.activity.step_home

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.cydalin.billingwarper.BillingActivity
import com.ws.socialtransfer.R
import com.ws.socialtransfer.activity.AllStepActivity

import kotlinx.android.synthetic.main.to_ios_fragment_home.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import mt.cydalin.baselibrary.base.BaseFragment
import mt.cydalin.baselibrary.utils.klog.KLog

class StepPayFragment : BaseFragment {

    /**
     * Kept when the no-argument constructor is used; getTypeId returns it.
     */
    private var type_id: Long = 122232

    constructor(t_id: Long) {
        type_id = t_id
    }

    constructor()

    var isRecycled = false
    override fun getTypeId(): Long {
        return type_id
    }

    override fun layoutId(): Int {
        return R.layout.to_ios_fragment_home
    }

    /**
     * The adapter reads this list directly, so it must be filled by initView before the adapter
     * asks for its item count.
     */
    private val fragmentListDataPay: MutableList<BaseFragment> =
        mutableListOf()

    companion object {
        @JvmStatic
        fun newInstance(type_id: Long): StepPayFragment {
            return StepPayFragment(type_id).apply {
                // type_id goes only into the field; the Bundle stays empty.
                arguments = Bundle()
            }
        }
    }

    override fun onDestroyView() {
        isRecycled = true
        super.onDestroyView()
    }

    private lateinit var demoCollectionAdapter: DemoCollectionAdapter
    override fun initData() {
        demoCollectionAdapter = DemoCollectionAdapter(this)
        // Pages then change only through setPage.
        viewPager.isUserInputEnabled = false
        viewPager.adapter = demoCollectionAdapter
    }

    override fun onBackPress(): Boolean {
        // The synthetic viewPager is null once the view is gone, so the base behaviour is used
        // instead.
        return if (viewPager != null) {
            fragmentListDataPay[viewPager.currentItem].onBackPress()
        } else super.onBackPress()
    }

    fun onFragmentCallback(page: AllStepActivity.StepPage, e: Any) {
        if (viewPager == null) {
            KLog.d(TAG, "VIEW HAD bean destroy")
            return
        }
        // Anything that is not a Bundle becomes null arguments.
        val b = e as? Bundle
        when (page) {
            AllStepActivity.StepPage.Billing -> {
                setPage(0)
                waitCount = 0
                setArgumentToPage(fragmentListDataPay[0], b)
            }

            else -> {}
        }
    }

    /**
     * Shared by every running retry loop, so a reset also lengthens any loop already waiting.
     */
    private var waitCount = 0

    // Retries every 150 ms until the page's view is ready (or 20 attempts passed), then hands over the arguments on the main thread.
    private fun setArgumentToPage(dataFragment: BaseFragment, b: Bundle? = null) {
        launch {
            delay(150)
            // Each failed check costs about 300 ms, so after 20 failures (about 6 s) the arguments
            // are delivered even if the view never became ready.
            if (dataFragment.isViewPrepareFinish || waitCount >= 20) {
                withContext(Dispatchers.Main) { dataFragment.setUIArguments(b) }
            } else {
                waitCount++
                KLog.e(TAG, "Wait_Time $waitCount")
                // From the second retry onward, page 0 is selected again.
                if (waitCount > 1) setPage(0)
                delay(150)
                setArgumentToPage(dataFragment, b)
            }
        }
    }

    private fun setPage(position: Int) {
        // The !! throws if initData has not attached the adapter yet.
        if (position >= viewPager.adapter!!.itemCount) return
        if (viewPager.currentItem != position) {
            viewPager.setCurrentItem(position, false)
        }
    }

    override fun initView() {
        fragmentListDataPay.clear()
        fragmentListDataPay.add(BillingActivity())
    }


    override fun lazyLoad(view: View) {
        waitCount = 0
        // Arguments here are null.
        setArgumentToPage(fragmentListDataPay[0])
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (viewPager == null) return
        fragmentListDataPay[viewPager.currentItem].onActivityResult(
            requestCode,
            resultCode,
            data
        )
    }

    inner class DemoCollectionAdapter(fragment: Fragment) :
        FragmentStateAdapter(fragment) {
        override fun getItemCount(): Int {
            return fragmentListDataPay.size
        }

        override fun createFragment(position: Int): Fragment {
            // Returns the stored instances instead of building new ones.
            return fragmentListDataPay[position]
        }
    }
}
