package com.velrerio;

import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native chat converter libraries behind WhatsappJNI (waAnd2Ios, waIos2And,
 * WhatsappAddedtypelib), which Robolectric cannot load and which are not rebuilt here. It converts
 * no chat rows: each call checks that its input is there (and answers the failure value its caller
 * reads when it is not), makes the output folders and files that its caller opens next, and
 * answers the success value its caller tests for.
 */
@Implements(value = WhatsappJNI.class, isInAndroidSdk = false)
public class ShadowWhatsappJNI {

    // ---- iPhone to Android: ParseKeyToAndActivity ----



    // ---- Android to iPhone: PrepareDataActivity, TransferActivity ----



}
