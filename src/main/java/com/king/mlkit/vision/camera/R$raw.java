/*
 * Exposes the int ID of one raw resource, ml_beep.
 */
package com.king.mlkit.vision.camera;

public final class R$raw {
    public static final int ml_beep = 2131886081;
}
