/*
 * Holds one login URL and renders it as a one-field JSON object string.
 */
package com.cydalin.common.bean

data class DeleteAccountBean(
    val login_url: String
) {
    override fun toString(): String {
        return "{\"login_url\":\"$login_url\"}"
    }
}
