/*
 * Shared static state for the loaders: MapLoader and ListLoader start at defaultPosition, and
 * MapLoader starts at headerStartIndex. currentScreen holds a Screen value and is null until
 * assigned.
 */
package app.recovery.loader;

public class LoaderState {
    public static Screen currentScreen;
    public static int headerStartIndex = 0;
    public static int defaultPosition = 0;

    public static enum Screen {
        History,
        RecoveryPhotoFragment,
        RecoveryVideoFragment,
        RecoveryAudioFragment,
        RecycleBinFragment_Photo,
        RecycleBinFragment_Video,
        RecycleBinFragment_Audio,
        RecoverySdcardFragment_Photo,
        RecoverySdcardFragment_Video,
        SocialMediaFragment,
        EditDeleteMediaActivity
    }
}
