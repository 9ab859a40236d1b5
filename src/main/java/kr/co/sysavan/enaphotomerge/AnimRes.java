/*
 * Seven named int constants whose values run consecutively from 0x7f040000 to 0x7f040006 in
 * declaration order, so no two names share a value.
 */
package kr.co.sysavan.enaphotomerge;

public final class AnimRes {

	public static final int activity_fade_in = 0x7f040000;
	public static final int activity_fade_out = 0x7f040001;
	public static final int activity_hold = 0x7f040002;
	public static final int activity_zoom_enter = 0x7f040003;
	public static final int activity_zoom_enter_reverse = 0x7f040004;
	public static final int activity_zoom_exit = 0x7f040005;
	public static final int activity_zoom_exit_reverse = 0x7f040006;

}
