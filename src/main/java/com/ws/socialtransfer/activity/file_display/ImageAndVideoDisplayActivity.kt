/*
 * Shows a swipeable pager of images and videos taken from ImageAndVideoListActivity's shared list,
 * opening at the position passed in the intent. initData sets up a transparent status bar, lifts
 * the toolbar above the pager and attaches DisplayPagerAdapter, which builds one
 * ImageOrVideoFragment2 per entry. enterFullScreen and exitFullScreen toggle the toolbar, the
 * background colour and the system bars, then post ShowTitleEvent on RxBus so subscribers can
 * follow the same state.
 */
package com.ws.socialtransfer.activity.file_display

import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowManager

import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentStatePagerAdapter

import com.gyf.immersionbar.ImmersionBar
import com.ws.socialtransfer.R
import com.ws.socialtransfer.activity.AppBaseActivity
import com.ws.socialtransfer.bean.MsgStoreInfoBean

import kotlinx.android.synthetic.main.to_ios_activity_image_and_video_display.*

import mt.cydalin.baselibrary.bean.events.ShowTitleEvent
import mt.cydalin.baselibrary.utils.RxBus
import mt.cydalin.baselibrary.utils.UIUtils
import mt.cydalin.baselibrary.widget.HackyViewPager
import mt.cydalin.baselibrary.widget.ZoomPagerTransformer

class ImageAndVideoDisplayActivity : AppBaseActivity() {

    override fun getMenuLayoutId(): Int = 0

    override fun layoutId(): Int = R.layout.to_ios_activity_image_and_video_display

    override fun initView() {

        val title = UIUtils.getString(R.string.blank)
        initToolBar(this,title)
    }

    override fun initData() {
        immersionBar = ImmersionBar.with(this)
            .statusBarColor(android.R.color.transparent)
            .statusBarDarkFont(true)
            .fitsSystemWindows(false)
            .navigationBarEnable(true)
        immersionBar.init()

        // Because fitsSystemWindows is false, the content starts under the status bar, so the top
        // padding of status bar height plus px2dip(1) keeps the toolbar items below it.
        toolbar.setPadding(0, UIUtils.getStatusbarheight() + UIUtils.px2dip(1), 0, 0)
        // Moves the toolbar after the pager in viewDisplay's child order so it draws on top of the
        // pages.
        viewDisplay.bringChildToFront(toolbar)
        val mSelectPosition = intent.getIntExtra("selectPosition",0)

        // If the shared list is null, no adapter is set and the pager stays empty; otherwise it
        // jumps to the selected page without a scroll animation.
        ImageAndVideoListActivity.allDataList?.run {
            viewpager.adapter = DisplayPagerAdapter(this,this@ImageAndVideoDisplayActivity)
            viewpager.setCurrentItem(mSelectPosition,false)
        }
        //设置缓存
        viewpager.offscreenPageLimit = 5
        viewpager.setPageTransformer(false, ZoomPagerTransformer(), View.LAYER_TYPE_NONE)
    }
    /**
     * FragmentStatePagerAdapter keeps only saved state for pages outside the offscreen limit, so
     * up to five pages on each side stay built.
     */
    inner class DisplayPagerAdapter( private val mList:List<MsgStoreInfoBean>,fragmentActivity: FragmentActivity):FragmentStatePagerAdapter(fragmentActivity.supportFragmentManager){
        override fun getCount(): Int {
           return mList.size
        }

        /**
         * Each fragment is created from only the entry's path, uri, video flag and media type.
         */
        override fun getItem(position: Int): Fragment {
            val msgStoreInfoBean = mList[position]
            return ImageOrVideoFragment2.newInstance(msgStoreInfoBean.filePath,msgStoreInfoBean.fileUri,msgStoreInfoBean.isVideo,msgStoreInfoBean.media_type)
        }

    }

    fun enterFullScreen() {
        mToolbar?.run {
            visibility = View.GONE
        }
        viewpager.setBackgroundColor(Color.BLACK)
        // Android 11 and later hide the bars through the insets controller; older versions switch
        // window flags instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            viewpager.windowInsetsController?.hide(WindowInsetsCompat.Type.systemBars())
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        RxBus.getInstance().post(ShowTitleEvent(false))

    }

    fun exitFullScreen() {

        mToolbar?.run {
            visibility = View.VISIBLE
        }
        viewpager.setBackgroundColor(Color.WHITE)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            viewpager.windowInsetsController?.show(WindowInsetsCompat.Type.systemBars())
        } else {
            // Restoring also adds FLAG_TRANSLUCENT_STATUS, keeping the status bar see-through as
            // set up in initData.
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
        RxBus.getInstance().post(ShowTitleEvent(true))
    }

    override fun isInitStatusBar(): Boolean {
       return false
    }
}
