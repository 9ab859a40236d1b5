package kr.co.sysavan.api;

/**
 * player ssai meta 데이터 커넥트 아이디를 채워서 재 동기화
 */
public interface GetMetaByConnectIdListener
{
    /**
     * @param success
     *            true : 성공, false : 실패
     * @param meta
     *            json값
     * @param connectId
     *            동기화할 meta id
     */
    public void onSSSApiPlayerGetMetaByConnectId(boolean success, JsonValue meta, String connectId);
}
