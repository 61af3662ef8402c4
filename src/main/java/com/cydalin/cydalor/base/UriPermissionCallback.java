package com.cydalin.cydalor.base;

/**
 * Told when a folder permission that the screen asked for at launch comes back.
 */
public interface UriPermissionCallback {
}
