/*
 * Maps two names to the consecutive values 0x7f050000 and 0x7f050001, in declaration order.
 */
package kr.co.sysavan.enaphotomerge_free_googlemarket;

public final class XmlResources {
	public static final int option_haad = 0x7f050000;

	public static final int photoframes = 0x7f050001;
}
