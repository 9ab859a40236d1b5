package kr.co.sysavan.halib;

/**
 * sspatcher 문자열 리소스 id 상수
 */
public final class PatcherStringIds {
    /**
     *
     * 패쳐 다이얼로그 - 업데이트 확인중 메시지
     *
     */
    public static final int sspatcher_check_update = 2131099716;
    /**
     *
     * 패쳐 다이얼로그 - 취소
     *
     */
    public static final int sspatcher_dlg_cancel = 2131099717;
    /**
     *
     * 패쳐 다이얼로그 - 확인
     *
     */
    public static final int sspatcher_dlg_confirm = 2131099718;
    /**
     *
     * 패쳐 다이얼로그 - 종료
     *
     */
    public static final int sspatcher_dlg_exit = 2131099719;
    /**
     *
     * 패쳐 다이얼로그 - 다시
     *
     */
    public static final int sspatcher_dlg_retry = 2131099720;
    /**
     *
     * 패쳐 다이얼로그 - 업데이트
     *
     */
    public static final int sspatcher_dlg_update = 2131099721;
    /**
     *
     * 패쳐 다이얼로그 - 치명적 오류 경고창 제목
     *
     */
    public static final int sspatcher_fatal_dlg_title = 2131099722;
    /**
     *
     * 패쳐 다이얼로그 - 치명적 오류 시, 서버에 연결하지 못한 경우
     *
     */
    public static final int sspatcher_fatal_failed_to_connect_to_server = 2131099723;
    /**
     *
     * 패쳐 다이얼로그 - 비행기 모드 켜진 경우
     *
     */
    public static final int sspatcher_network_airplane = 2131099724;
    /**
     *
     * 패쳐 다이얼로그 - 다운받은 파일이 손상된 경우
     *
     */
    public static final int sspatcher_network_file_invalid = 2131099725;
    /**
     *
     * 패쳐 다이얼로그 - 필요한 파일을 다운 받지 못한 경우
     *
     */
    public static final int sspatcher_network_file_not_downloaded = 2131099726;
    /**
     *
     * 패쳐 다이얼로그 - 네트웍 비활성화 상태의 경우
     *
     */
    public static final int sspatcher_network_not_available = 2131099727;
    /**
     *
     * 패쳐 다이얼로그 - 네트웍 연결시간 초과의 경우
     *
     */
    public static final int sspatcher_network_timeout = 2131099728;
    /**
     *
     * 패쳐 다이얼로그 - 공지창 제목
     *
     */
    public static final int sspatcher_notice_dlg_title = 2131099729;
    /**
     *
     * 패쳐 다이얼로그 - 업데이트중 메시지
     *
     */
    public static final int sspatcher_patcher_updating_now = 2131099730;
}
