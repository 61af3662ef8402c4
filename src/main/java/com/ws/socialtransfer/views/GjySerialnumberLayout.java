/*
 * Builds a grid of one-character MyEditText cells, codeNumber of them and 64 unless an attribute
 * sets it, and makes them act as one code field. Typing into a cell keeps one character there and
 * moves focus on, backspace clears the current cell or steps back to clear the previous one, and
 * pasting exactly 64 characters fills the grid through setText. getText and setText convert
 * between cells and a string with one character per cell, a space marking a blank cell.
 * isSettingTxt is raised around programmatic changes so afterTextChanged ignores them, and each
 * user edit ends by passing getText to the OnInputListener.
 */
package com.ws.socialtransfer.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ws.socialtransfer.R;

import java.util.ArrayList;
import java.util.List;

import mt.cydalin.baselibrary.utils.ByteAndStringUtils;
import mt.cydalin.baselibrary.utils.LanguageUtil;
import mt.cydalin.baselibrary.utils.ToolUtil;

public class GjySerialnumberLayout extends RelativeLayout {
    /**
     * Cells in index order; each cell's view id equals its index, which the listeners use to find
     * neighbours.
     */
    private List<MyEditText> editViews;
    private int codeNumber;
    private int textColor;
    private LinearLayout ll_content;
    /**
     * While true, afterTextChanged returns at once, so text changes made here neither move focus
     * nor notify the input listener.
     */
    private boolean isSettingTxt = false;
    private OnInputFocusListener onInputFocusListener = null;
    private OnInputListener onInputListener;
    private OnPasteListener mOnPasteListener;
    public GjySerialnumberLayout(Context context) {
        this(context, null);
    }

    public GjySerialnumberLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GjySerialnumberLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    public void setOnInputFocusListener(OnInputFocusListener onInputFocusListener) {
        this.onInputFocusListener = onInputFocusListener;
    }

    public interface OnInputFocusListener {
        void onInputFocusChanged(boolean isFocus);
    }

    public void setOnPasteListener(OnPasteListener pasteListener) {
    }

    public interface OnPasteListener {
    }


    public void setOnInputListener(OnInputListener onInputListener) {
        this.onInputListener = onInputListener;
    }

