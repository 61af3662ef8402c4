/*
 * Combines an EditText and a clear button into one compound view. The two-argument constructor
 * inflates the layout and looks up the child views, and onFinishInflate then wires the clear
 * button and a text watcher using those lookups. The watcher shows the clear button while the
 * field holds text and hides it when the field is empty. It also forwards the text after each edit
 * to an optional TextChangeListener. The setters pass input type, length limit and text straight
 * through to the inner field.
 */
package com.cydalin.cydalor.ui;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cydalin.drfoneapp.R;

public class TextEditText extends LinearLayout {
    private ImageView clearButton;
    private EditText inputEditText;

    /**
     * Optional; while it is null, text changes are not forwarded.
     */
    private TextChangeListener listener;

    public TextEditText(Context context) {
        super(context);
    }

    /**
     * Only this constructor inflates and fills inputEditText and clearButton, which
     * onFinishInflate and the setters use.
     */
    public TextEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater.from(context).inflate(2131559012, this, true);
        this.inputEditText = (EditText) findViewById(R.id.edit_text);
        this.clearButton = (ImageView) findViewById(R.id.iv_input_clear);
        ImageView imageView = (ImageView) findViewById(R.id.iv_input_suc);
    }

    public TextEditText(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    public EditText getInputEditText() {
        return this.inputEditText;
    }

    /**
     * Trims surrounding whitespace, so "  ab " returns "ab" and input made only of whitespace
     * returns an empty string.
     */
    public String getInputText() {
        return this.inputEditText.getText().toString().trim();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                TextEditText.this.inputEditText.setText(2131951935);
                TextEditText.this.inputEditText.setSelection(TextEditText.this.inputEditText.length());
            }
        });
        this.inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Skips the callback when no listener is set or the editable is null.
                if (!(editable == null || TextEditText.this.listener == null)) {
                    TextEditText.this.listener.onTextChange(editable.toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // Runs for typed edits and for setText calls, so text set in code also toggles the
                // clear button.
                if (charSequence.length() > 0) {
                    TextEditText.this.clearButton.setVisibility(View.VISIBLE);
                } else {
                    TextEditText.this.clearButton.setVisibility(View.GONE);
                }
            }
        });
    }

    public void setInputType(int i) {
        this.inputEditText.setInputType(i);
    }

    /**
     * Replaces any existing filters with a single length limit; for example, 10 caps the field at
     * ten characters.
     */
    public void setMaxLength(int i) {
        this.inputEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(i)});
    }

    public void setOnTextChange(TextChangeListener textChangeListener) {
        this.listener = textChangeListener;
    }

    public void setText(String str) {
        this.inputEditText.setText(str);
    }

    interface TextChangeListener {
        void onTextChange(String str);
    }
}
