package com.cydalin.common.base.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

/**
 * Fragment base of the tool pages: the subclass inflates its binding, then its data, listeners
 * and views are set up in that order once the view exists.
 */
public abstract class CommonBaseFragment<VB extends ViewBinding> extends Fragment {
    public VB binding;

    public abstract Handler getHandler();

    /**
     * Implementations must assign binding here, because onCreateView reads it right after.
     */
    public abstract void inflateBinding(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract void initData();

    public abstract void initListener();

    public abstract void initView();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflateBinding(inflater, container, savedInstanceState);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        initListener();
        initView();
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        getHandler().postDelayed(runnable, delayMillis);
    }
}
