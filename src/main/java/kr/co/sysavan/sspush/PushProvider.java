/*
 * Integer provider ids from 1 to 5 used in place of an enum; getValues returns a clone, so callers
 * cannot change the shared id array.
 */
package kr.co.sysavan.sspush;

public final class PushProvider {
    public static final int AMAZON_ADM = 3;
    public static final int BAIDU = 5;
    public static final int GOOGLE_GCM = 2;
    public static final int NONE = 1;
    public static final int XIAOMI_MI_PUSH = 4;
    private static final int[] providerIds = {NONE, GOOGLE_GCM, AMAZON_ADM, XIAOMI_MI_PUSH, BAIDU};

    private PushProvider(String str, int i) {
    }

    public static int[] getValues() {
        return providerIds.clone();
    }
}
