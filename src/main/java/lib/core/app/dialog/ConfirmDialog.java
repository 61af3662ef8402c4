package lib.core.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cydalin.mobilego.R;

import app.lock.AppLockPrefs;
import event.callback.ItemCallback;

/**
 * Dialog of the tool screens, without a title bar. The screen that shows it passes the kind of
 * dialog it builds (its own dialog id) and sets the content it needs; a given view becomes the
 * content straight away.
 */
public class ConfirmDialog extends Dialog {

    public final int kind;

    public ConfirmDialog(Context context, View contentView, int kind) {
        super(context, R.style.ToolSuite_Dialog);
        this.kind = kind;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (contentView != null) {
            setContentView(contentView);
        } else {
            setContentView(R.layout.dialog_tool_confirm);
        }
    }

    /**
     * A message with a title and one button.
     */
    public void setContent(Context context, String title, String message, View.OnClickListener okListener) {
        fill(title, message, okListener);
        findViewById(R.id.dialog_title).setVisibility(View.VISIBLE);
    }

    /**
     * A message without a title and one button.
     */
    public void setTip(Context context, String message, View.OnClickListener okListener) {
        fill(null, message, okListener);
        findViewById(R.id.dialog_title).setVisibility(View.GONE);
    }

    /**
     * A title over up to four lines of explanation, and one button.
     */
    public void showWithButtons(Context context, String title, String line1, String line2, String line3,
            String line4, View.OnClickListener okListener) {
        StringBuilder message = new StringBuilder();
        for (String line : new String[] { line1, line2, line3, line4 }) {
            if (line != null && line.length() > 0) {
                if (message.length() > 0) {
                    message.append('\n');
                }
                message.append(line);
            }
        }
        setContent(context, title, message.toString(), okListener);
    }

    public final void fill(String title, String message, View.OnClickListener okListener) {
        ((TextView) findViewById(R.id.dialog_title)).setText(title);
        ((TextView) findViewById(R.id.dialog_message)).setText(message);
        Button confirm = findViewById(R.id.confirm_btn);
        // Without a listener of the screen's, the button just closes the dialog.
        confirm.setOnClickListener(okListener != null ? okListener : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.cancel_btn).setVisibility(View.GONE);
    }

    /**
     * Lays the content out again after the screen changed its views while preparing the dialog.
     */
    public void refreshContent() {
        View content = findViewById(android.R.id.content);
        if (content != null) {
            content.requestLayout();
            content.invalidate();
        }
    }

    /**
     * A title, a message and one button, shown at once.
     */
    public void showAlert(Context context, String title, String message, View.OnClickListener okListener) {
        setContent(context, title, message, okListener);
        findViewById(R.id.dialog_check).setVisibility(View.GONE);
        show();
    }

    /**
     * A question with yes and no, shown at once; with showCheck a ticked box under the message lets
     * the user choose whether the files themselves go too (isChecked).
     */
    public void showConfirm(Context context, String title, String message, boolean showCheck,
            View.OnClickListener okListener, View.OnClickListener cancelListener) {
        setContent(context, title, message, okListener);
        Button cancel = findViewById(R.id.cancel_btn);
        cancel.setVisibility(View.VISIBLE);
        cancel.setOnClickListener(cancelListener);
        CheckBox check = findViewById(R.id.dialog_check);
        check.setChecked(true);
        check.setVisibility(showCheck ? View.VISIBLE : View.GONE);
        show();
    }

    /**
     * A question with its own words on the two buttons, shown at once.
     */
    public void showConfirm(Context context, String title, String message, boolean showCheck, String okText,
            String cancelText, View.OnClickListener okListener, View.OnClickListener cancelListener,
            View.OnClickListener checkListener) {
        initDialog(context, title, message, showCheck, okText, cancelText, okListener, cancelListener, checkListener);
        show();
    }

    /**
     * The request to rate the app: a title over two lines, and one button that closes it.
     */
    public void showRating(Context context, String title, String line1, String line2) {
        showWithButtons(context, title, line1, line2, null, null, null);
    }

