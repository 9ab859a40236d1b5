package kr.co.sysavan.sspatcher;

/**
 * 다운로드 완료를 알리는 리스너
 *
 */
public interface DownloadListener {

    /**
     * responseCode is -1 when there was no response. retryNeeded is true only after a timeout.
     */
    void onComplete(int responseCode, Boolean success, Boolean retryNeeded);

}
