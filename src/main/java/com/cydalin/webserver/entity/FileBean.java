package com.cydalin.webserver.entity;

import java.io.File;

/**
 * A file or folder as the web page lists it; path is from the root of the phone's storage.
 */
public class FileBean {
    public String name;
    public String path;
    public boolean dir;
    public long size;
    public long time;

    public FileBean(File file, String path) {
        this.name = file.getName();
        this.path = path;
        this.dir = file.isDirectory();
        this.size = dir ? 0 : file.length();
        this.time = file.lastModified();
    }
}
