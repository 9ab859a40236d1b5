/*
 * Describes one file to fetch; the url, hash and path start as empty strings and
 * deleteLocalFileIfInvalid starts as true.
 */
package kr.co.sysavan.sspatcher;

public final class DownloadElement {
	final PatchManager owner;
	
	public String url;
	public String hash;
	public String localPath;
	public Boolean deleteLocalFileIfInvalid;
	
	public DownloadElement(PatchManager outer) {
		owner = outer;
		url="";
		hash="";
		localPath="";
		deleteLocalFileIfInvalid = true;
	}
}
