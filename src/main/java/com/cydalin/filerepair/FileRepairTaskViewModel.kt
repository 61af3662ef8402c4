/*
 * Keeps the cached list of repair tasks for one repair type and exposes it as LiveData: the full
 * list sorted newest first, three lists split by status (0 repairing, 1 successful, 2 failed), and
 * one selected item. Each change runs on the IO dispatcher along the same path: load the list from
 * CacheUtil under the type's key, change it, save it back, then call refreshAllLists to re-read
 * the cache and post every list. startRepair queries the first repairing task remotely. The error
 * branch or RepairResultCallback then writes the outcome back through updateOrInsertDataInfo.
 * setCurrentItem keeps a forever observer on the full list, and onCleared must remove it.
 */
package com.cydalin.filerepair

import android.app.Application
import android.content.Context
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewModelScope
import com.cydalin.common.util.CacheUtil
import com.cydalin.common.util.LogUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FileRepairTaskViewModel(
    application: Application,
    private val repairType: String,
) : AndroidViewModel(application) {

    companion object {
        /**
         * Chooses the cache key from repairType: "1" and "2" each have their own key, and any
         * other value falls to the video key, so unknown types share that list.
         */
        private fun saveList(
            context: Context,
            repairType: String,
            newList: MutableList<RepairBean>
        ) {

            if (repairType == "1") {
                CacheUtil.getInstance(context).putListData(
                    "photo_repair_info",
                    newList
                )
            } else if (repairType == "2") {
                CacheUtil.getInstance(context).putListData(
                    "file_repair_info",
                    newList
                )
            } else {
                CacheUtil.getInstance(context).putListData(
                    "video_repair_info",
                    newList
                )
            }
        }

        /**
         * Must use the same key mapping as saveList, or tasks saved under one type would not be
         * found on reload.
         */
        fun loadList(context: Context, repairType: String): MutableList<RepairBean> {
            return if (repairType == "1") {
                CacheUtil.getInstance(context).getListData(
                    "photo_repair_info",
                    RepairBean::class.java
                )
            } else if (repairType == "2") {
                CacheUtil.getInstance(context).getListData(
                    "file_repair_info",
                    RepairBean::class.java
                )
            } else {
                CacheUtil.getInstance(context).getListData(
                    "video_repair_info",
                    RepairBean::class.java
                )
            }
        }

        /**
         * Goes through ViewModelProvider, so the same owner gets its existing instance back, and
         * the type passed on a later call is then ignored.
         */
        fun create(
            application: Application,
            owner: ViewModelStoreOwner,
            type: String
        ): FileRepairTaskViewModel {
            val factory = FileRepairTaskViewModelFactory(application, type)
            return ViewModelProvider(owner, factory).get(FileRepairTaskViewModel::class.java)
        }
    }

    /**
     * Set true only at the end of refreshAllLists, after all lists have been posted, though those
     * posts may not yet have reached observers.
     */
    var hasLoad = false
    /**
     * Full cached list, sorted by updateTime descending; it is also the source that setCurrentItem
     * watches.
     */
    val taskStatusList = MutableLiveData<MutableList<RepairBean>>()
    private val taskRepairingList = MutableLiveData<MutableList<RepairBean>>()
    private val taskSuccessfulList = MutableLiveData<MutableList<RepairBean>>()
    private val taskFailedList = MutableLiveData<MutableList<RepairBean>>()
    private val _currentItem = MutableLiveData<RepairBean>()
    /**
     * Holds the observer added by setCurrentItem, so it can be detached before a new one is added
     * and in onCleared.
     */
    private var currentItemObserver: Observer<in MutableList<RepairBean>>? = null
    val currentItem: LiveData<RepairBean>
        get() = _currentItem

    val repairingTaskList: LiveData<MutableList<RepairBean>>
        get() = taskRepairingList
    val successfulTaskList: LiveData<MutableList<RepairBean>>
        get() = taskSuccessfulList
    val failedTaskList: LiveData<MutableList<RepairBean>>
        get() = taskFailedList


    /**
     * Loads the cache as soon as the model is created, off the main thread.
     */
    init {
        viewModelScope.launch(Dispatchers.IO) {
            refreshAllLists()
        }
    }

    // Submits the first repairing task, then queries its result once the submission succeeds.
    fun startRepair() {
        // Captured so both remote queries receive this model's repair type.
        val type = repairType
        // Uses the first item of the posted repairing list; if no value has been posted yet,
        // nothing is queried.
        taskRepairingList.value?.get(0)?.run {
            RepairFileUploader.queryTaskProgress(
                getApplication<Application>(),
                object : RepairFileUploader.RepairTaskCallback<String> {
                    override fun onSuccess(result: String) {
                        RepairFileUploader.queryTaskInfo(
                            getApplication<Application>(),
                            RepairResultCallback(this@run, this@FileRepairTaskViewModel),
                            taskId,
                            type
                        )
                    }

                    override fun onError(error: Throwable) {
                        // Status 2 moves the task into the failed list on the refresh that
                        // updateOrInsertDataInfo triggers.
                        status = 2
                        updateTime = System.currentTimeMillis()
                        updateOrInsertDataInfo(this@run)
                    }

                    override fun onProgress(info: String): Boolean {
                        return true
                    }
                },
                taskId,
                type
            )
        }
    }

    fun fetchTaskStatus() {
        viewModelScope.launch(Dispatchers.IO) {
            refreshAllLists()
        }
    }

    /**
     * Writes the in-memory taskStatusList back to the cache, including fields changed on its items
     * in place, then reloads every list.
     */
    fun saveAllData() {
        viewModelScope.launch(Dispatchers.IO) {
            taskStatusList.value?.run {
                saveList(getApplication(), repairType, this)
            }
            // Launches its own coroutine, which starts after the save above has returned.
            fetchTaskStatus()
        }
    }

    /**
     * Merges by taskId. For example, if the cache holds t1 with status 0, an item t1 with status 2
     * is applied to the cached t1 through update, while an item t9 is appended. A null item is
     * ignored.
     */
    fun updateOrInsertDataInfo(item: RepairBean?) {
        if (item == null) return
        viewModelScope.launch(Dispatchers.IO) {
            val newList = loadList(getApplication(), repairType)

            val oldItem = newList.firstOrNull { it.taskId == item.taskId }
            if (oldItem == null) {
                newList.add(item)
            } else {
                oldItem.update(item)
            }

            saveList(getApplication(), repairType, newList)
            LogUtil.debug("TaskViewModel", " updateDataInfo done: " + newList.size)
            // Called directly because this coroutine already runs on the IO dispatcher.
            refreshAllLists()
        }
    }

    /**
     * Reads the cache synchronously, so every shown caller runs it on the IO dispatcher. For the
     * same reason it publishes with postValue rather than setValue.
     */
    fun refreshAllLists() {
        val newList = loadList(getApplication(), repairType)
        if (newList.size > 1) {
            // Newest first: an item with updateTime 200 comes before one with 100.
            newList.sortWith(UpdateTimeComparator())
        }

        taskStatusList.postValue(newList)

        // Items without a taskId stay in taskStatusList but are left out of all three status
        // lists. So are items with a status other than 0, 1 or 2.
        val helpingList = mutableListOf<RepairBean>()
        newList.forEach {
            if (it.status == 0 && !it.taskId.isNullOrEmpty()) {
                helpingList.add(it)
            }
        }
        taskRepairingList.postValue(helpingList)

        val procesList = mutableListOf<RepairBean>()
        newList.forEach {
            if (it.status == 1 && !it.taskId.isNullOrEmpty()) {
                procesList.add(it)
            }
        }
        taskSuccessfulList.postValue(procesList)

        val waitingList = mutableListOf<RepairBean>()
        newList.forEach {
            if (it.status == 2 && !it.taskId.isNullOrEmpty()) {
                waitingList.add(it)
            }
        }
        taskFailedList.postValue(waitingList)
        LogUtil.debug("TaskViewModel", " done size: " + newList.size)
        hasLoad = true
    }

    /**
     * removeAll matches by RepairBean equality against the freshly loaded list, not by identity
     * with the caller's objects. The caller's selection list is emptied afterwards.
     */
    fun deleteItem(selectedItem: MutableList<RepairBean>) {
        viewModelScope.launch(Dispatchers.IO) {
            val newList = loadList(getApplication(), repairType)

            newList.removeAll(selectedItem)

            saveList(getApplication(), repairType, newList)
            selectedItem.clear()
            LogUtil.debug("TaskViewModel", " delete done: " + newList.size)
            refreshAllLists()
        }
    }

    /**
     * For as long as the observer stays registered, each newly posted full list re-selects the
     * item whose taskId equals id, posting null if none matches. observeForever must be called on
     * the main thread, so this method must be too.
     */
    fun setCurrentItem(id: String) {
        val taskListObserver = object : Observer<MutableList<RepairBean>?> {
            override fun onChanged(it: MutableList<RepairBean>?) {
                // An empty or null list leaves the previous current item unchanged.
                if (it.isNullOrEmpty()) return
                viewModelScope.launch(Dispatchers.IO) {
                    Log.i("VideoTaskViewModel", "setCurrentItem:${id} tasklist:${it}")
                    val res = it.find { it.taskId == id }
                    _currentItem.postValue(res)
                }
            }
        }
        // Only one selection observer is kept; the previous one is detached before the new one is
        // registered.
        currentItemObserver?.let { taskStatusList.removeObserver(it) }
        val observer: Observer<in MutableList<RepairBean>> = FunctionObserver(taskListObserver::onChanged)
        currentItemObserver = observer
        taskStatusList.observeForever(observer)
    }

    /**
     * observeForever is not bound to a lifecycle, so the observer is removed here; otherwise it
     * would stay attached to taskStatusList after the model is cleared.
     */
    override fun onCleared() {
        currentItemObserver?.let { taskStatusList.removeObserver(it) }
        currentItemObserver = null
        super.onCleared()
    }
}
