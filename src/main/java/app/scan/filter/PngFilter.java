/*
 * Accepts scan results whose kind is 0 and gives them ".png" as default extension; the three
 * filters test different kinds, so a result matches at most one.
 */
package app.scan.filter;

import app.recover.model.RecordBatch;
import app.recover.model.ScanResult;

import java.util.LinkedHashMap;

public class PngFilter extends MediaFilter {
    public PngFilter(LinkedHashMap<String, RecordBatch> maps) {
        super(maps);
    }

    @Override
    public boolean matches(ScanResult result) {
        return result.kind == 0;
    }

    @Override
    public String defaultExtension() {
        return ".png";
    }
}
