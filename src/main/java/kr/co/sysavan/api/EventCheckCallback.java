package kr.co.sysavan.api;

public interface EventCheckCallback {
    /**
     * count carries the response's count; it is 0 on failure.
     */
    void onSSSApiEventCheck(boolean success, int count);
}