    public String getText() {
        // Always yields one character per cell, with a space for an empty one, so the length
        // equals the cell count and positions are kept; the trimmed result is empty only when
        // every cell is blank.
        boolean wasSettingTxt = isSettingTxt;
        isSettingTxt = true;
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < editViews.size(); i++) {
            EditText editText = editViews.get(i);
            if (editText.getText() != null && !TextUtils.isEmpty(editText.getText().toString())) {
                builder.append(editText.getText().toString());
            } else {
                builder.append(" ");
            }
        }
        isSettingTxt = wasSettingTxt;
        return builder.toString();
    }

    public void setText(String val) {
        // val must be non-null and, once newlines are removed, no longer than the cell count,
        // because the cell at index length - 1 is looked up. Character i goes to cell i, and a
        // space or a missing character leaves that cell empty, mirroring getText.
        String value = val.replace("\n","");
        isSettingTxt = true;
        char[] chars = null;
        if (!TextUtils.isEmpty(value)) {
            chars = value.toCharArray();
        }
        for (int i = 0; i < editViews.size(); i++) {
            MyEditText editText = editViews.get(i);
            if (chars != null && i < chars.length && ' ' != chars[i]) {
                editText.setText(chars[i] + "");
            } else {
                editText.setText("");
            }
        }
        // Focus goes to the cell of the last supplied character, with the cursor after its text.
        // Example: setText("ab c") fills cells 0, 1 and 3, leaves cell 2 empty and focuses cell 3.
        if (chars != null && chars.length > 0) {
            EditText editText = editViews.get(chars.length - 1);
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            if (editText.getText() != null && editText.getText().length() > 0) {
                editText.setSelection(1);
            }
        }
        isSettingTxt = false;
    }

    public EditText getFocusedEditText() {
        for (int i = 0; i < editViews.size(); i++) {
            MyEditText editText = editViews.get(i);
            if (editText.isFocused()) {
                return editText;
            }
        }
        return null;
    }

    public EditText getLastEditText(){
        if(editViews.size()>0){
          return  editViews.get(editViews.size() - 1);
        }
        return null;
    }

    /**
     * Needs codeNumber, textColor and ll_content from initAttributes, and codeNumber must be at
     * least 1 because the last cell is looked up for its filter.
     */
    public final void initViews() {
        editViews = new ArrayList<>();
        // Cells are grouped four at a time, and each group goes into one of these containers by
        // its starting index, so cells 0-15 land in the first, 16-31 in the second, 32-47 in the
        // third and 48-63 in the fourth.
        LinearLayout contentLayout1 = new LinearLayout(getContext());
        LinearLayout contentLayout2 = new LinearLayout(getContext());
        LinearLayout contentLayout3 = new LinearLayout(getContext());
        LinearLayout contentLayout4 = new LinearLayout(getContext());
        LinearLayout contentLayout = new LinearLayout(getContext());
        for (int i = 0; i < codeNumber; i++) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.verifation_code_item, null);
            MyEditText editText = (MyEditText) view.findViewById(R.id.tv_code);
            editText.setTextColor(textColor);
            editText.setZTListener(new MyEditText.OnTextContextMenuItemListener() {
                @Override
                public boolean onContextMenuItem(int id, String s) {
                    if (TextUtils.isEmpty(s)) {
                        return false;
                    }
                    // Only a pasted string of exactly 64 characters is accepted. It is converted
                    // by ByteAndStringUtils.getCodeOnLanguage, spread over the cells, and reported
                    // at once because setText keeps the watcher quiet; anything else returns
                    // false.
                    if(s.length()==64){
                      setText(ByteAndStringUtils.getCodeOnLanguage(s));
                      if(onInputListener!=null){
                          onInputListener.onInput(getText());
                      }
                      return true;
                    }
                    return false;
                }
            });
            // The id is the cell index; afterTextChanged, the key listener and MyEditText's delete
            // path all read it back through getId.
            editText.setId(i);
            editText.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Focusing any cell while every cell is blank sends focus to cell 0, so input
                    // always starts at the first cell.
                    if (hasFocus) {
                        String text = getText();
                        if (TextUtils.isEmpty(text.trim())) {
                            setTextAt(0, "");
                        }
                    }
                    if (onInputFocusListener != null) {
                        onInputFocusListener.onInputFocusChanged(hasFocus);
                    }
                }
            });
            editText.addTextChangedListener(new TextWatcher() {
                public String previousText = "";

                @Override
                public void beforeTextChanged(CharSequence text, int start, int count, int after) {
                    // Keeps the text from before the edit so afterTextChanged can tell which
                    // character was just typed.
                    previousText = text.toString();
                }
                @Override
                public void onTextChanged(CharSequence text, int start, int before, int count) {

                }
                @Override
                public void afterTextChanged(Editable s) {
                    if (isSettingTxt) {
                        return;
                    }
                    if (s != null && s.length() > 0) {
                        String changeText = s.toString();
                        int id = editText.getId();
                        // Text that would run past the last cell is discarded. For longer text the
                        // new character is found by removing the old text, and if nothing is left,
                        // as when "a" becomes "aa", the last character is kept. Example: cell 5
                        // holding "a" that becomes "ab" is reset to "b", and focus moves to cell 6
                        // with its cursor at the end.
                        if ((id + changeText.length()) <= codeNumber) {
                            if (changeText.length() > 1 && id < editViews.size()) {
                                isSettingTxt = true;
                                String currentValue = changeText.replace(previousText, "");
                                if (TextUtils.isEmpty(currentValue)) {
                                    currentValue = changeText.substring(changeText.length() - 1);
                                }
                                //首先，对前面的数据进行设置
                                editText.setText(currentValue);
                                //然后，聚焦到下一个输入框，并把光标移到其内容末尾
                                int k = id + 1;
                                if (k < editViews.size()) {
                                    EditText et = editViews.get(k);
                                    String val = et.getText().toString();
                                    setTextAt(k, val);
                                    et.setSelection(val.length());
                                }
                                isSettingTxt = false;
                            } else if (id < (codeNumber - 1)) {
                                isSettingTxt = true;
                                EditText et = editViews.get(id + 1);
                                String val = et.getText().toString();
                                setTextAt(id + 1, val);
                                isSettingTxt = false;
                            }
                        } else {
                            editText.setText("");
                        }
                    }
                    // Reached for every edit the watcher does not ignore, including a cell
                    // becoming empty, so deletions are reported too.
                    if (onInputListener != null) {
                        onInputListener.onInput(getText());
                    }
                }
            });
            editText.setOnTextDeleteListener(onTextDeleteListener);
            editText.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (!v.isFocused()) {
                            // Tapping an unfocused cell hides its cursor, and returning false
                            // still lets the EditText handle the touch.
                            editText.setCursorVisible(false);
                        }
                    }
                    return false;
                }
            });
            editText.setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Hardware backspace is consumed here and handled by onTextDeleteListener for
                    // this cell; soft-keyboard deletes reach the same listener through MyEditText.
                    if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                        onTextDeleteListener.onTextDelete(editText.getId());
                        return true;
                    }
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (keyCode == KeyEvent.KEYCODE_SPACE) {
                            return false;
                        }
                    }
                    return false;
                }
            });
            // idx is the cell's place in its group of four, so a new horizontal group starts at
            // every fourth cell and takes an equal weighted share of its container's width.
            int idx = i % 4;
            LinearLayout.LayoutParams params;
            if (idx == 0) {
                contentLayout = new LinearLayout(getContext());
                contentLayout.setOrientation(LinearLayout.HORIZONTAL);
                contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                if (i < 15) {
                    contentLayout1.addView(contentLayout, params);
                } else if (i < 31) {
                    contentLayout2.addView(contentLayout, params);
                } else if (i < 47) {
                    contentLayout3.addView(contentLayout, params);
                } else if (i < 63) {
                    contentLayout4.addView(contentLayout, params);
                }
            }
            // The outer cells of a group take the spare width and align toward the group's middle,
            // which keeps the four characters together; the alignment is mirrored when the
            // language contains "ar". Middle cells only wrap their content.
            if (idx == 0) {
                params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                //阿拉伯语时切换文字方向
                if (ToolUtil.getLanguage().contains("ar") || LanguageUtil.getAppLanguage(getContext().getApplicationContext()).getLanguage().contains("ar")) {
                    editText.setGravity(Gravity.LEFT);
                } else {
                    editText.setGravity(Gravity.RIGHT);
                }
            } else if (idx == 3) {
                params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                if (ToolUtil.getLanguage().contains("ar") || LanguageUtil.getAppLanguage(getContext().getApplicationContext()).getLanguage().contains("ar")) {
                    editText.setGravity(Gravity.RIGHT);
                } else {
                    editText.setGravity(Gravity.LEFT);
                }
            } else {
                params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            contentLayout.addView(view, params);
            editViews.add(editText);
        }
        ll_content.addView(contentLayout1);
        ll_content.addView(contentLayout2);
        ll_content.addView(contentLayout3);
        ll_content.addView(contentLayout4);
        //设置最后一个EditView，只能输入一个字符
        InputFilter[] filters = new InputFilter[1];
        // Only the last cell is limited to one character; the others can briefly hold two until
        // afterTextChanged trims them.
        filters[0] = new InputFilter.LengthFilter(1);
        editViews.get(codeNumber - 1).setFilters(filters);

        // Cell 0 is made focusable as the default place to start typing.
        editViews.get(0).setFocusable(true);
        editViews.get(0).setFocusableInTouchMode(true);
    }


    public final void initAttributes(AttributeSet attrs) {
        // Inflates the layout into this view; its ll_code_content container receives the rows, and
        // initViews runs last because it needs the values read here.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.verification_code, this);
        ll_content = view.findViewById(R.id.ll_code_content);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.Verificationcode);
        textColor = typedArray.getColor(R.styleable.Verificationcode_code_text_color, getResources().getColor(R.color.wutsapper_text_primary));
        codeNumber = typedArray.getInt(R.styleable.Verificationcode_code_number, 64);
        // Counts above 8 are rounded up to an even number, so 9 becomes 10 while 7 stays 7.
        if (codeNumber > 8 && codeNumber % 2 == 1) {
            codeNumber = codeNumber + 1;
        }
        typedArray.recycle();
        initViews();
    }

    private final MyEditText.OnTextDeleteListener onTextDeleteListener = new MyEditText.OnTextDeleteListener() {
        @Override
        public boolean onTextDelete(int position) {
            if (position >= 0 && position < editViews.size()) {
                EditText editText = editViews.get(position);
                //如果删除的位置单元格内容不为空，那么先删除单元格内容；否则，删除当前单元格前一个单元格的内容
                if (!editText.getText().toString().equals("") && editText.getSelectionEnd() != 0) {
                    editText.setText("");
                } else {
                    int i = position - 1;
                    if (i >= 0 && i < editViews.size()) {
                        clearTextAt(i);
                    }
                }
            }
            // This false is passed back to the keyboard as the result of MyEditText's intercepted
            // delete.
            return false;
        }
    };

    /**
     * Focus is requested before the text is cleared, so the cleared cell is already focused when
     * the watcher runs.
     */
    public final void clearTextAt(int position) {
        EditText editText = editViews.get(position);
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        editText.setText("");
    }

    /**
     * Mostly used to move focus: callers pass the cell's current text, so only focus changes, and
     * callers inside afterTextChanged raise isSettingTxt first so the watcher does not run again.
     */
    public final void setTextAt(int position, String value) {
        EditText editText = editViews.get(position);
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        editText.setText(value);
    }

    public interface OnInputListener {
        void onInput(String s);
    }
}
