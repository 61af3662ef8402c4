/*
 * Shows the device's contacts in an alphabetically grouped list with a letter side bar, once
 * READ_CONTACTS is granted. At startup the permission is requested through XXPermissions. A grant
 * leads through requestPermission and showLoading to loadData. A refusal shows an in-page request
 * panel; a permanent refusal instead opens the app's system settings page, and the grant is
 * checked again in onActivityResult. loadData reads contacts from ContactManager in a coroutine,
 * fills missing names, drops incomplete entries and repeats, assigns index letters and sorts, then
 * hands the rows to CalendarAdapter on the main thread, where scrolling and side bar touches keep
 * the highlighted letter in step with the first visible row.
 */
package com.ws.socialtransfer.activity.contacts

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.ws.socialtransfer.R
import com.ws.socialtransfer.activity.AppBaseActivity
import com.ws.socialtransfer.activity.contacts.data.ContactManager
import com.ws.socialtransfer.activity.contacts.data.bean.TRawContact
import com.ws.socialtransfer.util.TmpDirCleaner
import com.ws.socialtransfer.views.sidebar.HintSideBar
import com.ws.socialtransfer.views.sidebar.SideBar

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import mt.cydalin.baselibrary.utils.UIUtils
import mt.cydalin.baselibrary.utils.klog.KLog

class ContactsListActivity : AppBaseActivity() {
    companion object {
        /**
         * Request code for an add-contact screen; a RESULT_OK reply closes this screen with
         * RESULT_OK too.
         */
        const val ADD_CONTACT_BY_USER = 110011
        /**
         * Request code for the system app-details page; when it returns, the grant is checked
         * again.
         */
        const val OPEN_APP_DETAIL_PAGE = 110012

        val PERMISSION = arrayOf(Manifest.permission.READ_CONTACTS)

        /**
         * Copy of the adapter's rows after each load; as a companion member it is shared by every
         * instance and outlives the activity.
         */
        private val homeRawContacts = ArrayList<TRawContact>()

    }

    private lateinit var emptyView: View

    /**
     * Selects replace versus append in loadData; the shown code only ever sets it to 0, so each
     * load replaces the list.
     */
    private var pageIndex = 0
    /**
     * Counts loads so that every third one clears the ContactManager cache.
     */
    private var refreshTime = 0
    private lateinit var calendarAdapter: CalendarAdapter
    private lateinit var linearLayoutManager: LinearLayoutManager

    private lateinit var contactManager: ContactManager

    /**
     * Handles a refused request: a permanent refusal opens the system app-details page after a
     * one-second delay, because the permission dialog can no longer be shown; otherwise the
     * in-page request panel appears.
     */
    fun dealNoPermission() {
        if (isPermanentlyDenied(this, Manifest.permission.READ_CONTACTS)){
            this.launch {
                delay(1 * 1000L)
                withContext(Dispatchers.Main) {
                    // Skips opening settings if the coroutine was cancelled during the delay.
                    if(this@withContext.isActive){
                        try {
                            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                            intent.data = Uri.fromParts(
                                "package",
                                UIUtils.getPackageName(),
                                null
                            )
                            startActivityForResult(
                                intent,
                                OPEN_APP_DETAIL_PAGE
                            )
                        } catch (e: Exception) {
                            // 无法打开设置页时忽略
                        }

                    }
                }
            }


        }else{
            showPermissionRequestView()
        }
    }

    /**
     * 权限是否被永久拒绝
     */
    fun isPermanentlyDenied(activity: Activity, permission: String): Boolean {
        // Maps permissions that are newer than the running SDK first: background and media
        // location and ACCEPT_HANDOVER return false, ANSWER_PHONE_CALLS before O returns true, and
        // ACTIVITY_RECOGNITION and READ_PHONE_NUMBERS are judged by the grant state of
        // BODY_SENSORS and READ_PHONE_STATE. READ_CONTACTS, as used here, always reaches the final
        // check.
        val sdkInt = Build.VERSION.SDK_INT
        // 低版本上不存在的权限，直接返回或按对应的旧权限判断
        if (sdkInt < Build.VERSION_CODES.Q) {
            if (Manifest.permission.ACCESS_BACKGROUND_LOCATION == permission
                || Manifest.permission.ACCESS_MEDIA_LOCATION == permission
            ) {
                return false
            }
            if (Manifest.permission.ACTIVITY_RECOGNITION == permission) {
                // Below Q the grant is read from BODY_SENSORS, but the rationale is still asked
                // for ACTIVITY_RECOGNITION itself.
                return activity.checkSelfPermission(Manifest.permission.BODY_SENSORS) == PackageManager.PERMISSION_DENIED
                        && !activity.shouldShowRequestPermissionRationale(permission)
            }
        }
        if (sdkInt < Build.VERSION_CODES.P && Manifest.permission.ACCEPT_HANDOVER == permission) {
            return false
        }
        if (sdkInt < Build.VERSION_CODES.O) {
            if (Manifest.permission.ANSWER_PHONE_CALLS == permission) {
                return true
            }
            if (Manifest.permission.READ_PHONE_NUMBERS == permission) {
                return activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_DENIED
                        && !activity.shouldShowRequestPermissionRationale(permission)
            }
        }
        // 未授予且不再显示申请说明，即为永久拒绝
        return activity.checkSelfPermission(permission) == PackageManager.PERMISSION_DENIED
                && !activity.shouldShowRequestPermissionRationale(permission)
    }


