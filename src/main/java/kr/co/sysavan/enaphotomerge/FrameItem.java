/*
 * Holds one frame template: its id, two lock flags and the rectangles parsed for it, plus a link
 * to the FrameTemplates that built it.
 */
package kr.co.sysavan.enaphotomerge;

import android.graphics.RectF;

import java.util.ArrayList;

public final class FrameItem {

	final FrameTemplates owner;

	public ArrayList<RectF> arrRects;
	public String id;
	public boolean lock;
	public boolean snsLock;

	public FrameItem(FrameTemplates owner) {

		this.owner = owner;

		this.id = "";
		this.lock = false;
		this.snsLock = false;
		this.arrRects = new ArrayList<>();
	}
}
