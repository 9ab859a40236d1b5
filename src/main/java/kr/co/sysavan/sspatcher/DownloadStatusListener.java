package kr.co.sysavan.sspatcher;

public interface DownloadStatusListener {
    /**
     * Progress is reported as doneCount out of totalCount items.
     */
    public void onDownloadStatus(int doneCount, int totalCount);
}
