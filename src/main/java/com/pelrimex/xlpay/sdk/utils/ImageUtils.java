/*
 * Converts bitmaps to and from Base64 text, and can append a Base64-encoded image to a Java source
 * file on external storage as a string field. Every encoding path goes bitmap → PNG at quality 100
 * → Base64 with default flags. exportResourceAsJavaField chains decodeResource, that encoding and
 * appendBase64AsJavaField, which uses closeQuietly to release its three streams.
 */
package com.pelrimex.xlpay.sdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 与图片相关的工具类
 */

public class ImageUtils {

    // 将Base64字符串逐行写成Java字符串字段，追加到外部存储的MyImage_bitmap.java中
    private static void appendBase64AsJavaField(String FieldName, String imgBase64) {
        String path = Environment.getExternalStorageDirectory().toString();
        File destin = new File(path + "/MyImage_bitmap.java");
        File temp = new File(path + "/MyImage_temp.txt");
        BufferedWriter w = null;
        BufferedReader br = null;
        BufferedWriter btw = null;
        try {
            // The encoded text goes through a temporary file so BufferedReader can split it at the
            // line breaks that Base64.DEFAULT inserts; each piece becomes one quoted literal.
            w = new BufferedWriter(new FileWriter(temp));
            String s = imgBase64;
            w.write(s);
            w.flush();
            br = new BufferedReader(new FileReader(temp));
            String readline = "";
            // Append mode, so repeated calls add further fields to the same file instead of
            // replacing it.
            btw = new BufferedWriter(new FileWriter(destin, true));
            btw.write("public String " + FieldName + " = ");
            // Lines AB and CD produce: public String F = "AB"+ then "CD"+ then "";, each on its
            // own line.
            while ((readline = br.readLine()) != null) {
                btw.write("\"");
                btw.write(readline);
                btw.write("\"");
                btw.write("+");
                btw.newLine();
                btw.flush();
            }
            temp.delete();
            // The trailing empty literal completes the last '+' so the generated statement ends
            // correctly.
            btw.write("\"\";");
            btw.newLine();
            btw.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // closeQuietly skips nulls, so streams that never opened are ignored, and one failed
            // close does not stop the others.
            closeQuietly(w);
            closeQuietly(br);
            closeQuietly(btw);
        }
    }

    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void exportResourceAsJavaField(Context context, String FieldName, int resId) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 does not change the bytes produced.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bout);
        String s = Base64.encodeToString(bout.toByteArray(), Base64.DEFAULT);
        appendBase64AsJavaField(FieldName, s);
    }

    private static String encodeResourceToBase64(Context context, int resId) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bout);
        return Base64.encodeToString(bout.toByteArray(), Base64.DEFAULT);
    }

    private static String encodeBitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bout);
        return Base64.encodeToString(bout.toByteArray(), Base64.DEFAULT);
    }

    private static Bitmap decodeBase64Bitmap(String base64) {
        Bitmap bitmap = null;
        try {
            // Decode errors are caught and leave null; BitmapFactory also returns null for bytes
            // that are not an image, so callers must check for null.
            byte[] decode = Base64.decode(base64, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

}
