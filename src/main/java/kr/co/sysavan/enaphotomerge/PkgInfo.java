/*
 * Holds a package name with its priority number for MessengerPriorities.
 */
package kr.co.sysavan.enaphotomerge;

public final class PkgInfo {	
	public int priority = 9999;
	public String pkgname = null;
	public PkgInfo(String pkgname, int priority) {
		this.pkgname = pkgname;
		this.priority = priority;
	}
}
