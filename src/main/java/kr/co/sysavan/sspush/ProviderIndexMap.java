package kr.co.sysavan.sspush;

/**
 * Maps each provider id to a position. Slots are id minus 1, so BAIDU (5) goes to INDEXES[4] = 4
 * and XIAOMI_MI_PUSH (4) goes to INDEXES[3] = 5.
 */
final class ProviderIndexMap {
    static final int[] INDEXES = new int[PushProvider.getValues().length];

    static {
        try {
            INDEXES[PushProvider.NONE - 1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            INDEXES[PushProvider.GOOGLE_GCM - 1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            INDEXES[PushProvider.AMAZON_ADM - 1] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            INDEXES[PushProvider.BAIDU - 1] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            INDEXES[PushProvider.XIAOMI_MI_PUSH - 1] = 5;
        } catch (NoSuchFieldError e) {
        }
    }
}
