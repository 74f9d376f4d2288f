/*
 * Sets up the shared Universal Image Loader once and gives callers its ImageLoader. The first
 * getInstance call builds the manager from the application context, which initializes the
 * library's global loader with the configuration below. Later calls return that same manager and
 * ignore their context.
 */
package com.zentavex.study.common.http;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

public class ImageLoaderManager {

    private final static String IMAGE_DIR = "images";

    private final static int MAX_CACHE_ENTRIES = 20;

    private static ImageLoaderManager instance = null;

    private DisplayImageOptions displayOptions;

    private ImageLoader imageLoader;

    private Context context;

    private ImageLoaderManager(Context context) {
        this.context = context;
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(createLoaderConfig(context));
        // ARGB_4444 stores two bytes per pixel instead of four for ARGB_8888, halving bitmap
        // memory at the cost of colour depth.
        displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.ARGB_4444)
                .build();
    }

    // Builds the global ImageLoader configuration
    private ImageLoaderConfiguration createLoaderConfig(Context context) {
         // Decodes images for the memory cache at no more than 480 by 800 pixels, loads them on
         // three threads at priority 3 (5 minus 2), and keeps one size per image in memory; LIFO
         // starts the newest queued request before older ones that are still waiting.
         return new ImageLoaderConfiguration.Builder(context)
                 .memoryCacheExtraOptions(480, 800)
                 .threadPoolSize(3)
                 .threadPriority(Thread.NORM_PRIORITY - 2)
                 .denyCacheImageMultipleSizesInMemory()
                 .memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024)) // 2 Mb
                 .memoryCacheSize(5 * 1024 * 1024)
                 .diskCacheSize(50 * 1024 * 1024)
                 .tasksProcessingOrder(QueueProcessingType.LIFO)
                 .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                 .imageDownloader(new BaseImageDownloader(context, 5 * 1000, 30 * 1000)) // connectTimeout (5 s), readTimeout (30 s)
                 .build();
    }

    public static ImageLoaderManager getInstance(Context context) {
        if (instance == null) {
        	synchronized (ImageLoaderManager.class) {
				if (instance == null) {
					instance = new ImageLoaderManager(context.getApplicationContext());
				}
			}
        }
        return instance;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }
}
