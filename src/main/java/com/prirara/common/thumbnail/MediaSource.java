/*
 * Holds a media file path; the field is package-private, so only this package reads or sets it.
 */
package com.prirara.common.thumbnail;

public class MediaSource {
    String path;
}
