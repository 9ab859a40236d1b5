/*
 * Click handler for a dialog button: a click runs SnsUnlock.post with the activity from
 * AppUtils.getActivity().
 */
package kr.co.sysavan.enaphotomerge;

import android.content.DialogInterface;

final class PostClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dlg, int witch) {
        boolean bRet = SnsUnlock.post(AppUtils.getActivity());
    }
}
