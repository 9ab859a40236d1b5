package kr.co.sysavan.sspatcher;

public final class TimingInfo {

    /**
     * Response 수신 타이밍
     */
    public long responseTime = 0;

    /**
     * Download 수신 타이밍
     */
    public long downloadTime = 0;

    /**
     * Milliseconds. Each field holds the most recent attempt that set it.
     */
    public final long getTotalTime() {
        return responseTime + downloadTime;
    }
}
