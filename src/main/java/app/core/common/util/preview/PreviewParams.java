package app.core.common.util.preview;

/**
 * What a preview screen shows, set by the screen that opens it just before it starts: the list
 * the items come from and the position to open at.
 */
public class PreviewParams {

    /**
     * The lists a preview can page through.
     */
    public enum Screen {
        RecoverySdcardFragment_Photo,
        RecoverySdcardFragment_Video
    }

    public static Screen screen;
    public static int defaultPosition;
}
