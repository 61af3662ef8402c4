package com.ws.wutsandroid.widget

/**
 * The steps of the iPhone-to-Android flow, in the order the step bar shows them.
 */
enum class PageType {
    Connect, Login, Pay, Transfer, Restore
}
