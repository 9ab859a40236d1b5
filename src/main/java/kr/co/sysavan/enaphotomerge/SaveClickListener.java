/*
 * Forwards each click to the activity's savePhoto and checks the static layout flag again on every
 * click.
 */
package kr.co.sysavan.enaphotomerge;

import android.view.View;

/**
 * Saves the merged photo, but only after a layout has been selected.
 */
final class SaveClickListener implements View.OnClickListener {
 
 	final PhotoMergeActivity activity;
 	SaveClickListener(PhotoMergeActivity activity) { this.activity = activity; }
	@Override
	public final void onClick(View v) {
		
		// layout 선택되지 않으면 동작 안한다.
		if(!PhotoMergeActivity.isLayoutSelected())
			return;

		// 사진 저장
		activity.savePhoto();
	}
}
