/*
 * Six distinct int constants, not in value order, inlined by the compiler into any class that uses
 * them.
 */
package kr.co.sysavan.sspush.res;

public final class AttrIds {
    public static final int buttonSize = 2130771984;
    public static final int circleCrop = 2130771973;
    public static final int colorScheme = 2130771985;
    public static final int imageAspectRatio = 2130771972;
    public static final int imageAspectRatioAdjust = 2130771971;
    public static final int scopeUris = 2130771986;
}
