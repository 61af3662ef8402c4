/*
 * Base screen for entering a four-digit password in four one-character boxes, each masked with
 * '*'. onCreate runs onPreCreate, then bindLayout, then initViews, which collects the boxes and
 * their underlines in slot order, then initListeners, which gives each box a text watcher, mask,
 * focus listener and IME listener. Subclasses handle each edit in onInputChanged, finish entry in
 * onPasswordComplete and react to the back button in onCancel. showMessage puts the boxes into an
 * error style and sets showingError. The next edit or focus change clears that style.
 */
package com.cydalin.drfoneapp.ui.telberel.activity;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.TransformationMethod;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.cydalin.common.CommonConstants;
import com.cydalin.common.media.InputMethodUtils;
import com.cydalin.common.media.ScreenUtils;
import com.cydalin.drfoneapp.DFBaseActivity;
import com.cydalin.drfoneapp.R;
import com.cydalin.drfoneapp.binding.SecretPwdBinding;
import com.cydalin.drfoneapp.view.LastInputEditText;

import java.util.ArrayList;
import java.util.List;

public abstract class TelbeRelPwdBaseActivity extends DFBaseActivity {
    /**
     * underlines and editTexts are parallel: index i in one is the same slot 0 to 3 in the other.
     */
    public final List<LinearLayoutCompat> underlines = new ArrayList<>();
    public final List<LastInputEditText> editTexts = new ArrayList<>();
    /**
     * Entered password kept for subclasses; an empty string means nothing has been accepted yet.
     */
    public String password = "";
    public boolean initializing;
    /**
     * Stays -1 until a box gains focus, and is not reset when focus leaves; onKeyDown uses it for
     * backspace.
     */
    public int focusedIndex = -1;
    public SecretPwdBinding binding;

    /**
     * True from showMessage until resetInputStyle runs.
     */
    public boolean showingError;

    /** Shows every character of the source as '*'. */
    protected static class MaskedCharSequence implements CharSequence {
        private final CharSequence source;

        public MaskedCharSequence(CharSequence source) {
            this.source = source;
        }

        @Override
        public char charAt(int index) {
            // Every position reads as '*', while length follows the source, so cursor positions
            // still match the real text.
            return '*';
        }

        @Override
        public int length() {
            return source.length();
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            // Returns the unmasked characters of the source.
            return source.subSequence(start, end);
        }
    }

    /**
     * Runs before bindLayout, so binding is still null in this hook.
     */
    protected void onPreCreate() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews needs binding from bindLayout, and initListeners needs the lists that
        // initViews fills, so these calls must stay in this order.
        onPreCreate();
        bindLayout();
        initViews();

