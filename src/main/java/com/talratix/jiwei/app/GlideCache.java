/*
 * Configures Glide to keep its disk cache in a GlideCache folder under the app cache path, with a
 * size cap, and registers no extra components.
 */
package com.talratix.jiwei.app;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.module.GlideModule;

public class GlideCache implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        //设置缓存路径
        String cacheDir = JiweiApplication.getCachePath() + "/GlideCache";
        // 1000 * 1000 * 100 gives 100,000,000 bytes, a decimal 100 MB that fits in an int.
        int diskCacheSize = 1000 * 1000 * 100;
        builder.setDiskCache(new DiskLruCacheFactory(cacheDir, diskCacheSize));
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {

    }
}
