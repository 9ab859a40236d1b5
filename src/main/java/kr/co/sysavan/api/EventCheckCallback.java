package kr.co.sysavan.api;

public interface EventCheckCallback {
    /**
     * applyindex carries the response's count; it is 0 on failure.
     */
    void onSSSApiEventCheck(boolean success, int applyindex);
}
