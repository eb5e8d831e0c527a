package app.res;

import com.selrilin.application.R;

/**
 * 动画资源
 */
final public class AnimRes {

	/**
	 * The album popup's animation style (enter and exit animations).
	 */
	public static final int photo_catalog_show = R.style.photo_catalog_show;
}
