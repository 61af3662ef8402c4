package shared.app.base.cache;

/**
 * The cache set-up that GlobalApp.cacheManager holds for the photo screens; null until one is made.
 */
public class CacheConfig {
}
