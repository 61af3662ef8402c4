/*
 * Accepts scan results whose kind is 2 and gives them the default extension ".mp3", handing its
 * ordered batch map to MediaFilter.
 */
package app.scan.filter;

import app.recover.model.RecordBatch;
import app.recover.model.ScanResult;

import java.util.LinkedHashMap;

public class Mp3Filter extends MediaFilter {
    public Mp3Filter(LinkedHashMap<String, RecordBatch> maps) {
        super(maps);
    }

    @Override
    public boolean matches(ScanResult result) {
        return result.kind == 2;
    }

    @Override
    public String defaultExtension() {
        return ".mp3";
    }
}
