/*
 * Loads chat notification records off the main thread and shows them in a list, and routes edit
 * and search clicks to screens chosen by the package name. loadData builds the list from the
 * notify database's DAO for WhatsApp, or through AppNotifyManager for any other package. It
 * delivers the list on the main thread, resets the shared SelectionHelper, and either fills the
 * adapter or shows the empty state. The adapter is created in onViewCreated, and until it exists
 * the adapter?. calls do nothing. Each new load first disposes the previous subscription.
 */
package app.chat2

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cydalin.cydalor.R
import com.cydalin.cydalor.room.dbimpl.NotifyDatabase
import com.cydalin.cydalor.notify.activity.AppsEditConversationActivity
import com.cydalin.cydalor.ui.activity.AppsChatSearchActivity
import com.cydalin.cydalor.whatsapp.ChatSearchActivity
import com.cydalin.cydalor.ui.activity.EditConversationActivity
import app.analytics.purchase.SensorsTracker
import app.appselect.AppNotifyManager
import app.chat.detail.BaseDeletedFragment
import app.chat.detail.DeletedChatListAdapter
import app.chat.detail.SelectionHelper
import app.event.ChatNotifyBean
import app.util.ErrorLogger
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

class ChatListFragment : BaseDeletedFragment() {
    /**
     * Holds the subscription of the latest load so that the next call to loadData can cancel it;
     * it is set in onSubscribe.
     */
    private var loadDisposable: Disposable? = null
    var adapter: DeletedChatListAdapter? = null

    override fun loadData() {
        // Cancels a load that is still running so that its late result cannot overwrite the newer
        // one.
        if (loadDisposable != null) {
            loadDisposable!!.dispose()
        }
        Observable.create(ObservableOnSubscribe<List<ChatNotifyBean>> { e ->
            var chats: List<ChatNotifyBean> = ArrayList()
            // WhatsApp chats are read straight from the notify database; every other package goes
            // through AppNotifyManager.
            if ("com.whatsapp" == packageName) {
                chats = NotifyDatabase.getInstance(context)?.notifyDao()?.getAllChats() as List<ChatNotifyBean>
            } else {
                // The filter is set before the records are loaded and read back. If no records are
                // found, chats stays the empty list, which leads to the empty state.
                AppNotifyManager.setFilter(packageName)
                AppNotifyManager.loadNotifyRecords(packageName)
                val entities = AppNotifyManager.getRecords(packageName)
                if (entities != null && !entities.isEmpty()) {
                    val beans = AppNotifyManager.toChatBeans(entities)
                    chats = beans
                }
            }
            // This runs on an io thread and emits exactly one list per load.
            e.onNext(chats)
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<List<ChatNotifyBean>> {
                override fun onSubscribe(d: Disposable) {
                    loadDisposable = d
                }

                override fun onNext(list: List<ChatNotifyBean>) {
                    // The result can arrive after the fragment is detached, and any view work is
                    // skipped in that case.
                    if (!isAdded()) return
                    try {
                        // Any delivered list ends edit mode and sets the selected count to 0.
                        // totalCount is updated only for a non-empty list; for example, 5 chats
                        // give totalCount 5.
                        SelectionHelper.getInstance().isEditing = false
                        SelectionHelper.getInstance().selectedCount = 0
                        if (!list.isEmpty()) {
                            showList()
                            adapter?.setPackageName(packageName)
                            adapter?.setChats(list)
                            SelectionHelper.getInstance().totalCount = list.size
                        } else {
                            showEmptyState(1)
                        }
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    } finally {
                        // The finally block stops the refresh spinner whether or not the adapter
                        // update throws.
                        refreshLayout?.isRefreshing = false
                    }
                }

                override fun onComplete() {
                    refreshLayout?.isRefreshing = false
                }

                override fun onError(e: Throwable) {
                    ErrorLogger.log(e)
                    refreshLayout?.isRefreshing = false
                }
            })
    }

    override fun showList() {
        super.showList()
        try {
            // The search and manage icons are shown only once there is a list to act on.
            searchIcon?.visibility = View.VISIBLE
            manageIcon?.visibility = View.VISIBLE
        } catch (e: Throwable) {
            ErrorLogger.log(e)
        }
    }

    /**
     * Sends a ClickEdit analytics event with source and app name; if building the event fails,
     * navigation still happens.
     */
    fun openEditScreen() {
        try {
            val json = JSONObject()
            json.put("source", "Chat")
            json.put("appname", packageName)
            SensorsTracker.trackEventWithProps("ClickEdit", json)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if ("com.whatsapp" == packageName) {
            startActivity(
                Intent(
                    context, EditConversationActivity::class.java
                )
            )
        } else {
            // Other packages share one edit screen, which learns the app from the PKG_NAME extra.
            val intent = Intent(context, AppsEditConversationActivity::class.java)
            intent.putExtra("PKG_NAME", packageName)
            startActivity(intent)
        }
    }

    /**
     * Uses the same package split as openEditScreen: a dedicated WhatsApp screen, or the shared
     * screen with PKG_NAME.
     */
    fun openSearch() {
        if ("com.whatsapp" == packageName) {
            startActivity(Intent(requireActivity(), ChatSearchActivity::class.java))
        } else {
            val intent = Intent(context, AppsChatSearchActivity::class.java)
            intent.putExtra("PKG_NAME", packageName)
            startActivity(intent)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Pins this fragment to WhatsApp, so loadData and both click handlers take their WhatsApp
        // branches.
        packageName = "com.whatsapp"

        // The !! throws if the layout has no iv_manage view.
        view.findViewById<View>(R.id.iv_manage)!!.setOnClickListener { v: View? -> openEditScreen() }
        searchIcon?.setOnClickListener { v: View? -> openSearch() }

        val recyclerView = view.findViewById<RecyclerView>(R.id.rv_list)!!
        val ctx = context
        // Without a context the adapter stays null, and later loads show nothing in the list.
        if (ctx != null) {
            recyclerView.setLayoutManager(LinearLayoutManager(ctx))
            adapter = DeletedChatListAdapter(ctx)
            recyclerView.setAdapter(adapter)
        }
    }


    companion object {
        fun newInstance(): ChatListFragment {
            val fragment = ChatListFragment()
            val args = Bundle()
            // The arguments Bundle is empty; the package name comes from onViewCreated, not from
            // arguments.
            fragment.setArguments(args)
            return fragment
        }
    }
}
