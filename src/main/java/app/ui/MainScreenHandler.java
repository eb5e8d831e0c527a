/*
 * Handler that forwards each received Message to MainScreen.dispatchMessage along with the
 * MainScreen it was built for.
 */
package app.ui;

import android.os.Handler;
import android.os.Message;

public class MainScreenHandler extends Handler {

	public final MainScreen owner;

	public MainScreenHandler(MainScreen owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		MainScreen.dispatchMessage(this.owner, msg);
	}
}
