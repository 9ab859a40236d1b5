package kr.co.sysavan.api;

/**
 * ssai meta 데이터 삭제시 리스너
 */
public interface ClearMetaListener
{
    /**
     * @param success
     *            true : 성공, false : 실패
     * @param tag
     *            클라이언트가 부여하는 메타 태그
     */
    public void onSSSApiPlayerClearMeta(boolean success, String tag);
}
