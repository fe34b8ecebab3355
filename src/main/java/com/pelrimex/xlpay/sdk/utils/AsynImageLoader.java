package com.pelrimex.xlpay.sdk.utils;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.ImageView;

import com.pelrimex.xlpay.sdk.app.Config;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One worker thread fetches queued keys and results reach callbacks through the handler. Bitmaps
 * are cached softly, so memory pressure can drop them.
 */
public class AsynImageLoader {
    public static final String IMAGE_DIR = "thtfimg";
    private static final String TAG = "AsynImageLoader";

    private static AsynImageLoader instance = null;
    private static Object lock = new Object();
    boolean running = false;

    @SuppressLint("HandlerLeak")
    Handler handler = new AsynImageLoader$1(this);

    private Runnable worker = new AsynImageLoader$2(this);

    Map<String, SoftReference<Bitmap>> cache;

    List<AsynImageLoader$Task> tasks;

    /**
     * Each construction starts its own worker thread. It sleeps on the worker monitor until
     * loadBitmap notifies it.
     */
    public AsynImageLoader() {
        cache = new HashMap<String, SoftReference<Bitmap>>();
        tasks = new ArrayList<AsynImageLoader$Task>();
        if(!running){
            running = true;
        }
        new Thread(worker).start();

    }

    /**
     * 查找图像，如果没有就安排加载，并返回空
     */
    private Bitmap loadBitmap(String key, AsynImageLoader$ImageCallback callback) {
        // 如果缓存过就从缓存中取出数据
        if (cache.containsKey(key)) {
            SoftReference<Bitmap> sr = cache.get(key);
            Bitmap bmp = sr.get();
            if (bmp != null) {
                DebugUtil.infoLog(TAG, "return image in cache" + key);
                return bmp;
            } else {// 软引用已经被回收
                // The bitmap was reclaimed, so the stale entry is dropped and the key is queued
                // again below.
                cache.remove(key);
            }
        }

        // 如果缓存没有，就需要另外安排一个线程来完成这个任务了
        AsynImageLoader$Task task = new AsynImageLoader$Task(this);
        task.key = key;
        task.callback = callback;

        DebugUtil.infoLog(TAG, "new Task ," + key);
        // Tasks compare by key only, so a second request for an already queued key is dropped,
        // callback included.
        if (!tasks.contains(task)) {
            tasks.add(task);
            // notify needs the worker's monitor, the same one the worker waits on.
            synchronized (worker) {
                worker.notify();
            }
        }

        // Null means the load is scheduled or already pending; the callback delivers the bitmap
        // later.
        return null;
    }

    // 创建默认callback
    private AsynImageLoader$ImageCallback createViewCallback(final ImageView view) {
        return new AsynImageLoader$4(this, view);
    }

    // 创建默认callback
    private AsynImageLoader$ImageCallback createPlaceholderCallback(final ImageView view,
            final int placeholderRes) {
        return new AsynImageLoader$3(this, view, placeholderRes);
    }

    public static AsynImageLoader getInstance() {
        if (instance == null) {
            synchronized (lock) {
                instance = new AsynImageLoader();
            }
        }
        return instance;
    }

    private void setImageAsync(final ImageView view, String url) {
        view.setTag(url);
        view.setImageBitmap(loadBitmap(url, createViewCallback(view)));
    }

    /**
     * @param view
     * @param url
     * @param res
     *            默认图片
     */
    private static void displayWithPlaceholder(final ImageView view,
            String url, int res) {
        if (url == null || "".equals(url)) {
            view.setImageResource(res);
            return;
        }
        String imageName;
        // Everything from the first dot on is cut and ".png" appended, so "logo.jpg" becomes base
        // + "logo.png".
        if (url.indexOf(".") >= 0) {
            imageName = url.substring(0, url.indexOf("."));

        } else {
            imageName = url;
        }
        url = PropertiesUtil.loadConfigProperty(Config.imagesBaseUrl)
                + imageName + ".png";
        AsynImageLoader asyn = AsynImageLoader.getInstance();
        // The tag holds the latest url, so the placeholder callback can tell whether the view now
        // wants a different image.
        view.setTag(url);
        Bitmap cacheImg = asyn.loadBitmap(url,
                asyn.createPlaceholderCallback(view, res));
        if (cacheImg == null) {
            view.setImageResource(res);
        } else {
            view.setImageBitmap(cacheImg);
        }
    }

    public static void displayImage(final ImageView view, String url,
            Bitmap bitmap) {
        if (url == null || "".equals(url)) {
            view.setImageBitmap(bitmap);
            return;
        }
        String imageName;
        if (url.indexOf(".") >= 0) {
            imageName = url.substring(0, url.indexOf("."));

        } else {
            imageName = url;
        }
        url = PropertiesUtil.loadConfigProperty(Config.imagesBaseUrl)
                + imageName + ".png";
        AsynImageLoader asyn = AsynImageLoader.getInstance();
        view.setTag(url);
        Bitmap cacheImg = asyn
                .loadBitmap(url, asyn.createViewCallback(view));
        // On a miss this sets a null bitmap, leaving the view empty until the callback fills it.
        view.setImageBitmap(cacheImg);
    }

    private void removeFromCache(String key) {
        if (cache.containsKey(key)) {
            cache.remove(key);
        }
    }

    private void putInCache(String key, Bitmap bitmap) {
        SoftReference<Bitmap> softBitmap = new SoftReference<Bitmap>(bitmap);
        cache.put(key, softBitmap);
    }

    private void loadImage(final ImageView view, String url, int res) {
        view.setTag(url);
        Bitmap cacheImg = loadBitmap(url, createPlaceholderCallback(view,
                res));
        if (cacheImg == null) {
            view.setImageResource(res);
        } else {
            view.setImageBitmap(cacheImg);
        }
    }

}
