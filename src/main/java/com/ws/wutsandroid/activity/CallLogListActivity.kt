/*
 * Shows the call log as a list. initData builds the toolbar and the adapter, and initView attaches
 * the RecyclerView and starts loading. Loading runs in a coroutine: it derives the call-log
 * database path from the backup database path and reads every row when that file is non-empty.
 * Then, on the main thread, it closes the loading dialog and gives the rows to the adapter.
 */
package com.ws.wutsandroid.activity

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ws.wutsandroid.R
import com.ws.wutsandroid.util.ToAndroidDatabaseUtil

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import mt.cydalin.baselibrary.utils.FileUtils
import mt.cydalin.baselibrary.utils.SaveUtils
import mt.cydalin.baselibrary.utils.UIUtils
import mt.cydalin.baselibrary.utils.WBNameHelper

class CallLogListActivity : AppToAndBaseActivity() {

    private lateinit var callLogListAdapter: CallLogListAdapter

    override fun isShowTitleBar() = false

    override fun layoutId(): Int = R.layout.activity_to_and_call_log_list


    /**
     * Returns one of two fixed path segments, chosen by SaveUtils.isTransBusinessBoolean(); this
     * segment replaces the data name inside the backup path.
     */
    val callLogIosDataName: String
        get() {
            return if (SaveUtils.isTransBusinessBoolean()) {
                "/b4/b463f7c4365eefc5a8723930d97928d4e907c603"
            } else {
                "/1b/1b432994e958845fffe8e2f190f26d1511534088"
            }
        }


    override fun initData() {
        val name = UIUtils.getString(R.string.call_logs)
        initToolBar(this, name)

        // lateinit, so it must be set before setupRecyclerAndLoad attaches it.
        callLogListAdapter = CallLogListAdapter()

        findViewById<TextView>(R.id.textName).visibility = View.VISIBLE
    }

    override fun initView() {
        setupRecyclerAndLoad()
    }

    private fun setupRecyclerAndLoad() {
        findViewById<RecyclerView>(R.id.rvDataList).apply {
            layoutManager = LinearLayoutManager(this@CallLogListActivity)
            adapter = callLogListAdapter
        }

        showLoadingDialog()

        launch {
            // Stays empty when the file is missing, has size zero, or the query returns null, in
            // which case the list is set to empty.
            var bean = ArrayList<CallMsgInfoBean>()
            // The path segment WBNameHelper.getIosDataName() inside backDb is swapped for the call-log
            // file name. The match is case-sensitive.
            val databasePath = (ToAndroidDatabaseUtil.getBackDb() ?: "").replace(WBNameHelper.getIosDataName(), callLogIosDataName, false)
            // A null backup path becomes an empty string here, which then fails the exists check.
            val file = File(databasePath)
            if (file.exists() && FileUtils.getFileSize(databasePath) > 0) {
                val list = ToAndroidDatabaseUtil.selectAllCallLog(databasePath)
                list?.let { bean.addAll(it) }
            }
            // The dialog and the adapter are touched only on the main dispatcher.
            withContext(Dispatchers.Main) {
                dismissLoadingDialog()
                callLogListAdapter.setList(bean)
            }
        }

    }

}
