/*
 * A search-style input box that combines an EditText with a delete icon and a search icon, all
 * inflated from one layout in the two-argument constructor. The listeners attached in
 * onFinishInflate rely on the view fields that constructor fills in. The delete icon clears the
 * field and is shown only while it holds text. After each edit, the whole text is passed to an
 * optional listener.
 */
package com.cydalin.cydalor.whatsapp;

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

import com.cydalin.cydalor.R;

/**
 * Describe: 自定义输入框
 */
public class TextEditText extends LinearLayout {

	/**
	 * Callback that receives the full, untrimmed text after every change.
	 */
	public interface OnTextChangeListener {
		void onTextChanged2(String s);
	}

	public EditText inputEditText;
	public ImageView deleteIcon;
	public ImageView searchIcon;

	public OnTextChangeListener textChangeListener;

	public TextEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public TextEditText(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Inflating with attachToRoot set to true makes this layout the parent, so the
		// findViewById calls below search its own children.
		LayoutInflater.from(context).inflate(R.layout.widget_text_edittext, this, true);
		inputEditText = this.findViewById(R.id.custom_widget_input);
		deleteIcon = this.findViewById(R.id.custom_widget_delete);
		searchIcon = this.findViewById(R.id.iv_search_icon);

	}

	public TextEditText(Context context) {
		super (context);
	}

	public EditText getInputEditText() {
		return inputEditText;
	}

	/**
	 * Strips leading and trailing whitespace, so input made only of spaces comes back as an empty
	 * string.
	 */
	public String getInputText() {
		String s = inputEditText.getText().toString();
		s = s.trim();
		return s;
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();

		deleteIcon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				inputEditText.setText(R.string.blank);
				// Puts the cursor at the end of the new text, keeping the selection in range.
				inputEditText.setSelection(inputEditText.length());
			}
		});

		inputEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// GONE rather than INVISIBLE, so the hidden icon takes no space.
				if (s.length() > 0) {
					deleteIcon.setVisibility(View.VISIBLE);
				} else {
					deleteIcon.setVisibility(View.GONE);
				}
			}

			@Override
			public void afterTextChanged(Editable editable) {
				// This also runs for programmatic changes, so setText and the delete icon notify
				// the listener too.
				if (editable != null && textChangeListener != null) {
					textChangeListener.onTextChanged2(editable.toString());
				}
			}
		});
	}

	public void setInputType(int type) {
		inputEditText.setInputType(type);
	}

	public void setMaxLength(int length) {
		// Replaces any existing input filters with this single length limit.
		inputEditText.setFilters(new InputFilter[]{
			new InputFilter.LengthFilter(length)
		});
	}

	public void setOnTextChange(OnTextChangeListener listener) {
		textChangeListener = listener;
	}

	public void setText(String text) {
		inputEditText.setText(text);
	}
}
