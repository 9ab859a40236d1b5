/*
 * Groups attribute ids into int arrays, one per styled element, plus int constants that give each
 * attribute's position in its array. Each Name_attr constant is an index into the array called
 * Name. For example, SSImageView_android_tint is 5, and position 5 of SSImageView holds
 * android.R.attr.tint. The arrays and constants must change together: moving an array entry
 * without renumbering its constant makes each lookup by that constant read a different attribute.
 */
package kr.co.sysavan.enaphotomerge;

public final class StyleableResources {
    public static final int[] AdsAttrs = {
            AttrRes.adSize, AttrRes.adSizes, AttrRes.adUnitId
    };

    /**
     * These arrays are blank finals, assigned exactly once in the static block below, which runs
     * when the class is first initialized; AdsAttrs gets its array inline instead.
     */
    public static final int[] LoadingImageView;

    public static final int[] SSImageView;

    public static final int[] SSImgProgressBar;

    public static final int[] SSTintState;

    public static final int[] SignInButton;

    public static final int AdsAttrs_adSize = 0x00000000;

    public static final int AdsAttrs_adSizes = 0x00000001;

    public static final int AdsAttrs_adUnitId = 0x00000002;

    public static final int LoadingImageView_imageAspectRatioAdjust = 0x00000000;

    public static final int LoadingImageView_imageAspectRatio = 0x00000001;

    public static final int LoadingImageView_circleCrop = 0x00000002;

    public static final int SSImageView_android_src = 0x00000000;

    public static final int SSImageView_android_scaleType = 0x00000001;

    public static final int SSImageView_android_adjustViewBounds = 0x00000002;

    public static final int SSImageView_android_maxWidth = 0x00000003;

    public static final int SSImageView_android_maxHeight = 0x00000004;

    /**
     * baselineAlignBottom is 6 and cropToPadding is 7 because tint sits at 5 in the array, as
     * SSImageView_android_tint records.
     */
    public static final int SSImageView_android_baselineAlignBottom = 0x00000006;

    public static final int SSImageView_android_cropToPadding = 0x00000007;

    public static final int SSImageView_android_tint = 0x00000005;

    public static final int SSImgProgressBar_android_max = 0x00000000;

    public static final int SSImgProgressBar_android_progress = 0x00000001;

    /**
     * Within each group the progressDrawable constants are listed backwards, but their values
     * follow the array: el 2, em 3, er 4, then fl 5, fm 6, fr 7.
     */
    public static final int SSImgProgressBar_progressDrawable_er = 0x00000004;

    public static final int SSImgProgressBar_progressDrawable_em = 0x00000003;

    public static final int SSImgProgressBar_progressDrawable_el = 0x00000002;

    public static final int SSImgProgressBar_progressDrawable_fr = 0x00000007;

    public static final int SSImgProgressBar_progressDrawable_fm = 0x00000006;

    public static final int SSImgProgressBar_progressDrawable_fl = 0x00000005;

    public static final int SSTintState_tintNormal = 0x00000000;

    public static final int SSTintState_tintTouch = 0x00000001;

    public static final int SSTintState_tintDisabled = 0x00000002;

    public static final int SSTintState_tintSelected = 0x00000003;

    public static final int SignInButton_buttonSize = 0x00000000;

    public static final int SignInButton_colorScheme = 0x00000001;

    public static final int SignInButton_scopeUris = 0x00000002;

    static {
        LoadingImageView = new int[] {
                AttrRes.imageAspectRatioAdjust, AttrRes.imageAspectRatio, AttrRes.circleCrop
        };
        // This array mixes android.R.attr platform ids with AttrRes ids; only their order matters
        // to the index constants above.
        SSImageView = new int[] {
                android.R.attr.src, android.R.attr.scaleType, android.R.attr.adjustViewBounds, android.R.attr.maxWidth, android.R.attr.maxHeight, android.R.attr.tint, android.R.attr.baselineAlignBottom, android.R.attr.cropToPadding
        };
        SSImgProgressBar = new int[] {
                android.R.attr.max, android.R.attr.progress, AttrRes.progressDrawable_el, AttrRes.progressDrawable_em, AttrRes.progressDrawable_er, AttrRes.progressDrawable_fl, AttrRes.progressDrawable_fm, AttrRes.progressDrawable_fr
        };
        SSTintState = new int[] {
                AttrRes.tintNormal, AttrRes.tintTouch, AttrRes.tintDisabled, AttrRes.tintSelected
        };
        SignInButton = new int[] {
                AttrRes.buttonSize, AttrRes.colorScheme, AttrRes.scopeUris
        };
    }
}