    /**
     * Asks for an e-mail address under the message: the confirm button hands the address typed to
     * the callback (code 0) before okListener runs, and closes the dialog.
     */
    public void setCallbacks(Context context, final View.OnClickListener okListener, final ItemCallback callback) {
        View message = findViewById(R.id.dialog_message);
        ViewGroup body = (ViewGroup) message.getParent();
        EditText email = body.findViewWithTag("email");
        if (email == null) {
            email = new EditText(context);
            email.setTag("email");
            email.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            body.addView(email, body.indexOfChild(message) + 1);
        }
        final EditText input = email;
        fill(((TextView) findViewById(R.id.dialog_title)).getText().toString(),
                ((TextView) message).getText().toString(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callback.onResult(0, input.getText().toString().trim());
                        if (okListener != null) {
                            okListener.onClick(v);
                        }
                        dismiss();
                    }
                });
    }

    /**
     * A question with yes and no over a list to choose from, such as the devices a file goes to;
     * the list stands under the message and is replaced each time the dialog is shown again.
     */
    public void showTargets(Context context, String title, ListAdapter targets,
            View.OnClickListener okListener, View.OnClickListener cancelListener) {
        showConfirm(context, title, "", false, okListener, cancelListener);
        View message = findViewById(R.id.dialog_message);
        ViewGroup body = (ViewGroup) message.getParent();
        View old = body.findViewWithTag("targets");
        if (old != null) {
            body.removeView(old);
        }
        ListView list = new ListView(context);
        list.setTag("targets");
        list.setAdapter(targets);
        body.addView(list, body.indexOfChild(message) + 1);
    }

    /**
     * A title, a message and one button, shown at once.
     */
    public void showMessage(Context context, String title, String message, View.OnClickListener okListener) {
        showAlert(context, title, message, okListener);
    }

    /**
     * Share done, in percent, that the next showProgress shows.
     */
    public int progress;

    public void setProgress(int progress) {
        this.progress = progress;
    }

    /**
     * The item being worked on as the title, the count done and the share done as the message, and
     * one button.
     */
    public void showProgress(Context context, String name, String countText, View.OnClickListener cancelListener) {
        showAlert(context, name, countText + " (" + progress + "%)", cancelListener);
    }

    public boolean isChecked() {
        CheckBox check = findViewById(R.id.dialog_check);
        return check.getVisibility() == View.VISIBLE && check.isChecked();
    }

    /**
     * A question with its own words on the two buttons; with showCheck a box under the message whose
     * clicks go to checkListener.
     */
    public void initDialog(Context context, String title, String message, Boolean showCheck, String okText,
            String cancelText, View.OnClickListener okListener, View.OnClickListener cancelListener,
            View.OnClickListener checkListener) {
        setContent(context, title, message, okListener);
        ((Button) findViewById(R.id.confirm_btn)).setText(okText);
        Button cancel = findViewById(R.id.cancel_btn);
        cancel.setText(cancelText);
        cancel.setVisibility(View.VISIBLE);
        cancel.setOnClickListener(cancelListener);
        CheckBox check = findViewById(R.id.dialog_check);
        check.setVisibility(Boolean.TRUE.equals(showCheck) ? View.VISIBLE : View.GONE);
        check.setOnClickListener(checkListener);
    }

    /**
     * The app lock's wait before it locks again: the choices in a list; the one picked is stored
     * and shown on the screen's label.
     */
    public void bindIntervalView(final TextView intervalView) {
        final Context context = getContext();
        final int[] seconds = { 0, 10, 30, 60, 300 };
        final String[] labels = { context.getString(R.string.immediately),
                "10" + context.getString(R.string.seconds), "30" + context.getString(R.string.seconds),
                "1" + context.getString(R.string.minutes), "5" + context.getString(R.string.minutes) };
        ListView list = new ListView(context);
        list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, labels));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AppLockPrefs prefs = new AppLockPrefs(context);
                prefs.putValue(R.string.pref_key_delay_time, String.valueOf(seconds[position]));
                prefs.applyChanges();
                intervalView.setText(labels[position]);
                dismiss();
            }
        });
        setContentView(list);
    }
}
