/*
 * Hosts three step pages in a ViewPager2 with swiping disabled. Pages change only through
 * onFragmentCallback. The fixed page instances are built in initView and handed to the pager as
 * they are. Bundles reach a page through setArgumentToPage, which polls on a delay until the
 * page's view is ready and then applies the Bundle on the main thread. Back presses and activity
 * results go to whichever page is shown.
 */
package com.ws.socialtransfer.activity.step_home

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.ws.socialtransfer.R
import com.ws.socialtransfer.activity.AllStepActivity
import com.ws.socialtransfer.activity.step_childs.ConnectActivity
import com.ws.socialtransfer.activity.step_childs.PrepareDataActivity
import com.ws.socialtransfer.activity.step_childs.SelectTransTypeActivity

import kotlinx.android.synthetic.main.to_ios_fragment_home.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import mt.cydalin.baselibrary.base.BaseFragment
import mt.cydalin.baselibrary.utils.klog.KLog

class StepConnectFragment() : BaseFragment() {
    /**
     * The id is kept only in the field; newInstance sets an empty arguments Bundle. A fragment
     * rebuilt through the no-arg constructor gets the default id.
     */
    constructor(it: Long) : this() {
        this.type_id = it
    }

    private var type_id: Long = 122233L

    companion object {
        @JvmStatic
        fun newInstance(t_type_id: Long) = StepConnectFragment(t_type_id).apply {
            arguments = Bundle()
        }
    }

    /**
     * 管理数据的list
     */
    private lateinit var demoCollectionAdapter: DemoCollectionAdapter
    /**
     * The order matters: indexes 0, 1 and 2 are the pages for ConnectSelect, OTGConnect and
     * Desktop in onFragmentCallback.
     */
    private val fragmentListConnect: MutableList<BaseFragment> = mutableListOf()

    /**
     * 填充fragment内容
     */
    override fun layoutId() = R.layout.to_ios_fragment_home

    override fun initView() {
        // Clearing first stops a repeated initView from adding more than three pages.
        fragmentListConnect.clear()
        //设置三个fragment
        fragmentListConnect.add(SelectTransTypeActivity())
        fragmentListConnect.add(ConnectActivity())
        fragmentListConnect.add(PrepareDataActivity())
    }

    override fun initData() {
        demoCollectionAdapter = DemoCollectionAdapter(this)
        // Users cannot swipe, so pages change only through setPage.
        viewPager.isUserInputEnabled = false
        viewPager.adapter = demoCollectionAdapter
    }

    override fun lazyLoad(view: View) {
        waitCount = 0
        setArgumentToPage(fragmentListConnect[0], null)
    }

    @SuppressLint("UseRequireInsteadOfGet")
    override fun onBackPress(): Boolean {
        // The synthetic view can be null after the view is destroyed.
        return if (viewPager != null) {
            fragmentListConnect[viewPager.currentItem].onBackPress()
        } else {
            super.onBackPress()
        }
    }

    /**
     * One counter is shared by every delivery, and each delivery resets it to zero before it
     * starts.
     */
    internal var waitCount = 0

    /**
     * 发送消息给对应的fragmenet改变
     */
    internal fun setArgumentToPage(mFragmentBase: BaseFragment, arg4Fragment: Bundle?) {
        // Each round waits 150 ms, then checks. If the page is not ready, it waits another 150 ms
        // and retries. After 20 retries the Bundle is delivered anyway. That makes 21 checks, the
        // last at 150 + 20 × 300 = 6150 ms.
        launch {
            delay(150)
            if (mFragmentBase.isViewPrepareFinish || waitCount >= 20) {
                withContext(Dispatchers.Main) {
                    mFragmentBase.setUIArguments(arg4Fragment)
                }
            } else {
                waitCount++;
                KLog.e(TAG, "Wait_Time ${waitCount}")
                delay(150)
                setArgumentToPage(mFragmentBase, arg4Fragment)
            }
        }

    }

    fun onFragmentCallback(page: AllStepActivity.StepPage, e: Any) {

        if (this.viewPager == null) {
            KLog.d(TAG, "VIEW HAD bean destroy")
            return
        }
        // A payload that is not a Bundle becomes null arguments.
        val arg4Fragment = e as? Bundle
        // Any other StepPage value is ignored.
        when (page) {
            AllStepActivity.StepPage.ConnectSelect -> {
                setPage(0)
                waitCount = 0
                setArgumentToPage(fragmentListConnect[0], arg4Fragment)
            }
            AllStepActivity.StepPage.OTGConnect -> { //OTG 链接页面
                setPage(1)
                waitCount = 0
                setArgumentToPage(fragmentListConnect[1], arg4Fragment)
            }
            AllStepActivity.StepPage.Desktop -> {
                setPage(2)
                waitCount = 0
                setArgumentToPage(fragmentListConnect[2], arg4Fragment)
            }
            else -> {}
        }

    }

    private fun setPage(index: Int) {
        // An index past the page count is ignored.
        if (index >= this.viewPager.adapter!!.itemCount) {
            return
        }
        if (this.viewPager.currentItem != index) {
            // Passing false switches pages with no scroll animation.
            this.viewPager.setCurrentItem(index, false)
        }
    }

    var isRecycled = false

    override fun onDestroyView() {
        // This flag stays true, since nothing here resets it.
        isRecycled = true
        super.onDestroyView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (this.viewPager == null) {
            return
        }
        fragmentListConnect[this.viewPager.currentItem].onActivityResult(requestCode, resultCode, data)
    }

    override fun getTypeId(): Long {
        return type_id
    }

    inner class DemoCollectionAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
        /**
         * It returns the stored instance, not a new one, so the list refers to the pages the pager
         * shows.
         */
        override fun createFragment(position: Int): Fragment {
            // 返回对应位置的 Fragment
            return fragmentListConnect[position]
        }

        override fun getItemCount(): Int {
            // 返回管理的 Fragment 实例数量
            return fragmentListConnect.size
        }
    }
}
