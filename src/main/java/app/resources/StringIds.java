/*
 * Publishes named int identifiers as public static final fields, with no methods and no mutable
 * state. All but three are compile-time constants whose numbers are copied into callers' compiled
 * code. mr_controller_collapse_group, mr_controller_expand_group and mr_user_route_category_name
 * are blank finals filled in by the static initializer, so reads of them happen at run time.
 * Values rise strictly in declaration order with no repeats.
 */
package app.resources;

public final class StringIds
{
    /**
     * Twenty fields run by one from 2131689472 to abc_font_family_title_material at 2131689491.
     */
    public static final int abc_action_bar_home_description = 2131689472;
    public static final int abc_action_bar_up_description = 2131689473;
    public static final int abc_action_menu_overflow_description = 2131689474;
    public static final int abc_action_mode_done = 2131689475;
    public static final int abc_activity_chooser_view_see_all = 2131689476;
    public static final int abc_activitychooserview_choose_application = 2131689477;
    public static final int abc_capital_off = 2131689478;
    public static final int abc_capital_on = 2131689479;
    public static final int abc_font_family_body_1_material = 2131689480;
    public static final int abc_font_family_body_2_material = 2131689481;
    public static final int abc_font_family_button_material = 2131689482;
    public static final int abc_font_family_caption_material = 2131689483;
    public static final int abc_font_family_display_1_material = 2131689484;
    public static final int abc_font_family_display_2_material = 2131689485;
    public static final int abc_font_family_display_3_material = 2131689486;
    public static final int abc_font_family_display_4_material = 2131689487;
    public static final int abc_font_family_headline_material = 2131689488;
    public static final int abc_font_family_menu_material = 2131689489;
    public static final int abc_font_family_subhead_material = 2131689490;
    public static final int abc_font_family_title_material = 2131689491;
    /**
     * Resumes at 2131689502 after ten values that belong to no field, then climbs by one through
     * 2131689510.
     */
    public static final int abc_search_hint = 2131689502;
    public static final int abc_searchview_description_clear = 2131689503;
    public static final int abc_searchview_description_query = 2131689504;
    public static final int abc_searchview_description_search = 2131689505;
    public static final int abc_searchview_description_submit = 2131689506;
    public static final int abc_searchview_description_voice = 2131689507;
    public static final int abc_shareactionprovider_share_with = 2131689508;
    public static final int abc_shareactionprovider_share_with_application = 2131689509;
    public static final int abc_toolbar_collapse_description = 2131689510;
    /**
     * Jumps to 2131689605 and counts up by one to mr_system_route_name at 2131689619. The two
     * blank finals in this stretch take 2131689611 and 2131689613 from the static block, which
     * keeps the run unbroken.
     */
    public static final int mr_button_content_description = 2131689605;
    public static final int mr_chooser_searching = 2131689606;
    public static final int mr_chooser_title = 2131689607;
    public static final int mr_controller_album_art = 2131689608;
    public static final int mr_controller_casting_screen = 2131689609;
    public static final int mr_controller_close_description = 2131689610;
    /**
     * Not a constant expression, so it cannot be a switch case label, unlike the initialised
     * fields around it.
     */
    public static final int mr_controller_collapse_group;
    public static final int mr_controller_disconnect = 2131689612;
    public static final int mr_controller_expand_group;
    public static final int mr_controller_no_info_available = 2131689614;
    public static final int mr_controller_no_media_selected = 2131689615;
    public static final int mr_controller_pause = 2131689616;
    public static final int mr_controller_play = 2131689617;
    public static final int mr_controller_stop = 2131689618;
    public static final int mr_system_route_name = 2131689619;
    /**
     * Receives 2131689620, one above mr_system_route_name, from the static block.
     */
    public static final int mr_user_route_category_name;
    /**
     * Highest value in the class; the 20 values from 2131689621 through 2131689640 belong to no
     * field.
     */
    public static final int status_bar_notification_info_overflow = 2131689641;

    // assigned at class load, so these are not compile-time constants
    static {
        // A first read of any of these three from another class triggers class initialization,
        // which runs these assignments before the value is returned.
        mr_controller_collapse_group = 2131689611;
        mr_controller_expand_group = 2131689613;
        mr_user_route_category_name = 2131689620;
    }
}
