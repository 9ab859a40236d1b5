/*
 * Three consecutive int constants, inlined by the compiler wherever they are used.
 */
package kr.co.sysavan.sspush.res;

public final class BoolIds {
    public static final int sspatcher_ssipdp_use_check_signature = 2131230720;
    public static final int sspatcher_ssudid_use_external_force = 2131230721;
    public static final int sspatcher_ssudid_use_external_under_android_m = 2131230722;
}
