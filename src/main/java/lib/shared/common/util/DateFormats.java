package lib.shared.common.util;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The day format that scan results are grouped and sorted by.
 */
public final class DateFormats {

    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
}
