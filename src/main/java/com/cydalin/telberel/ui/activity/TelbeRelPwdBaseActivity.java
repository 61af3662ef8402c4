/*
 * Provides the shared four-digit PIN entry screen. Four masked fields and their container layouts
 * are kept in parallel lists, indexes 0 to 3. Each text change, focus change and IME action is
 * routed by index to the subclass's `onDigitEntered` or `onPinSubmitted`. `showError` marks every
 * field red until the next typing or focus change clears it. `onCreate` builds the views before
 * attaching listeners, with `initializing` set meanwhile.
 */
package com.cydalin.telberel.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.ReplacementTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.cydalin.common.base.ui.activity.CommonBaseActivity;
import com.cydalin.telberel.LastInputEditText;
import com.cydalin.telberel.R;

import java.util.ArrayList;
import java.util.List;

import app.telberel.binding.TelbeRelPwdBinding;

import app.util.KeyboardUtils;
import app.util.NavigationBarUtils;

public abstract class TelbeRelPwdBaseActivity extends CommonBaseActivity {

    public TelbeRelPwdBinding binding;
    /**
     * Index i here pairs with field i in `fields`; listeners look up a field's container by that
     * shared index.
     */
    public final List<LinearLayoutCompat> containers = new ArrayList<>();
    public final List<LastInputEditText> fields = new ArrayList<>();
    /**
     * Stays -1 until a field gains focus; `onKeyDown` reads it.
     */
    public int focusedIndex = -1;
    /**
     * True only while `initListeners` runs, so text changes made then don't reach
     * `onDigitEntered`.
     */
    public boolean initializing;
    /**
     * Set by `showError` and cleared by `clearErrorState`; the next edit or focus change uses it
     * to restore normal colours.
     */
    public boolean errorShown;
    public String pin = "";

    // Shows the typed characters as '*'.
    public static class PasswordMaskTransformation extends ReplacementTransformationMethod {
        /**
         * Lists char codes 0 to 255, each mapped to the '*' at the same index in `getReplacement`.
         * Characters above 255 would show as typed.
         */
        @Override
        public char[] getOriginal() {
            StringBuilder builder = new StringBuilder();
            for (int c = 0; c < 256; c = (char) (c + 1)) {
                builder.append((char) c);
            }
            return builder.toString().toCharArray();
        }

        @Override
        public char[] getReplacement() {
            char[] result = new char[256];
            for (int i = 0; i < 256; i++) {
                result[i] = '*';
            }
            return result;
        }
    }

    public abstract void onDigitEntered(LastInputEditText field, int index, String value);

    public abstract void onPinSubmitted();

    public abstract void handleBack();

    public void setupContentView() {
        binding = TelbeRelPwdBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        adapterStatusBarHeight(findViewById(R.id.status_bar));
        if (NavigationBarUtils.INSTANCE.hasNavigationBar(this)) {
            adapterNavigationBarHeight(findViewById(R.id.navigation_bar));
        }
    }

    public void onPreCreate() {
    }

    /**
     * Order matters: `etPwd1` becomes index 0 and `etPwd4` index 3, the index the subclasses treat
     * as the last digit.
     */
    public void initViews() {
        fields.add(binding.etPwd1);
        fields.add(binding.etPwd2);
        fields.add(binding.etPwd3);
        fields.add(binding.etPwd4);
        containers.add(binding.llPwd1);
        containers.add(binding.llPwd2);
        containers.add(binding.llPwd3);
        containers.add(binding.llPwd4);
    }

    /**
     * `indexOf` equals the loop position because the four fields are distinct. A tap on the root
     * view only hides the soft keyboard.
     */
    public final void initListeners() {
        binding.ivBack.setOnClickListener(this::onBackClicked);
        binding.llInput.setOnClickListener(this::onContainerClicked);
        for (LastInputEditText field : fields) {
            int index = fields.indexOf(field);
            field.setTransformationMethod(new PasswordMaskTransformation());
            addTextWatcher(field, index);
            bindFocusListener(field, index);
            bindEditorAction(field, index);
        }
        binding.getRoot().setOnClickListener(this::onConfirmClicked);
    }

    private void onBackClicked(View view) {
        handleBack();
    }

    private void onContainerClicked(View view) {
        // Always focuses the first field, whichever fields already hold digits.
        KeyboardUtils.toggleKeyboard(this);
        binding.etPwd1.requestFocus();
    }

    private void onConfirmClicked(View view) {
        hideSoftInput();
    }

