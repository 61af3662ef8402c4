/*
 * Cache for files of type 3, the one type grouped by file extension.
 */
package app.filter.video;

/**
 * 类型ID为3的文件缓存类，按扩展名分组
 */
public class MediaFileCache extends BaseFileCache {
    public MediaFileCache() {
        super(3);
    }

    @Override
    public Class<?> getCacheType() {
        return MediaFileCache.class;
    }
}
