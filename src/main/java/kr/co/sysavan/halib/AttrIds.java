package kr.co.sysavan.halib;

/**
 * attr 리소스 id 상수
 */
public final class AttrIds {
    /**
     *
     * Progress bar의 이미지 리소스. (el)
     *
     *
     */
    public static final int progressDrawable_el = 0x7f010006;
    /**
     *
     * Progress bar의 이미지 리소스. (em)
     *
     *
     */
    public static final int progressDrawable_em = 0x7f010007;
    /**
     *
     * Progress bar의 이미지 리소스. (er)
     *
     *
     */
    public static final int progressDrawable_er = 0x7f010008;
    /**
     *
     * Progress bar의 이미지 리소스. (fl)
     *
     *
     */
    public static final int progressDrawable_fl = 0x7f010009;
    /**
     *
     * Progress bar의 이미지 리소스. (fm)
     *
     *
     */
    public static final int progressDrawable_fm = 0x7f01000a;
    /**
     *
     * Progress bar의 이미지 리소스. (fr)
     *
     *
     */
    public static final int progressDrawable_fr = 0x7f01000b;
    /**
     *
     * 정상 tint(이미지에 바르는 색)
     *
     *
     */
    public static final int tintNormal = 0x7f01000c;
    /**
     *
     * 눌린 tint(이미지에 바르는 색)
     *
     *
     */
    public static final int tintTouch = 0x7f01000d;
    /**
     *
     * 비활성 tint(이미지에 바르는 색)
     *
     *
     */
    public static final int tintDisabled = 0x7f01000e;
    /**
     *
     * 선택 tint(이미지에 바르는 색)
     *
     *
     */
    public static final int tintSelected = 0x7f01000f;
}
