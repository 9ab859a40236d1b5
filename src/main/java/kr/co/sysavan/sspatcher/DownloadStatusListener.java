package kr.co.sysavan.sspatcher;

public interface DownloadStatusListener {
    /**
     * Progress is reported as a_idx out of a_totalCount items.
     */
    public void onDownloadStatus(int a_idx, int a_totalCount);
}
