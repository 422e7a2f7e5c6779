/*
 * A process-wide LRU memory cache of decoded SVGA entities keyed by URL path, obtained through
 * getInstance by both SVGA loaders. Each entry's size is the summed byte count of its bitmaps in
 * KiB, measured against a budget of one sixth of the maximum heap, also in KiB.
 */
package app.chat;

import android.util.LruCache;
import com.opensource.svgaplayer.SVGAVideoEntity;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

public class SvgaBitmapCache extends LruCache<String, SVGAVideoEntity> {
    static SvgaBitmapCache instance;

    private SvgaBitmapCache() {
        super(defaultCacheSize());
    }

    /**
     * Created on the first call and reused afterwards.
     */
    public static SvgaBitmapCache getInstance() {
        if (instance == null)
            instance = new SvgaBitmapCache();
        return instance;
    }

    public void clearCache() {
        try {
            // snapshot returns a copy, so removing keys inside the loop does not disturb the
            // iteration. Each entity's bitmap map is emptied before its key is removed.
            Map<String, SVGAVideoEntity> map = snapshot();
            if (map != null && map.size() != 0) {
                for (Map.Entry<String, SVGAVideoEntity> entry : map.entrySet()) {
                    String key = entry.getKey();
                    SVGAVideoEntity value = entry.getValue();
                    if (value != null) {
                        HashMap<String, Bitmap> bitmapMap = value.getImages();
                        if (bitmapMap != null) {
                            bitmapMap.clear();
                        }
                    }
                    remove(key);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static int defaultCacheSize() {
        // For example, a 256 MiB heap gives 268,435,456 / 1024 / 6 = 43,690 KiB.
        return (int) (Runtime.getRuntime().maxMemory() / 1024 / 6);
    }


    @Override
    protected int sizeOf(String key, SVGAVideoEntity entry) {
        int bytes = 0;
        if (entry != null) {
            HashMap<String, Bitmap> bitmapMap = entry.getImages();
            if (bitmapMap != null) {
                for (Map.Entry<String, Bitmap> bitmapEntry : bitmapMap.entrySet()) {
                    Bitmap bitmap = bitmapEntry.getValue();
                    if (bitmap != null) {
                        bytes = bytes + bitmap.getByteCount();
                    }
                }
            }
        }
        // Integer division rounds down, so an entry whose bitmaps total under 1024 bytes counts as
        // 0 toward the budget.
        return bytes / 1024;
    }

    @Override
    protected void entryRemoved(boolean evicted, String key, SVGAVideoEntity oldValue, SVGAVideoEntity newValue) {
        super.entryRemoved(evicted, key, oldValue, newValue);
    }

    @Override
    protected SVGAVideoEntity create(String giftUrl) {
        return super.create(giftUrl);
    }

    protected SVGAVideoEntity getCachedGift(String giftUrl) {
        // create only defers to LruCache's default, so a miss returns null. A hit is marked as
        // most recently used.
        return get(giftUrl);
    }

}
