/*
 * Three named int id constants with consecutive hexadecimal values; the class has no behaviour.
 */
package kr.co.sysavan.common;

public final class SspatcherFlagIds {
	public static final int sspatcher_ssipdp_use_check_signature = 0x7f080000;
	public static final int sspatcher_ssudid_use_external_force = 0x7f080001;
	public static final int sspatcher_ssudid_use_external_under_android_m = 0x7f080002;
}
