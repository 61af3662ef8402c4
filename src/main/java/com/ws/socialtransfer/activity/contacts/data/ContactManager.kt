package com.ws.socialtransfer.activity.contacts.data

import android.content.Context
import android.provider.ContactsContract
import com.ws.socialtransfer.activity.contacts.data.bean.ITarget
import com.ws.socialtransfer.activity.contacts.data.bean.TRawContact

/**
 * Reads the phone's contacts from the contacts provider, one TRawContact per raw contact with its
 * name, numbers, emails and organizations. The list is kept until clearCache or a refresh.
 */
class ContactManager(private val context: Context) {

    fun getContacts(refresh: Boolean): List<TRawContact> {
        synchronized(ContactManager::class.java) {
            val cached = cache
            if (!refresh && cached != null) return cached
            return readContacts().also { cache = it }
        }
    }

    fun queryContacts(refresh: Boolean): List<TRawContact> = getContacts(refresh)

    fun clearCache() {
        synchronized(ContactManager::class.java) { cache = null }
    }

    private fun readContacts(): List<TRawContact> {
        val contacts = LinkedHashMap<String, TRawContact>()
        val projection = arrayOf(
            ContactsContract.Data.RAW_CONTACT_ID, ContactsContract.Data.CONTACT_ID,
            ContactsContract.Data.MIMETYPE, ContactsContract.Data.DATA1,
            ContactsContract.Data.DATA2, ContactsContract.Data.DATA3, ContactsContract.Data.DATA4
        )
        context.contentResolver.query(ContactsContract.Data.CONTENT_URI, projection, null, null, null)?.use { c ->
            while (c.moveToNext()) {
                val rawId = c.getString(0) ?: continue
                val contact = contacts.getOrPut(rawId) {
                    TRawContact().also { it.setId(rawId); it.contactId = c.getString(1) }
                }
                val data1 = c.getString(3)
                when (c.getString(2)) {
                    ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE -> {
                        contact.displayName = data1
                        contact.names.givenName = c.getString(4)
                        contact.names.familyName = c.getString(5)
                    }
                    ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE ->
                        contact.numbers = contact.addItem(contact.numbers, typeItem(c.getString(4), data1))
                    ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE ->
                        contact.emails = contact.addItem(contact.emails, typeItem(c.getString(4), data1))
                    ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE ->
                        contact.organizations = contact.addItem(contact.organizations,
                            ITarget.TOrganization().also { it.company = data1; it.title = c.getString(6) })
                }
            }
        }
        return ArrayList(contacts.values)
    }

    private fun typeItem(type: String?, value: String?) = ITarget.TypeItem().also {
        it.type = type
        it.value = value
    }

    companion object {
        private var cache: List<TRawContact>? = null
    }
}
