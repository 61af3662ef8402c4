/*
 * Cache for files of type 2, labelled by source and locking on its own class.
 */
package app.filter.video;

/**
 * 类型ID为2的文件缓存类
 */
public class DocumentFileCache extends BaseFileCache {
    public DocumentFileCache() {
        super(2);
    }

    @Override
    public Class<?> getCacheType() {
        return DocumentFileCache.class;
    }
}
