package kr.co.sysavan.halib;

/**
 * styleable 속성 배열과 인덱스 상수
 */
public final class StyleableIds {
    /**
     *
     * 안드로이드 시스템 표준 - tint
     *
     * @attr name android:tint
     */
    public static final int SSImageView_android_tint = 5;
    /**
     *
     * 안드로이드 시스템 표준 - baselineAlignBottom
     *
     *
     * @attr name android:baselineAlignBottom
     */
    public static final int SSImageView_android_baselineAlignBottom = 6;
    /**
     *
     * 안드로이드 시스템 표준 - cropToPadding
     *
     *
     * @attr name android:cropToPadding
     */
    public static final int SSImageView_android_cropToPadding = 7;
    /**
     *
     * 안드로이드 시스템 표준 - 최대 높이
     *
     *
     * @attr name android:maxHeight
     */
    public static final int SSImageView_android_maxHeight = 4;
    /**
     *
     * 안드로이드 시스템 표준 - 최대 폭
     *
     *
     * @attr name android:maxWidth
     */
    public static final int SSImageView_android_maxWidth = 3;
    /**
     *
     * 안드로이드 시스템 표준 - scaleType
     *
     * @attr name android:scaleType
     */
    public static final int SSImageView_android_scaleType = 1;
    /**
     * 안드로이드 시스템 표준 - src
     *
     *
     * @attr name android:src
     */
    public static final int SSImageView_android_src = 0;
    /**
     *
     * 안드로이드 시스템 표준 - adjustViewBounds
     *
     *
     * @attr name android:adjustViewBounds
     */
    public static final int SSImageView_android_adjustViewBounds = 2;
    // 이 다음부터 SSImgProgressBar 속성들
    /**
     *
     * 안드로이드 시스템 표준 - progress bar의 progress 최대값
     *
     *
     * @attr name android:max
     */
    public static final int SSImgProgressBar_android_max = 0;
    /**
     *
     * 안드로이드 시스템 표준 - progress bar의 progress 값
     *
     *
     * @attr name android:progress
     */
    public static final int SSImgProgressBar_android_progress = 1;
    /**
     *
     * Progress bar의 이미지 리소스. (el)
     *
     *
     * @attr name kr.co.sysavan.halib:progressDrawable_el
     */
    public static final int SSImgProgressBar_progressDrawable_el = 2;
    /**
     *
     * Progress bar의 이미지 리소스. (em)
     *
     *
     * @attr name kr.co.sysavan.halib:progressDrawable_em
     */
    public static final int SSImgProgressBar_progressDrawable_em = 3;
    /**
     *
     * Progress bar의 이미지 리소스. (er)
     *
     *
     * @attr name kr.co.sysavan.halib:progressDrawable_er
     */
    public static final int SSImgProgressBar_progressDrawable_er = 4;
    /**
     *
     * Progress bar의 이미지 리소스. (fl)
     *
     *
     * @attr name kr.co.sysavan.halib:progressDrawable_fl
     */
    public static final int SSImgProgressBar_progressDrawable_fl = 5;
    /**
     *
     * Progress bar의 이미지 리소스. (fm)
     *
     *
     * @attr name kr.co.sysavan.halib:progressDrawable_fm
     */
    public static final int SSImgProgressBar_progressDrawable_fm = 6;
    /**
     *
     * Progress bar의 이미지 리소스. (fr)
     *
     *
     * @attr name kr.co.sysavan.halib:progressDrawable_fr
     */
    public static final int SSImgProgressBar_progressDrawable_fr = 7;
    /**
     *
     * 정상 tint(이미지에 바르는 색)
     *
     *
     * @attr name kr.co.sysavan.halib:tintNormal
     */
    public static final int SSTintState_tintNormal = 0;
    /**
     *
     * 눌린 tint(이미지에 바르는 색)
     *
     *
     * @attr name kr.co.sysavan.halib:tintTouch
     */
    public static final int SSTintState_tintTouch = 1;
    /**
     *
     * 비활성 tint(이미지에 바르는 색)
     *
     *
     * @attr name kr.co.sysavan.halib:tintDisabled
     */
    public static final int SSTintState_tintDisabled = 2;
    /**
     *
     * 선택 tint(이미지에 바르는 색)
     *
     *
     * @attr name kr.co.sysavan.halib:tintSelected
     */
    public static final int SSTintState_tintSelected = 3;
    /**
     * The SSImageView_* index constants are positions in this array, so reordering its entries
     * changes what each index reads.
     */
    public static final int[] SSImageView = {
            0x01010119, 0x0101011d, 0x0101011e, 0x0101011f,
            0x01010120, 0x01010121, 0x01010122, 0x01010123
    };
    /**
     * Entries 2 to 7 equal AttrIds.progressDrawable_el through progressDrawable_fr in the same
     * order, matching indexes SSImgProgressBar_progressDrawable_el (2) to _fr (7). The first two
     * are read through SSImgProgressBar_android_max (0) and _progress (1).
     */
    public static final int[] SSImgProgressBar = {
            0x01010136, 0x01010137, 0x7f010006, 0x7f010007,
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b
    };
    /**
     * Equals AttrIds.tintNormal, tintTouch, tintDisabled and tintSelected, in that order. Indexes
     * 0 to 3 line up with the state codes of TintStateImageView2: normal, pressed, disabled,
     * selected.
     */
    public static final int[] SSTintState = {
            0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f
    };
}
