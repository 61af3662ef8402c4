/*
 * Chats screen that sets the toolbar title and attaches a ChatsListAdapter to a vertical
 * RecyclerView. It then hands the message store database path from SaveUtils to
 * genWsappDb.generate, together with the activity context.
 */
package com.ws.socialtransfer.activity

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ws.socialtransfer.R
import com.ws.socialtransfer.util.genWsappDb
import kotlinx.android.synthetic.main.activity_backup_chats.*
import mt.cydalin.baselibrary.utils.SaveUtils
import mt.cydalin.baselibrary.utils.UIUtils

/**
 * 备份聊天记录页面
 */
class BackupChatsActivity : AppBaseActivity() {
    private lateinit var chatsListAdapter: ChatsListAdapter

    override fun layoutId(): Int {
        return R.layout.activity_backup_chats
    }

    override fun initData() {
        initToolBar(this, UIUtils.getString(R.string.chats))
    }

    override fun initView() {
        chatsListAdapter = ChatsListAdapter()
        chatsRecyclerView.layoutManager = LinearLayoutManager(context)
        chatsRecyclerView.adapter = chatsListAdapter

        val msgStoreDbPath = SaveUtils.getMsgStoreDbPath()
        // Runs inside initView, after the adapter is attached to the list.
        genWsappDb.generate(context, msgStoreDbPath)

    }

}
