package app.ui;

import android.content.Intent;
import android.os.Message;

import androidx.fragment.app.Fragment;

import java.io.Serializable;

/**
 * 首页各标签页的基类。Screens are started from the fragment, so their results come back to the
 * tab that started them.
 */
public class MainScreen extends Fragment {

	public void openForResult(Class<?> cls, int requestCode) {
		startActivityForResult(new Intent(getActivity(), cls), requestCode);
	}

	public void openWithExtra(Class<?> cls, String key, Serializable value) {
		startActivity(new Intent(getActivity(), cls).putExtra(key, value));
	}

	public void startScreen(Class<?> cls) {
		startActivity(new Intent(getActivity(), cls));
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
