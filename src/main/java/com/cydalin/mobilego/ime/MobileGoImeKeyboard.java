/*
 * Runs as an input method with no keys, driven from outside through ConnectProtocol. onCreate
 * registers it as the ImeCallback, and incoming actions select text, read the selection, commit
 * text or fire the editor action on the current input connection. broadcastStatus announces
 * lifecycle changes as codes 1 to 4 on a custom broadcast, sending only when the code changes. The
 * visible view and a USB-disconnect receiver both open the system input method picker.
 */
package com.cydalin.mobilego.ime;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.inputmethodservice.InputMethodService;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.cydalin.mobilego.R;

import app.core.mobilego.ime.ConnectProtocol;
import app.core.mobilego.ime.ImeCallback;
import daemon.connection.ImeController.ImeAction;

public class MobileGoImeKeyboard extends InputMethodService implements ImeCallback {
    private int imeStatus = 0;
    /**
     * Large hints so getExtractedText returns the whole field, whose length setTextSelection
     * needs.
     */
    private final ExtractedTextRequest extractRequest = new ExtractedTextRequest();
    private UsbStateReceiver usbReceiver;

    public MobileGoImeKeyboard() {
        this.extractRequest.hintMaxChars = 100000;
        this.extractRequest.hintMaxLines = 10000;
    }

    /**
     * Only getImeSelectionText yields a value; every other action, including unhandled ones,
     * returns null.
     */
    @Override
    public String onImeAction(ImeAction action, String text) {
        if (action == ImeAction.setImeSelectionAll) {
            setTextSelection(true);
        } else if (action == ImeAction.cancelImeSelection) {
            setTextSelection(false);
        } else if (action == ImeAction.getImeSelectionText) {
            return getSelectedText();
        } else {
            if (action == ImeAction.sendEntryKey) {
                sendEditorAction();
            }
        }
        return null;
    }

    @Override
    public boolean onTextCommit(String text) {
        return commitText(text);
    }

    private String getSelectedText() {
        InputConnection connection = getCurrentInputConnection();
        if (connection == null) {
            return null;
        }
        // getSelectedText yields null when nothing is selected, and the resulting
        // NullPointerException is turned into a null result.
        try {
            connection.getSelectedText(0);
            return connection.getSelectedText(0).toString();
        } catch (NullPointerException e) {
            return null;
        }
    }

    private boolean commitText(CharSequence text) {
        InputConnection connection = getCurrentInputConnection();
        if (connection == null) {
            return false;
        }
        // newCursorPosition 1 leaves the cursor just after the committed text.
        return connection.commitText(text, 1);
    }

    private void sendEditorAction() {
        InputConnection connection = getCurrentInputConnection();
        if (connection == null) {
            return;
        }
        EditorInfo info = getCurrentInputEditorInfo();
        if (info == null) {
            return;
        }
        // Masking with 255 keeps the action id from imeOptions and drops the flag bits. A search
        // field with the no-extract-UI flag gives 3 and fires performEditorAction(3), while 0
        // (unspecified) and 1 (none) send nothing.
        int actionId = info.imeOptions & 255;
        if (!(actionId == 0 || actionId == 1)) {
            String message = "actionId=" + actionId;
            connection.performEditorAction(actionId);
        }
    }

    private void broadcastStatus(int status) {
        // imeStatus starts at 0, which is never sent, so the first status always goes out.
        // Repeats, such as a second onStartInputView, are dropped.
        if (status == this.imeStatus) {
            return;
        }
        this.imeStatus = status;
        Intent intent = new Intent("android.intent.action.MobileGoImeNotify_BROADCAST");
        intent.putExtra("status", status);
        sendBroadcast(intent);
    }

    private boolean setTextSelection(boolean all) {
        InputConnection connection = getCurrentInputConnection();
        if (connection == null) {
            return false;
        }
        ExtractedText extractedText = connection.getExtractedText(this.extractRequest, 0);
        try {
            int len = extractedText.text.length();
            String message = "len=" + len;
            // With len 12, all selects 0 to 12; otherwise the selection collapses to a cursor at
            // 12. A null extracted text gives false through the caught exception.
            if (all) {
                return connection.setSelection(0, len);
            }
            return connection.setSelection(len, len);
        } catch (NullPointerException e) {
            return false;
        }
    }

    private void showInputPicker() {
        ((InputMethodManager) getSystemService("input_method")).showInputMethodPicker();
    }

    @Override
    public void onCreate() {
        // Registration comes before broadcastStatus(1). onDestroy undoes both, sending status 2
        // before the callback is cleared.
        super.onCreate();
        ConnectProtocol.setImeCallback(this);
        this.usbReceiver = new UsbStateReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.hardware.usb.action.USB_STATE");
        registerReceiver(this.usbReceiver, intentFilter);
        broadcastStatus(1);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(this.usbReceiver);
        broadcastStatus(2);
        ConnectProtocol.setImeCallback(null);
        super.onDestroy();
    }

    @Override
    public View onCreateCandidatesView() {
        return null;
    }

    @Override
    public View onCreateInputView() {
        // Only the ime_btn_select button is wired here; it opens the input method picker.
        RelativeLayout rlIme = (RelativeLayout) ((LayoutInflater) getSystemService("layout_inflater")).inflate(R.layout.layout_ime, null);
        ((ImageButton) rlIme.findViewById(R.id.ime_btn_select)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInputPicker();
            }
        });
        return rlIme;
    }

    @Override
    public void onFinishInput() {
        super.onFinishInput();
        broadcastStatus(4);
    }

    @Override
    public void onStartInput(EditorInfo attribute, boolean restarting) {
        super.onStartInput(attribute, restarting);
    }

    @Override
    public void onStartInputView(EditorInfo attribute, boolean restarting) {
        super.onStartInputView(attribute, restarting);
        broadcastStatus(3);
    }

    private class UsbStateReceiver extends BroadcastReceiver {
        private UsbStateReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // When USB reports disconnected, the picker is shown so another keyboard can be
            // chosen.
            if (intent.getAction().equals("android.hardware.usb.action.USB_STATE") && !intent.getExtras().getBoolean("connected")) {
                showInputPicker();
            }
        }
    }
}
