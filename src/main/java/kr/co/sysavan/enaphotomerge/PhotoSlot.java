package kr.co.sysavan.enaphotomerge;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;

/**
 * One photo cell of the merge layout. All slots share the static ArrImages list and the static
 * CurrSelected selection, so selecting one slot hides the buttons of every other slot.
 */
public final class PhotoSlot extends RelativeLayout {

	public static ArrayList<PhotoSlot> ArrImages = new ArrayList<PhotoSlot>();

	public static PhotoSlot CurrSelected = null;
	
	// 포토 샷 레이아웃
	private View photoLayout = null;
	
	// 셋팅 해상도에서의 위치
	RectF originRect = null;

	// 부모 액티비티
	PhotoMergeActivity parentActivity = null;

	// 이미지 로드 여부
	Boolean imageLoaded = false;

	ImageView imageView = null;

	RelativeLayout imageContainer = null;

	// 클로즈 버튼
	View closeButton = null;

	// 회전 버튼
	View rotateButton = null;

	// 버튼 Visible timer
	CountDownTimer timer = null;

	// 선택된 이미지 경로
	Uri uri = null;

	// 비트맵
	Bitmap bitmap = null;

	// 커스텀 이미지뷰
	PhotoImageView photoImageView = null;

	// 비트맵 사이즈
	int bitmapWidth = 0;
	int bitmapHeight = 0;

	// 슬롯 인덱스
	int index = -1;

	// 사진 회전 각도 : 돌리기할때 사용되는 값 (0, -90, -180, -270)
	int orientation = 0;

	// 돌리기 로딩 종료 구분 필드
	boolean rotating = false;

	/**
	 * 슬롯 생성자
	 *
	 * @param context
	 */
	public PhotoSlot(Context context, int index, int orientation) {
		// The trailing initView(false, 1) empties the slot and posts a reload of any Uri cached
		// under this index.
		super(context);

		// 슬롯 인덱스 설정
		setIndex(index);

		// 포토레이아웃 로드
		photoLayout = inflate(getContext(), LayoutRes.photo_image_layout, null);
		addView(photoLayout);

		// 뷰 바인딩
		imageView = (ImageView)photoLayout.findViewById(IdRes.iv_preimg);
		imageContainer = (RelativeLayout)photoLayout.findViewById(IdRes.rl_img);
		closeButton = photoLayout.findViewById(IdRes.bt_close);
		rotateButton = photoLayout.findViewById(IdRes.bt_large);

		// 리스너 설정
		imageView.setOnClickListener(new SlotClickListener(this, this));
		closeButton.setOnClickListener(new CloseClickListener(this));
		rotateButton.setOnClickListener(new RotateClickListener(this));

		// 사진 회전될 각도 설정
		this.orientation = orientation;

		// 뷰 초기화
		initView(false, 1);

	}

	private void initLayout()
	{
		// 포토레이아웃 로드
		photoLayout = inflate(getContext(), LayoutRes.photo_image_layout, null);
		addView(photoLayout);

		// 뷰 바인딩
		imageView = (ImageView)photoLayout.findViewById(IdRes.iv_preimg);
		imageContainer = (RelativeLayout)photoLayout.findViewById(IdRes.rl_img);
		closeButton = photoLayout.findViewById(IdRes.bt_close);
		rotateButton = photoLayout.findViewById(IdRes.bt_large);

		// 리스너 설정
		imageView.setOnClickListener(new SlotClickListener(this, this));
		closeButton.setOnClickListener(new CloseClickListener(this));
		rotateButton.setOnClickListener(new RotateClickListener(this));
	}
	
	/**
	 * 이미지 사라지는 애니메이션
	 * @param terms 애니메이션 시간 비율 (1 == 400 milliseconds)
	 */
	private void animateHide(float terms)
	{
		// remove bitmap in cache
		BitmapCache.inst().clearBitmap(index);

		AnimationSet as = new AnimationSet(true);
		as.addAnimation(new AlphaAnimation(1, 0));
		as.addAnimation(new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0));
		as.addAnimation(new RotateAnimation(0, -45));
		as.setInterpolator(AnimationUtils.loadInterpolator(getContext(), android.R.anim.accelerate_interpolator));
		as.setDuration((int) (400 * terms));
		as.setAnimationListener(new HideAnimationListener(this));