    /**
     * Builds the list in a coroutine. Each contact becomes a row, and rows lacking a name or a
     * number are dropped. Lettered rows are sorted by letter, and '#' rows are sorted by name and
     * placed last. The rows and the letter list then reach the adapter and the side bar on the
     * main thread.
     */
    private fun loadData() {
        launch {
            // Example: the first and second loads read through the cache; the third clears it
            // first and resets the counter to 0.
            refreshTime++
            if (refreshTime >= 3) {
                contactManager.clearCache()
                refreshTime = 0
            }
            var result: List<TRawContact>? = contactManager.getContacts(false)
            val dataList = ArrayList<TRawContact>()
            val dataSpecialList = ArrayList<TRawContact>()
            val dataStartWorkList = ArrayList<String>()
            val cacheContact = HashMap<String, String>()
            result?.forEach {
                val number = TmpDirCleaner.joinNumbers(it.numbers)
                // A contact with no name takes the company of its first organization, and failing
                // that the joined number string, so number-only entries still get a row.
                if (TextUtils.isEmpty(it.displayName) && it.organizations != null && !it.organizations.isNullOrEmpty()) {
                    it.displayName = it.organizations[0].company
                }
                if (TextUtils.isEmpty(it.displayName) && !TextUtils.isEmpty(number))
                    it.displayName = number
                // Only entries with both a number and a name go on; all others are left out of the
                // list.
                if (!TextUtils.isEmpty(number) && !TextUtils.isEmpty(it.displayName)) {
                    // Normalises the number for the duplicate check only: '+86 (10) 1234-5678'
                    // becomes '861012345678', and the contact keeps its original numbers.
                    val newNumber = number.trim().toString().replace(" ", "")
                        .replace("+", "").replace("(", "").replace(")", "").replace("-", "")
                        .replace("#", "").replace("*", "").replace("=", "")
                    // 同名且号码相同的联系人只保留一个
                    if (cacheContact.containsKey(it.displayName)) {
                        // The map holds only the last number seen per name. For one name, the
                        // numbers 123, 123 keep one row, but 123, 456, 123 keep all three.
                        if (cacheContact[it.displayName].equals(newNumber)) {
                            return@forEach
                        } else {
                            cacheContact[it.displayName] = newNumber
                        }
                    } else {
                        cacheContact[it.displayName] = newNumber
                    }
                    if (!TextUtils.isEmpty(it.displayName)) {
                        // The index letter comes from TmpDirCleaner.firstLetter. Anything
                        // isValidLetter rejects is filed under '#', and each letter is recorded
                        // once for the side bar.
                        it.startWithWord = TmpDirCleaner.firstLetter(it.displayName)
                        if (!TmpDirCleaner.isValidLetter(it.startWithWord))
                            it.startWithWord = "#"
                        if (!dataStartWorkList.contains(it.startWithWord))
                            dataStartWorkList.add(it.startWithWord!!)
                    }
                    // Fallback so that every kept row ends up with a non-empty letter.
                    if (TextUtils.isEmpty(it.startWithWord)) {
                        it.startWithWord = "#"
                        if (!dataStartWorkList.contains(it.startWithWord))
                            dataStartWorkList.add(it.startWithWord!!)
                    }
                    // '#' rows are kept apart so they can be sorted by name and appended after the
                    // lettered rows.
                    if (it.startWithWord.equals("#")) {
                        dataSpecialList.add(it)
                    } else {
                        dataList.add(it)
                    }
                }
            }
            KLog.d("dataList=" + dataList.size)
            if (dataList.size > 0) {
                // Sorts lettered rows by letter only, ignoring case; rows sharing a letter keep
                // their read order because sortWith is stable.
                dataList.sortWith { o1, o2 ->
                    if (o1.startWithWord == null) {
                        1
                    } else if (o2.startWithWord == null) {
                        -1
                    } else
                        o1.startWithWord!!.compareTo(o2.startWithWord!!, true)
                }

                dataSpecialList.sortWith { o1, o2 ->
                    (o1.displayName ?: "").compareTo(o2.displayName ?: "", true)
                }
                // Appending after the sort puts all '#' rows at the end of the list.
                dataList.addAll(dataSpecialList)

                // "#" 排在最后
                dataStartWorkList.sortWith { o1, o2 ->
                    if (o1.equals("#")) {
                        // Example: ['#', 'b', 'A'] sorts to ['A', 'b', '#'], the order the side
                        // bar shows.
                        1
                    } else if (o2.equals("#"))
                        -1
                    else
                        o1.compareTo(o2, true)
                }
                // The side bar is shown only when at least one row has a real letter.
                findViewById<HintSideBar>(R.id.hintSideBar).visibility = View.VISIBLE
            } else {
                // With no lettered rows, the '#' rows make up the whole list, sorted by name, and
                // the side bar is hidden.
                dataList.addAll(dataSpecialList)
                dataList.sortWith { o1, o2 ->
                    (o1.displayName ?: "").compareTo(o2.displayName ?: "", true)
                }
                findViewById<HintSideBar>(R.id.hintSideBar).visibility = View.GONE
            }
            KLog.d("dataStartWorkList=" + dataStartWorkList)
            // Adapter and view updates run on the main thread, and they are skipped when the swipe
            // layout can no longer be found.
            withContext(Dispatchers.Main) {
                if (findViewById<SwipeRefreshLayout>(R.id.swipeRefresh) != null) {
                    if (pageIndex == 0) {
                        calendarAdapter.setNewData(dataList)
                    } else {
                        calendarAdapter.addData(dataList)
                    }

                    // Refreshes the shared copy from the adapter's data after the new rows are
                    // set.
                    homeRawContacts.clear()
                    homeRawContacts.addAll(calendarAdapter.data)
                    findViewById<HintSideBar>(R.id.hintSideBar).setData(dataStartWorkList)
                    dismissLoadingDialog()
                    findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
                    // Once a load finishes, the empty view's text switches from the loading
                    // message to the no-contacts message.
                    emptyView.findViewById<TextView>(R.id.tvEmptyInfo)!!.text =
                        UIUtils.getString(R.string.wuts_contact_list_null)

                    // Sets the highlighted letter from whichever row is now first on screen.
                    updateStartWorkHint()
                }
            }
        }
    }

