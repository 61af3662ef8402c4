/*
 * Lists the app's languages, filters them with a search box, and restarts the app after a
 * different language is saved. initData builds the full list from LocaleManager, ordered around
 * the current language name, and creates the adapter before initViews attaches it.
 * afterTextChanged either swaps the adapter's items or shows the no-match row, and lastSearchText
 * skips filtering the same text twice. finish is overridden so that back or close first leaves
 * search mode.
 */
package com.cydalin.drfoneapp.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.analytics.AnalyticsTracker;
import app.binding2.InputPanelBinding;
import app.callback.ResultCallback;
import app.language.AppLanguage;
import app.language.LocaleManager;
import app.recyclebin.SelectableListAdapter;

import com.cydalin.common.base.ui.activity.CommonBaseViewBindActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LangSettingActivity extends CommonBaseViewBindActivity<InputPanelBinding> implements TextWatcher {

    /**
     * The full, unfiltered list. Every search filters from this list, so it must never be replaced
     * by filtered results.
     */
    public final List<AppLanguage> allLanguages = new ArrayList<>();

    /**
     * currentLanguage is the display name of the language in use; picks are compared to it by
     * display name. lastSearchText is the last query that was filtered, and it is null until the
     * first edit.
     */
    public String currentLanguage;
    public String lastSearchText;

    public SelectableListAdapter languageAdapter;

    @Override
    public void initData() {
        currentLanguage = LocaleManager.getCurrentLanguageName(context);
        allLanguages.addAll(LocaleManager.getLanguagesPrioritized(currentLanguage));
        languageAdapter = new SelectableListAdapter(createLanguageListener(), currentLanguage);
        AnalyticsTracker.trackEventAsync("LanguageSwitchDisplay");
    }

    @Override
    public void initBinding() {
        binding = InputPanelBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initListeners() {
        binding.leftIcon.setOnClickListener(this::onCloseClicked);
        binding.inputField.addTextChangedListener(this);
        binding.inputField.setOnFocusChangeListener(this::onSearchFocusChanged);
        binding.leftFrame.setOnClickListener(this::focusSearch);
        binding.innerLayout.setOnClickListener(this::unfocusSearch);
    }

    @Override
    public void initViews() {
        binding.inputField.clearFocus();
        binding.listView.setAdapter(languageAdapter);
    }

    /**
     * While the search box has focus, back or close only hides the keyboard, empties the text and
     * drops focus. A second press then clears LocaleManager's language cache and closes the
     * screen. Emptying the text triggers afterTextChanged, which restores the full list.
     */
    @Override
    public void finish() {
        if (binding.inputField.hasFocus()) {
            hideSoftInput();
            binding.inputField.setText("");
            binding.inputField.clearFocus();
            return;
        }
        LocaleManager.clearLanguageCache();
        super.finish();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        List<AppLanguage> langs = new ArrayList<>();
        // Empty text always resets to the full list. It passes a copy rather than allLanguages
        // itself, and it records "" so that typing an earlier query again filters once more.
        if (text.length() == 0) {
            lastSearchText = text;
            langs = new ArrayList<>(allLanguages);
            languageAdapter.setItems(langs);
            setResultVisibility(View.GONE, View.VISIBLE);
        } else {
            // This is a case-insensitive substring match on display names. Both sides are lowered
            // with Locale.ROOT, so the result does not depend on the device locale. For example,
            // "EN" matches a name like "English" because "english" contains "en".
            if (lastSearchText == null || !lastSearchText.equals(text)) {
                for (AppLanguage language : allLanguages) {
                    if (language.getDisplayName().toLowerCase(Locale.ROOT).contains(text.toLowerCase(Locale.ROOT))) {
                        langs.add(language);
                    }
                }
                lastSearchText = text;
                if (langs.size() > 0) {
                    languageAdapter.setItems(langs);
                    setResultVisibility(View.GONE, View.VISIBLE);
                } else {
                    setResultVisibility(View.VISIBLE, View.GONE);
                }
            }
        }
    }

    /**
     * x sets topRow, the no-match row, and y sets listView. Every caller passes one VISIBLE and
     * one GONE.
     */
    public final void setResultVisibility(int x, int y) {
        binding.topRow.setVisibility(x);
        binding.listView.setVisibility(y);
    }

    private void onLanguageSelected(AppLanguage language) {
        // Returns early when the picked display name equals currentLanguage.
        if (currentLanguage != null && currentLanguage.equals(language.getDisplayName())) {
            return;
        }

        // The code is saved and focus is cleared before the restart. With focus cleared, the
        // overridden finish closes the screen instead of only leaving search.
        LocaleManager.saveLanguage(context, language.getCode());
        binding.inputField.clearFocus();

        try {
            // Restarts the app from its launch intent with NEW_TASK and CLEAR_TASK, which drops
            // the current task so its screens are recreated under the saved language. If there is
            // no launch intent, or the start throws, nothing more happens and this screen stays
            // open.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(intent);
                finish();
            }
        } catch (Exception e) {
        }
    }

    private void onCloseClicked(View view) {
        finish();
    }

    private void focusSearch(View view) {
        binding.inputField.requestFocus();
    }

    private void unfocusSearch(View view) {
        binding.inputField.clearFocus();
    }

    public final ResultCallback<AppLanguage> createLanguageListener() {
        return this::onLanguageSelected;
    }

    /**
     * Focus sets the selected state of the search frame, the icon and the field together, and
     * shows or hides the keyboard. The null check covers callbacks that arrive when there is no
     * binding.
     */
    public final void onSearchFocusChanged(View view, boolean hasFocus) {
        if (binding == null) {
            return;
        }
        binding.leftFrame.setSelected(hasFocus);
        binding.rightIcon.setSelected(hasFocus);
        binding.inputField.setSelected(hasFocus);
        if (hasFocus) {
            showSoftInput(view);
        } else {
            hideSoftInput();
        }
    }
}
