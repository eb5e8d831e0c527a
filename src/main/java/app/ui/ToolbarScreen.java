/*
 * Activity base whose toolbar setup matches ToolbarPage, adding status-bar tinting and a helper
 * for right-side text. onCreate runs initData and then initStatusBar. initStatusBar passes the
 * top_view container to statusBar and applies the primary color. initTopBar finds the toolbar
 * views, sends taps to the overridable hooks and finally calls initContent.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.res.AttrRes;
import app.res.IdRes;

public class ToolbarScreen extends BaseActivity {

	/**
	 * 布局容器
	 */
	public View leftLayout;

	public View centerLayout;

	public View rightLayout;

	public View rightOtherLayout;

	/**
	 * 标题文字
	 */
	public TextView leftLabel;

	public TextView centerLabel;

	public TextView centerSubtitle;

	public TextView rightLabel;

	public TextView rightOtherLabel;

	@Override
	public void initStatusBar() {

		super.initStatusBar();

		View top_bar = findViewById(IdRes.top_view);
		// Skipped when the content view has no top_view, so screens without that container keep
		// only BaseActivity's status bar setup.
		if (top_bar != null) {
			this.statusBar.a(top_bar);
			this.statusBar.f.b = ContextCompat.getColor(this.statusBar.a, AttrRes.colorPrimary);
			this.statusBar.b();
		}
	}

	public View getRightLayout() {
		return rightLayout;
	}

	public void onCenterClick() {

	}

	public void onRightClick() {

	}

	public void onRightOtherClick() {

	}

	/**
	 * 初始化顶部工具栏
	 */
	public void initTopBar() {

		// 布局容器
		leftLayout = findViewById(IdRes.top_left_layout);
		// 顶部工具栏跳转点击监听
		leftLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onLeftClick();
			}
		});

		// Results from findViewById are used without null checks, so the content view must contain
		// every top_* layout and label ID or this throws.
		leftLabel = findViewById(IdRes.top_left_label);
		leftLabel.setVisibility(View.GONE);

		centerLayout = findViewById(IdRes.top_center_layout);
		centerLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onCenterClick();
			}
		});

		// 标题文字
		centerLabel = findViewById(IdRes.top_center_label);

		centerSubtitle = findViewById(IdRes.top_center_subtitle);
		centerSubtitle.setVisibility(View.GONE);

		// Disabled after its listener is set, so onCenterClick does not fire on taps until
		// centerLayout is enabled again.
		centerLayout.setEnabled(false);

		rightLayout = findViewById(IdRes.top_right_layout);
		rightLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onRightClick();
			}
		});

		rightLabel = findViewById(IdRes.top_right_label);
		rightLabel.setVisibility(View.GONE);

		rightOtherLayout = findViewById(IdRes.top_right_other_layout);
		rightOtherLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onRightOtherClick();
			}
		});

		rightOtherLabel = findViewById(IdRes.top_right_other_label);
		rightOtherLabel.setVisibility(View.GONE);

		// 初始化子窗口
		initContent();

	}

	/**
	 * 设置标题文字
	 */
	public void setTitleText(String txt) {
		centerLabel.setText(txt);
	}

	/**
	 * 设置并显示右侧文字
	 */
	public void setRightText(String txt) {
		// Needs initTopBar to have run first; it also shows rightLayout, so the text appears even
		// if that container was hidden.
		rightLabel.setText(txt);
		rightLabel.setVisibility(View.VISIBLE);
		rightLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// initData runs before initStatusBar; initTopBar is not called here and is left to
		// subclasses, once the toolbar views exist.
		initData();

		initStatusBar();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
