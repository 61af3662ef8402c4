/*
 * Removes one ScanFileValues from the first header group whose subValueList contains it,
 * decrementing that group's subValueSize and deleting the group if it is left empty; null headers
 * met on the way are removed from the map.
 */
package com.cydalin.drfoneapp.ui.picker.util;

import com.cydalin.common.bean.ScanFileHeader;
import com.cydalin.common.bean.ScanFileValues;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ScanHeaderUtil {

    static boolean isEmptyList(List<?> list) {
        return list == null || list.size() == 0;
    }

    public static void removeValue(Map<String, ScanFileHeader> map, ScanFileValues values) {
        if (map == null) {
            return;
        }
        Set<String> keys = map.keySet();
        // Looping over a copy of the keys lets entries be removed from the map mid-loop.
        List<String> keyList = new ArrayList<>(keys);
        if (isEmptyList(keyList)) {
            return;
        }
        for (int i = 0; i < keyList.size(); i++) {
            String key = keyList.get(i);
            ScanFileHeader header = map.get(key);
            if (header == null) {
                map.remove(key);
                keyList.remove(key);
                // Removing the key shifts the next one into index i, so stepping back keeps it
                // from being skipped.
                i--;
                continue;
            }
            List<ScanFileValues> subList = header.subValueList;
            if (subList.contains(values)) {
                subList.remove(values);
                header.subValueSize--;
                // Drop the group once its last value is gone.
                if (subList.size() == 0) {
                    map.remove(key);
                    keyList.remove(key);
                }
                break;
            }
        }
    }

}
