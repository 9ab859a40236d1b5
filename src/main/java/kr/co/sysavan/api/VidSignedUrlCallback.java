/*
 * Receives the signed URL list, or null when the request or parsing failed.
 */
package kr.co.sysavan.api;

import java.util.ArrayList;

public interface VidSignedUrlCallback {
    void onSSSApiVidSignedUrl(ArrayList<SignedUrlInfo> urlList);
}
