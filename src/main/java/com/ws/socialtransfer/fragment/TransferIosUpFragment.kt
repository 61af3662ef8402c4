/*
 * Shows three illustrated steps for the find-my-phone setting in a ViewPager2, with a matching row
 * of step tabs. initView reads the saved iPhone version, which picks the image set in
 * ImagePagerAdapter, and registers a page callback. On every page change, and once for page 0 at
 * start, changeLayoutParam pads the pager's list so a neighbouring page peeks in, highlights the
 * current tab and shows that step's text. The button hands TransferPage.OpenFindMyPhone to the
 * parent listener.
 */
package com.ws.socialtransfer.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.ws.socialtransfer.R
import com.ws.socialtransfer.activity.step_childs.TransferActivity
import mt.cydalin.baselibrary.base.BaseFragment
import mt.cydalin.baselibrary.utils.SaveUtils
import mt.cydalin.baselibrary.utils.ToolUtil
import mt.cydalin.baselibrary.utils.UIUtils
import mt.cydalin.baselibrary.utils.klog.KLog
import html.HtmlUtil

class TransferIosUpFragment : BaseFragment() {
    /**
     * Defaults to 9 and is replaced in initView by the saved iphone_version, which also defaults
     * to 9; with nothing saved, the older image set is used.
     */
    private var iPhoneVersion = 9

    /**
     * position is expected to be 0–2, matching the adapter's three items and three tabs; any other
     * value falls back to the first step's text and selects no tab.
     */
    fun changeLayoutParam(position: Int) {
        // ViewPager2 keeps its pages in an internal RecyclerView as its first child, so the
        // paddings below act on that list.
        val view: View? = requireView().findViewById<ViewPager2>(R.id.viewPager2)!!.getChildAt(0)
        if (view is RecyclerView) {
            // The last page has no next page, so the wide dip2Px(100) padding moves to the start
            // side to reveal the previous page. Elsewhere it sits on the end side, so page 0 shows
            // page 1 at its edge.
            if (position == 2) {
                // Paddings are mirrored for Arabic (right-to-left)
                view.setPadding(
                    if (ToolUtil.getLanguage().contains("ar")) UIUtils.dip2Px(16) else UIUtils.dip2Px(100),
                    0,
                    if (ToolUtil.getLanguage().contains("ar")) UIUtils.dip2Px(100) else UIUtils.dip2Px(16),
                    0
                )

                (view.layoutManager as LinearLayoutManager).findViewByPosition(position)
                    ?.setPadding(
                        if (ToolUtil.getLanguage().contains("ar")) 0 else UIUtils.dip2Px(8),
                        0,
                        if (ToolUtil.getLanguage().contains("ar")) UIUtils.dip2Px(8) else 0,
                        0
                    )

            } else {
                // For position 1, position + 2 is 3, past the last item, so findViewByPosition
                // returns null and that call is skipped; items not yet laid out are skipped the
                // same way.
                view.setPadding(
                    if (ToolUtil.getLanguage().contains("ar")) UIUtils.dip2Px(100) else 0,
                    0,
                    if (ToolUtil.getLanguage().contains("ar")) 0 else UIUtils.dip2Px(100),
                    0
                )
                // Set for the first item
                (view.layoutManager as LinearLayoutManager).findViewByPosition(position)
                    ?.setPadding(
                        if (ToolUtil.getLanguage().contains("ar")) 0 else UIUtils.dip2Px(16),
                        0,
                        if (ToolUtil.getLanguage().contains("ar")) UIUtils.dip2Px(16) else 0,
                        0
                    )

                (view.layoutManager as LinearLayoutManager).findViewByPosition(position + 1)
                    ?.setPadding(
                        if (ToolUtil.getLanguage().contains("ar")) 0 else UIUtils.dip2Px(8),
                        0,
                        if (ToolUtil.getLanguage().contains("ar")) UIUtils.dip2Px(8) else 0,
                        0
                    )

                // Set for the third item
                (view.layoutManager as LinearLayoutManager).findViewByPosition(position + 2)
                    ?.setPadding(
                        if (ToolUtil.getLanguage().contains("ar")) 0 else UIUtils.dip2Px(8),
                        0,
                        if (ToolUtil.getLanguage().contains("ar")) UIUtils.dip2Px(8) else 0,
                        0
                    )
            }
            // With clipToPadding off, neighbouring pages are drawn inside the padding instead of
            // being cut off.
            view.clipToPadding = false
        }

        // Only the tab matching position is selected and drawn in the enable color; the other two
        // use the dimmed color.
        requireView().findViewById<TextView>(R.id.vPage1)!!.isSelected = position == 0
        requireView().findViewById<TextView>(R.id.vPage2)!!.isSelected = position == 1
        requireView().findViewById<TextView>(R.id.vPage3)!!.isSelected = position == 2

        requireView().findViewById<TextView>(R.id.vPage1)!!.setTextColor(resources.getColor(if (position == 0) R.color.wutsapper_enable_color else R.color.color_2F3136_alpha_99))
        requireView().findViewById<TextView>(R.id.vPage2)!!.setTextColor(resources.getColor(if (position == 1) R.color.wutsapper_enable_color else R.color.color_2F3136_alpha_99))
        requireView().findViewById<TextView>(R.id.vPage3)!!.setTextColor(resources.getColor(if (position == 2) R.color.wutsapper_enable_color else R.color.color_2F3136_alpha_99))

        // The step text follows the same position, and HtmlUtil.fromHtml parses the string's
        // markup.
        requireView().findViewById<TextView>(R.id.tvIosStep)!!.text = HtmlUtil.fromHtml(
            UIUtils.getString(
                when (position) {
                    0 -> R.string.setting_appid
                    1 -> R.string.tap_icloud
                    2 -> R.string.trun_off_find
                    else -> R.string.setting_appid
                },
            ), 2
        )
    }

