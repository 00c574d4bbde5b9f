/*
 * Shows a progress dialog with a fixed "Preparing the application" message, set before the
 * superclass onCreate runs. Pressing Back closes the dialog and also finishes the owning activity.
 */
package com.samsung.android.samsunggear360manager.dialog;

import android.app.Activity;
import android.os.Bundle;

public class WaitAppPreparedProgressDialog extends CustomProgressDialog {	
	private Activity mActivity;

	public WaitAppPreparedProgressDialog(Activity activity) {
		super(activity);
		mActivity = activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		initContent();
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	private void initContent() {
		setMessage("Preparing the application");
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Runs after the superclass back handling, so the screen closes together with the dialog.
		mActivity.finish();
	}
}
