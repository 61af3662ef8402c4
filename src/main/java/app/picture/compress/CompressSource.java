/*
 * Indexed image paths and extensions that CompressManager works through.
 */
package app.picture.compress;

public abstract class CompressSource {
    public abstract int size();
    public abstract String getPath(int index);
    public abstract String getExtension(int index);
}
