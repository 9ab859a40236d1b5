package kr.co.sysavan.api;

public final class JsonKind {
    public static final int JSON_OBJECT = 1;
    public static final int JSON_ARRAY = 2;
    public static final int VALUE = 3;

    private static final int[] ALL_KINDS = {
            JSON_OBJECT, JSON_ARRAY, VALUE
    };

    private JsonKind(String str, int value) {
    }

    /**
     * Returns a fresh copy on each call, so callers cannot alter the shared array.
     */
    public static int[] values() {
        return (int[]) ALL_KINDS.clone();
    }
}
