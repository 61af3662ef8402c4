/*
 * Language picker: a searchable list where picking a language saves its code and restarts the app.
 * initData builds the full list, and afterTextChanged filters it by display name without regard to
 * case, handing copies to LanguageAdapter and showing bottomBar instead of the list when nothing
 * matches. Row clicks reach switchLanguage through the ValueCallback from createLanguageListener.
 * finish is overridden so that while the search box has focus, a call clears the search instead of
 * closing.
 */
package com.cydalin.drfoneapp.ui.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.cydalin.common.base.ui.activity.CommonBaseViewBindActivity;
import com.cydalin.common.callback.ValueCallback;
import com.cydalin.common.language.Language;
import com.cydalin.common.language.LocaleManager;
import app.analytics.purchase.SensorsTracker;
import com.cydalin.drfoneapp.R;
import com.cydalin.drfoneapp.binding.ConstraintSearchListBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class LangSettingActivity extends CommonBaseViewBindActivity<ConstraintSearchListBinding> implements TextWatcher {
    private LanguageAdapter adapter;
    /**
     * The full list is kept for filtering, and the adapter only receives new lists built from it,
     * so the adapter clearing its own list never empties this one.
     */
    private final List<Language> languages = new ArrayList<>();
    /**
     * Holds the last query handled, so a repeat call with the same non-empty text skips
     * refiltering; empty text resets it to empty.
     */
    private String lastFilter;
    /**
     * Holds the display name from LocaleManager.getLanguageName and is passed to the adapter to
     * mark the checked row.
     */
    private String currentLanguage;

    @Override
    protected void initData() {
        currentLanguage = LocaleManager.getLanguageName(context);
        languages.addAll(LocaleManager.getLanguagesWithFirst(currentLanguage));
        // The adapter fills itself from LocaleManager.getLanguages at construction, so until the
        // first filter call its rows come from that list, not from the one just built.
        adapter = new LanguageAdapter(createLanguageListener(), currentLanguage);
        SensorsTracker.trackEvent("LanguageSwitchDisplay");
    }

    @Override
    protected void initBinding() {
        binding = ConstraintSearchListBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initViews() {
        binding.searchInput.clearFocus();
        binding.list.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {
        binding.firstIcon.setOnClickListener(v -> onBackClick(v));
        binding.searchInput.addTextChangedListener(this);
        binding.searchInput.setOnFocusChangeListener((v, b) -> onSearchFocusChanged(v, b));
        // A click on bottomLayer focuses the search, and a click on contentLayout drops focus,
        // which hides the keyboard through the focus listener.
        binding.bottomLayer.setOnClickListener(v -> onSearchClick(v));
        binding.contentLayout.setOnClickListener(v -> onClearSearchClick(v));
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onSearchFocusChanged(View v, boolean focused) {
        binding.bottomLayer.setSelected(focused);
        binding.secondIcon.setSelected(focused);
        binding.searchInput.setSelected(focused);
        if (focused) {
            showSoftInput(v);
        } else {
            hideSoftInput();
        }
    }

    private void onSearchClick(View v) {
        binding.searchInput.requestFocus();
    }

    private void onClearSearchClick(View v) {
        binding.searchInput.clearFocus();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String filter = s.toString();

        // Empty text restores the full list and always shows it, even when the previous query had
        // hidden it behind bottomBar.
        if (filter.length() == 0) {
            lastFilter = filter;

            List<Language> temp = new ArrayList<>(languages);
            adapter.updateList(temp);
            setListVisibility(View.GONE, View.VISIBLE);
            return;
        }

        // If the text is the same non-empty query as last time, nothing changes; for example, a
        // second call with "en" after "en" returns here.
        if (lastFilter != null && lastFilter.equals(filter)) {
            return;
        }

        List<Language> temp = new ArrayList<>();
        for (Language language : languages) {
            String text = language.getDisplayName();
            // Both sides are lower-cased with Locale.ROOT so the match does not depend on the
            // device locale; for example, "ENG" becomes "eng", which is contained in "english".
            if (text.toLowerCase(Locale.ROOT).contains(filter.toLowerCase(Locale.ROOT))) {
                temp.add(language);
            }
        }
        lastFilter = filter;

        // With no match the adapter keeps its previous rows but the list is hidden, and bottomBar
        // is shown in its place.
        if (temp.size() > 0) {
            adapter.updateList(temp);
            setListVisibility(View.GONE, View.VISIBLE);
        } else {
            setListVisibility(View.VISIBLE, View.GONE);
        }
    }

    /**
     * Every call passes opposite values, so exactly one of bottomBar and list is visible.
     */
    private void setListVisibility(int bottomBarVisibility, int listVisibility) {
        binding.bottomBar.setVisibility(bottomBarVisibility);
        binding.list.setVisibility(listVisibility);
    }

    private ValueCallback<Language> createLanguageListener() {
        return data -> switchLanguage(data);
    }

    private void switchLanguage(Language language) {
        if (currentLanguage != null && currentLanguage.equals(language.getCode())) {
            return;
        }
        LocaleManager.saveLanguage(context, language.getCode());

        // Focus is cleared first because the overridden finish only resets the search, without
        // closing, while searchInput has focus.
        binding.searchInput.clearFocus();
        // Relaunch the app so the new language takes effect
        try {
            // The launch intent with NEW_TASK and CLEAR_TASK starts the app in a fresh task; with
            // no launch intent, the language stays saved but this screen stays open, and any
            // exception is ignored.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (null != intent) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(intent);
                finish();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Keeps its own list, replaced only through updateList, and compares currentLanguage with each
     * item's display name to mark the checked row.
     */
    private static class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder> {
        private final List<Language> languages;
        private final String currentLanguage;
        private final ValueCallback<Language> listener;

        public LanguageAdapter(ValueCallback<Language> listener, String language) {
            this.listener = listener;
            this.currentLanguage = language;

            languages = new ArrayList<>();
            languages.addAll(LocaleManager.getLanguages());
        }

        /**
         * A click is dropped when there is no listener or when the row's display name equals
         * currentLanguage, so tapping the checked row does nothing.
         */
        private void onItemClicked(String text, Language item, View v) {
            if (listener == null) {
                return;
            }

            if (Objects.equals(text, currentLanguage)) {
                return;
            }

            listener.onValue(item);
        }

        @Override
        public int getItemCount() {
            return languages.size();
        }

        @SuppressLint({"UseCompatLoadingForDrawables", "NotifyDataSetChanged"})
        @Override
        public void onBindViewHolder(LanguageViewHolder holder, int position) {
            final Language item = languages.get(position);
            final String text = item.getDisplayName();

            holder.nameText.setText(text);

            // Every row but the last shows a divider; with 5 items, positions 0 to 3 show it and
            // position 4 hides it.
            if (position != languages.size() - 1) {
                holder.divider.setVisibility(View.VISIBLE);
            } else {
                holder.divider.setVisibility(View.GONE);
            }

            // Bold is set on the paint and reset in the else branch because holders are reused for
            // other rows.
            if (currentLanguage.equals(item.getDisplayName())) {
                holder.checkIcon.setVisibility(View.VISIBLE);
                holder.nameText.getPaint().setFakeBoldText(true);
            } else {
                holder.checkIcon.setVisibility(View.GONE);
                holder.nameText.getPaint().setFakeBoldText(false);
            }

            // The text and item are captured on each bind, so a reused holder reports the row it
            // currently shows.
            holder.itemView.setOnClickListener(v -> onItemClicked(text, item, v));
        }

        @Override
        public LanguageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_language, parent, false);
            return new LanguageViewHolder(view);
        }

        @SuppressLint("NotifyDataSetChanged")
        public synchronized void updateList(List<Language> list) {
            languages.clear();
            languages.addAll(list);
            notifyDataSetChanged();
        }

        protected static class LanguageViewHolder extends RecyclerView.ViewHolder {
            private final View itemView;
            private final View divider;
            private final AppCompatImageView checkIcon;
            private final AppCompatTextView nameText;

            public LanguageViewHolder(View itemView) {
                super(itemView);

                // This field shadows the base itemView and points at the clickableLayout child, so
                // click listeners land on that inner layout.
                this.itemView = itemView.findViewById(R.id.clickableLayout);
                this.divider = itemView.findViewById(R.id.divider0);
                this.checkIcon = itemView.findViewById(R.id.checkIcon);
                this.nameText = itemView.findViewById(R.id.nameText);
            }
        }
    }

    @Override
    public void finish() {
        // While the search has focus, a call hides the keyboard, empties the box (which restores
        // the full list through afterTextChanged) and drops focus, leaving the screen open; the
        // next call closes it.
        if (binding.searchInput.hasFocus()) {
            hideSoftInput();
            binding.searchInput.setText("");
            binding.searchInput.clearFocus();
            return;
        }

        // Only a real close clears LocaleManager's language cache, since the search-reset path
        // returns before reaching this line.
        LocaleManager.clearLanguageCache();
        super.finish();
    }
}
