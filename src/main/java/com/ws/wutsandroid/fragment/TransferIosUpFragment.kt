/*
 * Shows a three-page swipeable guide of step images for turning off an iPhone setting. Three tab
 * labels and a step caption stay in sync with the current page. initView reads the stored device
 * version and passes it to MyAdapter, which uses it to pick one of two image sets. It also
 * registers a page callback that sends every page change to changeLayoutParam, which reshapes the
 * pager's padding so a neighbouring page peeks in and then updates the labels and caption. The try
 * button hands control back to the hosting activity through its fragment callback.
 */
package com.ws.wutsandroid.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.ws.wutsandroid.R
import com.ws.wutsandroid.activity.TransferToAndActivity

import mt.cydalin.baselibrary.base.BaseFragment
import mt.cydalin.baselibrary.utils.SaveUtils
import mt.cydalin.baselibrary.utils.ToolUtil
import mt.cydalin.baselibrary.utils.UIUtils
import mt.cydalin.baselibrary.utils.klog.KLog

import androidx.core.text.HtmlCompat

class TransferIosUpFragment : BaseFragment() {

    /**
     * This default is used only until initView replaces it with the stored device version, which
     * MyAdapter compares against 12.
     */
    private var iPhoneVersion = 9

    override fun initData() {
    }

