package kr.co.sysavan.enaphotomerge.panel;

import android.content.Context;
import android.graphics.RectF;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import kr.co.sysavan.enaphotomerge.AppUtils;
import kr.co.sysavan.enaphotomerge.IdRes;
import kr.co.sysavan.enaphotomerge.LayoutRes;
import kr.co.sysavan.enaphotomerge.PhotoEditImageLayout;
import kr.co.sysavan.enaphotomerge.PhotoMergeActivity;
import kr.co.sysavan.enaphotomerge.PhotoSlot;

/**
 * 사진 편집 대화상자 클래스 . This is a 사진편집 dialog class.
 */
public final class PhotoEditPanel extends SubMenuDlg
{
	RectF drawArea = null;
	PhotoEditImageLayout imageLayout = null;

	/**
	 * 클래스 생성자. Class constructor.
	 * @param context 액티비티 컨텍스트.
	 * @param layout 대화상자를 출력할 레이아웃.
	 * @param activity 응용프로그램 메인 액티비티.
	 */
	public PhotoEditPanel(Context context, RelativeLayout layout, PhotoMergeActivity activity)
	{
		super(context, layout, activity);
	}
	@Override
	public void inflateSub(RelativeLayout layout)
	{
	}
	/**
	 * 사진 슬랏에서 받은 이미지 비트맵에 여백과 이미지 상태 조절을 위한 값을 계산하여 이미지뷰에 설정한다.
	 * This calculates margins and image state values so that it can set the bitmap image taken
	 * from the photo slot to image view.
	 * @param photoSlot 비트맵 정보를 갖고 있는 삽입될 슬롯. Here is the slot where to put a bitmap information contained.
	 */
	public void setPhotoImageLayout(PhotoSlot photoSlot)
	{
		// this.view is assigned in show(), so show() must run before this method.
		RelativeLayout bodyLayout = (RelativeLayout)this.view.findViewById(IdRes.rl_photo);
		// Releases the previous bitmap and clears the body so only one image layout is held at a
		// time.
		if (this.imageLayout != null)
		{
			this.imageLayout.releaseBitmap();
			bodyLayout.removeAllViews();
		}
		imageLayout = new PhotoEditImageLayout(this.activity, photoSlot.getIndex());
		bodyLayout.addView(imageLayout);
		
		float slotWidth = photoSlot.getWidth();
		float slotHeight = photoSlot.getHeight();

		float areaWidth = 100;
		float areaHeight = 100;
		// Keeps the slot's aspect ratio with the longer side at 100: a 400x300 slot gives 100x75,
		// and equal sides give 100x100.
		if (slotWidth > slotHeight)
			areaHeight = slotHeight / slotWidth * 100;
		else
			areaWidth = slotWidth / slotHeight * 100;

		DisplayMetrics dm = AppUtils.getDisplayMetrics();
		// The shorter screen side minus 20 dp. At 1080 px with 20 dp as 40 px, each unit is 10.4
		// px, so 100x75 becomes 1040x780.
		float length = Math.min(dm.widthPixels, dm.heightPixels) - AppUtils.DPtoPx(20);

		float scx = length / 100;
		float scy = length / 100;

		
		RectF area = AppUtils.scaleRects(new RectF(0,0,areaWidth,areaHeight), scx, scy);

		// imageLayout was already added to bodyLayout above, so it has layout params to copy from.
		ViewGroup.MarginLayoutParams tlp = new ViewGroup.MarginLayoutParams(this.imageLayout.getLayoutParams());
		tlp.width = (int)area.width();
		tlp.height = (int)area.height();

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(tlp);
		this.imageLayout.setLayoutParams(params);

		// The Handler binds to the calling thread's looper, so this must be called on the UI
		// thread. The refresh runs after this method returns and the new size is set.
		Handler uiHandler = new Handler();
		uiHandler.post(new RefreshRunnable(this));
	}
	@Override
	public void setTitle(TextView title)
	{
	}
	@Override
	public void show()
	{
		View view = View.inflate(this.context, LayoutRes.dlg_photoedit, null);
		// Setting a click listener makes the edit view consume taps so they do not reach views
		// underneath.
		view.setOnClickListener(new PhotoEditClickListener(this));
		this.view = view;
		
		layout.addView(view);

		View closeButton = view.findViewById(IdRes.bt_close);
		closeButton.setOnClickListener(new HideClickListener(this));		
	}
}
