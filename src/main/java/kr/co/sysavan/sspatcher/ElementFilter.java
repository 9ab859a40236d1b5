package kr.co.sysavan.sspatcher;

public interface ElementFilter {
	/**
	 * Receives an entry's url and local path together with the list being built, and returns a
	 * boolean verdict.
	 */
	public abstract boolean onCheck(String url, String localPath, DownloadList list);
}
