/*
 * Lets a TouchImageView answer ViewPager's horizontal-scroll check through its own scroll method,
 * given the negated delta, so the pager turns pages only when that returns false. Other views keep
 * the default check.
 */
package com.telvavan.app.lib.ui.images;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ExtendedViewPager extends ViewPager {

	public ExtendedViewPager(Context context) {
		super(context);
	}

	public ExtendedViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
		if (v instanceof TouchImageView) {
			return ((TouchImageView) v).scroll(-dx);

		} else {

			return super.canScroll(v, checkV, dx, x, y);
		}
	}
}
