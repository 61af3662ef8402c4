package app.appselect

import android.os.Handler
import android.os.Looper
import app.chat.detail.DeletedChatListAdapter
import app.event.ChatNotifyBean
import app.notify.NotifyCache
import app.notify.dao.NotifyChatEntity
import com.cydalin.common.module.app.AppModuleApplication
import com.cydalin.cydalor.room.dbimpl.AppsNotifyDatabase
import java.lang.ref.WeakReference

/**
 * The chat rows of one app other than WhatsApp, read from the apps tables, and the list that shows
 * them while it is on screen.
 */
object AppNotifyManager {
    /** The package whose rows are kept; rows of any other package are dropped when it changes. */
    private var filter: String? = null
    private var records: List<NotifyChatEntity> = emptyList()
    private var adapter: DeletedChatListAdapter? = null
    private var adapterPackage: String? = null
    private val mainHandler = Handler(Looper.getMainLooper())

    /** Follows new notifications of the attached list's app, reloading its rows into the list. */
    private val changeListener = NotifyCache.Listener { pkg ->
        if (pkg != null && pkg == adapterPackage) {
            val rows = AppsNotifyDatabase.getInstance(AppModuleApplication.currentApp)?.chatDao?.getByPkgName(pkg)
            if (rows != null) {
                mainHandler.post { adapter?.setChats(toChatBeans(rows)) }
            }
        }
    }
    private val listenerRef = WeakReference(changeListener)

    init {
        NotifyCache.instance.addListener(listenerRef)
    }

    fun setFilter(packageName: String?) {
        if (packageName != filter) {
            records = emptyList()
        }
        filter = packageName
    }

    /** Reads the app's chats, newest first. Room refuses the main thread, so callers run it off it. */
    fun loadNotifyRecords(packageName: String?) {
        if (packageName == null) return
        setFilter(packageName)
        val db = AppsNotifyDatabase.getInstance(AppModuleApplication.currentApp) ?: return
        records = db.chatDao.getByPkgName(packageName) ?: emptyList()
    }

    fun getRecords(packageName: String?): List<NotifyChatEntity> {
        return if (packageName != null && packageName == filter) records else emptyList()
    }

    /** A null adapter detaches the list. */
    fun attachListener(adapter: DeletedChatListAdapter?, packageName: String?) {
        this.adapter = adapter
        this.adapterPackage = if (adapter == null) null else packageName
    }

    /**
     * The chat row in the form the chat list shows: chatName in packageName, user in title,
     * content in text, file in tag, delete in isOngoing, isGroup in isClearable.
     */
    @JvmStatic
    fun toChatBeans(entities: List<NotifyChatEntity>): List<ChatNotifyBean> {
        return entities.map {
            ChatNotifyBean(it.id, it.unread, it.packageName, it.title, it.timestamp, it.text, it.tag, it.isOngoing, it.isClearable)
        }
    }
}
