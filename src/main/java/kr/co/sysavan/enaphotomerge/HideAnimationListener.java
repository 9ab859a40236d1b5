/*
 * Finishes a slot's hide animation: it frees the bitmap, hides and empties the image container,
 * and hides the close and rotate buttons.
 */
package kr.co.sysavan.enaphotomerge;

import android.view.View;
import android.view.animation.Animation;

final class HideAnimationListener implements Animation.AnimationListener {

 	final PhotoSlot slot;
 	HideAnimationListener(PhotoSlot slot) { this.slot = slot; }

	@Override
	public final void onAnimationEnd(Animation animation) {

		// 메모리 회수
		slot.recycleBitmap();

		// 이미지 레이어 감춤
		slot.imageContainer.setVisibility(View.GONE);
		slot.imageContainer.removeAllViews();

		// Each button is re-enabled here because the close handler disables its button to block
		// repeat taps while the animation runs.
		if(slot.closeButton.getVisibility() == View.VISIBLE)
		{
			slot.closeButton.setVisibility(View.GONE);
			slot.closeButton.setEnabled(true);
		}
	
		if(slot.rotateButton.getVisibility() == View.VISIBLE)
		{
			slot.rotateButton.setVisibility(View.GONE);
			slot.rotateButton.setEnabled(true);
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {

	}

	@Override
	public final void onAnimationStart(Animation animation) {

	}
}
