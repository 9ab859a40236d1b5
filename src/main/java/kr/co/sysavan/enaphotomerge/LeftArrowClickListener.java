/*
 * Left arrow button handler that asks the activity to step templates back by one.
 */
package kr.co.sysavan.enaphotomerge;

import android.view.View;

final class LeftArrowClickListener implements View.OnClickListener {
 
 	final PhotoMergeActivity activity;
 	LeftArrowClickListener(PhotoMergeActivity activity) { this.activity = activity; }
	@Override
	public final void onClick(View v) {
		// 템플릿을 바꿔줌
		activity.cycleTemplate(-1);
	}
}
