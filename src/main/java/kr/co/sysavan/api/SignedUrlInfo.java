/*
 * Immutable record of one playable URL with its key, default flag and quality; VidApi fills
 * quality from mb_per_min, or 0.0 for a single signed URL.
 */
package kr.co.sysavan.api;

public final class SignedUrlInfo {
    public final String url;
    public final String key;
    public final boolean isDefault;
    public final double quality;

    SignedUrlInfo(final String url_, final String key_, final boolean default_, final double quality_) {
        url = url_;
        key = key_;
        isDefault = default_;
        quality = quality_;
    }
}
