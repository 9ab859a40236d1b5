/*
 * Reduces a payment response to the single boolean the listener receives.
 */
package kr.co.sysavan.sspatcher;

import org.json.JSONObject;

/**
 * Success only when the body is JSON with "success" true.
 */
final class KakaoPaymentHandler implements ResponseHandler {
	final SSApi player;
	final ConnectKakaoPaymentListener listener;

	KakaoPaymentHandler(SSApi player, ConnectKakaoPaymentListener listener) {
		this.player = player;
		this.listener = listener;
	}

	@Override
	public final void handleResponse(boolean success, final String response) {
		JSONObject json = SSApi.parseObject(success, response);
		// The listener gets no body details, only whether the object said "success" true.
		listener.onSSApiConnectkakaoSendPayment(json != null && json.optBoolean("success", false));
	}
}
