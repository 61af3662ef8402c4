/*
 * Helpers for grouped scan previews, mainly for removing one scan result from whichever path batch
 * holds it.
 */
package scan.result;

import app.recover.model.RecordBatch;
import app.recover.model.ScanResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ScanResultUtils {

    public static boolean isNullOrEmpty(List<?> list) {
        return list == null || list.size() == 0;
    }

    /**
     * Walks a snapshot of the map's keys. Along the way it drops entries whose batch is null, and
     * it stops at the first batch that contains the file. That batch loses the item and its count
     * goes down by one, and the whole entry is removed once the batch is empty. A null map, an
     * empty map or a file found nowhere leaves the contents unchanged, apart from null batches
     * being removed.
     */
    public static void removeItem(Map<String, RecordBatch> groupedPreviews, ScanResult file) {
        if(groupedPreviews == null)
            return;

        Set<String> paths = groupedPreviews.keySet();
        List<String> ordered = new ArrayList<>(paths);

        if(isNullOrEmpty(ordered))
            return;

        for(int i = 0; i < ordered.size(); i++) {
            String path = ordered.get(i);
            RecordBatch batch = groupedPreviews.get(path);
            if(batch == null) {
                groupedPreviews.remove(path);
                ordered.remove(path);
                // Removing from the snapshot shifts the later keys down, so the index steps back
                // to avoid skipping one.
                i--;
                continue;
            }

            List<ScanResult> files = batch.items;
            if(files.contains(file)) {
                files.remove(file);
                batch.count--;
                if(files.size() == 0) {
                    groupedPreviews.remove(path);
                    ordered.remove(path);
                }
                return;
            }
        }
    }

}
