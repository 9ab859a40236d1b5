/*
 * When a slot's placeholder is tapped, opens the photo picker of photoSlot's activity for
 * parentSlot; PhotoSlot passes itself as both.
 */
package kr.co.sysavan.enaphotomerge;

import android.view.View;

final class SlotClickListener implements View.OnClickListener {
 
 	final PhotoSlot photoSlot, parentSlot;
 	SlotClickListener(PhotoSlot photoSlot, PhotoSlot parentSlot) {
 		this.photoSlot = photoSlot;
 		this.parentSlot = parentSlot;
 	}
 	
 	@Override
 	public final void onClick(View v) {
 		// 슬롯에 넣을 사진 선택 대화상자를 띄운다
 		photoSlot.parentActivity.showPhotoSelectDialog(parentSlot);
 	}
}
