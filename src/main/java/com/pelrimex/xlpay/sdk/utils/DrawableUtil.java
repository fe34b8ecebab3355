/*
 * Reads images packed into one class-path resource under res/drawable. At the given byte offset, a
 * 4-byte big-endian length is followed by that many bytes of encoded image, which BitmapFactory
 * decodes. loadDrawable wraps the result in a BitmapDrawable, while loadBitmap returns the Bitmap
 * itself. The loadDefault methods read new_design.bin. Both loaders return null when reading
 * throws.
 */
package com.pelrimex.xlpay.sdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

public class DrawableUtil {

	/**
	 * Loops because read may return fewer bytes than asked; at end of stream it stops early and
	 * leaves the rest of the buffer zero.
	 */
	private static void readFully(InputStream is, byte[] buffer, int size)
			throws IOException {
		int total = 0;
		while (total < size) {
			int n = is.read(buffer, total, size - total);
			if (n < 0) {
				break;
			}
			total += n;
		}
	}

	private static Bitmap decodeBitmap(byte[] bitmapBuffer) {
		Bitmap bitmap = null;
		// An empty buffer gives a null bitmap without calling the decoder; decodeByteArray also
		// returns null for bytes it cannot decode.
		if (bitmapBuffer.length != 0) {
			bitmap = BitmapFactory.decodeByteArray(bitmapBuffer, 0,
					bitmapBuffer.length);
		}
		return bitmap;
	}

	public static Drawable loadDefaultDrawable(Context c, int offset) {
		return loadDrawable(c, "new_design.bin", offset);
	}

	public static Drawable loadDrawable(Context c, String name, int offset) {
		byte[] bitmapBuffer;
		try {
			// A missing resource makes is null, so skip throws and the catch returns null.
			InputStream is = c.getClassLoader().getResourceAsStream(
					"res/drawable/" + name);
			is.skip(offset);
			// 4字节大端长度
			int byte1 = is.read() & 0xff;
			int byte2 = is.read() & 0xff;
			int byte3 = is.read() & 0xff;
			int byte4 = is.read() & 0xff;
			// Bytes 00 00 01 2C give size 300. At end of stream read returns -1, which the mask
			// turns into 255.
			int size = byte1 << 24 | byte2 << 16 | byte3 << 8 | byte4;
			bitmapBuffer = new byte[size];
			readFully(is, bitmapBuffer, size);
			is.close();
			System.gc();
		} catch (Exception e) {
			e.printStackTrace();
			System.gc();
			return null;
		}
		Bitmap bitmap = decodeBitmap(bitmapBuffer);
		// A null bitmap still yields a non-null BitmapDrawable.
		return new BitmapDrawable(bitmap);
	}

	@SuppressWarnings("unused")
	private static Bitmap loadDefaultBitmap(Context c, int offset) {
		return loadBitmap(c, "new_design.bin", offset);
	}

	private static Bitmap loadBitmap(Context c, String name, int offset) {
		byte[] bitmapBuffer;
		try {
			InputStream is = c.getClassLoader().getResourceAsStream(
					"res/drawable/" + name);
			is.skip(offset);
			// 4字节大端长度
			int byte1 = is.read() & 0xff;
			int byte2 = is.read() & 0xff;
			int byte3 = is.read() & 0xff;
			int byte4 = is.read() & 0xff;
			int size = byte1 << 24 | byte2 << 16 | byte3 << 8 | byte4;
			bitmapBuffer = new byte[size];
			readFully(is, bitmapBuffer, size);
			is.close();
			System.gc();
		} catch (Exception e) {
			e.printStackTrace();
			System.gc();
			return null;
		}
		return decodeBitmap(bitmapBuffer);
	}

}
