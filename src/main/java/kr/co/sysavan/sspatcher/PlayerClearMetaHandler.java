/*
 * Reports a clear-meta request to its listener with the caller's tag; success needs both transport
 * success and a non-null body, whose content is ignored.
 */
package kr.co.sysavan.sspatcher;

final class PlayerClearMetaHandler implements ResponseHandler {
	final SSApi player;
	final PlayerClearMetaListener listener;
	final String tag;
	
	PlayerClearMetaHandler(SSApi player, PlayerClearMetaListener listener, String tag) {
		this.player = player;
		this.listener = listener;
		this.tag = tag;
	}

	@Override
	public final void handleResponse(boolean success, final String response) {
		if (success && response != null) {
			listener.onSSApiPlayerClearMeta(true, tag);
		} else {
			listener.onSSApiPlayerClearMeta(false, tag);
		}
	}
}
