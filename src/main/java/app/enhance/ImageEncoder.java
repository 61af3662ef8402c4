/*
 * Reads a whole file into memory and returns it as a base64 data URI with a PNG media type, or
 * null for an empty path or any read error.
 */
package app.enhance;

import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.Nullable;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageEncoder {


    /**
     * Convert locally cached image files to base64 encoding
     *
     * @param filePath Image file paths
     * @return base64
     */
    @Nullable
    public static String toDataUri(String filePath) {
        if (TextUtils.isEmpty(filePath)) return null;

        String encodeImg = "";
        InputStream is = null;
        String dataUri;
        try {
            is = new FileInputStream(filePath);
            byte[] bt = new byte[is.available()];
            is.read(bt);
            encodeImg = Base64.encodeToString(bt, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Base64.DEFAULT breaks lines every 76 characters; removing the newlines keeps the URI on
        // one line. The prefix is PNG whatever the file holds.
        dataUri = "data:image/png;base64," + encodeImg.replaceAll("\n", "");

        return dataUri;
    }
}
