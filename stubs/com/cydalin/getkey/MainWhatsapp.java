/*
 * Stands for the native key library's entry (com.cydalin.getkey, not rebuilt here), which logs in
 * to the chat service, downloads the backup key and turns the chat backups to and from the chat
 * store. No service can be reached: no login is found and no key is downloaded. The work on the
 * user's own files is done here with the JDK, after the backups' published layout: one byte with
 * the size of the prefix, a 1 for a message store, the prefix (a protobuf message: key type, the
 * crypt14 key's salts and IV or the crypt15 IV, the phone number's last two digits), then the
 * zlib-compressed store under AES-256-GCM with its 16-byte tag, and an MD5 of all before it.
 */
package com.cydalin.getkey;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterOutputStream;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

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
     * Derives the crypt15 backup's key from the 64-digit key's bytes in codePath and writes it to
     * decoderPath; 0 on success. The key is an HMAC-SHA256 of the 64-digit key under 32 zero
     * bytes, then an HMAC-SHA256 of "backup encryption" and the round number 1 under that.
     */
    public int crypt15hmac(String codePath, String decoderPath) {
        try {
            byte[] secret = hmac(new byte[32], Files.readAllBytes(Paths.get(codePath)));
            Files.write(Paths.get(decoderPath), hmac(secret, "backup encryption\u0001".getBytes(StandardCharsets.US_ASCII)));
            return 0;
        } catch (IOException | GeneralSecurityException e) {
            return -1;
        }
    }

    /** Asks the service for the backup key of the login; the answer is the request, key unset. */
    public gsonin getuploadkey(gsonin request) {
        return request;
    }

    /**
     * Writes the store at dbPath as a crypt14 backup at outPath under the key file at keyPath (its
     * 131 bytes, after Java's serialization header when the file has one: cipher version, key
     * version, server salt, Google ID salt, its hash, IV, key), for the phone number ending in
     * phone; "0" on success. The hash files and the version are no part of the layout.
     */
    public String encrypt14(String dbPath, String keyPath, String outPath, String hashTagKeyPath,
                            String hashRandPath, String hashRandPath2, String phone, String version) {
        try {
            byte[] keyFile = Files.readAllBytes(Paths.get(keyPath));
            int k = keyFile.length - 131;
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            ByteArrayOutputStream cipherInfo = new ByteArrayOutputStream();
            field(cipherInfo, 1, Arrays.copyOfRange(keyFile, k, k + 2));
            // the key version is written as its digit
            field(cipherInfo, 2, new byte[]{(byte) ('0' + keyFile[k + 2])});
            field(cipherInfo, 3, Arrays.copyOfRange(keyFile, k + 3, k + 35));
            field(cipherInfo, 4, Arrays.copyOfRange(keyFile, k + 35, k + 51));
            field(cipherInfo, 5, iv);
            ByteArrayOutputStream info = new ByteArrayOutputStream();
            if (phone != null) {
                field(info, 3, phone.getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream prefix = new ByteArrayOutputStream();
            // key type 0: the backup is under the key file's key
            prefix.write(new byte[]{0x08, 0});
            field(prefix, 2, cipherInfo.toByteArray());
            field(prefix, 4, info.toByteArray());

            ByteArrayOutputStream compressed = new ByteArrayOutputStream();
            try (DeflaterOutputStream deflater = new DeflaterOutputStream(compressed)) {
                deflater.write(Files.readAllBytes(Paths.get(dbPath)));
            }
            ByteArrayOutputStream backup = new ByteArrayOutputStream();
            backup.write(prefix.size());
            backup.write(1);
            prefix.writeTo(backup);
            backup.write(gcm(Cipher.ENCRYPT_MODE, keyFile, iv).doFinal(compressed.toByteArray()));
            backup.write(MessageDigest.getInstance("MD5").digest(backup.toByteArray()));
            Files.write(Paths.get(outPath), backup.toByteArray());
            return "0";
        } catch (IOException | GeneralSecurityException | RuntimeException e) {
            return RESULT_FAILED;
        }
    }

    /**
     * Decrypts the crypt14 or crypt15 backup at backupPath into the store at outPath with the key
     * file at key: a crypt14 key file (the key is its last 32 bytes) or the key crypt15hmac wrote;
     * "0" on success, the failure when the key does not open the backup.
     */
    public String decrypt145(String backupPath, String key, String outPath) {
        try {
            byte[] backup = Files.readAllBytes(Paths.get(backupPath));
            int size = backup[0] & 0xFF;
            int start = backup[1] == 1 ? 2 : 1;
            byte[] prefix = Arrays.copyOfRange(backup, start, start + size);
            byte[] iv = field(field(prefix, 2), 5);
            if (iv == null) {
                iv = field(field(prefix, 3), 1);
            }
            // the data runs from the prefix to the MD5; the GCM tag refuses a wrong key
            byte[] compressed = gcm(Cipher.DECRYPT_MODE, Files.readAllBytes(Paths.get(key)), iv)
                    .doFinal(backup, start + size, backup.length - 16 - start - size);
            try (OutputStream out = new InflaterOutputStream(new FileOutputStream(outPath))) {
                out.write(compressed);
            }
            return "0";
        } catch (IOException | GeneralSecurityException | RuntimeException e) {
            return RESULT_FAILED;
        }
    }

    private static byte[] hmac(byte[] key, byte[] data) throws GeneralSecurityException {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key, "HmacSHA256"));
        return mac.doFinal(data);
    }

    /** AES-256-GCM under the last 32 bytes of keyFile. */
    private static Cipher gcm(int mode, byte[] keyFile, byte[] iv) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(mode, new SecretKeySpec(keyFile, keyFile.length - 32, 32, "AES"), new GCMParameterSpec(128, iv));
        return cipher;
    }

    /** Writes a protobuf bytes field; every one here is shorter than 128 bytes, so its length is one byte. */
    private static void field(ByteArrayOutputStream out, int number, byte[] value) throws IOException {
        out.write(number << 3 | 2);
        out.write(value.length);
        out.write(value);
    }

    /** The first bytes field with this number in a protobuf message; null when it has none. */
    private static byte[] field(byte[] message, int number) {
        if (message == null) {
            return null;
        }
        ByteBuffer in = ByteBuffer.wrap(message);
        while (in.hasRemaining()) {
            long tag = varint(in);
            // the prefix holds varints (wire type 0) and bytes (wire type 2) alone: a varint's
            // value, or the length of the bytes that follow
            long n = varint(in);
            if ((tag & 7) == 2) {
                byte[] value = new byte[(int) n];
                in.get(value);
                if (tag >>> 3 == number) {
                    return value;
                }
            }
        }
        return null;
    }

    private static long varint(ByteBuffer in) {
        long value = 0;
        for (int shift = 0; ; shift += 7) {
            byte b = in.get();
            value |= (long) (b & 0x7F) << shift;
            if (b >= 0) {
                return value;
            }
        }
    }
}
