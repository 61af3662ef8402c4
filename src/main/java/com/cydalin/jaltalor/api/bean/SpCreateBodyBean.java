/*
 * Carries images and a scale; the constructor fixes the file extension to png.
 */
package com.cydalin.jaltalor.api.bean;

public class SpCreateBodyBean {
    public String[] images;
    public int scale;
    public String file_ext;

    public SpCreateBodyBean(String[] images, int scale) {
        this.images = images;
        this.scale = scale;
        this.file_ext = "png";
    }
}
