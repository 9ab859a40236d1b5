/*
 * Named int constants whose values cover every number from 0x7f020000 to 0x7f020077 exactly once,
 * so no two names share a value and a new entry needs a value outside that range. Declaration
 * order follows value order except for four fields, which are declared first. Names that differ
 * only by a trailing _t sit at adjacent values, with the base name first.
 */
package kr.co.sysavan.enaphotomerge;

public final class DrawableRes {

	/**
	 * Although declared first, rounded_view holds 0x7f020074, which falls between pg_photo_thumb
	 * and sticker_btn_close in value.
	 */
	public static final int rounded_view = 0x7f020074;
	/**
	 * ic_launcher fills the 0x7f02005f slot between help_rounded_view and icon_camera.
	 */
	public static final int ic_launcher = 0x7f02005f;
	/**
	 * The two lock entries take 0x7f020062 and 0x7f020061, just after icon_camera's 0x7f020060;
	 * the ks variant has the lower value even though it is declared second.
	 */
	public static final int layout_btn_lock = 0x7f020062;
	public static final int layout_btn_ks_lock = 0x7f020061;

	/**
	 * The run from here is ascending, and its only gaps, 0x7f02005f, 0x7f020061, 0x7f020062 and
	 * 0x7f020074, hold the four entries above.
	 */
	public static final int ad_char = 0x7f020000;
	public static final int adexit_banner_favoritephoto = 0x7f020001;

	public static final int bm_bg = 0x7f020002;
	/**
	 * For example, bm_btn_frame is 0x7f020003 and bm_btn_frame_t is 0x7f020004.
	 */
	public static final int bm_btn_frame = 0x7f020003;
	public static final int bm_btn_frame_t = 0x7f020004;
	public static final int bm_btn_layout = 0x7f020005;
	public static final int bm_btn_layout_t = 0x7f020006;
	public static final int bm_btn_option = 0x7f020007;
	public static final int bm_btn_option_t = 0x7f020008;
	public static final int bm_btn_save = 0x7f020009;
	public static final int bm_btn_save_t = 0x7f02000a;
	public static final int bm_btn_sticker = 0x7f02000b;
	public static final int bm_btn_sticker_t = 0x7f02000c;

	public static final int btn_back = 0x7f02000d;

	/**
	 * The btn_ entries from flip_hori to scale, kakaostory included, take 0x7f02000e to 0x7f020013
	 * in alphabetical order of name.
	 */
	public static final int btn_flip_hori = 0x7f02000e;
	public static final int btn_flip_vert = 0x7f02000f;
	public static final int btn_kakaostory = 0x7f020010;
	public static final int btn_rotate_left = 0x7f020011;
	public static final int btn_rotate_right = 0x7f020012;
	public static final int btn_scale = 0x7f020013;
	public static final int common_btn_close = 0x7f020014;

	public static final int common_full_open_on_phone = 0x7f020015;

	/**
	 * Each sign-in group is five consecutive values: the bare name, then _disabled, _focused,
	 * _normal and _pressed at +1 through +4; here that is 0x7f020016 to 0x7f02001a.
	 */
	public static final int common_google_signin_btn_icon_dark = 0x7f020016;
	public static final int common_google_signin_btn_icon_dark_disabled = 0x7f020017;
	public static final int common_google_signin_btn_icon_dark_focused = 0x7f020018;
	public static final int common_google_signin_btn_icon_dark_normal = 0x7f020019;
	public static final int common_google_signin_btn_icon_dark_pressed = 0x7f02001a;

	public static final int common_google_signin_btn_icon_light = 0x7f02001b;
	public static final int common_google_signin_btn_icon_light_disabled = 0x7f02001c;
	public static final int common_google_signin_btn_icon_light_focused = 0x7f02001d;
	public static final int common_google_signin_btn_icon_light_normal = 0x7f02001e;
	public static final int common_google_signin_btn_icon_light_pressed = 0x7f02001f;

	/**
	 * The same name exists in ColorRes as 0x7f090010; this one is the drawable.
	 */
	public static final int common_google_signin_btn_text_dark = 0x7f020020;
	public static final int common_google_signin_btn_text_dark_disabled = 0x7f020021;
	public static final int common_google_signin_btn_text_dark_focused = 0x7f020022;
	public static final int common_google_signin_btn_text_dark_normal = 0x7f020023;
	public static final int common_google_signin_btn_text_dark_pressed = 0x7f020024;

	public static final int common_google_signin_btn_text_light = 0x7f020025;
	public static final int common_google_signin_btn_text_light_disabled = 0x7f020026;
	public static final int common_google_signin_btn_text_light_focused = 0x7f020027;
	public static final int common_google_signin_btn_text_light_normal = 0x7f020028;
	public static final int common_google_signin_btn_text_light_pressed = 0x7f020029;

	/**
	 * common_ic_googleplayservices alone separates the google and plus sign-in families, at
	 * 0x7f02002a.
	 */
	public static final int common_ic_googleplayservices = 0x7f02002a;

	/**
	 * The plus families repeat the same five-value pattern, with four groups from 0x7f02002b to
	 * 0x7f02003e.
	 */
	public static final int common_plus_signin_btn_icon_dark = 0x7f02002b;
	public static final int common_plus_signin_btn_icon_dark_disabled = 0x7f02002c;
	public static final int common_plus_signin_btn_icon_dark_focused = 0x7f02002d;
	public static final int common_plus_signin_btn_icon_dark_normal = 0x7f02002e;
	public static final int common_plus_signin_btn_icon_dark_pressed = 0x7f02002f;

