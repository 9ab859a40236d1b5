/*
 * Holds one FAQ entry's title and description, with the help panel that built it.
 */
package kr.co.sysavan.enaphotomerge.panel;

final class FaqItem
{
	final HelpPanel panel;
	public String title;
	public String desc;
	
	FaqItem(HelpPanel panel, String title, String desc)
	{
		this.panel = panel;
		this.title = title;
		this.desc = desc;
	}
}
