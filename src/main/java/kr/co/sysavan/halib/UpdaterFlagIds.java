package kr.co.sysavan.halib;

/**
 * sspatcher 설정값 리소스 id 상수
 */
public final class UpdaterFlagIds {
    /**
     *
     * SSIpdp 에서 서명 확인을 쓸 것인가.
     *
     */
    public static final int sspatcher_ssipdp_use_check_signature = 2131230720;
    /**
     *
     * SSUdid 에 의해 모든 경우에 externalStorage를 쓸 것인가
     *
     */
    public static final int sspatcher_ssudid_use_external_force = 2131230721;
    /**
     *
     * SSUdid 에 의해 android M 미만에서 externalStorage를 쓸 것인가
     *
     */
    public static final int sspatcher_ssudid_use_external_under_android_m = 2131230722;
}
