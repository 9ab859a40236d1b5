package kr.co.sysavan.enaphotomerge;

import android.view.View;

// 회전 버튼 클릭 리스너
final class RotateClickListener implements View.OnClickListener {
 
 	final PhotoSlot slot;
 	RotateClickListener(PhotoSlot slot) { this.slot = slot; }
	@Override
	public final void onClick(View v) {

		// 회전 로딩 중에는 무시
		if(slot.rotating == true)
			return;
		else
			slot.rotating = true;

		// orientation 값을 수정한다
		slot.orientation -= 90;
		if(slot.orientation == -360)
			slot.orientation = 0;

		// 캐쉬에서 이미지를 읽어들인다
		BitmapEntry entry = BitmapCache.inst().getBitmap(slot.index);

		// loadPhoto()
		if(entry != null)
			slot.loadPhoto(entry.uri);
	}
}
