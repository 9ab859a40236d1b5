package kr.co.sysavan.enaphotomerge.panel;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import kr.co.sysavan.enaphotomerge.IdRes;
import kr.co.sysavan.enaphotomerge.LayoutRes;
import kr.co.sysavan.enaphotomerge.PatcherSettings;
import kr.co.sysavan.enaphotomerge.PhotoMergeActivity;
import kr.co.sysavan.enaphotomerge.StringResources;

/**
 * 사용자 옵션 대화상자 클래스
 * This is a class for user option dialog.
 */
public final class OptionPanel extends SubMenuDlg
{
	SeekBar qualitySeek = null;
	CheckBox inAppCheck = null;
	ImageView preview = null;
	Bitmap previewBitmap = null;

	/**
	 * 클래스 생성자. Class constructor.
	 * @param context 액티비티 컨텍스트. Basic application context
	 * @param layout 대화상자를 출력할 레이아웃. Layout to draw a dialog.
	 * @param activity 사진합성 액티비티. Photo merge activity
	 */
	public OptionPanel(Context context, RelativeLayout layout, PhotoMergeActivity activity)
	{
		super(context, layout, activity);
	}
	@Override
	public void inflateSub(RelativeLayout layout)
	{
		View view = View.inflate(context, LayoutRes.dlg_option, null);
		layout.addView(view);
		
		this.qualitySeek = (SeekBar)view.findViewById(IdRes.sb_quality);
		this.inAppCheck = (CheckBox) view.findViewById(IdRes.cb_inappgallery);
		
		// Must run after both fields are assigned, since setBtnListener uses them directly.
		setBtnListener();
	}
	/**
	 * 각 항목별 이벤트 리스너 설정
	 * This sets events listeners for each item.
	 */
	public void setBtnListener()
	{
		PatcherSettings settings = PatcherSettings.inst();
		// Defaults to 80 when no quality has been saved yet.
		int quality = settings.getPrefInt(PatcherSettings.OptionImageQuality, PatcherSettings.OptionImageQualityDefault);
		// Progress is set before the listener is attached, so loading the saved value does not
		// write it straight back.
		qualitySeek.setProgress(quality);
		qualitySeek.setOnSeekBarChangeListener(new QualitySeekListener(this));
		
		boolean useInApp = PatcherSettings.inst().getPrefBoolean(PatcherSettings.OptionUseInAppGallery, PatcherSettings.OptionUseInAppGalleryDefault);
		// Same order as the seek bar: the state is set before the listener, so loading does not
		// trigger a save.
		inAppCheck.setChecked(useInApp);
		inAppCheck.setOnCheckedChangeListener(new InAppGalleryListener(this));
	}
	@Override
	public void setTitle(TextView title)
	{
		title.setText(StringResources.option_title);
	}
}
