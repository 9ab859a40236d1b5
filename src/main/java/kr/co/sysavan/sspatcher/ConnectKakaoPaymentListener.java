/*
 * Callback receiving only a success flag for a payment-send request.
 */
package kr.co.sysavan.sspatcher;

public interface ConnectKakaoPaymentListener {
	public void onSSApiConnectkakaoSendPayment(boolean success);
}
