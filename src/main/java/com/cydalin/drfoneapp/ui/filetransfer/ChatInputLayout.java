/*
 * Chat input bar that switches between the soft keyboard and a shared bottom panel (panelLayout),
 * and reports user actions to a LayoutListener. The constructor inflates layout_chat_input into
 * this view, binds the children, and then wires the listeners, so bindViews must run before
 * setupListeners. The toggle methods coordinate three things: keyboard visibility, panel
 * visibility and contentView's height. They first pin contentView to its current pixel height,
 * then swap the keyboard or panel, and 200 ms later return contentView to a weighted height.
 * Keyboard visibility is inferred from the window geometry of the activity field, which must be
 * set before any toggle or touch handling runs.
 */
package com.cydalin.drfoneapp.ui.filetransfer;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydalin.drfoneapp.R;

public class ChatInputLayout extends RelativeLayout {

    public ImageView keyboardButton;
    public EditText inputEditText;
    public ImageView emojiButton;
    public ImageView moreButton;
    public TextView sendButton;
    public RelativeLayout panelLayout;

    /**
     * Read only by isKeyboardShown to measure the keyboard. It must be non-null before that method
     * is called.
     */
    public Activity activity;

    public LayoutListener layoutListener;
    public InputMethodManager inputMethodManager;
    /**
     * The view whose LinearLayout params are pinned and relaxed around keyboard and panel
     * switches. Its params must be LinearLayout.LayoutParams, or the casts fail.
     */
    public View contentView;

    public void setLayoutListener(LayoutListener layoutListener) {
        this.layoutListener = layoutListener;
    }

    public ChatInputLayout(Context context) {
        this(context, null);
    }