    override fun getMenuLayoutId() =
        0

    /**
     * Creates the adapter, layout manager, empty view and ContactManager. initView reads
     * calendarAdapter directly, so this must run before it, or the lateinit access throws.
     */
    override fun initData() {
        sendEvent("Click_Contact", "")
        calendarAdapter = CalendarAdapter()
        linearLayoutManager = LinearLayoutManager(
            this@ContactsListActivity
        )
        findViewById<RecyclerView>(R.id.rvDataList).layoutManager = linearLayoutManager
        emptyView = layoutInflater.inflate(R.layout.wuts_to_ios_view_contact_empty, null)
        calendarAdapter.setEmptyView(emptyView)
        findViewById<RecyclerView>(R.id.rvDataList).adapter = calendarAdapter

        contactManager = ContactManager(UIUtils.getContext())
    }


    override fun initView() {
        initToolBar(
            this@ContactsListActivity,
            getString(R.string.my_contacts)
        )


        // Pull-to-refresh reloads only while the permission is granted.
        findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).setOnRefreshListener {
            refreshContacts()
        }

        // First request at startup. A grant goes to requestPermission, which requests again and
        // calls showLoading on grant. A refusal shows the in-page request panel.
        XXPermissions.with(this)
            .permission(PERMISSION)
            .request(object : OnPermissionCallback {
                override fun onGranted(
                    permissions: List<String>,
                    allGranted: Boolean
                ) {
                    requestPermission()
                }

                override fun onDenied(
                    permissions: List<String>,
                    quick: Boolean
                ) {
                    showPermissionRequestView()
                }
            })
        calendarAdapter.addChildClickViewIds(R.id.btnAddContact)
        calendarAdapter.setOnItemChildClickListener { _, _, _ ->
        }

