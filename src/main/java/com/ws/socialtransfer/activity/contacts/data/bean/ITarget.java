/*
 * Defines a family of contact detail records under one marker interface. IdItem gives every record
 * a string id, PrimaryCols adds primary flags and an order on them, SyncCols adds account and sync
 * columns, and TypeCols adds a type. The concrete classes hold a name, an icon, typed or single
 * values, an organization and an address. Most toString methods pass each field through a_2.c
 * before printing, and TPersonName and TypeItem build extra text forms from chosen fields.
 */
package com.ws.socialtransfer.activity.contacts.data.bean;

import android.text.TextUtils;
import android.util.Base64;

import zi.a_2;

/**
 * Has no methods; every nested class reaches it through IdItem.
 */
public interface ITarget {

    /**
     * Keeps the id as a string whichever setter is used; getId_long converts it back.
     */
    abstract class IdItem implements ITarget{
        public transient String id;

        /**
         * Example: setId(42L) stores "42".
         */
        public void setId(long id) {
            this.id = String.valueOf(id);
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        /**
         * Returns -1 for a null id or any text that is not a base-10 long, such as "abc" or
         * "42.0"; an id of "-1" gives the same result.
         */
        public long getId_long() {
            try {
                return Long.parseLong(id);
            }catch (final Exception e) {
                return -1;
            }
        }

        /**
         * True only for a non-null string of length zero; null gives false, so callers check for
         * null separately.
         */
        public boolean isEmptyData(String data) {
            return data != null && data.length() == 0;
        }
    }

    abstract class PrimaryCols extends IdItem {
        public transient Integer is_primary;

        public transient Integer is_super_primary;

        /**
         * Orders by is_primary first and then by is_super_primary, treating null as 0, so higher
         * flags sort later in ascending order. Example: is_primary 1 and 1 tie, then
         * is_super_primary null (0) versus 1 gives -1.
         */
        public static int comparePrimary(PrimaryCols item0, PrimaryCols item1) {
            int is_primary0 = item0.is_primary == null ? 0 : item0.is_primary;
            int is_primary1 = item1.is_primary == null ? 0 : item1.is_primary;
            if (is_primary0 > is_primary1) {
                return 1;
            }
            if (is_primary0 < is_primary1) {
                return -1;
            }
            // Reuses the same locals for the second key, reached only when the first key ties.
            is_primary0 = item0.is_super_primary == null ? 0 : item0.is_super_primary;
            is_primary1 = item1.is_super_primary == null ? 0 : item1.is_super_primary;
            if (is_primary0 > is_primary1) {
                return 1;
            }
            if (is_primary0 < is_primary1) {
                return -1;
            }
            return 0;
        }

        public String toString() {
            return "PrimaryCols{" +
                    ", is_primary=" + is_primary +
                    ", is_super_primary=" + is_super_primary +
                    '}';
        }
    }

    /**
     * Keeps image data as Base64 text in data, with helpers to convert between bytes and that
     * text.
     */
    class TPersonIcon extends PrimaryCols {
        public String data;

        /**
         * Null and "" both give null; other text is decoded with Base64.DEFAULT, which throws
         * IllegalArgumentException on malformed input.
         */
        public byte[] fromBase64(String data) {
            if (isEmptyData(data)) {
                return null;
            }
            return (data != null && data.length() > 0) ? Base64.decode(data, Base64.DEFAULT) : null;
        }

        /**
         * Null or zero-length arrays give null; with the DEFAULT flag the encoded text may contain
         * line breaks.
         */
        public String toBase64(byte[] data) {
            return (data == null || data.length == 0) ? null : Base64.encodeToString(data, Base64.DEFAULT);
        }

        public String toString() {
            return "TPersonIcon{" +
                    ", data=" + data +
                    '}';
        }
    }

    /**
     * Account and sync columns, all held as strings, including version and dirty.
     */
    abstract class SyncCols extends IdItem {
        public String accountName;
        public String accountType;
        public String sourceId;
        public String version;
        public String dirty;

        public String toString() {
            return "SyncCols{" +
                    ", account_name='" + accountName + '\'' +
                    ", account_type='" + accountType + '\'' +
                    ", source_id='" + sourceId + '\'' +
                    ", version='" + version + '\'' +
                    ", dirty='" + dirty + '\'' +
                    '}';
        }
    }

    class TPersonName extends PrimaryCols {
        public String displayName;
        public String familyName;
        public String middleName;
        public String givenName;
        public String phoneticFamily;
        public String phoneticMiddle;
        public String phoneticGiven;
        public String prefix;
        public String suffix;

