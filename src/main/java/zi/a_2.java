package zi;

import java.util.List;

/**
 * Text helpers of the contact beans: c() gives a field's text (empty for null), a() and b() a
 * list's text for toString.
 */
public class a_2 {

    public static String c(String value) {
        return value == null ? "" : value;
    }

    public static String a(List<?> list) {
        return list == null ? "[]" : list.toString();
    }

    public static String b(List<?> list) {
        return a(list);
    }
}
