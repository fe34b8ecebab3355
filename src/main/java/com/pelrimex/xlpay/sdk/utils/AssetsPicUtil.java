/*
 * Decodes an image stored in the app's assets into a Bitmap or a BitmapDrawable. Both methods open
 * the named asset through the context's AssetManager, decode the stream, close it and return null
 * if the asset cannot be opened.
 */
package com.pelrimex.xlpay.sdk.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * @Description 从assets文件中获取图片<br>
 */
public class AssetsPicUtil {
	public static Bitmap loadAssetBitmap(Context context, String fileName) {
			AssetManager am = context.getAssets();
			InputStream is;
			Bitmap bitmap = null;
			try {
				is = am.open(fileName);
				bitmap = BitmapFactory.decodeStream(is);
				is.close();

			} catch (IOException e) {
				e.printStackTrace();
				System.out.println("没有找到文件");
			}
				// The result is null both when the asset is missing and when
				// BitmapFactory.decodeStream cannot decode its bytes.
				return bitmap;
		}

		public static BitmapDrawable loadAssetDrawable(Context context, String fileName) {
			AssetManager am = context.getAssets();
			InputStream is;
			BitmapDrawable bitmapDrawable = null;
			try {
				is = am.open(fileName);
				Bitmap bitmap = BitmapFactory.decodeStream(is);

				bitmapDrawable=new BitmapDrawable(bitmap);
				is.close();

				} catch (IOException e) {
					e.printStackTrace();
					System.out.println("没有找到文件");
				}
			return bitmapDrawable;
			} 
}
