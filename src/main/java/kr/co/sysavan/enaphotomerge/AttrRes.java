/*
 * Named int constants with values 0x7f010000 through 0x7f010012, assigned consecutively in
 * declaration order with no gaps or repeats.
 */
package kr.co.sysavan.enaphotomerge;

public final class AttrRes {

	public static final int adSize = 0x7f010000;
	public static final int adSizes = 0x7f010001;
	public static final int adUnitId = 0x7f010002;
	public static final int imageAspectRatioAdjust = 0x7f010003;
	public static final int imageAspectRatio = 0x7f010004;
	public static final int circleCrop = 0x7f010005;
	/**
	 * The six progressDrawable variants take adjacent values 0x7f010006 to 0x7f01000b, in the
	 * order their suffixes are listed.
	 */
	public static final int progressDrawable_el = 0x7f010006;
	public static final int progressDrawable_em = 0x7f010007;
	public static final int progressDrawable_er = 0x7f010008;
	public static final int progressDrawable_fl = 0x7f010009;
	public static final int progressDrawable_fm = 0x7f01000a;
	public static final int progressDrawable_fr = 0x7f01000b;
	/**
	 * The four tint constants occupy 0x7f01000c to 0x7f01000f consecutively.
	 */
	public static final int tintNormal = 0x7f01000c;
	public static final int tintTouch = 0x7f01000d;
	public static final int tintDisabled = 0x7f01000e;
	public static final int tintSelected = 0x7f01000f;
	public static final int buttonSize = 0x7f010010;
	public static final int colorScheme = 0x7f010011;
	public static final int scopeUris = 0x7f010012;

}