        // Text watchers ignore changes while the listeners are being set up
        initializing = true;
        initListeners();
        initializing = false;
    }

    protected void initViews() {
        editTexts.add(binding.etPassword1);
        editTexts.add(binding.etPassword2);
        editTexts.add(binding.etPassword3);
        editTexts.add(binding.etPassword4);
        underlines.add(binding.llPassword1);
        underlines.add(binding.llPassword2);
        underlines.add(binding.llPassword3);
        underlines.add(binding.llPassword4);
    }

    private void initListeners() {
        binding.btnBack.setOnClickListener(v -> onCancel());
        binding.inputArea.setOnClickListener(v -> {
            InputMethodUtils.showSoftInput(this);
            binding.etPassword1.requestFocus();
        });
        for (LastInputEditText editText : editTexts) {
            // The four boxes are distinct objects, so indexOf yields each box's slot number 0 to
            // 3.
            int index = editTexts.indexOf(editText);
            addTextWatcher(editText, index);
            setMaskedTransformation(editText);
            setFocusListener(editText, index);
            setImeActionListener(editText, index);
        }
        // Tapping outside the input area hides the keyboard.
        binding.rootLayout.setOnClickListener(v -> hideKeyboard());
    }

    protected void showPasswordError() {
        showMessage(2131953123);
    }

    protected void setMaskedTransformation(LastInputEditText editText) {
        editText.setTransformationMethod(new TransformationMethod() {
            @Override
            public CharSequence getTransformation(CharSequence source, View view) {
                // A fresh mask wraps whatever text the box currently holds.
                return new MaskedCharSequence(source);
            }

            @Override
            public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction, Rect previouslyFocusedRect) {
            }
        });
    }

    protected void addTextWatcher(LastInputEditText editText, int index) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Edits made while listeners are being attached are not passed to subclasses.
                if (initializing) {
                    return;
                }
                // resetInputStyle clears every box's background, so the box being edited gets its
                // focus highlight back right away.
                if (showingError) {
                    resetInputStyle();
                    highlightFocus(underlines.get(index), editText);
                }
                // Turns the Editable into a String for the subclass.
                String content = s + "";
                onInputChanged(editText, index, content);
            }
        });
    }

    protected abstract void onInputChanged(LastInputEditText editText, int index, String s);

    protected void setImeActionListener(LastInputEditText editText, int index) {
        editText.setOnEditorActionListener((v, actionId, event) -> {
            // The IME action on boxes 0 to 2 is ignored; on the last box it completes entry.
            // Returning false leaves the default IME handling in place.
            if (index < 3) {
                return false;
            }
            onPasswordComplete();
            return false;
        });
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void setFocusListener(LastInputEditText editText, int index) {
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            // Any focus change after an error restores the normal box style first.
            if (showingError) {
                resetInputStyle();
            }
            LinearLayoutCompat underline = underlines.get(index);
            if (hasFocus) {
                focusedIndex = index;
                highlightFocus(underline, v);
            } else {
                // A box losing focus goes back to the plain background and its underline is
                // removed.
                v.setBackground(getDrawable(2131231078));
                underline.setBackground(null);
            }
        });
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void highlightFocus(LinearLayoutCompat underline, View v) {
        v.setBackground(getDrawable(2131231080));
        underline.setBackground(getDrawable(2131231040));
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    protected void showMessage(int textResId) {
        // All four boxes switch to the error colour and background together.
        for (LastInputEditText et : editTexts) {
            et.setTextColor(getResources().getColor(2131100481));
            et.setBackground(getDrawable(2131231079));
        }
        // Only the fourth underline is cleared here; the other underlines are left as they are.
        binding.llPassword4.setBackground(null);
        showingError = true;
        InputMethodUtils.hideSoftInput(this, binding.etPassword1);
        // If setting the text throws, the error is logged and the error view is still shown.
        try {
            binding.tvError.setText(textResId);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        binding.tvError.setVisibility(View.VISIBLE);
        // Hides the error text after CommonConstants.timeoutMillis. onDestroy sets binding to
        // null, so a run after destruction throws, and the catch swallows that.
        binding.tvError.postDelayed(() -> {
            try {
                binding.tvError.setVisibility(View.GONE);
            } catch (Throwable e) {

            }
        }, CommonConstants.timeoutMillis);
    }

    protected abstract void onPasswordComplete();

    protected abstract void onCancel();

    @SuppressLint("UseCompatLoadingForDrawables")
    private void resetInputStyle() {
        for (LastInputEditText et : editTexts) {
            et.setTextColor(getResources().getColor(2131100482));
            et.setBackground(getDrawable(2131231078));
        }
        showingError = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        binding = null;
    }

    @Override
    public void finish() {
        // Hides the keyboard before the screen closes.
        InputMethodUtils.hideSoftInput(this, binding.etPassword4);
        super.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Backspace in an empty box moves focus back one slot; for example, with focusedIndex 2
        // and box 2 empty, box 1 gains focus. Slot 0 has nowhere to go back to. The key is still
        // passed on.
        if (keyCode == KeyEvent.KEYCODE_DEL && focusedIndex > 0 && (editTexts.get(focusedIndex).getText() + "").length() == 0) {
            editTexts.get(focusedIndex - 1).requestFocus();
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void bindLayout() {
        binding = SecretPwdBinding.inflate(getLayoutInflater());
        View root = binding.getRoot();
        setContentView(root);
        // Pads for the status bar; the navigation-bar padding is added only when the device has
        // one.
        adapterStatusBarHeight(findViewById(R.id.view_status_bar));
        if (ScreenUtils.ScreenUtilsHelper.hasNavigationBar(this)) {
            adapterNavigationBarHeight(findViewById(R.id.ll_container));
        }
    }

    protected String getEnteredPassword() {
        // Joins the four boxes in slot order; an empty box adds nothing, so "1", "", "3", "4"
        // gives "134", which has length 3.
        return binding.etPassword1.getText() + "" + binding.etPassword2.getText() + "" + binding.etPassword3.getText() + "" + binding.etPassword4.getText();
    }
}
