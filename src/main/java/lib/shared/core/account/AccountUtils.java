package lib.shared.core.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydalin.mobilego.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.regex.Pattern;

/**
 * Checks and small view set-ups shared by the account screens.
 */
public class AccountUtils {

    public static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    public static boolean isValidEmail(String address) {
        return address != null && EMAIL.matcher(address.trim()).matches();
    }

    /**
     * The account server answers with a JSON object; an answer carrying an error, or no object at
     * all, is a failure.
     */
    public static boolean isSuccess(String response) {
        if (response == null) {
            return false;
        }
        try {
            JSONObject object = new JSONObject(response);
            return !object.has("error") && !object.has("error_code");
        } catch (JSONException e) {
            return false;
        }
    }

    public static InputStream openStream(String address) throws IOException {
        return new URL(address).openStream();
    }

    /** The icon at the start of an input row. */
    public static void setEditIcon(View row, int drawableRes) {
        ((ImageView) row.findViewById(R.id.icon)).setImageResource(drawableRes);
    }

    /** The title above an input row. */
    public static void setFieldTitle(View row, int titleRes) {
        ((TextView) row.findViewById(R.id.field_title)).setText(titleRes);
    }
}
