/*
 * Collects integer constants named for layout resources, one per layout, with values rising in
 * declaration order. They are compile-time constants, so Java copies each value into the code that
 * uses it, and editing a value here does not reach callers that are already compiled. Nothing in
 * the class is computed, so each entry is independent and can be added or removed on its own.
 */
package app.res;

/**
 * 布局资源
 */
final public class LayoutIds {
	/**
	 * Lowest value in the class; the abc_ entries that follow continue the ascending sequence from
	 * 2131361794.
	 */
	public static final int defaultLayout = 2131361792;

	/**
	 * The abc_ entries run in steps of one from 2131361794 to 2131361821, with no gaps inside this
	 * run.
	 */
	public static final int abc_action_bar_title_item = 2131361794;
	public static final int abc_action_bar_up_container = 2131361795;
	public static final int abc_action_menu_item_layout = 2131361796;
	public static final int abc_action_menu_layout = 2131361797;
	public static final int abc_action_mode_bar = 2131361798;
	public static final int abc_action_mode_close_item_material = 2131361799;
	public static final int abc_activity_chooser_view = 2131361800;
	public static final int abc_activity_chooser_view_list_item = 2131361801;
	public static final int abc_alert_dialog_button_bar_material = 2131361802;
	public static final int abc_alert_dialog_material = 2131361803;
	public static final int abc_alert_dialog_title_material = 2131361804;
	public static final int abc_cascading_menu_item_layout = 2131361805;
	public static final int abc_dialog_title_material = 2131361806;
	public static final int abc_expanded_menu_layout = 2131361807;
	public static final int abc_list_menu_item_checkbox = 2131361808;
	public static final int abc_list_menu_item_icon = 2131361809;
	public static final int abc_list_menu_item_layout = 2131361810;
	public static final int abc_list_menu_item_radio = 2131361811;
	public static final int abc_popup_menu_header_item_layout = 2131361812;
	public static final int abc_popup_menu_item_layout = 2131361813;
	public static final int abc_screen_content_include = 2131361814;
	public static final int abc_screen_simple = 2131361815;
	public static final int abc_screen_simple_overlay_action_mode = 2131361816;
	public static final int abc_screen_toolbar = 2131361817;
	public static final int abc_search_dropdown_item_icons_2line = 2131361818;
	public static final int abc_search_view = 2131361819;
	public static final int abc_select_dialog_material = 2131361820;
	public static final int abc_tooltip = 2131361821;
	/**
	 * After abc_tooltip at 2131361821 the sequence jumps to 2131361825, so no constant here holds
	 * 2131361822 to 2131361824; one ID cannot be derived by adding to a neighbour's value.
	 */
	public static final int dialog_year_selector = 2131361825;
	public static final int grid_item_pic_selected = 2131361826;
	public static final int list_head_item = 2131361827;
	public static final int list_head_sheet = 2131361828;
	public static final int list_item_popup_menu = 2131361830;
	public static final int list_item_popup_photo = 2131361831;
	public static final int list_item_tool_menu = 2131361832;
	public static final int notification_action = 2131361833;
	public static final int notification_action_tombstone = 2131361834;
	public static final int notification_template_custom_big = 2131361835;
	public static final int notification_template_icon_group = 2131361836;
	public static final int notification_template_part_chronometer = 2131361837;
	public static final int notification_template_part_time = 2131361838;
	/**
	 * The popup_ values are not consecutive: 2131361841 is followed by 2131361843 and then by
	 * 2131361846.
	 */
	public static final int popup_alert_dialog = 2131361839;
	public static final int popup_context_menu = 2131361840;
	public static final int popup_image_brower = 2131361841;
	public static final int popup_photo_selected = 2131361843;
	public static final int popup_sheet_dialog = 2131361846;
	public static final int popup_tool_menu = 2131361847;
	public static final int popup_wheel_dialog = 2131361848;
	/**
	 * The values jump from 2131361848 to 2131361853 here and later from 2131361864 to 2131361868;
	 * the last entry, 2131361871, is the highest value in the class.
	 */
	public static final int screen_exception_log = 2131361853;
	public static final int screen_head_loading = 2131361854;
	public static final int screen_photo_brower = 2131361860;
	public static final int screen_photo_crop = 2131361861;
	public static final int screen_photo_grid = 2131361862;
	public static final int screen_tool_bar = 2131361864;
	public static final int select_dialog_item_material = 2131361868;
	public static final int select_dialog_multichoice_material = 2131361869;
	public static final int select_dialog_singlechoice_material = 2131361870;
	public static final int support_simple_spinner_dropdown_item = 2131361871;

}
