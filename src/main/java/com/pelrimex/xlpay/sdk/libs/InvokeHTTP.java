/*
 * Runs HTTP requests off the calling thread. enqueue puts a Task on a synchronized list and wakes
 * one worker thread that the constructor starts. The worker takes tasks in FIFO order, sends
 * either a POST or a multipart upload, and stores the result map in the task. It then hands the
 * task to handler, whose handleMessage calls the task's callback on the thread that owns the
 * handler's Looper. When the queue is empty the worker waits on its own monitor until enqueue
 * notifies it.
 */
package com.pelrimex.xlpay.sdk.libs;

import android.os.Handler;
import android.os.Message;

import com.pelrimex.xlpay.sdk.utils.DebugUtil;
import com.pelrimex.xlpay.sdk.utils.HTTPUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class InvokeHTTP {
    /**
     * Created lazily by getInstance, using double-checked locking on lock.
     */
    static private InvokeHTTP instance = null;
    private static Object lock = new Object();
    private static final String TAG = "InvokeHTTP";

    /**
     * The worker loop runs as long as this stays true; the constructor sets it before starting the
     * thread.
     */
    boolean running = false;
    List<Task> taskQueue = Collections.synchronizedList(new ArrayList<Task>());

    /**
     * Each construction starts another worker thread; getInstance keeps that to one shared
     * instance.
     */
    public InvokeHTTP() {
        this.running = true;
        (new Thread(this.worker)).start();
    }

    public static InvokeHTTP getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new InvokeHTTP();
                }
            }
        }
        return instance;
    }

    /**
     * notify runs under worker's monitor, the same object the worker waits on, since this inside
     * the anonymous Runnable refers to worker.
     */
    public final synchronized void enqueue(String url, Map<String, String> params
            , InvokeCallback callback) {
        Task task = new Task(this);
        task.upload = false;
        task.url = url;
        task.params = params;
        task.callback = callback;
        DebugUtil.infoLog(TAG, "new Task, "+url+params);
        taskQueue.add(task);
        synchronized (worker) {
            worker.notify();
        }
    }
    
    /**
     * Upload variant: params whose keys start with "image" are treated as file paths to attach.
     */
    private void enqueueUpload(String url, Map<String, String> params
            , InvokeCallback callback) {
        Task task = new Task(this);
        task.upload = true;
        task.url = url;
        task.params = params;
        task.callback = callback;
        DebugUtil.infoLog(TAG, "new Task, "+params);
        taskQueue.add(task);
        synchronized (worker) {
            worker.notify();
        }
    }

    private Runnable worker = new Runnable() {
        @Override
        public void run() {
            while (running) {
                while (taskQueue.size() > 0) {
                    // remove(0) takes the oldest task, so tasks run in the order they were
                    // enqueued.
                    Task task = taskQueue.remove(0);
                    try {
                      if (task.upload) {
                        Iterator<String> it = task.params.keySet().iterator();
                        Map<String, File> uploadFiles = new HashMap<String, File>();
                        while (it.hasNext()) {
                            String key = it.next();
                            // For example, {"image1": "/sdcard/a.jpg", "name": "x"} yields
                            // uploadFiles {"files0": a.jpg} if that file exists; missing files are
                            // skipped, and every param, including the image paths, is still passed
                            // as a field.
                            if (key.startsWith("image")) {
                                File file = new File(String.valueOf(task.params.get(key)));
                                if (file.exists()) {
                                    uploadFiles.put("files" + uploadFiles.size(), file);
                                }
                            }
                        }
                        Map<String, Object> result = HTTPUtil.uploadMultipart(task.url, task.params, uploadFiles);
                        DebugUtil.infoLog(TAG, "invoke result, "+result);
                        task.result = result;
                      } else {
                        Map<String, Object> result = HTTPUtil.postRequest(task.url, task.params);
                        DebugUtil.infoLog(TAG, "invoke result, "+result);
                        task.result = result;
                      }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Field initializers, including handler, run before the constructor body
                    // starts this thread, so handler is already set here.
                    if (handler != null) {
                        Message msg = handler.obtainMessage();
                        msg.obj = task;
                        handler.sendMessage(msg);
                    }
                }
                synchronized (this) {
                    try {
                        // The size is rechecked while holding the monitor: a task added after this
                        // check must wait for wait() to release the lock before notifying, so the
                        // wake-up is not lost.
                        if (taskQueue.size() == 0){
                            this.wait();
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs InvokeHTTP, so
     * callbacks run on whichever thread first calls getInstance, which must have a Looper.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Task task = (Task) msg.obj;
            task.callback.onResult(task.result);
        }
    };

    static class Task {
        final InvokeHTTP outer;
        boolean upload;
        String url;
        Map<String, String> params;
        Map<String, Object> result;
        InvokeCallback callback;

        Task(InvokeHTTP $this) {
            this.outer = $this;
            this.upload = false;
        }

        @Override
        public final boolean equals(Object obj) {
            // Equality compares only the hash codes of url and params, ignoring upload and
            // callback.
            Task other = (Task) obj;
            if (other.url.hashCode() == this.url.hashCode() && other.params.hashCode() == this.params.hashCode()) {
                return true;
            } else {
                return false;
            }
        }

    }

    /**
     * Receives the response map, or null when the request threw.
     */
    public static interface InvokeCallback {
        public void onResult(Object result);
    }

}
