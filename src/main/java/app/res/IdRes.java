/*
 * Constants that copy the generated R.id view ids under app.res, one int per view name, each equal
 * to the R.id field of the same name. Renaming or removing a view id in a layout breaks the
 * matching line here, and nothing else is kept in the class.
 */
package app.res;

import com.selrilin.application.R;

/**
 * 控件ID资源
 */
final public class IdRes {

	/**
	 * Each value is the id the generated R gives the view of that name.
	 */
	public static final int album_count = R.id.album_count;
	public static final int album_image = R.id.album_image;
	public static final int album_name = R.id.album_name;
	public static final int checkbox_selected = R.id.checkbox_selected;
	public static final int child_checkbox = R.id.child_checkbox;
	public static final int child_grid = R.id.child_grid;
	public static final int child_image = R.id.child_image;
	public static final int et_pwd = R.id.et_pwd;
	public static final int layout_catalog = R.id.layout_catalog;
	public static final int layout_log = R.id.layout_log;
	public static final int layout_pwd = R.id.layout_pwd;
	public static final int list_catalog = R.id.list_catalog;
	public static final int scroll_view = R.id.scroll_view;
	public static final int top_center_label = R.id.top_center_label;
	/**
	 * The top_ ids come in pairs of a layout id and a label id for each slot: left, center, right
	 * and right_other. Only the centre slot also has a subtitle.
	 */
	public static final int top_center_layout = R.id.top_center_layout;
	public static final int top_center_subtitle = R.id.top_center_subtitle;
	public static final int top_left_label = R.id.top_left_label;
	public static final int top_left_layout = R.id.top_left_layout;
	public static final int top_right_label = R.id.top_right_label;
	public static final int top_right_layout = R.id.top_right_layout;
	public static final int top_right_other_label = R.id.top_right_other_label;
	public static final int top_right_other_layout = R.id.top_right_other_layout;
	public static final int top_view = R.id.top_view;
	public static final int touch_img = R.id.touch_img;
	public static final int tv_catalog = R.id.tv_catalog;
	public static final int tv_log = R.id.tv_log;
	public static final int tv_mark = R.id.tv_mark;
	public static final int view_pager = R.id.view_pager;
}
