/*
 * Plain mutable holder of six strings with no checks or defaults, so every field is null until the
 * caller sets it.
 */
package kr.co.sysavan.api;

/**
 * Names one episode for the deprecated VidApi.vidSignedUrl(VidSignedUrlParams, ...) request.
 * device is optional; the other fields are always sent.
 */
public final class VidSignedUrlParams {
    public String category;
    public String groupId;
    public String lang;
    public String seasonNo;
    public String episodeNo;
    public String device;
}
