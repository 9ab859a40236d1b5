/*
 * Builds the list of frame template rows and holds the current row and item selection, all reached
 * through a shared instance that inst() creates on its first call. init fills ArrRows from the
 * JSON layout PatcherSettings returns or, if that is null, from a bundled raw resource, which
 * needs setApplication to be called first. The selection methods compare by reference against the
 * objects init created.
 */
package kr.co.sysavan.enaphotomerge;

import android.app.Application;
import android.graphics.RectF;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FrameTemplates
{
	public ArrayList<FrameRow> ArrRows = new ArrayList<>();

	public FrameRow SelectedRow = null;
	public FrameItem SelectedItem = null;

	private Application application = null;

	private static FrameTemplates instance = null;

	public final void setApplication(Application application) {

		this.application = application;
	}

	/**
	 * Stores the pair and returns true only when it differs by reference from the current pair;
	 * passing the current pair again returns false.
	 */
	public final boolean updateSelectedTemplate(FrameRow selRow, FrameItem selItem) {

		boolean retVal = true;

		if(SelectedRow == selRow
		&& SelectedItem == selItem) {
			retVal = false;
		}
		else {
			SelectedRow = selRow;
			SelectedItem = selItem;
		}

		return retVal;
	}

	public final boolean isSelectedTemplate(FrameRow selRow, FrameItem selItem) {

		return SelectedRow == selRow
				&& SelectedItem == selItem;
	}

	/**
	 * Does not reset SelectedRow or SelectedItem, so after a rebuild they can refer to objects
	 * that are no longer in ArrRows.
	 */
	public final void init()
	{
		ArrRows.clear();

		JSONObject root = null;

		PatcherSettings settings = PatcherSettings.inst();
		root = settings.getLayout();

		if(root == null)
		{
			// 파일에서 읽기
			String jsonString = null;
			// Failures here, including a null application, are swallowed and leave root null, so
			// ArrRows ends up empty.
			try {

				InputStream is = application.getResources().openRawResource(RawRes.photoframes);
				int size = is.available();

				// Read the entire resource into a local byte buffer.
				byte[] buffer = new byte[size];
				is.read(buffer);
				is.close();

				jsonString = new String(buffer);

			}
			catch (Exception e) {

			}
			if(jsonString != null) {

				try {
					root = new JSONObject(jsonString);
				}
				catch (JSONException e) { }
			}
		}

		try {

			if(root != null) {
				JSONArray frames = root.getJSONArray("frames");
				for(int i=0; i<frames.length(); i++) {

					JSONObject frame = frames.getJSONObject(i);
					FrameRow row = new FrameRow(this);
					row.name = frame.optString("title", "");

					JSONArray frameitems = frame.getJSONArray("frame");
					for(int j=0; j<frameitems.length(); j++) {
						FrameItem fi = new FrameItem(this);
						JSONObject frameitem = frameitems.getJSONObject(j);
						String id = frameitem.optString("id");
						boolean lock = frameitem.optBoolean("lock");
						boolean snsLock = frameitem.optBoolean("sns_lock", false);

						JSONArray rects = frameitem.getJSONArray("rects");

						for (int k=0; k<rects.length(); k++) {
							JSONArray rectArr = rects.getJSONArray(k);
							// Only four-number entries become rects, read as left, top, right,
							// bottom; getInt truncates, so [0, 0, 50.7, 100] gives RectF(0, 0, 50,
							// 100).
							if (rectArr.length() == 4) {
								RectF rf = new RectF(
										rectArr.getInt(0),
										rectArr.getInt(1),
										rectArr.getInt(2),
										rectArr.getInt(3)
								);

								fi.arrRects.add(rf);
							}
						}

						fi.id = id;
						fi.lock = AppConfig.fullVer ? false : lock;
						fi.snsLock = AppConfig.fullVer ? false : snsLock;

						fi = SnsUnlock.checkItem(fi);

						row.arrItems.add(fi);
					}
					// A row is appended only after all of its items parse, so a JSONException
					// drops this row and every later one but keeps the earlier rows.
					ArrRows.add(row);
				}
			}
		}
		catch(JSONException e) {
			e.printStackTrace();
		}
	}

	public static FrameTemplates inst() {

		if(instance == null) {
			instance = new FrameTemplates();
		}
		return instance;
	}

}
