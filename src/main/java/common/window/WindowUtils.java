package common.window;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

/**
 * 窗口与线程的工具方法
 */
public class WindowUtils {

	/**
	 * Sets the window's alpha, e.g. 0.6 dims the screen behind a popup and 1.0 restores it.
	 */
	public static void setBackgroundAlpha(Activity activity, float alpha) {
		WindowManager.LayoutParams params = activity.getWindow().getAttributes();
		params.alpha = alpha;
		activity.getWindow().setAttributes(params);
	}

	/**
	 * dp 转像素，四舍五入
	 */
	public static int dpToPx(Context context, int dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * Waits on the thread's monitor until notifyThread wakes it.
	 */
	public static void sleepThread(Thread thread) {
		synchronized (thread) {
			try {
				thread.wait();
			} catch (InterruptedException e) {
			}
		}
	}

	/**
	 * Wakes the thread waiting in sleepThread on that thread's monitor.
	 */
	public static void notifyThread(Thread thread) {
		synchronized (thread) {
			thread.notify();
		}
	}
}
