package shared.app.core.photo.compress;

/**
 * The pictures one compress run covers, by position.
 */
public abstract class BaseSectionAdapter {

    public abstract int getCount();

    public abstract String getFilePath(int position);

    public abstract String getMimeType(int position);
}
