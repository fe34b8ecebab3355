/*
 * Bitmap file helpers: a timestamped file name, writing a bitmap to a file, encoding it to JPEG
 * bytes and reading its in-memory size.
 */
package com.obranix.shoudaomall.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PhotoUtil {

    /** IMG_yyyyMMdd_HHmmss.jpg */
    public static String getPhotoFileName() {
        // Quoted parts are literal text, so only the date and time fields are replaced with the
        // current local time.
        return new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss'.jpg'").format(new Date());
    }

    public static void saveBitmapToFile(File file, Bitmap bitmap, Bitmap.CompressFormat format) {
        try {
            FileOutputStream out = new FileOutputStream(file);
            // Quality 100 is the highest setting; PNG ignores the quality value.
            bitmap.compress(format, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** the bitmap as JPEG bytes, for the upload */
    public static byte[] getBitmapByte(Context context, Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

    public static long getBitmapsize(Bitmap bitmap) {
        // Bytes the pixel data occupies in memory, not the size of an encoded file.
        return bitmap.getByteCount();
    }
}
