/*
 * Activity base that finds the top toolbar's containers and labels, sends each container's taps to
 * an overridable hook, hides the optional labels, and then calls initContent. Subclasses override
 * the click hooks, which do nothing here. They must call initTopBar once the toolbar views are in
 * the content view, before using setTitleText or the view fields.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.res.IdRes;

/**
 * 带工具栏的页面
 */

public class ToolbarPage extends BaseActivity {

	public View leftLayout;

	public View centerLayout;

	public View rightLayout;

	public View rightOtherLayout;

	public TextView leftLabel;

	public TextView centerLabel;

	public TextView centerSubtitle;

	public TextView rightLabel;

	public TextView rightOtherLabel;

	public void onCenterClick() {

	}

	public void onRightClick() {

	}

	public void onRightOtherClick() {

	}

	/**
	 * Same wiring as in ToolbarScreen: every top_* layout and label ID must exist in the current
	 * content view, or the unchecked calls below throw.
	 */
	public void initTopBar() {

		//布局容器
		leftLayout = findViewById(IdRes.top_left_layout);
		// 顶部工具栏跳转点击监听
		leftLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onLeftClick();
			}
		});

		leftLabel = findViewById(IdRes.top_left_label);
		// Only the left label is hidden; the left container stays visible and clickable.
		leftLabel.setVisibility(View.GONE);

		centerLayout = findViewById(IdRes.top_center_layout);
		centerLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onCenterClick();
			}
		});

		centerLabel = findViewById(IdRes.top_center_label);

		centerSubtitle = findViewById(IdRes.top_center_subtitle);
		centerSubtitle.setVisibility(View.GONE);

		// The center listener is attached but the container is disabled, so taps do not reach
		// onCenterClick until centerLayout is enabled again.
		centerLayout.setEnabled(false);

		rightLayout = findViewById(IdRes.top_right_layout);
		rightLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onRightClick();
			}
		});

		rightLabel = findViewById(IdRes.top_right_label);
		rightLabel.setVisibility(View.GONE);

		rightOtherLayout = findViewById(IdRes.top_right_other_layout);
		rightOtherLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onRightOtherClick();
			}
		});

		rightOtherLabel = findViewById(IdRes.top_right_other_label);
		rightOtherLabel.setVisibility(View.GONE);

		// 初始化子窗口
		initContent();

	}

	/**
	 * Throws a NullPointerException if initTopBar has not run yet, because centerLabel is only
	 * assigned there.
	 */
	public void setTitleText(String txt) {
		centerLabel.setText(txt);
	}

	/**
	 * Only delegates to BaseActivity; unlike ToolbarScreen, it calls neither initData nor
	 * initStatusBar.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
