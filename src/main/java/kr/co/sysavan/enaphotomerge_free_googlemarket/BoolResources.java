/*
 * Maps three names to consecutive int values, 0x7f080000 through 0x7f080002, in declaration order.
 */
package kr.co.sysavan.enaphotomerge_free_googlemarket;

public final class BoolResources {
	public static final int sspatcher_ssipdp_use_check_signature = 0x7f080000;

	public static final int sspatcher_ssudid_use_external_force = 0x7f080001;

	public static final int sspatcher_ssudid_use_external_under_android_m = 0x7f080002;

}