        /**
         * Joins family, middle and given name, prefix and suffix in that order, using a_2.c of
         * each and skipping empty results, with a dot after every part but suffix. displayName and
         * the phonetic fields are not used. Example: family "Li", given "Wei" and the rest empty
         * gives "Li.Wei.", then the trailing dot is removed to give "Li.Wei".
         */
        public String toPersonName() {
            StringBuilder stringBuilder = new StringBuilder();
            if(!TextUtils.isEmpty(a_2.c(familyName))){
                stringBuilder.append(a_2.c(familyName));
                stringBuilder.append(".");
            }
            if(!TextUtils.isEmpty(a_2.c(middleName))){
                stringBuilder.append(a_2.c(middleName));
                stringBuilder.append(".");
            }
            if(!TextUtils.isEmpty(a_2.c(givenName))){
                stringBuilder.append(a_2.c(givenName));
                stringBuilder.append(".");
            }
            if(!TextUtils.isEmpty(a_2.c(prefix))){
                stringBuilder.append(a_2.c(prefix));
                stringBuilder.append(".");
            }
            if(!TextUtils.isEmpty(a_2.c(suffix))){
                stringBuilder.append(a_2.c(suffix));
            }
            // Needed when suffix is empty, since every earlier part leaves a dot; the length check
            // stops an all-empty name from indexing at -1.
            if (stringBuilder.length() > 0 && stringBuilder.charAt(stringBuilder.length() - 1) == '.') {
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            }
            return stringBuilder.toString();
        }

        /**
         * displayName and the phonetic fields are left out. TRawContact.toEqualsString embeds this
         * text, so contacts that differ only in those fields compare equal.
         */
        public String toString() {
            return
                    "TPersonName{" +
                            ", familyName='" + a_2.c(familyName) + '\'' +
                            ", middleName='" + a_2.c(middleName) + '\'' +
                            ", givenName='" + a_2.c(givenName) + '\'' +
                            ", prefix='" + a_2.c(prefix) + '\'' +
                            ", suffix='" + a_2.c(suffix) + '\'' +
                            '}';
        }
    }

    abstract class TypeCols extends PrimaryCols {
        public String type;

        public String toString() {
            return "TypeCols{" +
                    ", type='" + type + '\'' +
                    '}';
        }
    }

    /**
     * Extends PrimaryCols directly rather than TypeCols and declares its own type field.
     */
    class TypeItem extends PrimaryCols {
        public String type;
        public String value;

        public String toString() {
            return
                    "TypeItem{" +
                            ", type='" + a_2.c(type) + '\'' +
                            ", value='" + a_2.c(value) + '\'' +
                            '}';
        }

        /**
         * Leaves out type, so two items with the same value but different types give the same
         * text.
         */
        public String toEqualsString() {
            return
                    "TypeItem{" +
                            ", value='" + a_2.c(value) + '\'' +
                            '}';
        }
    }

    class SingleItem extends PrimaryCols {
        public String value;

        public String toString() {
            return
                    "SingleItem{" +
                            ", value='" + a_2.c(value) + '\'' +
                            '}';
        }
    }

    class TOrganization extends TypeCols {
        public String company;
        public String title;
        public String department;
        public String jobDescription;
        public String symbol;
        public String phoneticName;
        public String officeLocation;

        /**
         * symbol and officeLocation are left out of this text.
         */
        public String toString() {
            return
                    "TOrganization{" +
                            ", type='" + a_2.c(type) + '\'' +
                            ", company='" + a_2.c(company) + '\'' +
                            ", title='" + a_2.c(title) + '\'' +
                            ", department='" + a_2.c(department) + '\'' +
                            ", jobDescription='" + a_2.c(jobDescription) + '\'' +
                            ", phoneticName='" + a_2.c(phoneticName) + '\'' +
                            '}';
        }
    }

    class TAddress extends TypeCols {
        public String street;
        public String city;
        public String region;
        public String country;
        public String formattedAddress;
        public String postcode;
        public String pobox;
        public String neighborhood;

        /**
         * The inherited type field is not printed.
         */
        public String toString() {
            return "TAddress{" +
                    ", street='" + a_2.c(street) + '\'' +
                    ", city='" + a_2.c(city) + '\'' +
                    ", region='" + a_2.c(region) + '\'' +
                    ", country='" + a_2.c(country) + '\'' +
                    ", formattedAddress='" + a_2.c(formattedAddress) + '\'' +
                    ", postcode='" + a_2.c(postcode) + '\'' +
                    ", pobox='" + a_2.c(pobox) + '\'' +
                    ", neighborhood='" + a_2.c(neighborhood) + '\'' +
                    '}';
        }
    }
}
