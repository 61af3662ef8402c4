/*
 * Declares an empty final subclass of a_2 with no members of its own.
 */
package com.cydalin.drfoneapp;

import e4.a_2;

public final class DrFoneAppGlideModule extends a_2 { } // 定义Glide组件
