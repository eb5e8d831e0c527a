/*
 * A hidden bug-log viewer that shows its log only after the user types a fixed passphrase into a
 * text field. The text watcher checks the whole field after every edit; on a match it swaps the
 * password panel for the log panel and hides the keyboard. It then reads today's log file from
 * FileStorage into memory and shows it, scrolled to the end.
 */
package com.telvavan.app.lib.base;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import app.res.IdRes;
import app.res.LayoutIds;
import app.storage.FileStorage;
import app.ui.ScrollToBottom;
import app.ui.ToolbarPage;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogActivity extends ToolbarPage {

	public ScrollView scrollView;
	public View logLayout;
	public TextView logText;
	
	public View pwdLayout;
	public EditText pwdInput;
	/**
	 * The pattern gives the daily log file name as year-month-day, so only the current day's file
	 * is opened.
	 */
	public DateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd");

	public void initViews() {
		scrollView = findViewById(IdRes.scroll_view);
		logLayout = findViewById(IdRes.layout_log);
		logText = findViewById(IdRes.tv_log);
		// The log panel stays hidden until the passphrase matches.
		logLayout.setVisibility(View.GONE);

		pwdLayout = findViewById(IdRes.layout_pwd);
		pwdInput = findViewById(IdRes.et_pwd);
		// The textWatcher field is set when the object is built, so it is already non-null when
		// initViews attaches it here.
		pwdInput.addTextChangedListener(textWatcher);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.screen_exception_log);
		initTopBar();
		setTitleText("Bug Log");
		initViews();

		onInitialized();
	}

	public TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// The comparison runs on the full field after every edit, so the log opens as soon as
			// the last matching character is typed.
			if (pwdInput.getText().toString().equals("PASSWORD_PLACEHOLDER")) {
				pwdLayout.setVisibility(View.GONE);
				logLayout.setVisibility(View.VISIBLE);
				hideKeyboard(pwdInput); //hide keyboard
				String logContent =null;

				String logPath = "/telvavan/log/" + dateFormat.format(new Date()) + ".txt";
				InputStream in = FileStorage.getInstance().openInputStream(logPath);

				ByteArrayOutputStream out = null;

				try {
					out = new ByteArrayOutputStream();
					int ch;
					// The stream is copied one byte at a time into memory until read returns -1 at
					// end of stream.
					while ((ch = in.read()) != -1) {
						out.write((byte) ch);
					}

					byte[] resultBytes = out.toByteArray();

					// The bytes are decoded with the platform default charset.
					logContent = new String(resultBytes);

				} catch (Exception e) {
					e.printStackTrace();
				}finally {
					try {
						out.close();
						in.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				// logContent stays null if reading threw, so the text view is left unchanged.
				if(logContent!=null){
					logText.setText(logContent);
					Handler mHandler = new Handler();
					// Posting defers the scroll until after the new text has been laid out, so the
					// bottom position is known.
					mHandler.post(new ScrollToBottom(LogActivity.this));
				}

			}

		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Volume-down skips the superclass handling and is reported as not handled; every other
		// key goes through the superclass.
		if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
			return false;
		else
		return  super.onKeyDown(keyCode, event);
	}

}