	public static final int common_plus_signin_btn_icon_light = 0x7f020030;
	public static final int common_plus_signin_btn_icon_light_disabled = 0x7f020031;
	public static final int common_plus_signin_btn_icon_light_focused = 0x7f020032;
	public static final int common_plus_signin_btn_icon_light_normal = 0x7f020033;
	public static final int common_plus_signin_btn_icon_light_pressed = 0x7f020034;

	public static final int common_plus_signin_btn_text_dark = 0x7f020035;
	public static final int common_plus_signin_btn_text_dark_disabled = 0x7f020036;
	public static final int common_plus_signin_btn_text_dark_focused = 0x7f020037;
	public static final int common_plus_signin_btn_text_dark_normal = 0x7f020038;
	public static final int common_plus_signin_btn_text_dark_pressed = 0x7f020039;

	public static final int common_plus_signin_btn_text_light = 0x7f02003a;
	public static final int common_plus_signin_btn_text_light_disabled = 0x7f02003b;
	public static final int common_plus_signin_btn_text_light_focused = 0x7f02003c;
	public static final int common_plus_signin_btn_text_light_normal = 0x7f02003d;
	public static final int common_plus_signin_btn_text_light_pressed = 0x7f02003e;

	public static final int dlg_adexit_bg = 0x7f02003f;
	public static final int dlg_adexit_button = 0x7f020040;
	public static final int dropshadow = 0x7f020041;
	public static final int frame_color_pb_bg = 0x7f020042;
	public static final int frame_color_pb_thumb = 0x7f020043;

	/**
	 * frame_pb and its _bg and _thumb variants are consecutive, 0x7f020044 to 0x7f020046, whereas
	 * the frame_color_pb pair above has no base entry.
	 */
	public static final int frame_pb = 0x7f020044;
	public static final int frame_pb_bg = 0x7f020045;
	public static final int frame_pb_thumb = 0x7f020046;

	/**
	 * Seven ratio pairs, each base then _t, fill 0x7f020047 to 0x7f020054; the ratios are ordered
	 * as strings, so 16to9 comes before 1to1.
	 */
	public static final int frame_ratio_btn_16to9 = 0x7f020047;
	public static final int frame_ratio_btn_16to9_t = 0x7f020048;
	public static final int frame_ratio_btn_1to1 = 0x7f020049;
	public static final int frame_ratio_btn_1to1_t = 0x7f02004a;
	public static final int frame_ratio_btn_2to3 = 0x7f02004b;
	public static final int frame_ratio_btn_2to3_t = 0x7f02004c;
	public static final int frame_ratio_btn_3to2 = 0x7f02004d;
	public static final int frame_ratio_btn_3to2_t = 0x7f02004e;
	public static final int frame_ratio_btn_3to4 = 0x7f02004f;
	public static final int frame_ratio_btn_3to4_t = 0x7f020050;
	public static final int frame_ratio_btn_4to3 = 0x7f020051;
	public static final int frame_ratio_btn_4to3_t = 0x7f020052;
	public static final int frame_ratio_btn_9to16 = 0x7f020053;
	public static final int frame_ratio_btn_9to16_t = 0x7f020054;

	/**
	 * The frame_rb_ratio entries use the same ratio order as the buttons above, one value each
	 * from 0x7f020055 to 0x7f02005b.
	 */
	public static final int frame_rb_ratio16to9 = 0x7f020055;
	public static final int frame_rb_ratio1to1 = 0x7f020056;
	public static final int frame_rb_ratio2to3 = 0x7f020057;
	public static final int frame_rb_ratio3to2 = 0x7f020058;
	public static final int frame_rb_ratio3to4 = 0x7f020059;
	public static final int frame_rb_ratio4to3 = 0x7f02005a;
	public static final int frame_rb_ratio9to16 = 0x7f02005b;

	public static final int help_arrow = 0x7f02005c;
	public static final int help_faq_rounded_view = 0x7f02005d;
	public static final int help_rounded_view = 0x7f02005e;
	public static final int icon_camera = 0x7f020060;

	public static final int main_top_rounded_view = 0x7f020063;
	public static final int merge_btn_addphoto = 0x7f020064;
	public static final int merge_btn_help = 0x7f020065;
	public static final int merge_btn_reset = 0x7f020066;
	public static final int merge_gradient_bg = 0x7f020067;
	public static final int merge_photo_bg = 0x7f020068;
	public static final int merge_view_top_frame_left = 0x7f020069;
	public static final int merge_view_top_frame_right = 0x7f02006a;
	public static final int option_btn_off = 0x7f02006b;
	public static final int option_btn_on = 0x7f02006c;
	public static final int option_check_btn = 0x7f02006d;
	public static final int option_pb_bg = 0x7f02006e;
	public static final int option_rounded_view = 0x7f02006f;
	public static final int option_sample = 0x7f020070;
	/**
	 * The three pg_photo entries end the ascending run at 0x7f020073, just below rounded_view's
	 * slot.
	 */
	public static final int pg_photo = 0x7f020071;
	public static final int pg_photo_bg = 0x7f020072;
	public static final int pg_photo_thumb = 0x7f020073;

	/**
	 * The sticker buttons take the three values after rounded_view, ending the class at
	 * 0x7f020077.
	 */
	public static final int sticker_btn_close = 0x7f020075;
	public static final int sticker_btn_large = 0x7f020076;
	public static final int sticker_btn_transform = 0x7f020077;

}