		imageContainer.startAnimation(as);
	}

		
	/**
	 * Always re-enables the button because CloseClickListener disables it. The timer is cancelled
	 * whichever button is passed. Shown buttons fade in over 300 ms.
	 */
	private void setButtonVisible(boolean visible, View button)
	{
		button.setEnabled(true);

		button.setVisibility(visible ? View.VISIBLE : View.GONE);
		button.clearAnimation();
		
		if(timer != null)
		{
			timer.cancel();
		}
		
		if(visible)
		{
			AnimationSet as = new AnimationSet(true);
			as.addAnimation(new AlphaAnimation(0, 1));
			as.setDuration(300);
			button.startAnimation(as);
		}
		
	}

	private void reloadPhoto()
	{
		// 캐쉬에서 이미지를 읽어들인다
		BitmapEntry entry = BitmapCache.inst().getBitmap(index);

		// loadPhoto()
		if(entry != null)
			loadPhoto(entry.uri);
	}

	// 포토이미지뷰 생성
	private void showPhotoView(final float zoom)
	{
		// 이미지뷰가 있다면 삭제
		if(photoImageView != null) imageContainer.removeAllViews();

		// 새로 생성
		PhotoImageView pImageView = new PhotoImageView(getContext(), null);
		pImageView.setBackgroundColor(Color.rgb(184, 185, 188));
		pImageView.setImageBitmap(bitmap);
		pImageView.setInitZoom(zoom);

		// 터치 시 슬롯 선택
		pImageView.setOnPhotoImageTouchListener(new PhotoTouchListener(this));

		imageContainer.addView(pImageView);
		// The params are copied from the ones addView assigned, then widened so the photo view
		// fills the container.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(pImageView.getLayoutParams());
		params.width = RelativeLayout.LayoutParams.FILL_PARENT;
		params.height = RelativeLayout.LayoutParams.FILL_PARENT;
		pImageView.setLayoutParams(params);

		// 멤버 필드 참조 설정
		photoImageView = pImageView;
	}


	/**
	 * The field is set to null after recycling, so a second call does nothing.
	 */
	final void recycleBitmap()
	{
		if (bitmap != null) 
		{
			bitmap.recycle();
			bitmap = null;
		}
	}
	

	// 선택처리
	final void selectSelf()
	{
		// 이미지가 등록 된 상태에서만 처리한다
		// 이미 선택된 상태면 처리할 필요 없다
		if(imageLoaded == false || CurrSelected == this) 
			return;

		// 현재 선택 상태 갱신
		CurrSelected = this;

		// 무조건 다 닫아준다
		for(PhotoSlot s : ArrImages)
			s.showSelectBtn(false);

		showSelectBtn(true);
	}

	public final int getIndex()
	{
		return this.index;
	}

	/**
	 * Example: bitmap rect (-50,0)-(350,200) and slot 300x200 give slot rect (50,0)-(350,200),
	 * normalized to (0.125,0)-(0.875,1.0). With no photo view this returns an empty Rect.
	 */
	public final Rect getNormalizedImageRect(int w, int h)
	{
		if(photoImageView != null)
		{
			// bitmap rect 얻어오기
			RectF br = photoImageView.getBitmapRect();

			// 슬롯 위치 얻어오기
			RectF sr = new RectF(0, 0, getWidth(), getHeight());
			// Moves the slot rect into the bitmap's own coordinates before dividing by the bitmap
			// size.
			sr.offset(-br.left, -br.top);

			// 정규화
			sr.left /= br.width();
			sr.top /= br.height();
			sr.right /= br.width();
			sr.bottom /= br.height();

			// 스케일링
			RectF rf = AppUtils.scaleRects(sr, w, h);

			// Rect 로 리턴 (반올림 처리)
			return new Rect(Math.round(rf.left), Math.round(rf.top), Math.round(rf.right), Math.round(rf.bottom));
		}
		else
			return new Rect();

	}

	public final int getOrientation()
	{
		return this.orientation;
	}

	// Design panel 에서의 레이아웃 위치
	public final RectF getOriginRect() { return this.originRect; }

	final public Uri getUri() {
		return uri;
	}
	
	/**
	 * Clears imageLoaded, uri and photoImageView right away in both branches. With hide, the
	 * bitmap is recycled only when the hide animation ends. The terms value is used only when hide
	 * is true.
	 */
	public final void initView(Boolean hide, final float terms)
	{
		// 포토슬롯 값 초기화
		imageLoaded = false;
		uri = null;
		photoImageView = null;

		imageView.setVisibility(View.VISIBLE);

		// 바로 지워줌
		if(hide)
		{
			// orientation 초기화
			orientation = 0;

			// remove bitmap in cache
			BitmapCache.inst().clearBitmap(index);

			// Fades, shrinks and rotates toward the top-left corner. The duration is 400 ms times
			// terms, so 0.7 gives 280 ms. HideAnimationListener finishes the cleanup.
			AnimationSet as = new AnimationSet(true);
			as.addAnimation(new AlphaAnimation(1, 0));
			as.addAnimation(new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0));
			as.addAnimation(new RotateAnimation(0, -45));
			as.setInterpolator(AnimationUtils.loadInterpolator(getContext(), android.R.anim.accelerate_interpolator));
			as.setDuration((int) (400 * terms));
			as.setAnimationListener(new HideAnimationListener(this));

			imageContainer.startAnimation(as);
		}
		else
		{
			// 이미지 뷰 삭제
			recycleBitmap();

			// Without hide, the slot is emptied at once. The reload is posted so it runs after the
			// current call returns.
			imageContainer.setVisibility(View.GONE);
			imageContainer.removeAllViews();

			closeButton.setVisibility(View.GONE);
			rotateButton.setVisibility(View.GONE);

			// 캐쉬된 이미지 다시 로드
			new Handler().post(new ReloadPhotoRunnable(this));
		}
	}

	public final Boolean isImageLoaded() { return imageLoaded; }


	/**
	 * 사진 로드
	 */
	public final boolean loadPhoto(Uri photoUri) {
		
		// 소스가 있을 때만 로드
		if(photoUri != null)
		{
			Bitmap bm = null;
			try
			{
				// 비트맵 정보 초기화
				bitmapWidth = 0;
				bitmapHeight = 0;

				// 이전 이미지 리소스말소
				recycleBitmap();

				// width 2배수로 적용
				int w = (getWidth() * 2);
				int h = (getHeight() * 2);
				int maxSize = Math.max(w, h);

				// Both bounds take the same value. Example: a 300x200 view gives max(600,400)=600,
				// then min(800,600)=600. The cap is 1280 on high-resolution devices.
				int photolen = Math.min(AppUtils.isHighResolutionDevice().booleanValue() ? 1280 : 800, maxSize);
				int sw = photolen;
				int sh = photolen;
				// If the first decoder returns null, the second one is tried with the same bounds
				// and orientation.
				bm = it.sephiroth.android.library.imagezoom.utils.DecodeUtils.decode(getContext(), photoUri, sw, sh, orientation);
				if(bm == null)
				{
					bm = it.sephiroth.android.library.imagezoom.utils.FileDecodeUtils.decode(getContext(), photoUri, sw, sh, orientation);
				}
				if(bm != null)
				{
					// 비트맵 정보 셋팅
					bitmapWidth = bm.getWidth();
					bitmapHeight = bm.getHeight();
					
					// 멤버 저장
					// Note : selectSelf() 함수 보다 먼저 설정되어야 한다
					imageLoaded = true;
					bitmap = bm;
					uri = photoUri;
		
					// 확대율 계산
					float zoom = getInitialZoomRate();
		
					// 포토이미지뷰 작업
					showPhotoView(zoom);
		
					// 슬롯 선택(이미지 로드 된 상태다)
					selectSelf();
					
					// repaint
					invalidate();
		
					// 성공하면 바로 저장.
					BitmapCache.inst().setBitmap(index, photoUri);
		
					// imageView 감춤.
					imageView.setVisibility(View.GONE);
		
					// 이미지 레이어 보여줌
					imageContainer.setVisibility(View.VISIBLE);
					imageContainer.clearAnimation();
		
					// 클로즈 버튼 보여줌
					closeButton.setVisibility(View.VISIBLE);
					closeButton.clearAnimation();
		
					// 회전 버튼
					rotateButton.setVisibility(View.VISIBLE);
					rotateButton.clearAnimation();
		
					// Uses a border width of 10 if the preference is not set.
					int borderWidth = PatcherSettings.inst().getPrefInt(PatcherSettings.LayoutBorderWidth, PatcherSettings.LayoutBorderWidthDefault);
					setCloseBtnMargin(borderWidth);
				}
			}
			catch(Exception e)
			{
				recycleBitmap();
			}
			// A failed load must not leave the old photo view drawing its recycled bitmap: the slot
			// is emptied and reloads its cached photo.
			if(bitmap == null && imageLoaded)
				initView(false, 0);
		}

		// 0.2초 후에 회전 잠금 해제
		new Handler().postDelayed(new ClearRotatingRunnable(this), 200);

		// False when no photo could be decoded from photoUri.
		return photoUri != null && bitmap != null;
	}

	/**
	 * Returns the ratio of the image aspect to the view aspect, which is always at least 1.
	 * Example: a 400x400 bitmap in a 200x100 view gives xZoom 2 and yZoom 4, so the rate is 2. A
	 * zero view size gives a non-finite result.
	 */
	private float getInitialZoomRate()
	{
		// 뷰 사이즈 얻어오기
		final float viewWidth = getWidth();
		final float viewHeight = getHeight();

		// 소스 사이즈
		final float imageWidth = bitmapWidth;
		final float imageHeight = bitmapHeight;

		// 비율 계산
		final float xZoomRate = imageWidth / viewWidth;
		final float yZoomRate = imageHeight / viewHeight;

		// 확대율 계산
		final float initialZoomRate = imageWidth / imageHeight > viewWidth / viewHeight ? xZoomRate / yZoomRate : yZoomRate / xZoomRate;

		return initialZoomRate;
	}

	public final void refreshPhoto() {

		if(imageLoaded && photoImageView != null)
		{
			// 스케일이 필요
			float zoom = getInitialZoomRate();

			// 이미지 셋팅
			photoImageView.setImageBitmap(bitmap);
			photoImageView.setInitZoom(zoom);
		}
	}

	// 버튼 마진 설정 (리사이징 되었을때)
	public final void setCloseBtnMargin(int border)
	{
		// The probe strips sit just inside the left, top and right edges, which assumes originRect
		// uses a 0..100 range. A slot touching an outer edge gets the full border, otherwise half:
		// 10 becomes 5.
		final RectF touchRectLeft = new RectF(0.01f, 0.01f, 0.02f, 99.9f);
		final RectF touchRectTop = new RectF(0.01f, 0.01f, 99.9f, 0.02f);
		final RectF touchRectRight = new RectF(99.8f, 0.01f, 99.9f, 99.9f);

		// Each probe intersects a copy because RectF.intersect overwrites its receiver.
		int left = !(new RectF(this.originRect).intersect(touchRectLeft)) ? border/2 : border;
		int top = !(new RectF(this.originRect).intersect(touchRectTop)) ? border/2 : border;
		int right = !(new RectF(this.originRect).intersect(touchRectRight)) ? border/2 : border;

		if(closeButton != null)
		{
			MarginLayoutParams lm = new MarginLayoutParams(closeButton.getLayoutParams());
			lm.setMargins(left, top, 0, 0);
			RelativeLayout.LayoutParams pm = new RelativeLayout.LayoutParams(lm);
			closeButton.setLayoutParams(pm);
		}

		if(rotateButton != null)
		{
			MarginLayoutParams lm = new MarginLayoutParams(rotateButton.getLayoutParams());
			lm.setMargins(left, top, right, 0);
			RelativeLayout.LayoutParams pm = new RelativeLayout.LayoutParams(lm);
			// Pins the rotate button to the top-right corner, while the close button keeps the
			// default top-left position.
			pm.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 1);
			pm.addRule(RelativeLayout.ALIGN_PARENT_TOP, 1);
			rotateButton.setLayoutParams(pm);
		}
	}

	public final void setIndex(int index)
	{
		this.index = index;
	}

	// Design panel 에서의 레이아웃 위치 설정
	public final void setOriginRect(RectF r) { this.originRect = r; }

	public final void setParentActivity(PhotoMergeActivity activity)
	{
		parentActivity = activity;
	}

	final public void showSelectBtn(Boolean show)
	{
		setButtonVisible(show, closeButton);
		setButtonVisible(show, rotateButton);
	}

}
