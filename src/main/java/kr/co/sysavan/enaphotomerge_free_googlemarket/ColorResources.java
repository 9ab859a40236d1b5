/*
 * Colour resource ids as int constants, with the same names and values as ColorRes in
 * kr.co.sysavan.enaphotomerge. Being compile-time constants, they are copied into classes that use
 * them, so a changed value reaches those classes only when they are rebuilt.
 */
package kr.co.sysavan.enaphotomerge_free_googlemarket;

/**
 * Type byte 0x09 with entries 0x00 to 0x13 in declaration order. The state-suffixed names take
 * 0x00 to 0x0f, and the four unsuffixed names follow at 0x10 to 0x13.
 */
public final class ColorResources {
	/**
	 * Each group of four runs default, disabled, focused, pressed, and the dark group comes before
	 * the light one.
	 */
	public static final int common_google_signin_btn_text_dark_default = 0x7f090000;

	public static final int common_google_signin_btn_text_dark_disabled = 0x7f090001;

	public static final int common_google_signin_btn_text_dark_focused = 0x7f090002;

	public static final int common_google_signin_btn_text_dark_pressed = 0x7f090003;

	public static final int common_google_signin_btn_text_light_default = 0x7f090004;

	public static final int common_google_signin_btn_text_light_disabled = 0x7f090005;

	public static final int common_google_signin_btn_text_light_focused = 0x7f090006;

	public static final int common_google_signin_btn_text_light_pressed = 0x7f090007;

	/**
	 * The plus names repeat the google layout eight ids later.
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
	 * The unsuffixed google pair comes before the unsuffixed plus pair.
	 */
	public static final int common_google_signin_btn_text_dark = 0x7f090010;

	public static final int common_google_signin_btn_text_light = 0x7f090011;

	public static final int common_plus_signin_btn_text_dark = 0x7f090012;

	public static final int common_plus_signin_btn_text_light = 0x7f090013;
}
