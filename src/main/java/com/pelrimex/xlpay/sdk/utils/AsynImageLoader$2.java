package com.pelrimex.xlpay.sdk.utils;

import android.os.Message;

import java.lang.ref.SoftReference;

class AsynImageLoader$2 implements Runnable {
	final AsynImageLoader loader;

	AsynImageLoader$2(AsynImageLoader loader) {
		this.loader = loader;
	}

	@Override
	public void run() {
		// Drains the queue, caching and posting each result, then waits until loadBitmap notifies
		// again.
		while (loader.running) {
			while (loader.tasks.size() > 0) {
				AsynImageLoader$Task task = loader.tasks
						.remove(0);
				// 耗时操作
				task.bitmap = BitmapUtils.getBitmap(task.key);
				// If getBitmap gives null, this entry reads as reclaimed and the key is fetched
				// again on the next request.
				loader.cache.put(task.key, new SoftReference<>(task.bitmap));
				if (loader.handler != null) {
					Message msg = loader.handler.obtainMessage();
					msg.obj = task;
					loader.handler.sendMessage(msg);
				}
			}
			// 工作完毕，休眠自己
			synchronized (this) {
				try {
					wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