    public ChatInputLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToRoot=true places the inflated children inside this RelativeLayout, which is why
        // findViewById in bindViews can reach them.
        LayoutInflater.from(context).inflate(R.layout.layout_chat_input, this, true);
        bindViews();

        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        setupListeners();
    }

    public final void bindViews() {
        keyboardButton = findViewById(R.id.button_keyboard);
        inputEditText = findViewById(R.id.edit_text_input);
        emojiButton = findViewById(R.id.button_emoji);
        moreButton = findViewById(R.id.button_more);
        sendButton = findViewById(R.id.button_send);
        panelLayout = findViewById(R.id.panel_layout);
    }

    public final void setupListeners() {

        keyboardButton.setOnClickListener(this::onKeyboardAction);
        emojiButton.setOnClickListener(this::onEmojiToggleAction);
        moreButton.setOnClickListener(this::onMoreToggleAction);
        sendButton.setOnClickListener(this::onSendAction);

        findViewById(R.id.view_more).setOnClickListener(this::onMoreAction);
        findViewById(R.id.view_file).setOnClickListener(this::onFileAction);
        findViewById(R.id.view_emoji).setOnClickListener(this::onEmojiAction);


        // This listener takes over tapping the field, so a tap first closes any open panel.
        inputEditText.setOnTouchListener(new InputTouchListener());

        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Send replaces More whenever the field holds any text. Clearing the text, as
                // dispatchSend does, brings More back.
                if (s.toString().length() > 0) {
                    moreButton.setVisibility(GONE);
                    sendButton.setVisibility(VISIBLE);
                } else {
                    moreButton.setVisibility(VISIBLE);
                    sendButton.setVisibility(GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The listener is notified only when the view grows, including the first layout where oldh
        // is 0. For example, 600 to 900 px calls onKeyboardShown, while 900 to 600 does not.
        if (h > oldh && layoutListener != null) {
            layoutListener.onKeyboardShown();
        }
    }

    public final boolean isKeyboardShown() {
        // Any nonzero result counts as shown. For example, screen 2400, status bar 80 and visible
        // frame 1400 give 920, so the keyboard is shown. A visible frame of 2320 gives 0, so it is
        // hidden.
        return getKeyboardHeight(activity) != 0;
    }

    public static int getVisibleDisplayHeight(Activity activity) {
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        return rect.height();
    }

    // Screen height not covered by the status bar or the visible window frame.
    public static int getKeyboardHeight(Activity activity) {
        return getScreenHeight(activity) - getStatusBarHeight(activity) - getVisibleDisplayHeight(activity);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // Looks up the platform's status_bar_height dimension by name. If it isn't found,
        // getIdentifier returns 0 and getDimensionPixelSize throws.
        return resources.getDimensionPixelSize(resources.getIdentifier("status_bar_height", "dimen", "android"));
    }

    public final void restoreContentHeight() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        // Freezes contentView at its current pixel height with no weight, so it keeps its size
        // while the keyboard or panel changes the space below.
        layoutParams.height = contentView.getHeight();
        layoutParams.weight = 0;
    }

    public final void expandContent() {
        // After 200 ms, height 0 with weight 1 lets contentView share the free space again. The
        // delay lets the keyboard or panel switch happen first.
        inputEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentView.getLayoutParams();
                layoutParams.height = 0;
                layoutParams.weight = 1;
            }
        }, 200);
    }

    public void toggleKeyboard() {
        // First hides whichever of the keyboard or the panel is up. Then it flips the edit text: a
        // visible field is hidden, and a hidden one is shown and the keyboard is requested.
        if (isKeyboardShown()) {
            hideSoftInput();
        } else {
            if (panelLayout.isShown()) {
                panelLayout.setVisibility(GONE);
            }
        }

        if (inputEditText.isShown()) {
            inputEditText.setVisibility(GONE);
        } else {
            inputEditText.setVisibility(VISIBLE);
            showSoftInput2();
        }
    }

    public void toggleEmojiPanel() {
        // Three cases. Panel open: close it. Panel closed with the keyboard up: swap the keyboard
        // for the panel. Neither open: show the panel without pinning contentView.
        if (panelLayout.isShown()) {
            restoreContentHeight();
            panelLayout.setVisibility(GONE);
            expandContent();
        } else {
            if (isKeyboardShown()) {
                restoreContentHeight();
                hideSoftInput();
                panelLayout.setVisibility(VISIBLE);
                expandContent();
            } else {
                panelLayout.setVisibility(VISIBLE);
            }
        }
    }

    public void toggleMorePanel() {
        // Unlike toggleEmojiPanel, closing the panel here also brings the keyboard back.
        if (isKeyboardShown()) {
            restoreContentHeight();
            hideSoftInput();
            panelLayout.setVisibility(VISIBLE);
            expandContent();
        } else {
            if (panelLayout.isShown()) {
                restoreContentHeight();
                panelLayout.setVisibility(GONE);
                showSoftInput2();
                expandContent();
            } else {
                panelLayout.setVisibility(VISIBLE);
            }
        }
    }

    public final void hideSoftInput() {
        inputMethodManager.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
    }

    public final void showSoftInput2() {
        // Focus comes first. The show request is then posted so it runs after the focus change has
        // been handled.
        inputEditText.requestFocus();
        inputEditText.post(new Runnable() {
            @Override
            public void run() {
                inputMethodManager.showSoftInput(inputEditText, 0);
            }
        });
    }

    private void onKeyboardAction(View view) {
        toggleKeyboard();
    }

    private void onEmojiToggleAction(View view) {
        toggleEmojiPanel();
    }

    private void onMoreToggleAction(View view) {
        toggleMorePanel();
    }

    private void onSendAction(View view) {
        dispatchSend();
    }

    private void onMoreAction(View view) {
        dispatchMoreClick();
    }

    private void onFileAction(View view) {
        dispatchFileClick();
    }

    private void onEmojiAction(View view) {
        dispatchEmojiClick();
    }

    public void dispatchMoreClick() {
        if (layoutListener != null) {
            layoutListener.onMoreClick();
        }
    }

    public void dispatchFileClick() {
        if (layoutListener != null) {
            layoutListener.onFileClick();
        }
    }

    public void dispatchEmojiClick() {
        if (layoutListener != null) {
            layoutListener.onEmojiClick();
        }
    }

    public void dispatchSend() {
        // The text is read before it is cleared. Clearing fires onTextChanged, which swaps Send
        // back to More. The listener receives the text even when it is empty.
        String msg = inputEditText.getText().toString();
        inputEditText.getText().clear();
        if (layoutListener != null) {
            layoutListener.onSend(msg);
        }
    }

    /**
     * Host callbacks. Every dispatch method and onSizeChanged checks for null, so with no listener
     * set, events are dropped.
     */
    public interface LayoutListener {
        void onSend(String msg);

        void onEmojiClick();

        void onFileClick();

        void onMoreClick();

        void onKeyboardShown();
    }

    /**
     * Handles only ACTION_DOWN: it closes the panel if it is open and raises the keyboard.
     * Returning true consumes that down event, so EditText's own onTouchEvent does not receive it.
     * All other actions return false.
     */
    public class InputTouchListener implements OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent ev) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (panelLayout.isShown()) {
                        restoreContentHeight();
                        panelLayout.setVisibility(GONE);
                        showSoftInput2();
                        expandContent();
                    } else {
                        showSoftInput2();
                    }
                    return true;
            }
            return false;
        }
    }
}
