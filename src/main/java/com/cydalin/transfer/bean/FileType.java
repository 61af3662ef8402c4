package com.cydalin.transfer.bean;

/**
 * Kind of a transferred file; it picks the row layout and the icon.
 */
public enum FileType {
    UNKNOWN, Image, Video, Audio, Doc, EXCEL, PPT, PDF, TXT, ZIP, APK
}
