/*
 * Base activity for the app's screens. It records the screen height on create and hands permission
 * answers on to its fragments. Subclasses override its empty hooks. The navigation and closing
 * helpers are thin aliases that end in jumpTo, jumpForResult or finish, so changing those three
 * changes all of them. dispatchMessage lets static code route a Message to an owner's
 * handleMessage.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * 所有页面的基类
 */
public class BaseActivity extends FragmentActivity {

	/**
	 * 屏幕高度（像素）
	 */
	public int screenHeight;

	/**
	 * 状态栏，由 initStatusBar() 创建
	 */
	public StatusBarHelper statusBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read once at creation, in pixels, for the orientation the activity was created in.
		screenHeight = getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * PermissionHelper asks on the activity, so its answer is handed on to the fragments (tabs)
	 * that this activity hosts.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		for (Fragment fragment : getSupportFragmentManager().getFragments()) {
			// Every fragment gets the same request code, so each must check it to skip answers it
			// did not ask for.
			fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	/**
	 * Empty hooks; subclasses override them.
	 */
	public void initData() {

	}

	public void initPage() {

	}

	public void initContent() {

	}

	public void onInitialized() {

	}

	public void handleMessage(Message msg) {

	}

	public void initStatusBar() {
		// statusBar stays null until a subclass calls this; each call replaces it with a new
		// helper.
		statusBar = new StatusBarHelper(this);
	}

	/**
	 * 工具栏返回：关闭页面
	 */
	public void onLeftClick() {
		closeScreen();
	}

	public void jumpTo(Class<?> cls) {
		startActivity(new Intent(this, cls));
	}

	public void jumpTo(Class<?> cls, String key, int value) {
		// Carries a single int extra, which the started screen reads with getIntExtra under the
		// same key.
		startActivity(new Intent(this, cls).putExtra(key, value));
	}

	public void jumpForResult(Class<?> cls, int requestCode) {
		startActivityForResult(new Intent(this, cls), requestCode);
	}

	public void openActivity(Class<?> cls) {
		jumpTo(cls);
	}

	public void openActivityForResult(Class<?> cls, int requestCode) {
		jumpForResult(cls, requestCode);
	}

	public void openForResult(Class<?> cls, int requestCode) {
		jumpForResult(cls, requestCode);
	}

	public void startScreen(Class<?> cls) {
		jumpTo(cls);
	}

	public void startScreenForResult(Class<?> cls, int requestCode) {
		jumpForResult(cls, requestCode);
	}

	public void finishWithResult(int resultCode) {
		// setResult has to come before finish for the code to reach the caller's onActivityResult.
		setResult(resultCode);
		finish();
	}

	public void finishWithResult(int resultCode, Intent data) {
		setResult(resultCode, data);
		finish();
	}

	/**
	 * Returns the selection with the result code; PhotoMultipleActivity overrides it to put the
	 * checked photos in the result.
	 */
	public void finishWithSelection(int resultCode) {
		finishWithResult(resultCode);
	}

	public void closeScreen() {
		finish();
	}

	public void closePage() {
		finish();
	}

	public void showToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	public void showMessage(String message) {
		showToast(message);
	}

	public void hideKeyboard(View view) {
		InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public View inflateLayout(int layoutId) {
		// Inflated without a parent, so the root's layout_ attributes take effect only once it is
		// added to one.
		return getLayoutInflater().inflate(layoutId, null);
	}

	public static void dispatchMessage(BaseActivity owner, Message msg) {
		// Does nothing unless the owner's class overrides handleMessage.
		owner.handleMessage(msg);
	}
}
