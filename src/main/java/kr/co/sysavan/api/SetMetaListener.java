package kr.co.sysavan.api;

/**
 * player ssai meta 데이터 동기화
 */
public interface SetMetaListener
{
    /**
     * @param success
     *            true : 성공 false : 실패
     */
    public void onSSSApiPlayerSetMeta(boolean success);
}
