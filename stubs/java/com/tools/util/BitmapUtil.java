// Stand-in for the helper library's com.tools.util.BitmapUtil: scales an image file into a JPEG file that
// fits maxW x maxH; a JPEG that already fits is copied as it is.
package com.tools.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class BitmapUtil {

    public static void scale(File src, File dst, int maxW, int maxH) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(src.getAbsolutePath(), opts);
        if (opts.outWidth > 0 && opts.outWidth <= maxW && opts.outHeight <= maxH && isJpeg(src)) {
            copy(src, dst);
            return;
        }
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

    private static boolean isJpeg(File file) {
        try {
            InputStream in = new FileInputStream(file);
            try {
                return in.read() == 0xff && in.read() == 0xd8;
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return false;
        }
    }

    private static void copy(File src, File dst) {
        try {
            InputStream in = new FileInputStream(src);
            OutputStream out = new FileOutputStream(dst);
            try {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            } finally {
                in.close();
                out.close();
            }
        } catch (IOException e) {
            LogUtil.d("BitmapUtil", "cannot write " + dst + ": " + e);
        }
    }
}
