/*
 * Splash activity. It copies non-blank push extras into the static PushMessages fields, then on
 * its first resume starts PhotoMergeActivity and finishes itself.
 */
package kr.co.sysavan.enaphotomerge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class IntroActivity extends Activity {
	
	/**
	 * Guards the launch so that later resumes of this same instance start nothing.
	 */
	boolean launchPending = true;
	
	private void readPushExtras () {
		try {
			String push_msg = getIntent().getStringExtra("push_msg");
			// A blank or missing extra leaves the earlier value in place, and any exception here
			// is ignored.
			if (push_msg != null && push_msg.trim().length() > 0) PushMessages.PushMsg = push_msg;
			String localpush_msg = getIntent().getStringExtra("localpushinfo");
			if (localpush_msg != null && localpush_msg.trim().length() > 0) PushMessages.LocalPushMsg = localpush_msg;
		} catch (Exception e) {
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView (LayoutRes.intro);
		
		readPushExtras ();
	}

	
	@Override
	protected void onPause () {
		super.onPause ();
		overridePendingTransition (AnimRes.activity_fade_in, AnimRes.activity_fade_out);
	}
	
	
	@Override
	protected void onResume () {
		super.onResume ();
		
		if (launchPending) {
			launchPending = false;
			Intent launchIntent = new Intent (IntroActivity.this, PhotoMergeActivity.class);
			// If a PhotoMergeActivity already exists in the task, the activities above it are
			// cleared and it receives this intent instead of a new copy being created.
			launchIntent.addFlags (Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity (launchIntent);
			finish ();
		}
	}
}
