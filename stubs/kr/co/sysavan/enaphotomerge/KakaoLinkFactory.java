package kr.co.sysavan.enaphotomerge;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

/**
 * Stand-in for the KakaoLink helper (posting to KakaoStory), which no registry serves. The app
 * warms it up at start and SnsUnlock posts through it while SNS sharing is enabled (it is off);
 * nothing is posted.
 */
public final class KakaoLinkFactory {

    public static KakaoLinkFactory getLink(Context context) {
        return new KakaoLinkFactory();
    }

    public void openKakaoLink(Activity activity, String post, String appId, String appVer,
            String appName, String encoding, Map<String, Object> urlInfo) {
    }
}