    override fun initData() {

    }

    override fun lazyLoad(view: View) {
    }

    override fun initView() {
        iPhoneVersion = SaveUtils.getInstance(activity)
            .getInt("iphone_version", 9)
        KLog.e(
            "KEY_STEP",
            "Check Find Iphone--step:TransferIosUpActivity iPhoneVersion--$iPhoneVersion"
        )
        // The parent fragment must implement FragmentListener<TransferActivity.TransferPage>, or
        // this cast throws when the button is tapped.
        requireView().findViewById<Button>(R.id.btn_try)!!.setOnClickListener {
            (parentFragment as BaseFragment.FragmentListener<TransferActivity.TransferPage>).onFragmentCallback(
                TransferActivity.TransferPage.OpenFindMyPhone,
                ""
            )
        }
        requireView().findViewById<ViewPager2>(R.id.viewPager2)!!.adapter =
            ImagePagerAdapter(iPhoneVersion)

        // A limit of 3 keeps all three pages bound, so changeLayoutParam can find neighbouring
        // items by position.
        requireView().findViewById<ViewPager2>(R.id.viewPager2)!!.offscreenPageLimit = 3

        requireView().findViewById<ViewPager2>(R.id.viewPager2)
            .registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    changeLayoutParam(position)
                }
            })


        // Applies page 0's paddings, tab state and text right away instead of waiting for the
        // first page callback.
        changeLayoutParam(0)
    }

    override fun layoutId(): Int {
        return R.layout.to_ios_fragment_transfer_ios_up
    }


    /**
     * Supplies exactly three image pages, chosen by the iOS version passed in at construction.
     */
    inner class ImagePagerAdapter(private val iosVersion: Int) :
        RecyclerView.Adapter<ImageViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.wutsapper_view_lead_image, parent, false)
            return ImageViewHolder(itemView)
        }

        override fun getItemCount(): Int {
            return 3
        }

        override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
            this.bindImage(holder, position)
        }

        fun bindImage(holder: ImageViewHolder, position: Int) {
            // Versions above 12 use the _13_ images and all others the _9_ ones, so version 13
            // shows wuts_img_find_my_phone_13_step1 on page 0 and version 12 shows
            // wuts_img_find_my_phone_9_step1.
            holder.imageView.setImageResource(
                if (iosVersion > 12) {
                    when (position) {
                        0 -> R.mipmap.wuts_img_find_my_phone_13_step1
                        1 -> R.mipmap.wuts_img_find_my_phone_13_step2
                        2 -> R.mipmap.wuts_img_find_my_phone_13_step3
                        else -> R.mipmap.wuts_img_find_my_phone_13_step1
                    }
                } else
                    when (position) {
                        0 -> R.mipmap.wuts_img_find_my_phone_9_step1
                        1 -> R.mipmap.wuts_img_find_my_phone_9_step2
                        2 -> R.mipmap.wuts_img_find_my_phone_9_step3
                        else -> R.mipmap.wuts_img_find_my_phone_9_step1
                    }

            )
        }
    }

    inner class ImageViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The image view is looked up once per holder, so binding only swaps the drawable.
         */
        var imageView: ImageView = view.findViewById(R.id.ivImageView)!!
    }
}
