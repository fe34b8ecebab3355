/*
 * Loads images in the background and shows them in ImageViews, keeping decoded bitmaps in a
 * soft-reference cache keyed by URL. The static display methods turn a name into a full PNG URL,
 * tag the view with it and ask the shared instance for the bitmap. On a cache miss a task is
 * queued for the instance's worker thread, which loads and caches the bitmap and posts the task to
 * a Handler. The Handler then runs the task's callback, which sets the image or a placeholder.
 */
package com.pelrimex.xlpay.sdk.utils;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.pelrimex.xlpay.sdk.app.Config;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AsynImageLoader {
    public static final String IMAGE_DIR = "thtfimg";
    private static final String TAG = "AsynImageLoader";

    private static AsynImageLoader instance = null;
    private static Object lock = new Object();
    boolean running = false;

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Task result = (Task) msg.obj;
            result.callback.onImageLoaded(result.key, result.bitmap);
        }
    };

    /**
     * Drains the task list in FIFO order, then sleeps until loadBitmap queues more. It loops for
     * as long as running stays true.
     */
    private Runnable worker = new Runnable() {
        @Override
        public void run() {
            while (running) {
                while (tasks.size() > 0) {
                    Task task = tasks.remove(0);
                    // 耗时操作
                    task.bitmap = BitmapUtils.getBitmap(task.key);
                    // A null load result is cached too. On the next lookup sr.get() returns null,
                    // so loadBitmap drops the entry and queues the load again.
                    cache.put(task.key, new SoftReference<>(task.bitmap));
                    if (handler != null) {
                        Message msg = handler.obtainMessage();
                        msg.obj = task;
                        handler.sendMessage(msg);
                    }
                }
                // 工作完毕，休眠自己
                synchronized (this) {
                    try {
                        if (tasks.isEmpty()) {
                            wait();
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    /**
     * Soft references let the garbage collector reclaim cached bitmaps under memory pressure.
     * loadBitmap treats a cleared reference as a miss.
     */
    Map<String, SoftReference<Bitmap>> cache;

    List<Task> tasks;

    public AsynImageLoader() {
        cache = Collections.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());
        tasks = Collections.synchronizedList(new ArrayList<Task>());
        if(!running){
            running = true;
        }
        // Each construction starts its own worker thread. getInstance keeps that to one for
        // callers that use it.
        new Thread(worker).start();

    }

    /**
     * 查找图像，如果没有就安排加载，并返回空
     */
    private Bitmap loadBitmap(String key, ImageCallback callback) {
        // 如果缓存过就从缓存中取出数据
        if (cache.containsKey(key)) {
            SoftReference<Bitmap> sr = cache.get(key);
            Bitmap bmp = sr.get();
            if (bmp != null) {
                DebugUtil.infoLog(TAG, "return image in cache" + key);
                return bmp;
            } else {// 软引用已经被回收
                cache.remove(key);
            }
        }

        // 如果缓存没有，就需要另外安排一个线程来完成这个任务了
        Task task = new Task();
        task.key = key;
        task.callback = callback;

        DebugUtil.infoLog(TAG, "new Task ," + key);
        // Tasks compare by key only, so a second request for an already queued key is dropped,
        // callback included.
        // notify needs the worker's monitor, the same one the worker waits on.
        synchronized (worker) {
            if (!tasks.contains(task)) {
                tasks.add(task);
                worker.notify();
            }
        }

        // Null tells the caller to show its own fallback. The real bitmap arrives later through
        // the callback.
        return null;
    }

    // 创建默认callback
    private ImageCallback createViewCallback(final ImageView view) {
        return new ImageCallback() {
            @Override
            public final void onImageLoaded(String key, Bitmap bitmap) {
                view.getTag();
                view.setImageBitmap(bitmap);
            }
        };
    }

    // 创建默认callback
    private ImageCallback createPlaceholderCallback(final ImageView view,
            final int placeholderRes) {
        return new ImageCallback() {
            @Override
            public final void onImageLoaded(String key, Bitmap bitmap) {
                // The view may have been tagged with a newer URL since this load was queued. In
                // that case the placeholder is shown instead of the stale bitmap.
                String tag = view.getTag().toString();
                if (key.equals(tag)) {
                    view.setImageBitmap(bitmap);
                } else {
                    view.setImageResource(placeholderRes);
                }
            }
        };
    }

    /**
     * Double-checked locking on lock, so concurrent first calls create only one loader and one
     * worker thread.
     */
    public static AsynImageLoader getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new AsynImageLoader();
                }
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
        // Everything from the first dot on is replaced. For example, "icon.jpg" becomes the
        // configured base URL followed by "icon.png", and "a.b.png" becomes base plus "a.png".
        if (url.indexOf(".") >= 0) {
            imageName = url.substring(0, url.indexOf("."));

        } else {
            imageName = url;
        }
        url = PropertiesUtil.loadConfigProperty(Config.imagesBaseUrl)
                + imageName + ".png";
        AsynImageLoader asyn = AsynImageLoader.getInstance();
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
        // On a cache miss this sets a null bitmap, which leaves the view empty until the callback
        // fires. The bitmap parameter is used only when url is empty.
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

    /**
     * Uses url exactly as given, without the base-URL and ".png" rewriting done by
     * displayWithPlaceholder.
     */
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

    public interface ImageCallback {
        void onImageLoaded(String key, Bitmap bitmap);
    }

    class Task {
        String key;
        Bitmap bitmap;
        ImageCallback callback;

        @Override
        public final boolean equals(Object o) {
            // Equality looks only at key, and this is what tasks.contains relies on to spot a
            // duplicate request.
            return ((Task) o).key.equals(key);
        }
    }

}
