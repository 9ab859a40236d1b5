/*
 * Two process-wide mutable strings, both starting empty.
 */
package kr.co.sysavan.enaphotomerge;

public final class PushMessages {
	public static String PushMsg = "";
	public static String LocalPushMsg = "";
}
