/*
 * Holds named int constants for layout names, arranged like the drawable table: ascending values
 * in runs separated by gaps, all distinct, and all copied into reading classes at compile time.
 * Its values run from 2131361794 to 2131361871, wholly above the drawable range of 2131099649 to
 * 2131099802, so no constant here equals one there.
 */
package b.b;

public final class layout {

    /**
     * The first run has 28 fields, from 2131361794 through 2131361821 at abc_tooltip, each one
     * above the previous.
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
     * custom_dialog stands alone at 2131361824. The values 2131361822 and 2131361823 before it,
     * and 2131361825 to 2131361832 after it, have no name in this class.
     */
    public static final int custom_dialog = 2131361824;

    /**
     * This run holds six fields, from 2131361833 to 2131361838.
     */
    public static final int notification_action = 2131361833;

    public static final int notification_action_tombstone = 2131361834;

    public static final int notification_template_custom_big = 2131361835;

    public static final int notification_template_icon_group = 2131361836;

    public static final int notification_template_part_chronometer = 2131361837;

    public static final int notification_template_part_time = 2131361838;

    /**
     * The last run resumes at 2131361868, after 29 unnamed values. It ends at 2131361871 with
     * support_simple_spinner_dropdown_item, the largest value in the class.
     */
    public static final int select_dialog_item_material = 2131361868;

    public static final int select_dialog_multichoice_material = 2131361869;

    public static final int select_dialog_singlechoice_material = 2131361870;

    public static final int support_simple_spinner_dropdown_item = 2131361871;
}
