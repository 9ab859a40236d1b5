package kr.co.sysavan.api;

/**
 * Callback reporting whether a payment send request succeeded.
 */
public interface KakaoSendPaymentListener
{
    /**
     * @param success
     *            true : 성공, false : 실패
     */
    public void onSSSApiConnectkakaoSendPayment(boolean success);
}
