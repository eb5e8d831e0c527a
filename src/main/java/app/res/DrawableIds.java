/*
 * Holds integer constants named for image and background resources, with values rising in
 * declaration order. Each is a static final int with a constant initializer, so Java copies the
 * value into every class that reads it. A changed value here only reaches those callers once they
 * are recompiled.
 */
package app.res;

/**
 * 图片或背景资源
 */
final public class DrawableIds {

	public static final int arrow = 2131427328;

	public static final int bg_example_1 = 2131427330;
	public static final int bg_img_loading = 2131427336;

	public static final int camera_ic = 2131427340;
	public static final int h_line_ic = 2131427341;
	public static final int ic_error = 2131427347;

	public static final int ic_launcher = 2131427351;

	public static final int info_ic = 2131427373;
	public static final int line1 = 2131427374;
	public static final int line2 = 2131427375;
	public static final int navigation_back_ic = 2131427376;

	public static final int null_ic = 2131427377;

	public static final int photo_check_ic = 2131427378;
	public static final int photo_default_ic = 2131427379;
	public static final int photo_uncheck_ic = 2131427380;

	public static final int question_ic = 2131427381;
	public static final int show_more_ic = 2131427382;
	public static final int v_line_ic = 2131427383;
}
