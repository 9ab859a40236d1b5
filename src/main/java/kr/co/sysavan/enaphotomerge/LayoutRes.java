/*
 * Named int constants covering 0x7f030000 to 0x7f030014 once each; all but the last are declared
 * in ascending value order.
 */
package kr.co.sysavan.enaphotomerge;

public final class LayoutRes {

	public static final int dlg_adexit = 0x7f030001;
	public static final int dlg_frame = 0x7f030002;
	public static final int dlg_gallery = 0x7f030003;
	public static final int dlg_help = 0x7f030004;
	public static final int dlg_help_faq_item = 0x7f030005;
	public static final int dlg_layout = 0x7f030006;
	public static final int dlg_option = 0x7f030007;
	public static final int dlg_photoedit = 0x7f030008;
	/**
	 * dlg_sticker and its item layout are adjacent, as are dlg_help and its faq item, the two
	 * gallery item layouts, and the template item and row.
	 */
	public static final int dlg_sticker = 0x7f030009;
	public static final int dlg_sticker_item = 0x7f03000a;
	public static final int dlg_submenu = 0x7f03000b;
	public static final int gallery_folderitem = 0x7f03000c;
	public static final int gallery_photoitem = 0x7f03000d;
	public static final int intro = 0x7f03000e;
	public static final int photo_edit_image_layout = 0x7f03000f;
	public static final int photo_image_layout = 0x7f030010;
	public static final int photo_merge = 0x7f030011;
	public static final int sticker_view = 0x7f030012;
	public static final int template_item = 0x7f030013;
	public static final int template_row = 0x7f030014;
	/**
	 * below_btn is declared last but holds the lowest value, 0x7f030000, just below dlg_adexit.
	 */
	public static final int below_btn = 0x7f030000;

}
