package kr.co.sysavan.enaphotomerge.panel;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import kr.co.sysavan.enaphotomerge.AppConfig;
import kr.co.sysavan.enaphotomerge.IdRes;
import kr.co.sysavan.enaphotomerge.LayoutRes;
import kr.co.sysavan.enaphotomerge.PhotoMergeActivity;
import kr.co.sysavan.enaphotomerge.StringResources;
import kr.co.sysavan.common.AppUtils;

/**
 * 도움말 대화상자 . This is help dialog.
 */
public final class HelpPanel extends SubMenuDlg
{
	/**
	 * 클래스 생성자. Constructor
	 * @param context 액티비티 컨텍스트. Basic application context
	 * @param layout 대화상자가 표시될 기동 위치를 나타내기 위한 레이아웃. RelativeLayout to set
	 * 				starting position of panel view.
	 * @param activity 사진합성 액티비티. Photo merge activity
	 */
	public HelpPanel(Context context, RelativeLayout layout, PhotoMergeActivity activity)
	{
		super(context, layout, activity);
	}
	@Override
	public void inflateSub(RelativeLayout layout)
	{
	}
	/**
	 * 자주묻는질문(FAQ) 설정 루틴
	 * This sets faq routine.
	 * @param faqList faq를 추가할 레이아웃. LinearLayout to which faq will be added.
	 */
	public void loadFAQ(LinearLayout faqList)
	{
		// Nothing to fill when the layout has no FAQ list.
		if (faqList == null)
			return;
		
		// Clears earlier entries so calling this again does not append a second set.
		faqList.removeAllViews();
		
		// Numbering starts at 1, so entries read "1. ", "2. ", "3. ".
		int index = 1;
		ArrayList<FaqItem> faqItems = new ArrayList<FaqItem>();
		// The list was just created, so this is always true and the three entries are always
		// added.
		if (faqItems.size() == 0)
		{
			faqItems.add(new FaqItem(this,
					AppUtils.getString(StringResources.faq_title_1), 
					AppUtils.getString(StringResources.faq_desc_1)));
			faqItems.add(new FaqItem(this,
					AppUtils.getString(StringResources.faq_title_2), 
					AppUtils.getString(StringResources.faq_desc_2)));
			faqItems.add(new FaqItem(this,
					AppUtils.getString(StringResources.faq_title_3), 
					AppUtils.getString(StringResources.faq_desc_3)));
		}
		for (FaqItem info : faqItems)
		{
			TextView tv;
			View view = View.inflate(this.context, LayoutRes.dlg_help_faq_item, null);
			tv = (TextView)view.findViewById(IdRes.tv_number);
			tv.setText(String.format("%d. ", index));
			tv = (TextView)view.findViewById(IdRes.tv_title);
			tv.setText(info.title);
			tv = (TextView)view.findViewById(IdRes.tv_text);
			tv.setText(info.desc);
			
			faqList.addView(view);
			index++;
		}
	}
	@Override
	public void setTitle(TextView title)
	{
	}
	@Override
	public void show()
	{
		View view = View.inflate(this.context, LayoutRes.dlg_help, null);
		// Setting a click listener makes the view clickable, so taps on the panel background are
		// consumed instead of reaching views underneath.
		view.setOnClickListener(new HelpViewClickListener(this));
		this.view = view;
		
		layout.addView(view);

		View closeButton = view.findViewById(IdRes.bt_close);
		closeButton.setOnClickListener(new HelpCloseListener(this));		

		View banner = view.findViewById(IdRes.rl_banner);
		banner.setOnClickListener(new HelpBannerListener(this));

		// The purchase banner is hidden in the full version, so its listener is never reached
		// there.
		if (AppConfig.fullVer)
		{
			banner.setVisibility(View.GONE);
		}
		
		LinearLayout faqList = (LinearLayout)view.findViewById(IdRes.ll_faq);
		loadFAQ(faqList);
	}
}
