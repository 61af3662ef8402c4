/*
 * Holds a path, name, extension, time and size as public fields. The no-argument constructor sets
 * every string to "" and size to -1, and both constructors assign through initBean.
 */
package com.cydalin.common.bean;

public class RecoveryPreviewBean {
    public String path;
    public String name;
    public String ext;
    public String time;
    public long size;

    public RecoveryPreviewBean() {
        initBean("", "", "", "", -1);
    }

    private void initBean(String path, String name, String ext, String time, long ins_size) {
        this.path = path;
        this.name = name;
        this.time = time;
        this.ext = ext;
        this.size = ins_size;
    }

    public RecoveryPreviewBean(String path, String name, String ext, String time, long ins_size) {
        initBean(path, name, ext, time, ins_size);
    }
}
