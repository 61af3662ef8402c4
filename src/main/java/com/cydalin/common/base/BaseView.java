/*
 * Setup and back-handling hooks implemented by dialogs and other screen components.
 */
package com.cydalin.common.base;

public interface BaseView {

    void init();

    void initViews();

    void initData();

    void initListeners();

    boolean shouldInterceptBack();
}
