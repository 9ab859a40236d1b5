/*
 * Holds only int constants, in two runs of consecutive values: twenty in the first run and fifteen
 * in the second. As compile-time constants they are inlined into using classes, so a changed value
 * takes effect there only after recompiling.
 */
package kr.co.sysavan.sspush.res;

public final class StringIds {
    /**
     * The first run starts here and rises by one per line through common_signin_button_text_long.
     */
    public static final int common_google_play_services_enable_button = 2131099648;
    public static final int common_google_play_services_enable_text = 2131099649;
    public static final int common_google_play_services_enable_title = 2131099650;
    public static final int common_google_play_services_install_button = 2131099651;
    public static final int common_google_play_services_install_text_phone = 2131099652;
    public static final int common_google_play_services_install_text_tablet = 2131099653;
    public static final int common_google_play_services_install_title = 2131099654;
    public static final int common_google_play_services_notification_ticker = 2131099655;
    public static final int common_google_play_services_unknown_issue = 2131099656;
    public static final int common_google_play_services_unsupported_text = 2131099657;
    public static final int common_google_play_services_unsupported_title = 2131099658;
    public static final int common_google_play_services_update_button = 2131099659;
    public static final int common_google_play_services_update_text = 2131099660;
    public static final int common_google_play_services_update_title = 2131099661;
    public static final int common_google_play_services_updating_text = 2131099662;
    public static final int common_google_play_services_updating_title = 2131099663;
    public static final int common_google_play_services_wear_update_text = 2131099664;
    public static final int common_open_on_phone = 2131099665;
    public static final int common_signin_button_text = 2131099666;
    public static final int common_signin_button_text_long = 2131099667;
    /**
     * The second run starts here, at a value that does not follow on from the first run, then
     * rises by one per line to the end.
     */
    public static final int sspatcher_check_update = 2131099716;
    public static final int sspatcher_dlg_cancel = 2131099717;
    public static final int sspatcher_dlg_confirm = 2131099718;
    public static final int sspatcher_dlg_exit = 2131099719;
    public static final int sspatcher_dlg_retry = 2131099720;
    public static final int sspatcher_dlg_update = 2131099721;
    public static final int sspatcher_fatal_dlg_title = 2131099722;
    public static final int sspatcher_fatal_failed_to_connect_to_server = 2131099723;
    public static final int sspatcher_network_airplane = 2131099724;
    public static final int sspatcher_network_file_invalid = 2131099725;
    public static final int sspatcher_network_file_not_downloaded = 2131099726;
    public static final int sspatcher_network_not_available = 2131099727;
    public static final int sspatcher_network_timeout = 2131099728;
    public static final int sspatcher_notice_dlg_title = 2131099729;
    public static final int sspatcher_patcher_updating_now = 2131099730;
}
