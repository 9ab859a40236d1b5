package kr.co.sysavan.api;

/**
 * player ssai meta 데이터 append 및 sync
 */
public interface SetMetaExtensionListener
{
    /**
     * @param success
     *            true : 성공, false : 실패
     * @param changed
     *            변경된 데이터
     * @param connectId
     *            기기와 독립적으로 관리할 수 있는 아이디
     */
    public void onSSSApiPlayerSetMetaExtension(boolean success, JsonValue changed, String connectId);
}
