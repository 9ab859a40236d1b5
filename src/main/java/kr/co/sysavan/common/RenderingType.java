/*
 * Int constants returned by AppUtils.getRenderingType. Unknown covers devices below Honeycomb and
 * views with no layer. values() returns a fresh copy.
 */
package kr.co.sysavan.common;

public final class RenderingType {
    public static final int Hardware = 1;
    public static final int Sofeware = 2;
    public static final int Unknown = 3;
    private static final int[] ENUM_VALUES = {Hardware, Sofeware, Unknown};

    private RenderingType(final String s, final int n) {
    }

    public static int[] values() {
        return ENUM_VALUES.clone();
    }
}
