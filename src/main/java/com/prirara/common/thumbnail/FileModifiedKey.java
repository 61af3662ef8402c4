/*
 * Writes the file's last-modified time followed by its absolute path into the digest, so a changed
 * file gives a new key; a time of 1234 and the path /m/a.mp3 give the string 1234/m/a.mp3.
 */
package com.prirara.common.thumbnail;

import com.bumptech.glide.load.g_2;

import java.io.File;
import java.security.MessageDigest;

public class FileModifiedKey implements g_2 {
    private final File file;
    private StringBuilder keyBuilder;

    public FileModifiedKey(String path) {
        file = new File(path);
        keyBuilder = new StringBuilder();
    }

    @Override
    public void b(MessageDigest messageDigest) {
        // The builder is reused across calls, so text from an earlier call is cleared first.
        keyBuilder.setLength(0);
        keyBuilder.append(file.lastModified()).append(file.getAbsolutePath());
        byte[] data = keyBuilder.toString().getBytes();
        messageDigest.update(data, 0, data.length);
    }
}
