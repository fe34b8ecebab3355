/*
 * Shared image-loader display options for upload previews: cached in memory and on disk, rotated
 * by EXIF data and decoded as RGB_565.
 */
package com.obranix.shoudaomall.global;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class Constant {
    /** 上传图片的预览 */
    public static DisplayImageOptions addImgOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();
}
