/*
 * Forwards the raw response body unparsed as the meta result; a transport failure or null body is
 * reported as (false, null).
 */
package kr.co.sysavan.sspatcher;

final class PlayerGetMetaHandler implements ResponseHandler {
	final SSApi player;
	final PlayerGetMetaListener listener;
	
	PlayerGetMetaHandler(SSApi player, PlayerGetMetaListener listener) {
		this.player = player;
		this.listener = listener;
	}

	@Override
	public final void handleResponse(boolean success, final String response) {
		if (success && response != null) {
			listener.onSSApiPlayerGetMeta(true, response);
		} else {
			listener.onSSApiPlayerGetMeta(false, null);
		}
	}
}
