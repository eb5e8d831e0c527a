package app.ui;

import android.content.Intent;
import android.os.Message;

import b.j.a.d;

import java.io.Serializable;

/**
 * 首页各标签页的基类。Screens are started from the fragment, so their results come back to the
 * tab that started them.
 */
public class MainScreen extends d {

	public void openForResult(Class<?> cls, int requestCode) {
		startActivityForResult(new Intent(g(), cls), requestCode);
	}

	public void openWithExtra(Class<?> cls, String key, Serializable value) {
		startActivity(new Intent(g(), cls).putExtra(key, value));
	}

	public void startScreen(Class<?> cls) {
		startActivity(new Intent(g(), cls));
	}

	public void startScreenWithExtra(Class<?> cls, String key, Serializable value) {
		openWithExtra(cls, key, value);
	}

	/**
	 * Empty hook; subclasses override it to handle MainScreenHandler's messages.
	 */
	public void handleMessage(Message msg) {

	}

	public static void dispatchMessage(MainScreen owner, Message msg) {
		owner.handleMessage(msg);
	}
}
