/*
 * Gives fixed int values to names in one final class, so callers can use a name instead of a raw
 * number. Each field is a compile-time constant, so javac copies its value into every class that
 * reads it. A changed value therefore reaches those classes only after they are rebuilt. No two
 * fields share a value, so all of them can serve as switch labels or map keys without clashing.
 * The values run without gaps from 2131099648 to 2131099746, plus 2131099754 and 2131099755, but
 * the declaration order does not follow the value order.
 */
package kr.co.sysavan.enaphotomerge;

public final class StringResources {
    /**
     * The common_ fields, from here through common_signin_button_text_long, are declared in value
     * order from 2131099648 to 2131099667, one apart.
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
     * From here the fields are listed by name, not by value. confirm_exit takes 2131099680,
     * skipping 2131099668 to 2131099679, which the fields near the end of the class fill.
     */
    public static final int confirm_exit = 2131099680;

    /**
     * create_calendar_message, create_calendar_title and decline hold 2131099744 to 2131099746,
     * the top of the consecutive run, though they sit near the start of the list.
     */
    public static final int create_calendar_message = 2131099744;

    public static final int create_calendar_title = 2131099745;

    public static final int decline = 2131099746;

    public static final int exit_program = 2131099681;

    public static final int faq_desc_1 = 2131099682;

    public static final int faq_desc_2 = 2131099683;

    public static final int faq_desc_3 = 2131099684;

    public static final int faq_title_1 = 2131099685;

    public static final int faq_title_2 = 2131099686;

    public static final int faq_title_3 = 2131099687;

    public static final int frame_borderwidth = 2131099688;

    public static final int frame_color = 2131099689;

    public static final int frame_ratio = 2131099690;

    /**
     * frame_round breaks the frame_ sequence. Its neighbours use 2131099688 to 2131099691, while
     * it takes 2131099735, between yes and sticker_title.
     */
    public static final int frame_round = 2131099735;

    public static final int frame_title = 2131099691;

    public static final int gallery_title = 2131099692;

    public static final int goto_give_rate = 2131099693;

    public static final int help_buyfullver_desc = 2131099694;

    public static final int help_buyfullver_title = 2131099695;

    public static final int help_faq_title = 2131099696;

    public static final int layout_title = 2131099697;

    public static final int low_memory_warning = 2131099698;

    public static final int main_change_frame_btn = 2131099699;

    /**
     * msg_title, at 2131099739, belongs with the later block of app_name and app_title, not with
     * the 2131099700 range around it.
     */
    public static final int msg_title = 2131099739;

    public static final int no = 2131099700;

    public static final int option_inappgallery = 2131099701;

    public static final int option_inappgallery_desc = 2131099702;

    public static final int option_quality = 2131099703;

    public static final int option_quality_desc = 2131099704;

    public static final int option_title = 2131099705;

    public static final int photo = 2131099706;

    public static final int photos = 2131099707;

    public static final int prefer_select_layout = 2131099708;

    public static final int reset_layout = 2131099709;

    public static final int save_photo = 2131099710;

    public static final int save_photo_uncomplete = 2131099711;

    public static final int save_title = 2131099712;

    public static final int send_title = 2131099713;

    public static final int send_to_gallery = 2131099714;

    public static final int send_to_otherapps = 2131099715;

    /**
     * The fifteen sspatcher_ fields take 2131099716 through 2131099730, in the same order as their
     * names.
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

    public static final int sticker_tobereleased = 2131099731;

    public static final int sticker_title = 2131099736;

    /**
     * store_picture_message and store_picture_title, 2131099754 and 2131099755, are the only
     * values outside the consecutive run; no field here uses 2131099747 to 2131099753.
     */
    public static final int store_picture_message = 2131099754;

    public static final int store_picture_title = 2131099755;

    public static final int title_choose_app = 2131099732;

    public static final int title_load_img = 2131099733;

    public static final int yes = 2131099734;

    /**
     * app_name through banner_ad_unit_id fill 2131099737 to 2131099743, except 2131099739 and
     * 2131099740, which msg_title and accept hold.
     */
    public static final int app_name = 2131099737;

    public static final int app_title = 2131099738;

    public static final int app_id = 2131099741;

    public static final int banner_ad_interstitial_unit_id = 2131099742;

    public static final int banner_ad_unit_id = 2131099743;

    /**
     * Apart from accept, the fields from here to the end supply the values 2131099668 to
     * 2131099679 skipped after the common_ block; for example cancel is 2131099670 and confirm is
     * 2131099679.
     */
    public static final int cant_go_store = 2131099673;

    public static final int cant_send_to_otherapps = 2131099674;

    public static final int cannot_load_photo = 2131099671;

    public static final int cannot_save_photo = 2131099672;

    public static final int buy_app_on_help = 2131099668;

    public static final int buy_app_on_layout = 2131099669;

    public static final int cancel = 2131099670;

    public static final int confirm = 2131099679;

    public static final int accept = 2131099740;

    public static final int change_layout = 2131099675;

    public static final int change_layout_cancel = 2131099676;

    public static final int change_layout_with_keep = 2131099677;

    public static final int change_layout_with_reset = 2131099678;
}