        // The request panel's button opens the app settings when the refusal is permanent, and
        // otherwise asks again.
        findViewById<TextView>(R.id.tvPermissionRequest).setOnClickListener {
                    if (isPermanentlyDenied(
                            this@ContactsListActivity,
                            Manifest.permission.READ_CONTACTS
                        )
                    ) {
                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        intent.data = Uri.fromParts(
                            "package",
                            UIUtils.getPackageName(),
                            null
                        )
                        startActivityForResult(
                            intent,
                            OPEN_APP_DETAIL_PAGE
                        )
                    } else {
                        requestPermission()
                    }
                }
        findViewById<RecyclerView>(R.id.rvDataList).requestFocus()
        findViewById<HintSideBar>(R.id.hintSideBar)
            .setOnChooseLetterChangedListener(object : SideBar.OnLetterChangedListener {
                // Touching a letter scrolls so that the row findPositionBySign returns sits at the
                // top (offset 0), and it shows that letter in the floating label.
                override fun onLetterChanged(letter: String?, y: Float) {
                    letter?.apply {
                        val currentIndex = calendarAdapter.findPositionBySign(letter)
                        calendarAdapter.setVisibilityWord(letter)
                        linearLayoutManager.scrollToPositionWithOffset(currentIndex, 0)

                        findViewById<TextView>(R.id.tvStartName).text = letter
                        findViewById<TextView>(R.id.tvStartName).visibility = View.VISIBLE
                    }
                }

                override fun onTouchEnd() {
                }
            })
        findViewById<RecyclerView>(R.id.rvDataList)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

                }

                // The hint is updated only when scrolling stops, not on every scroll step.
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                       updateStartWorkHint()

                    }
                }
            })
    }

    /**
     * Without the grant, only the spinner is stopped. With the grant, the list is reloaded from
     * position 0 through requestPermission.
     */
    private fun refreshContacts() {
        if (ContextCompat.checkSelfPermission(
                getContext(),
                Manifest.permission.READ_CONTACTS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
            return
        } else {
            pageIndex = 0
            requestPermission()
        }

    }

    /**
     * Request state: shows the panel and heading, hides the side bar and makes the empty list say
     * the permission is not enabled; showLoading reverses each of these.
     */
    fun showPermissionRequestView() {
        findViewById<LinearLayout>(R.id.viewPermissionRequest).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvMyContact).visibility = View.VISIBLE
        findViewById<HintSideBar>(R.id.hintSideBar).visibility = View.GONE
        emptyView.findViewById<TextView>(R.id.tvEmptyInfo)!!.text =
            UIUtils.getString(R.string.contact_permission_has_not_been_enabled)
    }


    /**
     * Common path into loading: a grant calls showLoading, and a refusal stops the refresh spinner
     * and passes to dealNoPermission.
     */
    fun requestPermission() {
        XXPermissions.with(this)
            .permission(PERMISSION)
            .request(object : OnPermissionCallback {
                override fun onGranted(
                    permissions: List<String>,
                    allGranted: Boolean
                ) {
                    showLoading()
                }

                override fun onDenied(permissions: List<String>, quick: Boolean) {
                    findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
                    dealNoPermission()
                }
            })
    }

    fun updateStartWorkHint(){
        val firstViewPosition: Int = linearLayoutManager.findFirstVisibleItemPosition()
        // Both checks guard getItem: the position must lie inside the data, and the list must not
        // be empty.
        if(firstViewPosition < calendarAdapter.data.size){
            if (calendarAdapter.data.size > 0) {
                val currentData =
                    calendarAdapter.getItem(firstViewPosition) as TRawContact
                // The same letter drives the adapter's highlight, the side bar selection and the
                // floating label.
                val letter = currentData.startWithWord
                calendarAdapter.setVisibilityWord(letter)
                findViewById<HintSideBar>(R.id.hintSideBar).setStartWork(letter)
                findViewById<TextView>(R.id.tvStartName).text = letter
                findViewById<TextView>(R.id.tvStartName).visibility = View.VISIBLE
            }
        }

    }

    override fun layoutId() = R.layout.wuts_to_ios_activity_contacts_list

    /**
     * Hides the request panel, shows the side bar and the loading message, then starts loadData,
     * which may hide the side bar again if there are no lettered rows.
     */
    fun showLoading() {
        findViewById<LinearLayout>(R.id.viewPermissionRequest).visibility = View.GONE
        findViewById<TextView>(R.id.tvMyContact).visibility = View.GONE
        findViewById<HintSideBar>(R.id.hintSideBar).visibility = View.VISIBLE
        emptyView.findViewById<TextView>(R.id.tvEmptyInfo)!!.text = UIUtils.getString(R.string.loading)
        loadData()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A successful add-contact result ends this screen and reports success to its caller.
        if (requestCode == ADD_CONTACT_BY_USER && resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        } else if (requestCode == OPEN_APP_DETAIL_PAGE) {
            // Back from the settings page: if nothing in PERMISSION is still denied,
            // requestPermission leads on to loading; otherwise the request panel is shown.
            if (getDeniedPermissions(PERMISSION)
                    .isNullOrEmpty()
            ) {
                requestPermission()
            } else {
                showPermissionRequestView()
            }
        }
    }

    /**
     * Returns the screen to its idle state: dismisses the dialog, stops the spinner and shows the
     * no-contacts text in the empty view.
     */
    override fun onLaunchCrash() {
        super.onLaunchCrash()
        dismissLoadingDialog()
        findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
        emptyView.findViewById<TextView>(R.id.tvEmptyInfo)!!.text = UIUtils.getString(R.string.wuts_contact_list_null)
    }
}
