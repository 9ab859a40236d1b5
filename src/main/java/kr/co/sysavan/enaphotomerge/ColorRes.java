/*
 * Colour resource ids as int constants, one per name, forming one run with no gaps. Being
 * compile-time constants, they are copied into classes that use them, so a changed value reaches
 * those classes only when they are rebuilt.
 */
package kr.co.sysavan.enaphotomerge;

/**
 * Colour resource IDs, prefix 0x7f09.
 */
public final class ColorRes {

	/**
	 * Entries 0x0000 to 0x000f carry state suffixes; the four unsuffixed names follow at 0x0010 to
	 * 0x0013.
	 */
	public static final int common_google_signin_btn_text_dark_default = 0x7f090000;
	public static final int common_google_signin_btn_text_dark_disabled = 0x7f090001;
	public static final int common_google_signin_btn_text_dark_focused = 0x7f090002;
	public static final int common_google_signin_btn_text_dark_pressed = 0x7f090003;
	/**
	 * The light group repeats the dark group's suffix order of default, disabled, focused,
	 * pressed, four ids later.
	 */
	public static final int common_google_signin_btn_text_light_default = 0x7f090004;
	public static final int common_google_signin_btn_text_light_disabled = 0x7f090005;
	public static final int common_google_signin_btn_text_light_focused = 0x7f090006;
	public static final int common_google_signin_btn_text_light_pressed = 0x7f090007;
	/**
	 * The plus names repeat the whole google layout eight ids after it.
	 */
	public static final int common_plus_signin_btn_text_dark_default = 0x7f090008;
	public static final int common_plus_signin_btn_text_dark_disabled = 0x7f090009;
	public static final int common_plus_signin_btn_text_dark_focused = 0x7f09000a;
	public static final int common_plus_signin_btn_text_dark_pressed = 0x7f09000b;
	public static final int common_plus_signin_btn_text_light_default = 0x7f09000c;
	public static final int common_plus_signin_btn_text_light_disabled = 0x7f09000d;
	public static final int common_plus_signin_btn_text_light_focused = 0x7f09000e;
	public static final int common_plus_signin_btn_text_light_pressed = 0x7f09000f;
	/**
	 * Some names here match DrawableRes entries but have different values. For example,
	 * common_google_signin_btn_text_dark is 0x7f090010 here and 0x7f020020 there, so use the class
	 * that matches the resource type.
	 */
	public static final int common_google_signin_btn_text_dark = 0x7f090010;
	/**
	 * The unsuffixed names keep the same order: google before plus, dark before light.
	 */
	public static final int common_google_signin_btn_text_light = 0x7f090011;
	public static final int common_plus_signin_btn_text_dark = 0x7f090012;
	public static final int common_plus_signin_btn_text_light = 0x7f090013;

}
