/*
 * Runs tasks on the main thread by posting them to one Handler bound to the main looper. execute
 * and post do the same, and getInstance creates the shared instance on first use.
 */
package app.sdk.core.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * 在主线程执行任务
 */
public class HandlerExecutor implements Executor {

	public static HandlerExecutor instance;

	public Handler handler = new Handler(Looper.getMainLooper());

	@Override
	public void execute(Runnable task) {
		handler.post(task);
	}

	public void post(Runnable task) {
		handler.post(task);
	}

	public static HandlerExecutor getInstance() {
		if (instance == null) instance = new HandlerExecutor();
		return instance;
	}
}
