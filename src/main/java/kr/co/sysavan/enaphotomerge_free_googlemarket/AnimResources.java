/*
 * Maps seven animation names to consecutive int values, 0x7f040000 through 0x7f040006, assigned in
 * the same order the constants are declared.
 */
package kr.co.sysavan.enaphotomerge_free_googlemarket;

public final class AnimResources {
	public static final int activity_fade_in = 0x7f040000;
	public static final int activity_fade_out = 0x7f040001;
	public static final int activity_hold = 0x7f040002;
	public static final int activity_zoom_enter = 0x7f040003;
	public static final int activity_zoom_enter_reverse = 0x7f040004;
	public static final int activity_zoom_exit = 0x7f040005;
	public static final int activity_zoom_exit_reverse = 0x7f040006;
}
