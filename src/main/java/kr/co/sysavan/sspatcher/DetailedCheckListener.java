/*
 * Like CheckListener, but also gets a DownloadList and returns a nullable Boolean.
 */
package kr.co.sysavan.sspatcher;

public interface DetailedCheckListener {
	public Boolean onCheck(String newData, String oldData, DownloadList downloadList);
}
