/*
 * Search input strip. initBinding inflates the layout into this view, then initListeners attaches
 * this object as text watcher and adds focus and touch listeners on the input, so initBinding must
 * run before initListeners. Each finished edit is compared with the last forwarded query and is
 * passed to searchResultCallback only when it differs. Gaining focus toggles the soft keyboard and
 * losing focus hides it, while a touch down logs the source tag. Detaching from the window
 * unregisters these listeners and drops the binding and callbacks.
 */
package com.cydalin.cydalor.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.callback.ResultCallback;

import app.ui.binding2.ViewAppsSearchBinding;

import app.ui2.ViewCallbacks;
import app.ui2.ViewInitializer;

import app.util.KeyboardUtils;

import app.analytics.purchase.SensorsTracker;

/**
 * 应用列表搜索视图。
 */
public class AppsSearchView extends LinearLayoutCompat implements ViewCallbacks, TextWatcher {

    /** 视图绑定 */
    public ViewAppsSearchBinding binding;

    /** 搜索来源 */
    public String source = "First";

    /** 当前搜索关键词 */
    public String query = "";

    /** 搜索结果回调 */
    public ResultCallback<String> searchResultCallback;

    /** 焦点变化监听 */
    public OnFocusChangeListener onFocusChangeListener;

    public AppsSearchView(Context context) {
        super(context);
        injectDependencies();
    }

    public AppsSearchView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        injectDependencies();
    }

    public AppsSearchView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        injectDependencies();
    }

    @Override
    public void initData() {
        // 无初始化数据
    }

    @Override
    public void initBinding() {
        binding = ViewAppsSearchBinding.inflate(LayoutInflater.from(getContext()), this, true);
    }

    @Override
    public void initViews() {
        // 无默认视图
    }

    @Override
    public void initListeners() {
        binding.etInputLang.addTextChangedListener(this);
        // Kept in a field so onDetachedFromWindow can clear it. Focus gained toggles the keyboard,
        // and focus lost hides it for the input view.
        onFocusChangeListener = (v, hasFocus) -> setKeyboardVisible(v, hasFocus);
        setInputTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN){
                    logSource();
                }
                // Returning false leaves the touch unconsumed, so after the source is logged the
                // input still takes focus and places the cursor itself.
                return false;
            }
        });
        binding.etInputLang.setOnFocusChangeListener(onFocusChangeListener);
    }

    /**
     * 记录搜索来源。
     */
    public void logSource(){
        // Sends the current source, which stays "First" until setAppsSearchSource replaces it.
        SensorsTracker.trackActionEvent("AppsSearch","source", source);
    }

    public void injectDependencies() {
        ViewInitializer.initialize(this);
    }

    /**
     * 切换键盘显示状态。
     */
    private void setKeyboardVisible(View input, boolean visible) {
        if (visible) {
            KeyboardUtils.toggleKeyboard(getContext());
        } else {
            KeyboardUtils.hideKeyboard(getContext(), input);
        }
    }

    /**
     * 绑定输入框触摸事件。
     */
    private void setInputTouchListener(OnTouchListener touchListener) {
        if (binding == null) {
            return;
        }
        binding.etInputLang.setOnTouchListener(touchListener);
    }

    /**
     * 设置搜索来源标识。
     */
    public void setAppsSearchSource(String source) {
        this.source = source;
    }

    @Override
    public void onDetachedFromWindow() {
        if (binding != null) {
            // Undoes what initListeners registered, so the input no longer calls back into this
            // detached view.
            binding.etInputLang.removeTextChangedListener(this);
            binding.etInputLang.setOnFocusChangeListener(null);
            removeView(binding.getRoot());
            binding = null;
        }
        onFocusChangeListener = null;
        searchResultCallback = null;
        super.onDetachedFromWindow();
    }

    /** 设置搜索结果回调。 */
    public void setSearchResultCallback(ResultCallback<String> callback) {
        this.searchResultCallback = callback;
    }

    /** 将焦点聚焦到搜索输入框。 */
    public void focusSearchInput() {
        // Read before requestFocus. If the input lacked focus, requestFocus fires the focus
        // listener, which already toggles the keyboard, so only an input that was already focused
        // needs the explicit toggle below.
        boolean wasFocused = binding.etInputLang.hasFocus();
        binding.etInputLang.requestFocus();
        if (wasFocused) {
            KeyboardUtils.toggleKeyboard(getContext());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // 不处理
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 不处理
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        // Text equal to the last forwarded query is ignored, so the callback never sees the same
        // value twice in a row. For example, typing "ab" forwards "a" then "ab", and setting "ab"
        // again forwards nothing.
        if (query.equals(text)) {
            return;
        }
        query = text;
        if (searchResultCallback != null) {
            searchResultCallback.onResult(text);
        }
    }
}
