package kr.co.sysavan.sspush;

/**
 * Maps each provider id to a position. Slots are id minus 1, so BAIDU (5) goes to PP[4] = 4 and
 * XIAOMI_MI_PUSH (4) goes to PP[3] = 5.
 */
final class ProviderIndexMap {
    static final int[] PP = new int[PushProvider.getValues().length];

    static {
        try {
            PP[PushProvider.NONE - 1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            PP[PushProvider.GOOGLE_GCM - 1] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            PP[PushProvider.AMAZON_ADM - 1] = 3;
        } catch (NoSuchFieldError e3) {
        }
        try {
            PP[PushProvider.BAIDU - 1] = 4;
        } catch (NoSuchFieldError e4) {
        }
        try {
            PP[PushProvider.XIAOMI_MI_PUSH - 1] = 5;
        } catch (NoSuchFieldError e5) {
        }
    }
}
