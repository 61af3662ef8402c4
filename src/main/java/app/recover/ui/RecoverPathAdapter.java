/*
 * Shows the scan path choices as a list of radio rows: stored paths from RecoverPathDatabase plus
 * one editable custom row at position 2, with positions 0 and 1 labelled Automatic and Default.
 * The current choice is the string selectedPath; selectPath resets each row's checked flag and
 * selectedIndex from it and redraws the whole list. Text typed in the custom row flows into
 * fallbackPath through a shared watcher and into that row's record label at bind and click time.
 * getSelectedPath prefers selectedPath and falls back to the typed text when the validator rejects
 * it.
 */
package app.recover.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.RecyclerView;

import com.cydalin.drfoneapp.R;
import com.cydalin.drfoneapp.room.RecoverPathDatabase;

import app.util.KeyboardUtils;
import app.recover.FileNameValidator;
import app.model.StampedRecord;

import java.util.ArrayList;
import java.util.List;

public class RecoverPathAdapter extends RecyclerView.Adapter<RecoverPathAdapter.ViewHolder> {
    /**
     * Compared by equals against row labels, so it must not be null; the constructor calls equals
     * on it directly.
     */
    public String selectedPath;
    public final Context context;
    public final List<Row> rows = new ArrayList<>();
    /**
     * Latest text of the custom editor, written by pathWatcher; it stays null until that text
     * first changes.
     */
    public String fallbackPath;
    public int selectedIndex = 0;
    /**
     * One watcher instance serves every bind of the custom row, which lets bindListeners remove it
     * before adding it again.
     */
    private final TextWatcher pathWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            fallbackPath = "" + s;
        }
    };

    public RecoverPathAdapter(Context ctx, String path) {
        context = ctx;
        selectedPath = path;
        RecoverPathDatabase db = RecoverPathDatabase.getInstance();
        // Without a database instance the list holds only the custom row.
        List<StampedRecord> paths = db == null ? new ArrayList<>() : db.getPaths();
        for (StampedRecord p : paths)
            rows.add(new Row(p, selectedPath.equals(p.label)));

        // The custom path row sits at index 2
        StampedRecord customPath = new StampedRecord("");
        // With two stored paths the row is appended at index 2; with fewer it is appended after
        // them, and with more it is inserted at index 2.
        if (paths.size() <= 2) {
            rows.add(new Row(customPath, selectedPath.equals(customPath.label)));
        } else {
            // For stored paths A, B and C the rows become A, B, custom, C.
            rows.add(2, new Row(customPath, selectedPath.equals(customPath.label)));
        }
        // Recomputes checked flags and selectedIndex for the final row order and refreshes the
        // list.
        selectPath(path);
    }

    @NonNull
    @Override
    public RecoverPathAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.item_recover_path_option, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecoverPathAdapter.ViewHolder viewHolder, int position) {
        StampedRecord record = rows.get(position).path;
        // A row with a null record leaves the recycled view as it was.
        if (record == null) return;
        bindViews(viewHolder, record, position);
        bindListeners(viewHolder, record, position);
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    public boolean isCustomPathSelected() {
        // With fewer than two stored paths the custom row is the last one.
        Row customRow = rows.get(Math.min(2, rows.size() - 1));
        // The label check matters because bindListeners can rewrite the custom label to the editor
        // text after selectPath set checked.
        return customRow.checked && customRow.path.label.equals(selectedPath);
    }

    public String getSelectedPath() {
        // If the validator rejects selectedPath, the custom editor's text is returned instead,
        // which is null if nothing was typed.
        return (FileNameValidator.getInstance().isValid(selectedPath)) ? selectedPath : fallbackPath;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }


    /**
     * Row.checked and selectedIndex are computed after selectedPath is replaced. selectedIndex
     * stays 0 when no row matches. bindViews sets the radio state from selectedPath, not from
     * Row.checked.
     */
    public final void selectPath(String path) {
        selectedPath = path;
        selectedIndex = 0;
        for (Row row : rows) {
            row.checked = row.path.label.equals(selectedPath);
            if (row.checked) {
                selectedIndex = rows.indexOf(row);
            }
        }
        notifyDataSetChanged();
    }

    public final void bindViews(ViewHolder viewHolder, StampedRecord record, int position) {
        // The editor is hidden first so that recycled holders show it only at position 2.
        viewHolder.editText.setVisibility(View.GONE);
        switch (position) {
            case 0:
                viewHolder.radioButton.setText(context.getString(R.string.setting_scanning_path_Automatic));
                break;
            case 1:
                viewHolder.radioButton.setText(context.getString(R.string.setting_scanning_path_Default));
                break;
            case 2:
                viewHolder.radioButton.setText(null);
                viewHolder.editText.setHint(context.getString(R.string.setting_scanning_path_Custom_hint));
                viewHolder.editText.setVisibility(View.VISIBLE);
                // Typed text wins over the stored label when the validator accepts it, so the
                // editor keeps the user's input across rebinds.
                if(FileNameValidator.getInstance().isValid(fallbackPath))
                    viewHolder.editText.setText(fallbackPath);
                else
                    viewHolder.editText.setText(record.label);
                KeyboardUtils.moveCursorToEnd(viewHolder.editText);
                break;
            default:
                viewHolder.radioButton.setText(record.label);
        }

        // The custom row's label is whatever bindListeners or its click handler last copied from
        // the editor, so its radio is checked only when selectedPath equals that text.
        boolean isSelected = selectedPath.equals(record.label);
        viewHolder.radioButton.setChecked(isSelected);
        if (isSelected && position == 2) {
            //focus the editor when the custom path is selected.
            viewHolder.editText.post(() -> focusEditor(viewHolder));
            viewHolder.editText.setBackgroundResource(R.drawable.edit_text_bg);
        } else {
            viewHolder.editText.setBackgroundResource(R.drawable.edit_text_nor_bg);
        }
    }

    public final void bindListeners(ViewHolder viewHolder, StampedRecord record, int position) {
        if (position == 2) {
            // Runs after bindViews filled the editor, so the record label equals the text just
            // shown.
            record.label = "" + viewHolder.editText.getText();
            // Lifting a finger clicks the custom radio, which selects the typed path; returning
            // true consumes every touch event, so focus is requested here by hand.
            viewHolder.editText.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    viewHolder.radioButton.performClick();
                }
                viewHolder.editText.requestFocus();
                return true;
            });
            viewHolder.editText.setOnFocusChangeListener((v, hasFocus) -> onFocusChanged(viewHolder, v, hasFocus));
            // Removing first keeps a recycled holder from collecting duplicate watchers on the
            // same editor.
            viewHolder.editText.removeTextChangedListener(pathWatcher);
            viewHolder.editText.addTextChangedListener(pathWatcher);
            viewHolder.radioButton.setOnClickListener(v -> {
                // Copying the text before selectPath makes the selection equal the path currently
                // typed.
                record.label = "" + viewHolder.editText.getText();
                onCustomRowClick(record, v);
            });
        } else {
            viewHolder.radioButton.setOnClickListener(v -> onPresetRowClick(record, v));
        }
    }

    private void focusEditor(ViewHolder viewHolder) {
        viewHolder.editText.requestFocus();
        KeyboardUtils.toggleKeyboard(context);
    }

    private void onPresetRowClick(StampedRecord record, View view) {
        selectPath(record.label);
        // Preset rows hide the keyboard, while the custom row's click leaves it open for editing.
        KeyboardUtils.hideKeyboard(context, view);
    }

    private void onCustomRowClick(StampedRecord record, View view) {
        selectPath(record.label);
    }

    private void onFocusChanged(ViewHolder viewHolder, View v, boolean hasFocus) {
        int resId = hasFocus ? R.drawable.edit_text_bg : R.drawable.edit_text_nor_bg;
        viewHolder.editText.setBackgroundResource(resId);
        // Opens the keyboard only when KeyboardUtils reports it inactive, so an already open
        // keyboard is not toggled again.
        if (hasFocus && !KeyboardUtils.isKeyboardActive(context))
            KeyboardUtils.toggleKeyboard(context);
    }

    /**
     * Each row layout holds both a radio button and a custom path editor; the editor is shown only
     * at position 2.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final AppCompatRadioButton radioButton;
        public final AppCompatEditText editText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            radioButton = itemView.findViewById(R.id.rbOption);
            editText = itemView.findViewById(R.id.edtCustomPath);
        }
    }

    /**
     * Pairs a stored path record with the flag selectPath sets when its label equals selectedPath.
     */
    public static class Row {
        public boolean checked;
        public StampedRecord path;

        public Row(StampedRecord p, boolean l) {
            path = p;
            checked = l;
        }
    }
}
