/*
 * Describes a found file by title, kind, path, extension, folder, size and date, and plugs into
 * the ad item interface through its position field, which starts at -1.
 */
package app.recover.model;

import app.nativead.AdItem;
import app.nativead.AdItemUtils;

public class ScanRecord implements AdItem {
    public int index = -1;
    public long size;
    public String title, path, extension, folder;
    public int kind;
    public long date;



    public ScanRecord() {
    }

    public ScanRecord(String t, int k, String p, String ext, String fold, long size, long d) {
        // assign is final, so this constructor call cannot reach a subclass override.
        assign(t, k, p, ext, fold, size, d);
    }

    @Override
    public void markRefreshed() {
        // Empty strings and -99 for kind, size and date replace every field except index.
        assign("", -99, "", "", "", -99, -99);
    }

    public final void assign(String t, int k, String p, String ext, String fold, long size, long d) {
        title = t;
        kind = k;
        extension = ext;
        folder = fold;
        this.size = size;
        date = d;
        path = p;
    }

    @Override
    public void setIndex(int i) {
        AdItemUtils.reset(this, i);
    }

    @Override
    public void setPosition(int s) {
        index = s;
    }

    @Override
    public int getPosition() {
        return index;
    }

    @Override
    public boolean isExpired() {
        return AdItemUtils.hasValidPosition(this);
    }
}
