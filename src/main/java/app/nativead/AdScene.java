/*
 * Ad placement scenes; each key is the event key logged for that scene.
 */
package app.nativead;

public enum AdScene {

    Recently("RecentlyDeleted"),
    Recovery("Recover"),
    RecycleBin("RecycleBin"),
    MsgOtherApps("otherapps");


    public final String key;

    AdScene(String key) {
        this.key = key;
    }
}
