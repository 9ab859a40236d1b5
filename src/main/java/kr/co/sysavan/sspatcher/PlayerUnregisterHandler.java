/*
 * On a successful unregister reply, clears the stored keys, realm and name by writing null
 * preferences, then tells the listener.
 */
package kr.co.sysavan.sspatcher;

final class PlayerUnregisterHandler implements ResponseHandler {
	final SSApi player;
	final PlayerUnregisteredListener listener;

	PlayerUnregisterHandler(SSApi player, PlayerUnregisteredListener listener) {
		this.player = player;
		this.listener = listener;
	}

	@Override
	public final void handleResponse(boolean success, final String response) {
		// Only the transport flag matters here; the body is not inspected and may be null.
		if (success) {
			player.setPrefString("SSAPI_PUBLIC_KEY", null);
			player.setPrefString("SSAPI_PRIVATE_KEY", null);
			player.setPrefString("SSAPI_REALM", null);
			player.setPrefString("SSAPI_PLAYER_INFO_NAME", null);
			listener.onSSApiPlayerUnRegistered(true);
			
		} else {
			listener.onSSApiPlayerUnRegistered(false);
		}
	}
}
