/*
 * Stands for the native key library's crypt14/crypt15 header reader (com.cydalin.getkey, not
 * rebuilt here). The library is absent: no phone number is read from a backup, so the phone step's
 * comparison of the number's last digits is skipped, as it is for a backup that holds none.
 */
package com.cydalin.getkey;

public class Decrypt14 {

    /** The last two digits of the phone number a crypt14/crypt15 backup was made for; null: unknown. */
    public String decrypt14PhoneNum(String backupPath) {
        return null;
    }
}
