package com.cydalin.filerepair

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Builds the task view model for one repair type.
 */
class FileRepairTaskViewModelFactory(
    private val application: Application,
    private val repairType: String,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return FileRepairTaskViewModel(application, repairType) as T
    }
}
