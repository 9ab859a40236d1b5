/*
 * Clears each loaded slot with resets staggered 200 ms apart and empties the bitmap cache. It then
 * shows a toast and re-enables the button after the last reset.
 */
package kr.co.sysavan.enaphotomerge;

import android.os.Handler;
import android.view.View;

final class ResetClickListener implements View.OnClickListener {

	final PhotoMergeActivity activity;
	final View button;
	ResetClickListener(PhotoMergeActivity activity, View button) { this.activity = activity; this.button = button; }
	@Override
	public final void onClick(View v) {
		
		int delayTime = 0; 

		// layout 선택되지 않으면 동작 안한다.
		if(!PhotoMergeActivity.isLayoutSelected())
			return;

		// 버튼 여러번 클릭 방지
		button.setEnabled(false);
		for(PhotoSlot slot : PhotoSlot.ArrImages)
		{
			if(slot.isImageLoaded())
			{
				Handler handler = new Handler();
				// With three loaded slots the delays are 200, 400 and 600 ms, and the toast below
				// then uses the final 600.
				handler.postDelayed(new SlotResetRunnable(this, slot), delayTime += 200);
			}
		}

		// clear image
		BitmapCache.inst().clearAll();

		new Handler().postDelayed(new ResetToastRunnable(this), delayTime);
	}
}
