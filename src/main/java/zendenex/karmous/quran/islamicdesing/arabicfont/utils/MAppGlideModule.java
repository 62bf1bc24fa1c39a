/*
 * Configures Glide so that images are kept neither in its in-memory resource cache nor in its
 * reusable bitmap pool, and so that Glide does not read modules from the manifest.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.utils;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public class MAppGlideModule extends AppGlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // A size of 0 bytes leaves both LRU caches with no room.
        long memoryCacheSize = 0;
        builder.setMemoryCache(new LruResourceCache(memoryCacheSize));
        builder.setBitmapPool(new LruBitmapPool(memoryCacheSize));
    }
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