    /**
     * After each change it clears any error and highlights this field, then hands the field's
     * whole text to the subclass. For example, typing "7" into an empty second field calls
     * `onDigitEntered(field, 1, "7")`.
     */
    public void addTextWatcher(final LastInputEditText field, final int index) {
        field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (initializing) {
                    return;
                }
                if (errorShown) {
                    resetErrorState(TelbeRelPwdBaseActivity.this);
                    highlightFieldOf(
                            TelbeRelPwdBaseActivity.this,
                            containers.get(index),
                            field
                    );
                }
                onDigitEntered(field, index, s + "");
            }
        });
    }

    public final void bindFocusListener(final LastInputEditText field, final int index) {
        field.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                onFieldFocusChanged(index, v, hasFocus);
            }
        });
    }

    /**
     * Any focus change clears a shown error. Gaining focus records the index and highlights the
     * field. Losing it restores the default background and removes the container shadow.
     */
    private void onFieldFocusChanged(int index, View view, boolean hasFocus) {
        if (errorShown) {
            clearErrorState();
        }
        LinearLayoutCompat container = containers.get(index);
        if (hasFocus) {
            focusedIndex = index;
            highlightField(container, view);
            return;
        }
        view.setBackground(this.getDrawable(R.drawable.bg_ss_pwd_et_default));
        container.setBackground(null);
    }

    public void bindEditorAction(final LastInputEditText field, final int index) {
        field.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the fourth field (index 3) submits on an IME action. Returning false leaves
                // the default editor handling in place.
                if (index < 3) {
                    return false;
                }
                onPinSubmitted();
                return false;
            }
        });
    }

    /**
     * Empty fields add nothing, so a length below 4 means the PIN is incomplete. For example, "1",
     * "2", "", "4" gives "124".
     */
    public String getEnteredPin() {
        return "" + binding.etPwd1.getText()
                + binding.etPwd2.getText()
                + binding.etPwd3.getText()
                + binding.etPwd4.getText();
    }

    public void showPasswordMismatch() {
        showError(R.string.password_match_failed);
    }

    /**
     * Marks all four fields red, clears the last container's highlight, hides the keyboard and
     * shows the message for 1500 ms.
     */
    public void showError(int messageResId) {
        for (LastInputEditText field : fields) {
            field.setTextColor(getResources().getColor(R.color.secret_space_pwd_error));
            field.setBackground(this.getDrawable(R.drawable.bg_ss_pwd_et_error));
        }
        binding.llPwd4.setBackground(null);
        errorShown = true;
        KeyboardUtils.hideKeyboard(this, binding.etPwd1);
        try {
            binding.tvToast.setText(messageResId);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        binding.tvToast.setVisibility(View.VISIBLE);
        binding.tvToast.postDelayed(this::hideErrorMessage, 1500);
    }

    /**
     * The delayed hide may run after `onDestroy` has set `binding` to null, hence the check.
     */
    private void hideErrorMessage() {
        TelbeRelPwdBinding currentBinding = binding;
        if (currentBinding != null) {
            currentBinding.tvToast.setVisibility(View.GONE);
        }
    }

    /**
     * These static forwarders let the anonymous watcher reach the instance methods through an
     * explicit activity.
     */
    public static void resetErrorState(TelbeRelPwdBaseActivity activity) {
        activity.clearErrorState();
    }

    public static void highlightFieldOf(
            TelbeRelPwdBaseActivity activity,
            LinearLayoutCompat container,
            View field
    ) {
        activity.highlightField(container, field);
    }

    /**
     * Restores normal colours and backgrounds on all four fields and ends the error state.
     */
    public final void clearErrorState() {
        for (LastInputEditText field : fields) {
            field.setTextColor(getResources().getColor(R.color.secret_space_pwd_normal));
            field.setBackground(this.getDrawable(R.drawable.bg_ss_pwd_et_default));
        }
        errorShown = false;
    }

    /**
     * Draws the field's input background and puts a shadow on its container.
     */
    public final void highlightField(LinearLayoutCompat container, View field) {
        field.setBackground(this.getDrawable(R.drawable.bg_ss_pwd_et_input));
        container.setBackground(this.getDrawable(R.drawable.bg_feedback_et_shadows));
    }

    @Override
    public void finish() {
        // Uses the last field as the token view to close the keyboard before leaving.
        KeyboardUtils.hideKeyboard(this, binding.etPwd4);
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hook for subclasses that runs before the content view exists, so it cannot use
        // `binding`.
        onPreCreate();
        setupContentView();
        initViews();
        // The flag is set after `initViews`, so it is on exactly while listeners are attached.
        initializing = true;
        initListeners();
        initializing = false;
    }

    @Override
    public void onDestroy() {
        // Lists are cleared before `super.onDestroy`, and `binding` is nulled so late callbacks
        // see null.
        containers.clear();
        fields.clear();
        binding = null;
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Delete on an empty field moves focus to the previous one.
        if (keyCode == KeyEvent.KEYCODE_DEL && focusedIndex > 0) {
            // `focusedIndex > 0` means the first field never moves back. The key is always passed
            // on to `super`.
            String current = fields.get(focusedIndex).getText() + "";
            if (current.length() == 0) {
                fields.get(focusedIndex - 1).requestFocus();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
