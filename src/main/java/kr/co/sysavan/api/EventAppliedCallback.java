package kr.co.sysavan.api;

public interface EventAppliedCallback {
    /**
     * count is the response's count, and 0 on failure.
     */
    void onSSSApiEventApplied(boolean success, int count);
}
