/*
 * Turns a uid lookup reply into a SignedUrlInfo list: an empty list when the reply holds neither
 * signed URL key, and null when the request failed or the JSON was malformed.
 */
package kr.co.sysavan.api;

final class VidSignedUrlByUidHandler implements HttpResponseHandler {
    final VidApi outer;
    final VidSignedUrlCallback callback;

    VidSignedUrlByUidHandler(VidApi outer, final VidSignedUrlCallback cb) {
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
