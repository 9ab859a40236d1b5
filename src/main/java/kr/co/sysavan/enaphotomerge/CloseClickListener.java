package kr.co.sysavan.enaphotomerge;

import android.view.View;

/**
 * Disables the close button until setButtonVisible or HideAnimationListener turns it back on.
 */
final class CloseClickListener implements View.OnClickListener {
 
 	final PhotoSlot slot;
 	CloseClickListener(PhotoSlot slot) { this.slot = slot; }
	@Override
	public final void onClick(View v) {
		// 버튼 여러번 클릭 방지
		slot.closeButton.setEnabled(false);
		
		// 메모리 리소스 삭제
		BitmapCache.inst().clearBitmap(slot.index);

		// 슬롯 초기화
		slot.initView(true, 1);
	}
}
