package app.support;

/**
 * One file waiting to be moved into the recovery folder: the name it gets there, the target path
 * worked out for it, whether it goes in the first pass (outside DCIM), and its file type.
 */
public class ProductInfo {
    public final String name;
    public final String path;
    public final boolean firstPass;
    public final int id;

    public ProductInfo(String name, String path, boolean firstPass, int id) {
        this.name = name;
        this.path = path;
        this.firstPass = firstPass;
        this.id = id;
    }
}
