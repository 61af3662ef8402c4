package com.cydalin.transmore.data;

import android.text.TextUtils;

import daemon.connection.util.FileSizeFormatter;

/**
 * One file of a transfer: its key on the service, its name (the local path once downloaded), size
 * in bytes as text, media type and transfer status. type selects what getDisplayName and
 * getDisplayHint return.
 */
public class TaskInfoResponseFileInfo {
    public String key;
    public String name;
    public String size;
    public String title;
    public String duration;
    public int type;
    public int status;

    /** Type 4 shows its title; every other type the file name taken from name. */
    public String getDisplayName() {
        if (type == 4) {
            return title;
        }
        if (name == null) {
            return "";
        }
        return name.substring(name.lastIndexOf('/') + 1);
    }

    /** Types 2 and 3 show their duration, a single space when there is none; the rest their size. */
    public String getDisplayHint() {
        if (type == 2 || type == 3) {
            return TextUtils.isEmpty(duration) ? " " : duration;
        }
        return FileSizeFormatter.formatSize(Long.parseLong(size));
    }
}
