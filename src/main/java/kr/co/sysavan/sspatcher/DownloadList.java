/*
 * Collects the files to download and the urls to remove. addDownloadElement queues each url and
 * local path pair once and skips repeats, while addRemoveElement keeps duplicates.
 */
package kr.co.sysavan.sspatcher;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;

public final class DownloadList {
	final PatchManager owner;
	
	public int downloadCnt;
	public ArrayList<DownloadElement> list;
	public ArrayList<String> listDelete;
	
	//중복데이터 다운로드 막는 로직
	public HashSet<String> download_url_localpath_set;
	
	public DownloadList(PatchManager outer) {
		owner = outer;
		downloadCnt = 0;
		list = new ArrayList<DownloadElement>();
		listDelete = new ArrayList<String>();
		
		download_url_localpath_set = new HashSet<String>();
	}
	
	public void addDownloadElement(String url, String hash, String localPath, Boolean deleteLocalFileIfInvalid) {
		// A null or empty local path falls back to the url, so the key becomes the url written
		// twice.
		if(TextUtils.isEmpty(localPath)) {
			localPath = url;
		}
		// The key is plain concatenation, so url "a/b" with path "c" and url "a" with path "b/c"
		// give the same key, and only the first is queued.
		String checkKey = url + localPath;
		if (!download_url_localpath_set.contains(checkKey)) {
			download_url_localpath_set.add(checkKey);
			DownloadElement downloadFile = new DownloadElement(owner);
			downloadFile.url = url;
			downloadFile.hash = hash;
			downloadFile.localPath = localPath;
			downloadFile.deleteLocalFileIfInvalid = deleteLocalFileIfInvalid;
			// download list append.
			list.add(downloadFile);
		}
	}

	public void addRemoveElement(String url) {
		listDelete.add(url);
	}
}
