/*
 * Android Handler that passes each received Message, unchanged, to BaseActivity.dispatchMessage
 * together with its fixed owner.
 */
package app.ui;

import android.os.Handler;
import android.os.Message;

/**
 * 将消息转交给所属的Activity处理
 */
public class BaseActivityHandler extends Handler {

	public final BaseActivity owner;

	public BaseActivityHandler(BaseActivity owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		BaseActivity.dispatchMessage(this.owner, msg);
	}

}
