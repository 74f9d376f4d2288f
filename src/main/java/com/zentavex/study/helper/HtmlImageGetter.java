package com.zentavex.study.helper;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;

import com.zentavex.study.common.http.ImageLoaderManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/**
 * Images of HTML text for the UI thread: never waits for the network. An image already in the
 * disk cache is shown; any other is fetched into the cache for a later render and left empty now.
 */
public class HtmlImageGetter implements Html.ImageGetter {

    private final Context context;
    private final ImageLoader imageLoader;

    public HtmlImageGetter(Context context) {
        this.context = context;
        this.imageLoader = ImageLoaderManager.getInstance(context).getImageLoader();
    }

    @Override
    public Drawable getDrawable(String source) {
        // With no disk cache, every image takes the fetch path below and renders empty.
        File file = imageLoader.getDiskCache() != null ? imageLoader.getDiskCache().get(source) : null;
        if (file != null && file.exists()) {
            BitmapDrawable drawable = new BitmapDrawable(context.getResources(), file.getAbsolutePath());
            // A cached file that does not decode is fetched again, as if it were not cached.
            if (drawable.getBitmap() != null) {
                // Html draws an image inside its bounds, so without this it would not show.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                return drawable;
            }
        }
        // The null listener means this only fills the cache; nothing here renders the text again.
        imageLoader.loadImage(source, null);
        // A zero-size transparent drawable, not null, so Html does not draw its own placeholder
        // image.
        Drawable empty = new ColorDrawable(Color.TRANSPARENT);
        empty.setBounds(0, 0, 0, 0);
        return empty;
    }
}
