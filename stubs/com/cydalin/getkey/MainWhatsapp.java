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

    private static final MainWhatsapp MAIN_WHATSAPP = new MainWhatsapp();

    /** The one entry the pages share. */
    public static MainWhatsapp getMainWhatsapp() {
        return MAIN_WHATSAPP;
    }

    /**
     * Asks the service to send a login code to request.cc + request.phone, by SMS or by a voice
     * call as request.sendtype says; the service's JSON answer, or null when no answer came.
     */
    public String requestcode(gsonin request) {
        return null;
    }

    /**
     * Checks request.inputcode with the service; a login puts its JSON into out2 of the answer.
     * No answer came, so out2 stays unset.
     */
    public gsonin conectWa2(gsonin request) {
        request.out2 = null;
        return request;
    }

    /** Whether the login that request.out2 describes is still valid at the service. */
    public boolean detectlogin2(gsonin request) {
        return false;
    }

    /**
     * The last two digits of the phone number a crypt12 backup was made for; null: the library is
     * absent, so the number is unknown.
     */
    public String getphoneend2(String backupPath) {
        return null;
    }

    /**
     * Derives the backup's decryption key file at decoderPath from the 64-digit key's bytes in
     * codePath; 0 on success. The library is absent: no key file is written.
     */
    public int crypt15hmac(String codePath, String decoderPath) {
        return -1;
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

    /**
     * Decrypts the crypt12/14/15 backup at backupPath with the key (a key file's path or the
     * 64-digit key) into outPath; "0" on success. The library is not here: nothing is decrypted.
     */
    public String decrypt145(String backupPath, String key, String outPath) {
        return RESULT_FAILED;
    }
}
