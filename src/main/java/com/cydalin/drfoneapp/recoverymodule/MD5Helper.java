/*
 * Decides whether a photo duplicates one already seen with the same timestamp by comparing MD5
 * hashes of file contents. Each enum constant keeps its own map from timestamp to path-to-hash
 * entries. generateMD5 and createChecksum share results through MD5Collections, so a file is
 * normally hashed once per process whichever constant asks.
 */
package com.cydalin.drfoneapp.recoverymodule;

import com.cydalin.common.util.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

// MD5辅助类
public enum MD5Helper {

    RecentlyUtil,

    RecoveryPhotoFragment;

    /**
     * Values are a hash, "-1" for a first file not yet hashed, or "" for a file that could not be
     * hashed.
     */
    private final Map<Long, Map<String, String>> md5Map = new ConcurrentHashMap<>();

    // 同一时间下首个文件只记为"-1"，之后的文件才计算md5并与已有文件比较
    public synchronized boolean isExistMD5(long photoTime, String filePath) {
        boolean isExist = true;
        Map<String, String> md5MapValue = md5Map.get(photoTime);
        if (md5MapValue == null) {
            md5MapValue = new ConcurrentHashMap<>();
            md5MapValue.put(filePath, "-1");
            md5Map.put(photoTime, md5MapValue);
            isExist = false;
        } else {
            String recordedMd5 = md5MapValue.get(filePath);
            if (recordedMd5 == null) {
                String md5 = generateMD5(filePath);
                if (md5 == null) {
                    md5MapValue.put(filePath, "");
                    isExist = false;
                } else {
                    isExist = false;
                    // The new path is not yet in the map, so it is never compared with itself.
                    for (Map.Entry<String, String> entry : md5MapValue.entrySet()) {
                        String md5Fixed = entry.getValue();
                        if (md5Fixed.length() == 0) {
                            continue;
                        } else if (md5Fixed.equals("-1")) {
                            // The entry stays "-1" after hashing; later passes get the value from
                            // the MD5Collections cache.
                            md5Fixed = generateMD5(entry.getKey());
                            if (md5Fixed == null)  {
                                entry.setValue("");
                                continue;
                            }
                        }
                        if (md5.equals(md5Fixed)) {
                            isExist = true;
                            break;
                        }
                    }
                    // Recorded whether or not a match was found, so later files are compared
                    // against it too.
                    md5MapValue.put(filePath, md5);
                }
            } else {
                isExist = true;
            }
        }
        return isExist;
    }

    private String generateMD5(String filePath) {
        // A path cached as "" after a failed hash comes back as null here, as on the first failure.
        String md5 = MD5Collections.INSTANCE.get(filePath);
        if (md5 != null) {
            LogUtil.log("现存 md5 " + md5);
            return md5.length() == 0 ? null : md5;
        }

        if (!new File(filePath).isFile()) {
            MD5Collections.INSTANCE.put(filePath, "");
            LogUtil.log("Error: " + filePath + " is not a valid file.");
            return null;
        }

        byte[] digest = createChecksum(filePath);
        if (digest == null || digest.length == 0) {
            MD5Collections.INSTANCE.put(filePath, "");
            LogUtil.log("Error:create md5 string failure!");
            return null;
        }

        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            // Adding 256 forces three hex digits, and substring(1) keeps the last two,
            // zero-padded: byte 0x0A gives 266, "10a", "0a"; byte -1 gives 511, "1ff", "ff".
            String h = Integer.toString((0xFF & b) + 256, 16).substring(1);
            hex.append(h);
        }
        md5 = hex.toString();
        LogUtil.logAll("new md5", md5, filePath);
        MD5Collections.INSTANCE.put(filePath, md5);

        return md5;
    }

    private byte[] createChecksum(String filePath) {
        InputStream fis = null;
        try {
            fis =  new FileInputStream(filePath);
            // Reads in 1024-byte chunks, feeding only the bytes actually read into the digest.
            byte[] buffer = new byte[1024];
            MessageDigest complete = MessageDigest.getInstance("MD5");
            int numRead;
            do {
                numRead = fis.read(buffer);
                if (numRead == -1) {
                    break;
                }
                complete.update(buffer, 0, numRead);
            } while (true);
            return complete.digest();
        } catch (NoSuchAlgorithmException | IOException e) {
            e.printStackTrace();
        }  finally {
            try {
                if(fis != null){
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
