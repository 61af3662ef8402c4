package com.cydalin.drfoneapp.base;

import androidx.viewbinding.ViewBinding;

import com.cydalin.common.base.ui.activity.CommonBaseViewBindActivity;

/**
 * @Description 基类
 */
public abstract class DFBaseViewBindActivity<VB extends ViewBinding> extends CommonBaseViewBindActivity<VB> {

}