    override fun initView() {

        iPhoneVersion = SaveUtils.getDeviceVersion()
        KLog.e(
            "KEY_STEP",
            "Check Find Iphone--step:TransferIosUpActivity iPhoneVersion--$iPhoneVersion"
        )

        // The host activity must implement FragmentListener for TransferPage, or this cast throws
        // ClassCastException when the button is clicked.
        requireView().findViewById<Button>(R.id.btn_try).setOnClickListener {
            val listener = activity as BaseFragment.FragmentListener<TransferToAndActivity.TransferPage>
            listener.onFragmentCallback(TransferToAndActivity.TransferPage.OpenFindMyPhone, "")
        }

        requireView().findViewById<ViewPager2>(R.id.viewPager2).adapter = MyAdapter(iPhoneVersion)
        // There are only three pages, so a limit of 3 keeps all of them laid out, which lets
        // changeLayoutParam find the views at position + 1 and position + 2.
        requireView().findViewById<ViewPager2>(R.id.viewPager2).offscreenPageLimit = 3
        requireView().findViewById<ViewPager2>(R.id.viewPager2)
            .registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    changeLayoutParam(position)
                }
            })

        // Sets up page 0 right away. If the RecyclerView has no laid-out children yet, the
        // per-item lookups return null, and only the container padding and the labels change.
        changeLayoutParam(0)

    }

    /**
     * getChildAt(0) of a ViewPager2 is its internal RecyclerView, and padding on it together with
     * clipToPadding false lets an adjacent page show inside the padding. The sides are swapped
     * when the language string contains "ar". Example, not "ar": on position 0 or 1 the container
     * gets 100dp of right padding, the current page 16dp of left padding and the next two pages
     * 8dp. On position 2 the container gets 100dp left and 16dp right, so the previous page shows
     * on the left, and the current page gets 8dp.
     */
    private fun changeLayoutParam(position: Int) {
        val view = requireView().findViewById<ViewPager2>(R.id.viewPager2).getChildAt(0)
        if (view != null && view is RecyclerView) {
            if (position == 2) {
                view.setPadding(
                    if(ToolUtil.getLanguage().contains("ar")) UIUtils.dip2Px(16) else UIUtils.dip2Px(
                        100),
                    0,
                    if(ToolUtil.getLanguage().contains("ar")) UIUtils.dip2Px(100) else UIUtils.dip2Px(
                        16),
                    0)

                val itemView = (view.layoutManager as LinearLayoutManager).findViewByPosition(position)
                if (itemView != null) {
                    itemView.setPadding(
                        if(ToolUtil.getLanguage().contains("ar")) 0 else UIUtils.dip2Px(8),
                        0,
                        if(ToolUtil.getLanguage().contains("ar")) UIUtils.dip2Px(8) else 0,
                        0)
                }
            } else {

                view.setPadding(
                    if(ToolUtil.getLanguage().contains("ar")) UIUtils.dip2Px(100) else 0,
                    0,
                    if(ToolUtil.getLanguage().contains("ar")) 0 else UIUtils.dip2Px(100),
                    0)

                val itemView = ((view as RecyclerView).layoutManager as LinearLayoutManager).findViewByPosition(position)
                if (itemView != null) {
                    itemView.setPadding(
                        if(ToolUtil.getLanguage().contains("ar")) 0 else UIUtils.dip2Px(16),
                        0,
                        if(ToolUtil.getLanguage().contains("ar")) UIUtils.dip2Px(16) else 0,
                        0)
                }

                // findViewByPosition returns null for pages past the last one, such as position +
                // 2 when position is 1, so these null checks are required.
                val lastItemView = ((view as RecyclerView).layoutManager as LinearLayoutManager).findViewByPosition(position + 1)
                if (lastItemView != null) {
                    lastItemView.setPadding(
                        if(ToolUtil.getLanguage().contains("ar")) 0 else UIUtils.dip2Px(8),
                        0,
                        if(ToolUtil.getLanguage().contains("ar")) UIUtils.dip2Px(8) else 0,
                        0)
                }
                val nextItemView = ((view as RecyclerView).layoutManager as LinearLayoutManager).findViewByPosition(position + 2)
                if (nextItemView != null) {
                    nextItemView.setPadding(
                        if(ToolUtil.getLanguage().contains("ar")) 0 else UIUtils.dip2Px(8),
                        0,
                        if(ToolUtil.getLanguage().contains("ar")) UIUtils.dip2Px(8) else 0,
                        0)
                }
            }
            // Without this, children drawn in the padding area would be clipped and the
            // neighbouring page would not show.
            view.setClipToPadding(false)
        }

        // For positions 0 to 2, exactly one label is selected and drawn in the enable colour. Any
        // other position would leave all three unselected.
        requireView().findViewById<TextView>(R.id.vPage1).isSelected = position == 0
        requireView().findViewById<TextView>(R.id.vPage2).isSelected = position == 1
        requireView().findViewById<TextView>(R.id.vPage3).isSelected = position == 2

        requireView().findViewById<TextView>(R.id.vPage1).setTextColor(resources.getColor(if(position==0) R.color.wutsapper_enable_color else R.color.color_2F3136_alpha_99))
        requireView().findViewById<TextView>(R.id.vPage2).setTextColor(resources.getColor(if(position==1) R.color.wutsapper_enable_color else R.color.color_2F3136_alpha_99))
        requireView().findViewById<TextView>(R.id.vPage3).setTextColor(resources.getColor(if(position==2) R.color.wutsapper_enable_color else R.color.color_2F3136_alpha_99))

         // The else branch falls back to the first step's text, but with three pages it is not
         // reached.
         val removePadTxt = when (position) {
             0     -> {R.string.setting_appid}
             1     -> {R.string.tap_icloud}
             2     -> {R.string.trun_off_find}
             else  -> {R.string.setting_appid}
         }

        requireView().findViewById<TextView>(R.id.tvIosStep)
            .setText(
                HtmlCompat.fromHtml(UIUtils.getString(removePadTxt), 2))
    }

    override fun layoutId(): Int {
        return R.layout.fragment_to_and_transfer_ios_up
    }

    override fun lazyLoad(view: View) {

    }

    /**
     * There are always three pages, and the image set depends only on iosVersion. Above 12 (for
     * example 13) the _13_ step images are used; at 12 or below (for example the default 9) the
     * _9_ ones are used.
     */
    inner class MyAdapter(private val iosVersion: Int) :RecyclerView.Adapter<MViewHandler>(){
        override fun getItemCount(): Int {
            return  3
        }

        override fun onBindViewHolder(holder: MViewHandler, position: Int) {
            val resId = if (iosVersion > 12) {
                when (position) {
                    0    -> R.mipmap.wuts_img_find_my_phone_13_step1
                    1    -> R.mipmap.wuts_img_find_my_phone_13_step2
                    2    -> R.mipmap.wuts_img_find_my_phone_13_step3
                    else -> R.mipmap.wuts_img_find_my_phone_13_step1
                }
            } else {
                when (position) {
                    0    -> R.mipmap.wuts_img_find_my_phone_9_step1
                    1    -> R.mipmap.wuts_img_find_my_phone_9_step2
                    2    -> R.mipmap.wuts_img_find_my_phone_9_step3
                    else -> R.mipmap.wuts_img_find_my_phone_9_step1
                }
            }
            holder.imageView.setImageResource(resId)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MViewHandler {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.wutsapper_view_lead_image, parent, false)
            return MViewHandler(view)
        }

    }

    /**
     * Looks up the image view once per inflated item, so binding only has to set the drawable.
     */
    inner class MViewHandler(val view: View):RecyclerView.ViewHolder(view) {
        var imageView:ImageView = view.findViewById(R.id.ivImageView)
    }
}
