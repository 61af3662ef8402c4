/*
 * Runs a four-step transfer flow inside a ViewPager2 that the user cannot swipe. Callers choose a
 * step through onFragmentCallback, which maps a StepPage to a page index, switches the pager, then
 * polls until that page's view is ready before handing it a Bundle. A request counter stops
 * polling left over from older requests. A step asked for while the view is gone is stored and
 * replayed in initData. Back presses and activity results go to whichever page is current.
 */
package com.ws.socialtransfer.activity.step_home

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.ws.socialtransfer.R
import com.ws.socialtransfer.activity.AllStepActivity
import com.ws.socialtransfer.activity.step_childs.StartTransferActivity
import com.ws.socialtransfer.activity.step_childs.TransferActivity
import com.ws.socialtransfer.activity.step_childs.TransferDoneActivity
import com.ws.socialtransfer.activity.step_childs.merge_data.BackUpPwdToAndActivity
import kotlinx.android.synthetic.main.to_ios_fragment_home.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mt.cydalin.baselibrary.base.BaseActivity
import mt.cydalin.baselibrary.base.BaseFragment
import mt.cydalin.baselibrary.utils.klog.KLog

class StepTransferFragment(t_id:Long = 122236L) : BaseFragment() {
    private var type_id:Long = t_id;

    private lateinit var demoCollectionAdapter: DemoCollectionAdapter
    /**
     * The order of this list sets the page indices 0 to 3 that onFragmentCallback maps each
     * StepPage to.
     */
    private val fragmentListTransfer = mutableListOf<BaseFragment>()
    /**
     * Counts polling retries for the current request; onFragmentCallback resets it to 0.
     */
    private var waitCount = 0
    /**
     * Holds a step requested while viewPager was null; only the page is kept, not its argument.
     */
    private var waitPageIndex:AllStepActivity.StepPage? = null
    /**
     * Raised on every onFragmentCallback, so a polling loop that captured an older value returns
     * without acting.
     */
    private var requestSeq = 0
    var isRecycled = false

    companion object {
        @JvmStatic
        fun newInstance(type_id: Long): StepTransferFragment {
            val trans = StepTransferFragment(type_id)
            trans.arguments = Bundle()
            return trans
        }
    }
    private fun setArgumentToPage(page:Int, bundle: Bundle?){
        val seq = requestSeq
        launch {
            // Wait until the page's view is ready (at most 20 retries)
            val pageFragment = fragmentListTransfer[page]
            delay(150)
            if (seq != requestSeq) return@launch
            // Each failed try costs two 150 ms delays, so after 20 tries (about 6.15 s) the bundle
            // is delivered even if the view is still not ready.
            if (pageFragment.isViewPrepareFinish || waitCount >= 20) {
                withContext(Dispatchers.Main) {
                    // While the host activity is paused, the page is only marked running and
                    // resumed, and this bundle is not passed to it.
                    if ((requireActivity() as BaseActivity).getActivityOnPause()) {
                        pageFragment.isFragmentRunning = true
                        pageFragment.onResume()
                    } else {
                        pageFragment.setUIArguments(bundle)
                    }
                }
            } else {
                waitCount++
                KLog.e(TAG, "Wait_Time ${waitCount}")
                delay(150)
                if (seq != requestSeq) return@launch
                // Re-selects the page before the next try in case the pager was moved meanwhile.
                setPage(page)
                setArgumentToPage(page , bundle)
            }
        }
    }

    private fun setPage(page:Int){
        // An index past the adapter's item count is ignored.
        if(page >= viewPager.adapter!!.itemCount){
            return
        }
        if(viewPager.currentItem != page){
            viewPager.setCurrentItem(page , false)
        }
    }

    override fun getTypeId(): Long {
        return type_id
    }

    override fun initData() {
        demoCollectionAdapter = DemoCollectionAdapter(this@StepTransferFragment)
        // With a limit of 4 and only four pages, every page stays alive once created instead of
        // being recreated.
        viewPager.offscreenPageLimit = 4
        // Swiping is off, so only setPage changes the shown step.
        viewPager.isUserInputEnabled = false
        viewPager.adapter = demoCollectionAdapter
        // Replays a deferred step with an empty Bundle, since the original argument was not
        // stored.
        if(null != waitPageIndex){
            onFragmentCallback(waitPageIndex!! , Bundle())
        }
    }

    override fun initView() {
        isRecycled = false
        // Clearing first keeps a recreated view from holding duplicate pages.
        fragmentListTransfer.clear()
        fragmentListTransfer.add(
            StartTransferActivity()
        )
        fragmentListTransfer.add(
           TransferActivity()
        )
        fragmentListTransfer.add(
           BackUpPwdToAndActivity()
        )
        fragmentListTransfer.add(
           TransferDoneActivity()
        )
    }

    override fun layoutId(): Int = R.layout.to_ios_fragment_home
    override fun lazyLoad(view: View) {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The synthetic view reference is null once the view is destroyed, so the result is
        // dropped then.
        viewPager ?: return
        fragmentListTransfer[viewPager.currentItem].onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPress(): Boolean {
        if(viewPager != null){
            return fragmentListTransfer[viewPager.currentItem].onBackPress()
        }
        return super.onBackPress()
    }

    override fun onDestroyView() {
        isRecycled = true;
        super.onDestroyView()
    }

    fun onFragmentCallback(page: AllStepActivity.StepPage , e:Any){
        if (viewPager == null) {
            waitPageIndex = page
            KLog.d(TAG, "VIEW HAD bean destroy")
            return
        }
        waitPageIndex = null
        // Any argument that is not a Bundle becomes null.
        val bundle = e as? Bundle
        var pageItem = 0
        waitCount = 0
        requestSeq++
        when(page){
            AllStepActivity.StepPage.Transferring -> {
                pageItem = 1
            }
            AllStepActivity.StepPage.ForgetPassWord ->{
                pageItem = 2
            }
            AllStepActivity.StepPage.TransferDone ->{
                pageItem = 3
            }
            else -> {
                // Every other StepPage, including a start step, maps to page 0.
                pageItem = 0
            }
        }
        setPage(pageItem)
        setArgumentToPage(pageItem , bundle)
    }


    inner class DemoCollectionAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
        override fun getItemCount(): Int {
            return fragmentListTransfer.size
        }

        override fun createFragment(position: Int): Fragment {
            // Hands back the held instances instead of building new ones, so the pages keep their
            // state and stay reachable through the list.
            return fragmentListTransfer[position];
        }
    }
}
