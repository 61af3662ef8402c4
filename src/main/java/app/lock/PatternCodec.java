/*
 * Turns a stored pattern string back into the list of grid cells it names, one cell per byte, in
 * order.
 */
package app.lock;

import com.cydalin.mobilego.appslock.PatternView;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class PatternCodec {
    public static List<PatternView.Cell> stringToPattern(String stringPattern) {
        List<PatternView.Cell> res = new ArrayList<>();
        // Each byte encodes a cell index on a 3-column grid
        for (byte b : stringPattern.getBytes(StandardCharsets.UTF_8)) {
            // Row is b / 3 and column b % 3, so a byte of 5 gives row 1, column 2.
            res.add(PatternView.Cell.of(b / 3, b % 3));
        }
        return res;
    }
}
