package app.res;

import com.selrilin.application.R;

/**
 * 主题颜色资源
 */
final public class AttrRes {

	/**
	 * Read as a colour resource (ContextCompat.getColor), so it names the colour of that name.
	 */
	public static final int colorPrimary = R.color.colorPrimary;
}
