/*
 * A named group of FrameItem objects, kept in the order FrameTemplates.init appends them and
 * linked to the FrameTemplates that owns it.
 */
package kr.co.sysavan.enaphotomerge;

import java.util.ArrayList;

public final class FrameRow
{
	final FrameTemplates owner;

	public String name;
	public ArrayList<FrameItem> arrItems;

	public FrameRow(FrameTemplates owner) {
		this.owner = owner;

		arrItems = new ArrayList<>();
	}
}
