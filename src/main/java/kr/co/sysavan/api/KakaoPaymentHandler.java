/*
 * Turns the Kakao payment answer into a yes/no callback. Only a JSON body whose "success" is true
 * reports true; a failed request, a null or unparsable body, or a missing or false flag reports
 * false.
 */
package kr.co.sysavan.api;

import org.json.JSONObject;

final class KakaoPaymentHandler implements HttpResponseHandler {
	final PlayerApi owner;
	final KakaoSendPaymentListener listener;
	KakaoPaymentHandler(PlayerApi owner, KakaoSendPaymentListener  listener) {
		this.owner = owner;
		this.listener = listener;
	}
	
	@Override
	public void handleResponse(boolean handled, String result) {
		try {
			if(handled && result != null) {
				JSONObject js_obj = new JSONObject(result);
				boolean success = js_obj.optBoolean("success", false);
				if(success) {
					listener.onSSSApiConnectkakaoSendPayment(true);
					return;
				}
			}
		} catch (Exception e) {
		}
		listener.onSSSApiConnectkakaoSendPayment(false);
	}
}
