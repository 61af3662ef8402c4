/*
 * Stands for the native encrypter of the chat app's backup format (com.cydalin.wacrypt, a native
 * library, not rebuilt here). It checks that the converted store is there; the encryption itself
 * is not rebuilt, so no msgstore.db.crypt15 is written and the answer says so.
 */
package com.cydalin.wacrypt;

import java.io.File;

public class Native {

    /** The converted msgstore.db is missing in the folder. */
    public static final long NO_STORE = 1;
    /** No encrypter here: nothing was written. */
    public static final long NOT_ENCRYPTED = 2;

    /** Told how far the encryption got, in bytes; false stops it. */
    public interface Progress {
        boolean onProgress(long done, long total);
    }

    /**
     * Encrypts dir/msgstore.db into dir/msgstore.db.crypt15 for the phone whose number ends in
     * phoneEnd; 0 when written.
     */
    public static long b(String dir, String phoneEnd, Progress progress) {
        File store = new File(dir, "msgstore.db");
        if (!store.isFile()) {
            return NO_STORE;
        }
        return NOT_ENCRYPTED;
    }
}
