/*
 * Holds integer constants for three JSON kinds; values returns them in a fresh array on each call,
 * so callers cannot change the shared one.
 */
package kr.co.sysavan.api;

public final class JsonKind {
    public static final int JsonObject = 1;
    public static final int JsonArray = 2;
    public static final int Value = 3;

    private static final int[] ALL_KINDS = {
            JsonObject, JsonArray, Value
    };

    private JsonKind(String str, int value) {
    }

    public static int[] values() {
        return ALL_KINDS.clone();
    }
}
