// Stand-in for the helper library's com.tools.util.BitmapUtil: scales an image file into a JPEG file that
// fits maxW x maxH.
package com.tools.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class BitmapUtil {

    public static void scale(File src, File dst, int maxW, int maxH) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(src.getAbsolutePath(), opts);
        int sample = 1;
        while (opts.outWidth / (sample * 2) >= maxW || opts.outHeight / (sample * 2) >= maxH) {
            sample *= 2;
        }
        opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(src.getAbsolutePath(), opts);
        if (bitmap == null) {
            LogUtil.d("BitmapUtil", "cannot decode " + src);
            return;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (w > maxW || h > maxH) {
            float ratio = Math.min((float) maxW / w, (float) maxH / h);
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (w * ratio)),
                    Math.max(1, (int) (h * ratio)), true);
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        try {
            OutputStream out = new FileOutputStream(dst);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            LogUtil.d("BitmapUtil", "cannot write " + dst + ": " + e);
        } finally {
            bitmap.recycle();
        }
    }
}
