/*
 * Runs when the patcher finishes. It calls the activity's static patch handler and lets at most
 * one prompt run, gated by the activity's interstitialShown flag: a version-update prompt
 * suppresses the event check, and the event check runs only when AppConfig.fullVer is false. It
 * then copies two layout defaults from the patcher's app preferences and finally shows the SNS
 * notice dialog.
 */
package kr.co.sysavan.enaphotomerge;

import android.app.Activity;
import android.widget.RelativeLayout;

import kr.co.sysavan.common.SharedPrefs;
import kr.co.sysavan.sspatcher.CompleteListener;
import kr.co.sysavan.sspatcher.PatchManager;

import org.json.JSONObject;

final class PatcherCompleteListener implements CompleteListener {    
    final PhotoMergeActivity activity;
    final Activity parentActivity; 
    
    PatcherCompleteListener(final PhotoMergeActivity photoMergeActivity, final Activity parent) {
        activity = photoMergeActivity;
        parentActivity = parent;
    }
    
    @Override
    public final void onComplete() {
        PhotoMergeActivity.handlePatchComplete();
        // The flag is never reset here, so a prompt shown earlier in the activity's life skips
        // both checks.
        if (!activity.interstitialShown) {
            activity.interstitialShown = activity.checkVersionUpdate();
        }
        if (!activity.interstitialShown) {
            PatchManager.inst().setParentActivity(parentActivity);
            final RelativeLayout rl_root = (RelativeLayout) activity.findViewById(R.id.rl_root);
            if (!AppConfig.fullVer) {
                activity.interstitialShown = PatchManager.inst().checkEvents(rl_root);
            }
        }
        final JSONObject pref = PatcherSettings.inst().getAppPref();
        // A null preference object leaves the activity fields and SharedPrefs untouched.
        if (pref != null) {
            // Missing keys default to layout-top on and align-top off, and both values are
            // mirrored into SharedPrefs, overwriting any earlier ones.
            activity.layoutTopDefault = pref.optBoolean("cpc_layout_top", true);
            activity.alignTopDefault  = pref.optBoolean("cpc_align_top", false);
            
            SharedPrefs.setPrefBoolean("cpc_layout_top", activity.layoutTopDefault);
            SharedPrefs.setPrefBoolean("cpc_align_top", activity.alignTopDefault);
        }
        
        SnsUnlock.ShowNotiDlg();
    }
}
