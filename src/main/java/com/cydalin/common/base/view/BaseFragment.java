/*
 * Fragment base that expects inflateBinding to fill binding in onCreateView and returns its root
 * as the view. Once the view exists it runs initViews, initListeners and initData in that order,
 * and it clears binding when the view is destroyed.
 */
package com.cydalin.common.base.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import androidx.viewbinding.ViewBinding;

/**
 * Fragment 基类
 */
public abstract class BaseFragment<VB extends ViewBinding> extends Fragment implements View.OnClickListener {
    protected VB binding;

    protected abstract void initViews();

    protected abstract void initData();

    protected abstract void initListeners();


    @Override
    public void onClick(View v) {

    }

    protected abstract void inflateBinding(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 创建视图绑定对象
        inflateBinding(inflater, container,savedInstanceState);
        // This fails if inflateBinding did not assign binding.
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, binding stays null until the next onCreateView, so callbacks that run later
        // must not use it.
        binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initViews();
        initListeners();
        initData();
    }
}
