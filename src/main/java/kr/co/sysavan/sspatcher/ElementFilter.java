package kr.co.sysavan.sspatcher;

public interface ElementFilter {
	/**
	 * Receives the new and the previous list data together with the download list to fill, and
	 * returns a boolean verdict.
	 */
	public abstract boolean onCheck(String newData, String oldData, DownloadList downloadList);
}
