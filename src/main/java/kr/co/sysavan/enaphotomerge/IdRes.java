/*
 * Named int constants whose values cover every number from 0x7f0a0000 to 0x7f0a005e exactly once,
 * although declaration order does not follow value order after the first ten. Related widgets
 * often sit at adjacent values, so searching by value is the quickest way to find an entry's
 * neighbours.
 */
package kr.co.sysavan.enaphotomerge;

public final class IdRes {

	/**
	 * These ten take 0x7f0a0000 to 0x7f0a0009 in declaration order.
	 */
	public static final int crash_reporting_present = 0x7f0a0000;
	public static final int adjust_height = 0x7f0a0001;
	public static final int adjust_width = 0x7f0a0002;
	public static final int none = 0x7f0a0003;
	public static final int icon_only = 0x7f0a0004;
	public static final int standard = 0x7f0a0005;
	public static final int wide = 0x7f0a0006;
	public static final int auto = 0x7f0a0007;
	public static final int dark = 0x7f0a0008;
	public static final int light = 0x7f0a0009;

	/**
	 * The bt_ values are scattered: bt_main is 0x7f0a000a, while most of the others lie between
	 * 0x7f0a0047 and 0x7f0a005e.
	 */
	public static final int bt_back = 0x7f0a003e;
	public static final int bt_close = 0x7f0a0023;
	public static final int bt_frame = 0x7f0a0053;
	public static final int bt_frame_left = 0x7f0a004c;
	public static final int bt_frame_right = 0x7f0a004e;
	public static final int bt_help = 0x7f0a0050;
	public static final int bt_large = 0x7f0a0047;
	public static final int bt_layout = 0x7f0a0052;
	public static final int bt_main = 0x7f0a000a;
	public static final int bt_option = 0x7f0a0054;
	public static final int bt_reset = 0x7f0a004f;
	public static final int bt_save = 0x7f0a0055;
	public static final int bt_share_kakaostory = 0x7f0a005e;
	public static final int bt_transform = 0x7f0a005a;
	public static final int btn_give_rate = 0x7f0a000d;
	public static final int btn_no = 0x7f0a000f;
	/**
	 * btn_yes holds the lower value, 0x7f0a000e, even though it is declared after btn_no.
	 */
	public static final int btn_yes = 0x7f0a000e;
	public static final int cb_inappgallery = 0x7f0a0035;
	public static final int gv_folder = 0x7f0a0021;
	public static final int gv_photo = 0x7f0a0022;
	public static final int iv_sticker = 0x7f0a003c;
	public static final int layout_banner_cpc_top = 0x7f0a004a;
	/**
	 * The ratio radio buttons are not numbered in ratio order: 1to1, 3to4, 2to3, 9to16, 4to3, 3to2
	 * and 16to9 take 0x7f0a0019 to 0x7f0a001f in that sequence, so code must map them by name and
	 * not by arithmetic on the value.
	 */
	public static final int rb_ratio1to1 = 0x7f0a0019;
	public static final int rb_ratio2to3 = 0x7f0a001b;
	public static final int rb_ratio3to4 = 0x7f0a001a;
	public static final int rb_ratio3to2 = 0x7f0a001e;
	public static final int rb_ratio4to3 = 0x7f0a001d;
	public static final int rb_ratio9to16 = 0x7f0a001c;
	public static final int rb_ratio16to9 = 0x7f0a001f;
	/**
	 * rg_ratio at 0x7f0a0018 sits just below its seven radio buttons, and rl_ratio and tv_ratio
	 * take 0x7f0a0016 and 0x7f0a0017.
	 */
	public static final int rg_ratio = 0x7f0a0018;
	public static final int rl_banner = 0x7f0a0024;
	public static final int rl_bottommenu = 0x7f0a0051;
	public static final int rl_inflate = 0x7f0a0040;
	public static final int rl_inappgallery = 0x7f0a0033;
	public static final int rl_main = 0x7f0a003b;
	public static final int rl_photo = 0x7f0a003a;
	public static final int rl_photo_border = 0x7f0a0057;
	public static final int rl_root = 0x7f0a0048;
	public static final int rl_topmenu = 0x7f0a0049;


	public static final int rl_topsubmenu = 0x7f0a004b;
	public static final int rl_footer = 0x7f0a003f;
	public static final int rl_header = 0x7f0a003d;
	public static final int rl_items = 0x7f0a005d;
	public static final int rl_row = 0x7f0a005c;
	public static final int rl_ratio = 0x7f0a0016;
	/**
	 * The color and border width rows each use three adjacent values in rl, tv, sb order:
	 * 0x7f0a0010 to 0x7f0a0012 and 0x7f0a0013 to 0x7f0a0015.
	 */
	public static final int rl_color = 0x7f0a0010;
	public static final int rl_borderwidth = 0x7f0a0013;
	/**
	 * The quality row breaks that pattern: rl and tv are adjacent at 0x7f0a002f and 0x7f0a0030,
	 * but sb_quality is 0x7f0a0032, with tv_inappgallery_desc in between.
	 */
	public static final int rl_quality = 0x7f0a002f;
	public static final int rl_faq = 0x7f0a0027;

	public static final int rl_img = 0x7f0a0045;
	public static final int rl_bg = 0x7f0a0059;

	public static final int sb_borderwidth = 0x7f0a0015;
	public static final int sb_color = 0x7f0a0012;
	public static final int sb_quality = 0x7f0a0032;
	public static final int sb_scroll_photo = 0x7f0a0038;
	public static final int sv_photo = 0x7f0a0056;
	public static final int tv_borderwidth = 0x7f0a0014;

	public static final int tv_name = 0x7f0a0042;
	public static final int lv_main = 0x7f0a002e;


	public static final int tv_buyfullver = 0x7f0a0026;
	public static final int tv_buyfullver_title = 0x7f0a0025;
	public static final int tv_cnt = 0x7f0a0044;
	public static final int tv_color = 0x7f0a0011;
	/**
	 * tv_faq_title, sv_faq and ll_faq follow rl_faq at 0x7f0a0028 to 0x7f0a002a.
	 */
	public static final int tv_faq_title = 0x7f0a0028;
	public static final int tv_frame = 0x7f0a004d;
	public static final int tv_inappgallery = 0x7f0a0034;
	public static final int tv_inappgallery_desc = 0x7f0a0031;
	public static final int tv_number = 0x7f0a002b;
	public static final int tv_quality = 0x7f0a0030;
	public static final int vf_layout = 0x7f0a0020;
	public static final int tv_ratio = 0x7f0a0017;
	public static final int tv_scale = 0x7f0a0037;
	public static final int tv_text = 0x7f0a002c;
	public static final int tv_title = 0x7f0a000b;
	public static final int iv_camera = 0x7f0a0043;
	public static final int iv_item = 0x7f0a005b;
	public static final int iv_ad = 0x7f0a000c;
	public static final int iv_img = 0x7f0a0041;
	public static final int iv_preimg = 0x7f0a0046;
	public static final int ll_bottom = 0x7f0a0039;
	public static final int ll_top = 0x7f0a0036;
	public static final int ll_faq = 0x7f0a002a;
	public static final int sv_main = 0x7f0a002d;

	public static final int rl_submenu_view = 0x7f0a0058;
	public static final int sv_faq = 0x7f0a0029;

}
