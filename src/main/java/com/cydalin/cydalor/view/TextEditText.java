/*
 * Compound input row built from a layout holding an edit field, a clear button and a search icon.
 * Typing shows the clear button while the field has text and hides it when the field is empty, and
 * each finished edit is passed untrimmed to textChangeListener. Clicking clear replaces the text
 * with a string resource and moves the cursor to the end.
 */
package com.cydalin.cydalor.view;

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
 * 包含输入框与清除按钮的复合视图。
 */
public class TextEditText extends LinearLayout {

    /** 输入框 */
    public EditText inputEditText;

    /** 清除输入的按钮 */
    public ImageView clearButton;

    /** 输入变化监听 */
    public TextChangeListener textChangeListener;

    /** 搜索图标 */
    public ImageView searchIcon;

    public TextEditText(Context context) {
        super(context);
    }

    public TextEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor inflates the layout and looks up the child views. The other two
        // constructors leave all three fields null.
        LayoutInflater.from(context).inflate(R.layout.widget_text_edittext, this, true);
        inputEditText = findViewById(R.id.custom_widget_input);
        clearButton = findViewById(R.id.custom_widget_delete);
        searchIcon = findViewById(R.id.iv_search_icon);
    }

    public TextEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // onFinishInflate uses clearButton and inputEditText. It runs when this view is inflated
        // from XML, which goes through the constructor that sets them.
        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                inputEditText.setText(R.string.blank);
                // Moves the cursor to the end of whatever text the resource supplied.
                inputEditText.setSelection(inputEditText.length());
            }
        });
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // 不处理
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // GONE frees the button's space in the row while the field is empty.
                if (s.length() > 0) {
                    clearButton.setVisibility(VISIBLE);
                } else {
                    clearButton.setVisibility(GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable != null) {
                    if (textChangeListener != null) {
                        // Text is forwarded as typed, surrounding spaces included. getInputText
                        // gives the trimmed version.
                        textChangeListener.onInputChanged(editable.toString());
                    }
                }
            }
        });
    }

    /**
     * 设置输入框的输入类型。
     */
    public void setInputType(int inputType) {
        inputEditText.setInputType(inputType);
    }

    /**
     * 设置输入框的长度限制。
     */
    public void setMaxLength(int maxLength) {
        // Replaces any filters the input already had with this single length limit.
        inputEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    /**
     * 设置输入变化监听。
     */
    public void setOnTextChange(TextChangeListener listener) {
        textChangeListener = listener;
    }

    /**
     * 设置输入框的文本。
     *
     * @param content 文本内容
     */
    public void setText(String content) {
        // Goes through the text watcher, so it also updates the clear button and notifies
        // textChangeListener.
        inputEditText.setText(content);
    }

    /**
     * 获取当前的输入框对象。
     */
    public EditText getInputEditText() {
        return inputEditText;
    }

    /**
     * 获取去除首尾空白后的输入框文本。
     */
    public String getInputText() {
        return inputEditText.getText().toString().trim();
    }

    /**
     * 输入框文本变化监听器。
     */
    public interface TextChangeListener {
        /**
         * 输入框文本改变事件。
         */
        void onInputChanged(String text);
    }

}
