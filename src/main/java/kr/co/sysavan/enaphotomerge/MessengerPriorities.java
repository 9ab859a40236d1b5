/*
 * Ranks a fixed set of app packages by a priority number that is looked up by package name. The
 * static block copies LIST into a map once, when the class loads. getPriority returns the listed
 * number, or 9999 for any unlisted or null name.
 */
package kr.co.sysavan.enaphotomerge;

import java.util.HashMap;

public final class MessengerPriorities {
	public final static int PRIORITY_MESSENGERS = 10;
	/**
	 * Entries 1 to 6 fall below PRIORITY_MESSENGERS and 11 to 12 fall above it. If a name were
	 * listed twice, the map would keep only the later entry.
	 */
	public static PkgInfo[] LIST = new PkgInfo[] { 
		new PkgInfo("com.kakao.talk", 1),
		new PkgInfo("com.kakao.story", 2),
		new PkgInfo("jp.naver.line.android", 3),		
		new PkgInfo("net.daum.android.air", 4),		
		new PkgInfo("kr.co.tictocplus", 5),
		new PkgInfo("com.tencent.mm", 6),
		
		new PkgInfo("com.facebook.katana", 11),
		new PkgInfo("com.twitter.android", 12)
	};
	public static HashMap<String, PkgInfo> PkgName2PkgInfo = new HashMap<String, PkgInfo>();
	static {
		for (PkgInfo pi : LIST) {
			PkgName2PkgInfo.put(pi.pkgname, pi);
		}
	}
	
	public static int getPriority(String pkgname) {
		PkgInfo pi = PkgName2PkgInfo.get(pkgname);
		return pi == null ? 9999 : pi.priority;
	}
}
