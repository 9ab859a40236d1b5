/*
 * Handles replies to the deprecated parameter-based lookup with the same parsing: a list, possibly
 * empty, on success, and null on any request or JSON failure.
 */
package kr.co.sysavan.api;

final class VidSignedUrlResponseHandler implements HttpResponseHandler {
    final VidApi outer;
    final VidSignedUrlCallback callback;

    VidSignedUrlResponseHandler(VidApi outer, final VidSignedUrlCallback cb) {
        this.outer = outer;
        this.callback = cb;
    }

    @Override
    public final void handleResponse(boolean success, String response) {
        if (success && (response != null)) {
            try {
                callback.onSSSApiVidSignedUrl(VidApi.getSignedUrlArrayListInfo(response));
                return;
            } catch (Exception e) {
            }
        }
        callback.onSSSApiVidSignedUrl(null);
    }
}
