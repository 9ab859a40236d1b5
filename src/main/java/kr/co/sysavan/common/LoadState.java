/*
 * Int constants for the contact load stages NotStart, MakingList and Done. values() returns a
 * copy, so the shared array stays unchanged.
 */
package kr.co.sysavan.common;

final class LoadState {
    public static final int NotStart = 1;
    public static final int MakingList = 2;
    public static final int Done = 3;
    private static final int[] ENUM_VALUES = {NotStart, MakingList, Done};

    private LoadState(final String s, final int n) {
    }

    public static int[] values() {
        return ENUM_VALUES.clone();
    }
}
