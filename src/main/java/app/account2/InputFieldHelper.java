/*
 * Helpers for account input screens: a plain HTTP GET opener, listeners that tie an input row's
 * underline and clear button to its EditText, and simple text checks. bindTextField and
 * bindIconField look up a row's views by id and attach the same three listeners. The clear button
 * then shows only while the field holds text, and the underline changes colour with focus.
 */
package app.account2;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydalin.mobilego.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Pattern;

public class InputFieldHelper {

    /**
     * Issues a GET with a 15 s connect timeout and a 10 s read timeout and returns the response
     * body stream, which the caller must close. HttpURLConnection throws an IOException here for a
     * status of 400 or above.
     */
    public static InputStream openStream(String urlString) throws IOException {
        URL url = new URL(urlString);
        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
        urlConnection.setReadTimeout(10000);
        urlConnection.setConnectTimeout(15000);
        urlConnection.setRequestMethod("GET");
        urlConnection.setDoInput(true);
        urlConnection.connect();
        InputStream inputStream = urlConnection.getInputStream();
        return inputStream;
    }

    public static class FocusUnderlineListener implements View.OnFocusChangeListener {
        public final View underline;

        public FocusUnderlineListener(final View underline) {
            this.underline = underline;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                underline.setBackgroundResource(R.color.blue_item_text);
            } else {
                underline.setBackgroundResource(R.color.gray);
            }
        }
    }

    public static class ClearButtonWatcher implements TextWatcher {
        public final View clearView;

        public ClearButtonWatcher(final View view) {
            clearView = view;
        }

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        }

        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        }

        /**
         * Showing first and then hiding on empty leaves the button visible exactly while text is
         * present: typing "a" shows it, and deleting back to "" hides it. A button set to GONE is
         * not made visible by typing.
         */
        @Override
        public void afterTextChanged(Editable arg0) {
            if (clearView.getVisibility() == View.INVISIBLE) {
                clearView.setVisibility(View.VISIBLE);
            }
            if (arg0.length() == 0) {
                clearView.setVisibility(View.INVISIBLE);
            }
        }
    }

    public static class ClearTextClickListener implements View.OnClickListener {
        public final EditText editText;

        public ClearTextClickListener(final EditText editText) {
            this.editText = editText;
        }

        /**
         * Clearing the text fires afterTextChanged on any attached ClearButtonWatcher, which hides
         * its button; the clicked view is then hidden directly as well.
         */
        @Override
        public void onClick(View v) {
            editText.setText("");
            v.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 设置文字的输入项
     */
    public static void bindTextField(View item, int title) {
        // 标题栏
        ((TextView) item.findViewById(R.id.field_type)).setText(title);
        // 输入栏
        EditText editText = (EditText) item.findViewById(R.id.field_edit);
        // 底部的线
        View divideLine = item.findViewById(R.id.divider);
        // 焦点
        editText.setOnFocusChangeListener(new FocusUnderlineListener(divideLine));
        // 清除按钮
        ImageView deleteAll = (ImageView) item.findViewById(R.id.delete_all);
        // The same ImageView is both the click target and the watcher's view, so clearing and
        // typing toggle one button.
        deleteAll.setOnClickListener(new ClearTextClickListener(editText));
        editText.addTextChangedListener(new ClearButtonWatcher(deleteAll));
    }

    /**
     * 设置带图标的输入项
     */
    public static void bindIconField(View item, int icon) {

        ((ImageView) item.findViewById(R.id.icon_holder)).setImageResource(icon);

        // Same wiring as bindTextField but with the icon row's ids. Here the int is a drawable
        // resource, and the row has no title.
        EditText editText = (EditText) item.findViewById(R.id.edit);
        View divideLine = item.findViewById(R.id.bottom_line);
        editText.setOnFocusChangeListener(new FocusUnderlineListener(divideLine));
        ImageView deleteAll = (ImageView) item.findViewById(R.id.clean_text);
        deleteAll.setOnClickListener(new ClearTextClickListener(editText));
        editText.addTextChangedListener(new ClearButtonWatcher(deleteAll));
    }

    public static final Pattern EMAIL_PATTERN = Pattern.compile("^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,6}$", Pattern.CASE_INSENSITIVE);

    public static boolean isValidEmail(final String email) {
        // The anchors make find behave like a whole-string match; a null email throws from
        // matcher.
        return EMAIL_PATTERN.matcher(email).find();
    }

    public static boolean isUsableText(String value) {
        // Rejects null, the empty string and any value containing the lowercase substring "error".
        // The check is case-sensitive, so "Error" passes.
        if (value != null && !"".equals(value) && !value.contains("error")) {
            return true;
        } else {
            return false;
        }
    }

}
