package com.zentavex.study.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Images of HTML text loaded synchronously through the image loader: for use off the UI thread.
 */
public class SyncHtmlImageGetter implements Html.ImageGetter {

    private final Context context;
    private final ImageLoader imageLoader;

    public SyncHtmlImageGetter(Context context, ImageLoader imageLoader) {
        this.context = context;
        this.imageLoader = imageLoader;
    }

    /** The image, or null (Html's placeholder) when it can't be loaded. */
    @Override
    public Drawable getDrawable(String source) {
        // This call blocks until the image loads or fails, so on the UI thread it would freeze the
        // screen. It returns null on failure.
        Bitmap bitmap = imageLoader.loadImageSync(source);
        if (bitmap == null) {
            return null;
        }
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        // Html draws only inside these bounds, which use the bitmap's size scaled for this
        // context's resources.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }
}
