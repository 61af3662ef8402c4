/*
 * Represents one raw contact with its account and sync columns, names, icon and a list per kind of
 * detail. equals and hashCode both use the string from toEqualsString, which is built from names
 * and the number, email and website lists. Other fields, such as id, ringtone, starred, addresses
 * or notes, therefore do not affect equality. All lists start as null, and addItem creates a list
 * on first use.
 */
package com.ws.socialtransfer.activity.contacts.data.bean;

import java.util.ArrayList;

import zi.a_2;

// 联系人Bean
public class TRawContact extends ITarget.SyncCols {
    /**
     * Held as strings, like the inherited sync columns.
     */
    public String contactId;
    public String ringtone;
    public String starred;
    public String startWithWord;
    public ArrayList<TypeItem> events;

    public TPersonName names;
    public TPersonIcon icon;
    public ArrayList<TypeItem> numbers;
    public ArrayList<TypeItem> emails;
    public ArrayList<TypeItem> ims;
    public ArrayList<TAddress> addresses;
    public ArrayList<TOrganization> organizations;
    public ArrayList<SingleItem> sipAddresses;
    public ArrayList<SingleItem> groupIds;
    public ArrayList<SingleItem> websites;
    public ArrayList<SingleItem> nickNames;
    public ArrayList<TypeItem> relations;
    public ArrayList<SingleItem> notes;

    /**
     * A new list is made when list is null, and the caller's reference stays unchanged, so callers
     * must store the result, for example numbers = addItem(numbers, item).
     */
    public <T extends IdItem> ArrayList<T> addItem(ArrayList<T> list, T item) {
        if (list == null) {
            list = new ArrayList<>();
        }
        list.add(item);
        return list;
    }

    /**
     * Needs an exact class match through getClass, so a subclass instance never equals a
     * TRawContact.
     */
    public boolean equals(Object o) {

        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TRawContact TcsRawContact = (TRawContact)o;
        return TcsRawContact.toEqualsString().equals(this.toEqualsString());
    }

    /**
     * Returns null, not "", when names exists but displayName is unset; "" is returned only when
     * names is null.
     */
    public String getDisplayName() {
        try {
            if (names != null) {
                return names.displayName;
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * Creates names on demand so that the display name can be set before any other name part.
     */
    public void setDisplayName(String displayName) {
        if (names == null)
            names = new TPersonName();

        names.displayName = displayName;
    }

    /**
     * Key for equals and hashCode; names enters through TPersonName.toString, so its printed parts
     * count while displayName does not.
     */
    public String toEqualsString() {
        return
                "TRawContact{" +
                        ", names=" + names +
                        ", numbers=" + a_2.a(numbers) +
                        ", emails=" + a_2.a(emails) +
                        ", websites=" + a_2.b(websites) +
                        '}';
    }

    @Override
    public int hashCode() {
        // Hashes the same key string that equals compares, so equal contacts always get equal hash
        // codes.
        return toEqualsString().hashCode();
    }

    /**
     * Starts with a newline so that each contact begins on its own line when a list of contacts is
     * printed.
     */
    public String toString() {
        return "\n" +
                "TRawContact{" +
                "id='" + id + '\'' +
                ", contact_id='" + contactId + '\'' +
                ", starred='" + starred + '\'' +
                ", account_name='" + accountName + '\'' +
                ", account_type='" + accountType + '\'' +
                ", source_id='" + sourceId + '\'' +
                ", dirty='" + dirty + '\'' +
                ", version='" + version + '\'' +
                ", custom_ringtone='" + ringtone + '\'' +
                ", names=" + names +
                ", numbers=" + numbers +
                ", emails=" + emails +
                ", ims=" + ims +
                ", events=" + events +
                ", addresses=" + addresses +
                ", organizations=" + organizations +
                ", sipAddresses=" + sipAddresses +
                ", groupIds=" + groupIds +
                ", websites=" + websites +
                ", nickNames=" + nickNames +
                ", relations=" + relations +
                ", notes=" + notes +
                '}' ;
    }
}
