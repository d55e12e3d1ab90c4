package com.cyvolio.android.ux;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cyvolio.android.TygemApp;

/**
 * Target of a notification tap. Has no layout: it hands the push's type and memo id on to
 * SceneMain, whose gotoActivity opens the screen they name, and closes. Without a session the
 * user is sent to log in first.
 */
public class uxNotificationConfrimActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent it = getIntent();
		Intent i;
		if (TygemApp.gRoot != null && TygemApp.gRoot.mValid) {
			i = new Intent(this, SceneMain.class);
			i.putExtra("GCM_TYPE", it.getStringExtra("GCM_TYPE"));
			i.putExtra("GCM_MEMO_ID", it.getStringExtra("GCM_MEMO_ID"));
		} else {
			i = new Intent(this, SceneLogin.class);
		}
		// CLEAR_TOP recreates a running SceneMain, so its onCreate reads the new extras
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		finish();
	}
}
