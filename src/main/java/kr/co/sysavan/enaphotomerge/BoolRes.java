/*
 * Three named int constants holding consecutive values 0x7f080000 to 0x7f080002; the class keeps
 * no other state.
 */
package kr.co.sysavan.enaphotomerge;

public final class BoolRes {

	public static final int sspatcher_ssipdp_use_check_signature = 0x7f080000;
	public static final int sspatcher_ssudid_use_external_force = 0x7f080001;
	public static final int sspatcher_ssudid_use_external_under_android_m = 0x7f080002;

}
