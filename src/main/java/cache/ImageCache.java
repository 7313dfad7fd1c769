/*
 * Keeps decoded gallery thumbnails in one process-wide LRU cache keyed by drawable resource id,
 * shared by every adapter through static methods.
 */
package cache;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * The galleries' decoded thumbnails, by drawable id, so that scrolling does not decode them again.
 */
public class ImageCache {

    /**
     * The limit is 8 MiB counted in bitmap bytes, because sizeOf returns each bitmap's byte count;
     * the least recently used thumbnails go first when a put exceeds it.
     */
    private static final LruCache<Integer, Bitmap> CACHE = new LruCache<Integer, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(Integer id, Bitmap bitmap) {
            return bitmap.getByteCount();
        }
    };

    public static Bitmap get(int drawableId) {
        return CACHE.get(drawableId);
    }

    public static void put(int drawableId, Bitmap bitmap) {
        CACHE.put(drawableId, bitmap);
    }

    /**
     * Drops every thumbnail; the galleries decode them again when they next show them.
     */
    public static void clear() {
        CACHE.evictAll();
    }
}
