package com.cydalin.mobilego.ime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import com.cydalin.mobilego.GlobalApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import app.core.mobilego.ime.ConnectProtocol;
import daemon.connection.ImeController.ImeAction;

@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApp.class)
public class MobileGoImeKeyboardTest {

    /** A field of a screen, focused, as the system hands it to the running input method. */
    static EditText focusedField(MobileGoImeKeyboard keyboard, int imeOptions) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditText field = new EditText(activity);
        field.setImeOptions(imeOptions);
        activity.setContentView(field);
        EditorInfo info = new EditorInfo();
        InputConnection connection = field.onCreateInputConnection(info);
        ReflectionHelpers.setField(keyboard, "mStartedInputConnection", connection);
        ReflectionHelpers.setField(keyboard, "mInputEditorInfo", info);
        return field;
    }

    @Test
    public void theKeyboardCommitsTheTextTheDesktopSends() {
        ServiceController<MobileGoImeKeyboard> controller = Robolectric.buildService(MobileGoImeKeyboard.class).create();
        MobileGoImeKeyboard keyboard = controller.get();
        assertSame(keyboard, ConnectProtocol.getImeCallback());
        EditText field = focusedField(keyboard, EditorInfo.IME_ACTION_DONE);

        assertTrue(ConnectProtocol.getImeCallback().onTextCommit("hello desk"));
        assertEquals("hello desk", field.getText().toString());

        ConnectProtocol.getImeCallback().onImeAction(ImeAction.setImeSelectionAll, null);
        assertEquals(0, field.getSelectionStart());
        assertEquals(10, field.getSelectionEnd());
        assertEquals("hello desk", ConnectProtocol.getImeCallback().onImeAction(ImeAction.getImeSelectionText, null));

        ConnectProtocol.getImeCallback().onImeAction(ImeAction.cancelImeSelection, null);
        assertEquals(10, field.getSelectionStart());
        assertNull(ConnectProtocol.getImeCallback().onImeAction(ImeAction.getImeSelectionText, null));

        controller.destroy();
        assertNull(ConnectProtocol.getImeCallback());
    }

    @Test
    public void withoutAFocusedFieldNothingIsCommitted() {
        ServiceController<MobileGoImeKeyboard> controller = Robolectric.buildService(MobileGoImeKeyboard.class).create();
        assertFalse(ConnectProtocol.getImeCallback().onTextCommit("lost"));
        assertNull(ConnectProtocol.getImeCallback().onImeAction(ImeAction.getImeSelectionText, null));
        controller.destroy();
    }
}
