/*
 * Country picker that loads countries from the bundled countrycode.json asset, sorts them with
 * PinyinComparator2 and shows them in a ListView. Search input is debounced through a main-looper
 * Handler. Each edit cancels pending messages and posts a search or clear message 500 ms later,
 * which either filters the list or restores it in the adapter. Tapping a row saves the country
 * name and phone code through SaveInstanceUtil, returns RESULT_OK and finishes. getMenuLayoutId
 * returns 0, so no options menu is built.
 */
package com.ws.socialtransfer.activity

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.BaseAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ws.socialtransfer.R
import com.ws.socialtransfer.bean.CountryInfo
import com.ws.socialtransfer.util.PinyinComparator2
import kotlinx.android.synthetic.main.to_ios_activity_country.*
import mt.cydalin.baselibrary.utils.SaveInstanceUtil
import mt.cydalin.baselibrary.utils.UIUtils
import mt.cydalin.baselibrary.utils.klog.KLog
import java.util.ArrayList
import java.util.Collections

/**
 * 选择国家界面
 */
class CountryActivity : AppBaseActivity() {

    private lateinit var mAdapter: CountryAdapter

    /**
     * Full parsed list; search results are built from it, and clearing the search shows it again.
     */
    private lateinit var mListDefault: List<CountryInfo>

    private val pinyinComparator = PinyinComparator2()

    /**
     * Bound to the main looper, so the adapter's notifyDataSetChanged runs on the UI thread.
     */
    private val mHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                KEY_MSG_SEARCH -> {
                    val subList = ArrayList<CountryInfo>()
                    // Case-insensitive substring match on the English name or the phone code; for
                    // example, "86" matches code "86" and also "886".
                    for (info in mListDefault) {
                        if (info.english_name.contains(msg.obj.toString(), true)) {
                            subList.add(info)
                        }
                        if (info.phone_code.contains(msg.obj.toString(), true)) {
                            subList.add(info)
                        }
                    }
                    // Re-sorts the results so the filtered list keeps the same ordering as the
                    // full list.
                    Collections.sort(subList, pinyinComparator)
                    mAdapter.mItems = subList
                }
                KEY_MSG_CLEAR -> {
                    Collections.sort(mListDefault, pinyinComparator)
                    mAdapter.mItems = mListDefault
                }
            }
        }
    }

    /**
     * Debounce: removeCallbacksAndMessages(null) drops any pending search or clear, so only the
     * last edit within 500 ms takes effect. For example, typing "ch" quickly runs a single search
     * for "ch". Empty or null text posts a clear instead.
     */
    fun search(editable: Editable?) {
        mHandler.removeCallbacksAndMessages(null)
        if (!TextUtils.isEmpty(editable)) {
            val message = mHandler.obtainMessage(KEY_MSG_SEARCH)
            message.what = KEY_MSG_SEARCH
            // Stores a String copy, because the Editable keeps changing while the user types.
            message.obj = editable.toString()
            mHandler.sendMessageDelayed(message, 500)
        } else {
            mHandler.sendEmptyMessageDelayed(KEY_MSG_CLEAR, 500)
        }
    }

    /**
     * 0 makes AppBaseActivity skip its main menu.
     */
    override fun getMenuLayoutId(): Int = 0

    override fun layoutId(): Int {
        return R.layout.to_ios_activity_country
    }

    override fun initData() {
        // The TypeToken captures the generic list type that Gson needs to parse the JSON array.
        val type = object : TypeToken<List<CountryInfo?>?>() {}.type
        mListDefault =
            Gson().fromJson(this.getJson("countrycode.json", this.applicationContext), type)
        mAdapter =
            CountryAdapter(this.applicationContext)
        // Sorts before the first display so the initial list is already ordered.
        Collections.sort(mListDefault, pinyinComparator)
        mAdapter.mItems = mListDefault
    }

    override fun onDestroy() {
        // Cancels pending search messages so the Handler does not touch the adapter after destroy.
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun initView() {
        initToolBar(this, UIUtils.getString(R.string.choose))
        getMToolbar()?.overflowIcon = ContextCompat.getDrawable(this, R.drawable.wutsapper_ic_icon24_search)
        lv_country.adapter = mAdapter
        //添加一个footerView
        lv_country.addFooterView(View(this))
        lv_country.divider = ColorDrawable(Color.parseColor("#F3F3F3"))
        lv_country.dividerHeight = UIUtils.dip2Px(1)
        lv_country.setOnItemClickListener { _, _, position, _ ->
            hideSoftInput(et_search.windowToken)
            // Bounds checks on the clicked position.
            if (position < 0) {
                return@setOnItemClickListener
            }
            // The footer row sits at position mAdapter.count, so this check ignores taps on it.
            if (position >= mAdapter.count) {
                return@setOnItemClickListener
            }
            val item = mAdapter.getItem(position)
            KLog.e("preferencesTest----" + item.english_name + "--" + item.phone_code)
            // Saved through chained SaveInstanceUtil calls. The result carries no data intent,
            // only RESULT_OK.
            SaveInstanceUtil.getInstance()
                .saveCountry(item.english_name)
                .savePhoneCode(item.phone_code)
            setResult(Activity.RESULT_OK)
            finish()
        }

        et_search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
                search(editable)
            }

        })

        // The IME search key runs the same debounced search. Returning false lets the default
        // editor handling continue.
        et_search.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideSoftInput(et_search.windowToken)
                search(et_search.text)
            }
            false
        }
    }



    class CountryAdapter(private val mContext: Context) : BaseAdapter() {
        /**
         * The setter calls notifyDataSetChanged, so assigning a new list refreshes the ListView.
         */
        var mItems: List<CountryInfo> = ArrayList()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun getCount(): Int {
            return mItems.size
        }

        override fun getItem(position: Int): CountryInfo {
            return mItems[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * Recycles convertView, keeping its ViewHolder in the view tag. The phone code gets a "+"
         * prefix, so "86" shows as "+86".
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var view: View
            var holder: ViewHolder
            val item = getItem(position)
            if (convertView == null) {
                view = LayoutInflater.from(mContext)
                    .inflate(R.layout.to_ios_layout_item_country, null)
                holder = ViewHolder()
                holder.name = view.findViewById<TextView>(R.id.tv_name)
                holder.code = view.findViewById<TextView>(R.id.tv_code)
                holder.iv_check = view.findViewById<ImageView>(R.id.iv_check)
                view.tag = holder
            } else {
                view = convertView
                holder = view.tag as ViewHolder
            }
            holder.name.text = item.english_name
            holder.code.text = "+" + item.phone_code
            return view
        }
    }

    companion object {
        /**
         * Message codes for mHandler: a delayed search versus restoring the full list.
         */
        const val KEY_MSG_SEARCH = 1000
        const val KEY_MSG_CLEAR = 1001

        class ViewHolder {
            lateinit var name: TextView
            lateinit var code: TextView
            lateinit var iv_check: ImageView
        }
    }

}
