/*
 * Holds three fixed integer constants as static fields, with no logic or state.
 */
package kr.co.sysavan.sspatcher;

public final class BoolResourceIds {

    public static final int sspatcher_ssipdp_use_check_signature = 2131230720;

    public static final int sspatcher_ssudid_use_external_under_android_m = 2131230722;

    public static final int sspatcher_ssudid_use_external_force = 2131230721;
}
