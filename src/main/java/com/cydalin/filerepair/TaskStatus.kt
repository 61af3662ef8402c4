/*
 * Status values a task can report: in progress, finished or failed.
 */
package com.cydalin.filerepair

enum class Status {
    LOADING,
    SUCCESS,
    ERROR
}
