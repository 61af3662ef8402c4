/*
 * Shows a searchable list of countries with dialing codes, parsed from the bundled
 * countrycode.json, and saves the one the user taps before finishing with RESULT_OK. initData
 * builds and sorts the full list and hands it to CountryAdapter, and initView wires up the
 * ListView and the search box. Each text change goes through scheduleSearch, which posts a search
 * or clear message to mHandler 500 ms later. The handler then filters or restores the list and
 * replaces the adapter's items, which refreshes the ListView.
 */
package com.ws.wutsandroid.activity

import android.annotation.SuppressLint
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
import android.widget.ImageView
import android.widget.TextView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ws.wutsandroid.R
import com.ws.wutsandroid.bean.CountryInfo
import com.ws.wutsandroid.util.PinyinComparator

import java.util.ArrayList
import java.util.Collections

import kotlinx.android.synthetic.main.activity_to_and_country.*

import mt.cydalin.baselibrary.utils.SaveInstanceUtil
import mt.cydalin.baselibrary.utils.UIUtils
import mt.cydalin.baselibrary.utils.klog.KLog

class CountryToAndActivity : AppToAndBaseActivity() {

    private val pinyinComparator = PinyinComparator()
    /**
     * 默认数据
     */
    private lateinit var mListDefault: MutableList<CountryInfo>
    private lateinit var mAdapter: CountryAdapter


    override fun isOptionsMenuEnabled() = false

    /**
     * 用于更新数据的handler
     */
    private val mHandler = @SuppressLint("HandlerLeak")
    /**
     * Bound to the main looper, so filtering and the adapter update run on the UI thread; for
     * KEY_MSG_SEARCH, msg.obj holds the query string.
     */
    object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                KEY_MSG_SEARCH -> {    //搜索
                    // Results go into a fresh list, so a search never changes mListDefault.
                    val list = ArrayList<CountryInfo>()
                    for (temp in mListDefault) {
                        // The match is a case-insensitive substring match. "chi" finds "china",
                        // and "8" finds "86". An entry whose name and code both contain the query
                        // is added twice.
                        if (temp.english_name?.contains(msg.obj.toString(), true) == true) {
                            list.add(temp)
                        }
                        if (temp.phone_code?.contains(msg.obj.toString(), true) == true) {
                            list.add(temp)
                        }
                    }
                    //排序
                    Collections.sort(list, pinyinComparator)
                    mAdapter.mItems = list
                }
                KEY_MSG_CLEAR -> {   //清除搜索
                    //排序
                    Collections.sort(mListDefault, pinyinComparator)
                    mAdapter.mItems = mListDefault
                }
            }
        }
    }

    /**
     * 对编辑框监听
     */
    private val mOnTextChangedListener = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            scheduleSearch(s)
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }
    }

    /**
     * 搜索
     */
    fun scheduleSearch(s: Editable?) {
        //  移除多个消息
        mHandler.removeCallbacksAndMessages(null)
        if (!TextUtils.isEmpty(s)) {
            val msg = mHandler.obtainMessage(KEY_MSG_SEARCH)
            msg.what = KEY_MSG_SEARCH
            msg.obj = s.toString()
            mHandler.sendMessageDelayed(msg, 500)
        } else {
            // An empty or null box restores the full list instead of searching.
            mHandler.sendEmptyMessageDelayed(KEY_MSG_CLEAR, 500)
        }
    }

    /**
     * mAdapter and mListDefault are lateinit and are read by initView and the handler, so this
     * must run before either of them.
     */
    override fun initData() {
        val type = object : TypeToken<List<CountryInfo>>() {}.type
        val gson = Gson()
        mListDefault = gson.fromJson(getJson("countrycode.json", applicationContext), type)
        mAdapter = CountryAdapter(applicationContext)
        Collections.sort(mListDefault, pinyinComparator)
        mAdapter.mItems = mListDefault
    }

    override fun initView() {
        val toolbarTitle = UIUtils.getString(R.string.choose)
        initToolBar(this, toolbarTitle)


        lv_country.adapter = mAdapter
        lv_country.setDivider(ColorDrawable(Color.parseColor("#F3F3F3")))
        lv_country.dividerHeight = UIUtils.dip2Px(1)

        //在底部放置一个空view
        lv_country.addFooterView(View(this))
        lv_country.setOnItemClickListener { parent, view, position, id ->
            hideSoftInput(et_search.windowToken)
            // The empty footer sits after the last item, so with 200 countries a tap on it arrives
            // as position 200, equal to mAdapter.count, and returns here without saving anything.
            if (position < 0 || position >= mAdapter.count) {
                return@setOnItemClickListener
            }
            val item = mAdapter.getItem(position)
            KLog.e("preferencesTest----${item.english_name}--${item.phone_code}")
            // The chosen name and code are stored through SaveInstanceUtil; the caller receives
            // only RESULT_OK, with no Intent data.
            SaveInstanceUtil.getInstance().saveCountry(item.english_name)
                    .savePhoneCode(item.phone_code)
            setResult(Activity.RESULT_OK)
            finish()
        }
        et_search.addTextChangedListener(mOnTextChangedListener)

        et_search.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideSoftInput(et_search.windowToken)
                scheduleSearch(et_search.text)
            }
            // Returning false leaves the action unconsumed, so the editor's default handling still
            // runs; the extra scheduleSearch call only restarts the 500 ms delay.
            return@setOnEditorActionListener false
        }
    }

    override fun layoutId() = R.layout.activity_to_and_country

    /**
     * Positions are indexes into mItems, and getItemId returns the position itself.
     */
    class CountryAdapter(private val mContext: Context) : BaseAdapter() {

        var mItems: MutableList<CountryInfo> = ArrayList()
            set(mItems) {
                field = mItems
                notifyDataSetChanged()
            }

        override fun getItem(position: Int): CountryInfo {
            return mItems[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getCount() = mItems.size

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val info = getItem(position)
            var rowView = convertView
            val viewHolder: ViewHolder
            // Rows are inflated only when the ListView supplies no recycled view; a recycled row
            // keeps its ViewHolder in its tag, so each row view looks up its child views only
            // once.
            if (convertView == null) {
                //没有可复用的，那就新建一个
                rowView = LayoutInflater.from(mContext).inflate(R.layout.layout_to_and_item_country, null)
                viewHolder = ViewHolder()
                viewHolder.name = rowView.findViewById(R.id.tv_name)
                viewHolder.code = rowView.findViewById(R.id.tv_code)
                viewHolder.iv_check = rowView.findViewById(R.id.iv_check)
                rowView?.tag = viewHolder
            } else {
                viewHolder = rowView?.tag as ViewHolder
            }
            viewHolder?.name?.text = info.english_name
            // The dial code gets a plus prefix, so "86" is displayed as "+86".
            viewHolder?.code?.text = "+" + info.phone_code
            return rowView!!
        }
    }

    companion object {
        const val KEY_MSG_SEARCH = 1000
        const val KEY_MSG_CLEAR = 1001

        class ViewHolder {
            lateinit var name: TextView
            lateinit var code: TextView
            lateinit var iv_check: ImageView
        }
    }

    override fun onDestroy() {
        // Cancels any search or clear still queued, so the handler cannot update the adapter after
        // the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
