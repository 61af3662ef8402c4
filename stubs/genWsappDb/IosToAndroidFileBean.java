/*
 * Stand-in for a record of the native chat-database converter (not rebuilt): one media file of
 * the iPhone backup and where it goes on this phone.
 */
package genWsappDb;

public class IosToAndroidFileBean {

    public String iosPath;
    public String androidPath;

    public IosToAndroidFileBean(String iosPath, String androidPath) {
        this.iosPath = iosPath;
        this.androidPath = androidPath;
    }
}
