/*
 * Media kinds with switcher positions; fromValue returns PHOTO for 1, VIDEO otherwise.
 */
package app.gallery;

public enum MediaType {
    PHOTO(1), VIDEO(0);
    public final int value;

    MediaType(int i) {
        value = i;
    }

    public static MediaType fromValue(int value) {
        return value == PHOTO.value ? PHOTO : VIDEO;
    }

}
