/*
 * Maps 19 attribute names onto the gap-free range 0x7f010000 to 0x7f010012. Most values follow
 * declaration order, but the progressDrawable entries do not.
 */
package kr.co.sysavan.enaphotomerge_free_googlemarket;

public final class AttrResources {
	public static final int adSize = 0x7f010000;
	public static final int adSizes = 0x7f010001;
	public static final int adUnitId = 0x7f010002;
	public static final int imageAspectRatioAdjust = 0x7f010003;

	public static final int imageAspectRatio = 0x7f010004;

	public static final int circleCrop = 0x7f010005;
	/**
	 * The six progressDrawable values run through the _e names first and then the _f names: _el,
	 * _em and _er take 0x06 to 0x08, and _fl, _fm and _fr take 0x09 to 0x0b. So _fl (0x7f010009)
	 * is declared second but numbered fourth.
	 */
	public static final int progressDrawable_el = 0x7f010006;
	public static final int progressDrawable_fl = 0x7f010009;

	public static final int progressDrawable_em = 0x7f010007;
	public static final int progressDrawable_fm = 0x7f01000a;

	public static final int progressDrawable_er = 0x7f010008;
	public static final int progressDrawable_fr = 0x7f01000b;

	public static final int tintNormal = 0x7f01000c;
	public static final int tintTouch = 0x7f01000d;
	public static final int tintDisabled = 0x7f01000e;

	public static final int tintSelected = 0x7f01000f;
	public static final int buttonSize = 0x7f010010;
	public static final int colorScheme = 0x7f010011;
	public static final int scopeUris = 0x7f010012;
}
