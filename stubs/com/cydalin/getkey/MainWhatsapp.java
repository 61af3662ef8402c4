/*
 * Stands for the native key library's entry (com.cydalin.getkey, not rebuilt here), which logs in
 * to the chat service, downloads the backup key and writes the encrypted database. No service or
 * library can be reached: no login is found, no key is downloaded, and no database is written
 * (the result code says so).
 */
package com.cydalin.getkey;

public class MainWhatsapp {

    /** The result code of a database that could not be written. */
    public static final String RESULT_FAILED = "-1";

    /** Whether the login that request.out2 describes is still valid at the service. */
    public boolean detectlogin2(gsonin request) {
        return false;
    }

    /** Asks the service for the backup key of the login; the answer is the request, key unset. */
    public gsonin getuploadkey(gsonin request) {
        return request;
    }

    /** Encrypts the database at dbPath for the chat app of the given version; "0" on success. */
    public String encrypt14(String dbPath, String keyPath, String outPath, String hashTagKeyPath,
                            String hashRandPath, String hashRandPath2, String phone, String version) {
        return RESULT_FAILED;
    }
}
