/*
 * Publishes a flat table of named int identifiers, one public static final field per name, with no
 * methods and no mutable state. Nearly every field is a compile-time constant, so a caller's
 * compiled code holds a copy of its number. ic_collapse and ic_expand are blank finals set once in
 * the static initializer, so reads of those two go through the field at run time and first trigger
 * class initialization. Values rise strictly in declaration order and none repeats, though the
 * sequence skips numbers in several places.
 */
package app.resources;

/**
 * Callers use only static reads such as DrawableIds.name. Each number belongs to exactly one
 * field, so code comparing identifiers can tell any two fields apart.
 */
public final class DrawableIds
{
    /**
     * Lowest value in the class; from here through abc_item_background_holo_light each field is
     * one more than the one before, 40 fields covering 2131230727 to 2131230766.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230727;
    public static final int abc_action_bar_item_background_material = 2131230728;
    public static final int abc_btn_borderless_material = 2131230729;
    public static final int abc_btn_check_material = 2131230730;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230731;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230732;
    public static final int abc_btn_colored_material = 2131230733;
    public static final int abc_btn_default_mtrl_shape = 2131230734;
    public static final int abc_btn_radio_material = 2131230735;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230736;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230737;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230738;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230739;
    public static final int abc_cab_background_internal_bg = 2131230740;
    public static final int abc_cab_background_top_material = 2131230741;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230742;
    public static final int abc_control_background_material = 2131230743;
    public static final int abc_dialog_material_background = 2131230744;
    public static final int abc_edit_text_material = 2131230745;
    public static final int abc_ic_ab_back_material = 2131230746;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230747;
    public static final int abc_ic_clear_material = 2131230748;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230749;
    public static final int abc_ic_go_search_api_material = 2131230750;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230751;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230752;
    public static final int abc_ic_menu_overflow_material = 2131230753;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230754;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230755;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230756;
    public static final int abc_ic_search_api_material = 2131230757;
    public static final int abc_ic_star_black_16dp = 2131230758;
    public static final int abc_ic_star_black_36dp = 2131230759;
    public static final int abc_ic_star_black_48dp = 2131230760;
    public static final int abc_ic_star_half_black_16dp = 2131230761;
    public static final int abc_ic_star_half_black_36dp = 2131230762;
    public static final int abc_ic_star_half_black_48dp = 2131230763;
    public static final int abc_ic_voice_search_api_material = 2131230764;
    public static final int abc_item_background_holo_dark = 2131230765;
    public static final int abc_item_background_holo_light = 2131230766;
    /**
     * 2131230767 belongs to no field, so this run resumes at 2131230768 and climbs by one to
     * abc_text_cursor_material at 2131230798.
     */
    public static final int abc_list_divider_mtrl_alpha = 2131230768;
    public static final int abc_list_focused_holo = 2131230769;
    public static final int abc_list_longpressed_holo = 2131230770;
    public static final int abc_list_pressed_holo_dark = 2131230771;
    public static final int abc_list_pressed_holo_light = 2131230772;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230773;
    public static final int abc_list_selector_background_transition_holo_light = 2131230774;
    public static final int abc_list_selector_disabled_holo_dark = 2131230775;
    public static final int abc_list_selector_disabled_holo_light = 2131230776;
    public static final int abc_list_selector_holo_dark = 2131230777;
    public static final int abc_list_selector_holo_light = 2131230778;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230779;
    public static final int abc_popup_background_mtrl_mult = 2131230780;
    public static final int abc_ratingbar_indicator_material = 2131230781;
    public static final int abc_ratingbar_material = 2131230782;
    public static final int abc_ratingbar_small_material = 2131230783;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230784;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230785;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230786;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230787;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230788;
    public static final int abc_seekbar_thumb_material = 2131230789;
    public static final int abc_seekbar_tick_mark_material = 2131230790;
    public static final int abc_seekbar_track_material = 2131230791;
    public static final int abc_spinner_mtrl_am_alpha = 2131230792;
    public static final int abc_spinner_textfield_background_material = 2131230793;
    public static final int abc_switch_thumb_material = 2131230794;
    public static final int abc_switch_track_mtrl_alpha = 2131230795;
    public static final int abc_tab_indicator_material = 2131230796;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230797;
    public static final int abc_text_cursor_material = 2131230798;
    /**
     * Six values, 2131230799 to 2131230804, belong to no field; from 2131230805 the next five
     * fields count up by one to 2131230809.
     */
    public static final int abc_textfield_activated_mtrl_alpha = 2131230805;
    public static final int abc_textfield_default_mtrl_alpha = 2131230806;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230807;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230808;
    public static final int abc_textfield_search_material = 2131230809;
    /**
     * Largest jump in the class: from 2131230809 to 2131230909, leaving the 99 values from
     * 2131230810 to 2131230908 with no field.
     */
    public static final int ic_audiotrack = 2131230909;
    public static final int ic_audiotrack_light = 2131230910;
    /**
     * 2131230911 is skipped after ic_audiotrack_light; the eight fields from here run by one up to
     * ic_close_light at 2131230919.
     */
    public static final int ic_cast_dark = 2131230912;
    public static final int ic_cast_disabled_light = 2131230913;
    public static final int ic_cast_grey = 2131230914;
    public static final int ic_cast_light = 2131230915;
    public static final int ic_cast_off_light = 2131230916;
    public static final int ic_cast_white = 2131230917;
    public static final int ic_close_dark = 2131230918;
    public static final int ic_close_light = 2131230919;
    /**
     * Left blank here. The static block gives it 2131230920, one below ic_collapse_00000, so the
     * ascending order still holds. Because it is not a constant expression, it cannot be a switch
     * case label or an annotation element value, which every initialised neighbour can.
     */
    public static final int ic_collapse;
    /**
     * Sixteen numbered fields follow, each worth 2131230921 plus its suffix; for suffix 00015 that
     * gives 2131230921 + 15 = 2131230936, the value on ic_collapse_00015.
     */
    public static final int ic_collapse_00000 = 2131230921;
    public static final int ic_collapse_00001 = 2131230922;
    public static final int ic_collapse_00002 = 2131230923;
    public static final int ic_collapse_00003 = 2131230924;
    public static final int ic_collapse_00004 = 2131230925;
    public static final int ic_collapse_00005 = 2131230926;
    public static final int ic_collapse_00006 = 2131230927;
    public static final int ic_collapse_00007 = 2131230928;
    public static final int ic_collapse_00008 = 2131230929;
    public static final int ic_collapse_00009 = 2131230930;
    public static final int ic_collapse_00010 = 2131230931;
    public static final int ic_collapse_00011 = 2131230932;
    public static final int ic_collapse_00012 = 2131230933;
    public static final int ic_collapse_00013 = 2131230934;
    public static final int ic_collapse_00014 = 2131230935;
    public static final int ic_collapse_00015 = 2131230936;
    /**
     * Gets 2131230940 in the static block, like ic_collapse. The three values 2131230937 to
     * 2131230939, between ic_collapse_00015 and this field, belong to no field.
     */
    public static final int ic_expand;
    /**
     * Each value is 2131230941 plus the suffix, so ic_expand_00010 is 2131230941 + 10 =
     * 2131230951. The whole run sits exactly 20 above the ic_collapse run, since 2131230941 -
     * 2131230921 = 20.
     */
    public static final int ic_expand_00000 = 2131230941;
    public static final int ic_expand_00001 = 2131230942;
    public static final int ic_expand_00002 = 2131230943;
    public static final int ic_expand_00003 = 2131230944;
    public static final int ic_expand_00004 = 2131230945;
    public static final int ic_expand_00005 = 2131230946;
    public static final int ic_expand_00006 = 2131230947;
    public static final int ic_expand_00007 = 2131230948;
    public static final int ic_expand_00008 = 2131230949;
    public static final int ic_expand_00009 = 2131230950;
    public static final int ic_expand_00010 = 2131230951;
    public static final int ic_expand_00011 = 2131230952;
    public static final int ic_expand_00012 = 2131230953;
    public static final int ic_expand_00013 = 2131230954;
    public static final int ic_expand_00014 = 2131230955;
    public static final int ic_expand_00015 = 2131230956;
    /**
     * Resumes at 2131230960; the three values 2131230957 to 2131230959 after ic_expand_00015
     * belong to no field.
     */
    public static final int ic_media_pause = 2131230960;
    public static final int ic_media_play = 2131230961;
    /**
     * Fields ending _dark and _light alternate here, with every _dark value even and its _light
     * partner one higher. Frame n's _dark value is 2131230962 + 2n, so frame 22 gives 2131230962 +
     * 44 = 2131231006, matching ic_media_route_connecting_22_dark.
     */
    public static final int ic_media_route_connecting_00_dark = 2131230962;
    public static final int ic_media_route_connecting_00_light = 2131230963;
    public static final int ic_media_route_connecting_01_dark = 2131230964;
    public static final int ic_media_route_connecting_01_light = 2131230965;
    public static final int ic_media_route_connecting_02_dark = 2131230966;
    public static final int ic_media_route_connecting_02_light = 2131230967;
    public static final int ic_media_route_connecting_03_dark = 2131230968;
    public static final int ic_media_route_connecting_03_light = 2131230969;
    public static final int ic_media_route_connecting_04_dark = 2131230970;
    public static final int ic_media_route_connecting_04_light = 2131230971;
    public static final int ic_media_route_connecting_05_dark = 2131230972;
    public static final int ic_media_route_connecting_05_light = 2131230973;
    public static final int ic_media_route_connecting_06_dark = 2131230974;
    public static final int ic_media_route_connecting_06_light = 2131230975;
    public static final int ic_media_route_connecting_07_dark = 2131230976;
    public static final int ic_media_route_connecting_07_light = 2131230977;
    public static final int ic_media_route_connecting_08_dark = 2131230978;
    public static final int ic_media_route_connecting_08_light = 2131230979;
    public static final int ic_media_route_connecting_09_dark = 2131230980;
    public static final int ic_media_route_connecting_09_light = 2131230981;
    public static final int ic_media_route_connecting_10_dark = 2131230982;
    public static final int ic_media_route_connecting_10_light = 2131230983;
    public static final int ic_media_route_connecting_11_dark = 2131230984;
    public static final int ic_media_route_connecting_11_light = 2131230985;
    public static final int ic_media_route_connecting_12_dark = 2131230986;
    public static final int ic_media_route_connecting_12_light = 2131230987;
    public static final int ic_media_route_connecting_13_dark = 2131230988;
    public static final int ic_media_route_connecting_13_light = 2131230989;
    public static final int ic_media_route_connecting_14_dark = 2131230990;
    public static final int ic_media_route_connecting_14_light = 2131230991;
    public static final int ic_media_route_connecting_15_dark = 2131230992;
    public static final int ic_media_route_connecting_15_light = 2131230993;
    public static final int ic_media_route_connecting_16_dark = 2131230994;
    public static final int ic_media_route_connecting_16_light = 2131230995;
    public static final int ic_media_route_connecting_17_dark = 2131230996;
    public static final int ic_media_route_connecting_17_light = 2131230997;
    public static final int ic_media_route_connecting_18_dark = 2131230998;
    public static final int ic_media_route_connecting_18_light = 2131230999;
    public static final int ic_media_route_connecting_19_dark = 2131231000;
    public static final int ic_media_route_connecting_19_light = 2131231001;
    public static final int ic_media_route_connecting_20_dark = 2131231002;
    public static final int ic_media_route_connecting_20_light = 2131231003;
    public static final int ic_media_route_connecting_21_dark = 2131231004;
    public static final int ic_media_route_connecting_21_light = 2131231005;
    public static final int ic_media_route_connecting_22_dark = 2131231006;
    public static final int ic_media_route_connecting_22_light = 2131231007;
    /**
     * These two single fields, 2131231008 and 2131231009, sit between the two paired runs and have
     * no _light counterpart.
     */
    public static final int ic_media_route_disabled_mono_dark = 2131231008;
    public static final int ic_media_route_off_mono_dark = 2131231009;
    /**
     * Same pairing as the run above, starting at 2131231010: frame n's _dark value is 2131231010 +
     * 2n, so frame 22 gives 2131231054 and its _light partner 2131231055.
     */
    public static final int ic_media_route_on_00_dark = 2131231010;
    public static final int ic_media_route_on_00_light = 2131231011;
    public static final int ic_media_route_on_01_dark = 2131231012;
    public static final int ic_media_route_on_01_light = 2131231013;
    public static final int ic_media_route_on_02_dark = 2131231014;
    public static final int ic_media_route_on_02_light = 2131231015;
    public static final int ic_media_route_on_03_dark = 2131231016;
    public static final int ic_media_route_on_03_light = 2131231017;
    public static final int ic_media_route_on_04_dark = 2131231018;
    public static final int ic_media_route_on_04_light = 2131231019;
    public static final int ic_media_route_on_05_dark = 2131231020;
    public static final int ic_media_route_on_05_light = 2131231021;
    public static final int ic_media_route_on_06_dark = 2131231022;
    public static final int ic_media_route_on_06_light = 2131231023;
    public static final int ic_media_route_on_07_dark = 2131231024;
    public static final int ic_media_route_on_07_light = 2131231025;
    public static final int ic_media_route_on_08_dark = 2131231026;
    public static final int ic_media_route_on_08_light = 2131231027;
    public static final int ic_media_route_on_09_dark = 2131231028;
    public static final int ic_media_route_on_09_light = 2131231029;
    public static final int ic_media_route_on_10_dark = 2131231030;
    public static final int ic_media_route_on_10_light = 2131231031;
    public static final int ic_media_route_on_11_dark = 2131231032;
    public static final int ic_media_route_on_11_light = 2131231033;
    public static final int ic_media_route_on_12_dark = 2131231034;
    public static final int ic_media_route_on_12_light = 2131231035;
    public static final int ic_media_route_on_13_dark = 2131231036;
    public static final int ic_media_route_on_13_light = 2131231037;
    public static final int ic_media_route_on_14_dark = 2131231038;
    public static final int ic_media_route_on_14_light = 2131231039;
    public static final int ic_media_route_on_15_dark = 2131231040;
    public static final int ic_media_route_on_15_light = 2131231041;
    public static final int ic_media_route_on_16_dark = 2131231042;
    public static final int ic_media_route_on_16_light = 2131231043;
    public static final int ic_media_route_on_17_dark = 2131231044;
    public static final int ic_media_route_on_17_light = 2131231045;
    public static final int ic_media_route_on_18_dark = 2131231046;
    public static final int ic_media_route_on_18_light = 2131231047;
    public static final int ic_media_route_on_19_dark = 2131231048;
    public static final int ic_media_route_on_19_light = 2131231049;
    public static final int ic_media_route_on_20_dark = 2131231050;
    public static final int ic_media_route_on_20_light = 2131231051;
    public static final int ic_media_route_on_21_dark = 2131231052;
    public static final int ic_media_route_on_21_light = 2131231053;
    public static final int ic_media_route_on_22_dark = 2131231054;
    public static final int ic_media_route_on_22_light = 2131231055;
    /**
     * Takes the next number after the last numbered pair, 2131231056, and has no _dark partner
     * among the fields here.
     */
    public static final int ic_media_route_on_light = 2131231056;
    /**
     * Skips nine values, 2131231057 to 2131231065. From here, short runs of two to four
     * consecutive values are split by single or larger gaps: 2131231068, 2131231071 to 2131231074,
     * and 2131231079 belong to no field.
     */
    public static final int ic_pause_dark = 2131231066;
    public static final int ic_pause_light = 2131231067;
    public static final int ic_play_dark = 2131231069;
    public static final int ic_play_light = 2131231070;
    public static final int ic_speaker_dark = 2131231075;
    public static final int ic_speaker_group_dark = 2131231076;
    public static final int ic_speaker_group_light = 2131231077;
    public static final int ic_speaker_light = 2131231078;
    public static final int ic_tv_dark = 2131231080;
    public static final int ic_tv_light = 2131231081;
    /**
     * After nine more values with no field, 2131231082 to 2131231090, seventeen fields run by one
     * from 2131231091 to mr_ic_play_light at 2131231107.
     */
    public static final int mr_dialog_material_background_dark = 2131231091;
    public static final int mr_dialog_material_background_light = 2131231092;
    public static final int mr_ic_audiotrack_light = 2131231093;
    public static final int mr_ic_cast_dark = 2131231094;
    public static final int mr_ic_cast_light = 2131231095;
    public static final int mr_ic_close_dark = 2131231096;
    public static final int mr_ic_close_light = 2131231097;
    public static final int mr_ic_media_route_connecting_dark = 2131231098;
    public static final int mr_ic_media_route_connecting_light = 2131231099;
    public static final int mr_ic_media_route_mono_dark = 2131231100;
    public static final int mr_ic_media_route_mono_light = 2131231101;
    public static final int mr_ic_media_route_on_dark = 2131231102;
    public static final int mr_ic_media_route_on_light = 2131231103;
    public static final int mr_ic_pause_dark = 2131231104;
    public static final int mr_ic_pause_light = 2131231105;
    public static final int mr_ic_play_dark = 2131231106;
    public static final int mr_ic_play_light = 2131231107;
    /**
     * Highest value in the class, reached after 2131231108 to 2131231120 go unassigned. A field
     * added below this one with a smaller number would break the ascending order the rest of the
     * list follows.
     */
    public static final int notification_template_icon_bg = 2131231121;

    // assigned at class load, so these are not compile-time constants
    static {
        // Each blank final must be assigned exactly once here, or compilation fails. A read of
        // ic_collapse from another class runs this block first, while reads of the constant fields
        // are resolved at compile time and trigger no initialization.
        ic_collapse = 2131230920;
        // Keeps ic_expand one below ic_expand_00000. A change to this number reaches callers
        // without recompiling them, whereas a change to any constant field needs callers rebuilt,
        // because their compiled code holds the old number.
        ic_expand = 2131230940;
    }
}
