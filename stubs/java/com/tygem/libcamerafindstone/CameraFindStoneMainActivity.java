// Stand-in for the camera stone-finder library's activity (com.tygem.libcamerafindstone, not
// served): it takes the analysis quota, spends one analysis of it and returns the counts left.
package com.tygem.libcamerafindstone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CameraFindStoneMainActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent in = getIntent();
		int remain = in.getIntExtra("camera_analysis_remain_cnt", 0);
		int total = in.getIntExtra("camera_analysis_total_cnt", 0);
		boolean display = in.getBooleanExtra("display_camera_analysis_cnt", false);

		// With no analysis left there is nothing to do.
		if (remain <= 0) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}

		Intent data = new Intent();
		data.putExtra("camera_analysis_remain_cnt", remain - 1);
		data.putExtra("camera_analysis_total_cnt", total);
		data.putExtra("display_camera_analysis_cnt", display);
		setResult(RESULT_OK, data);
		finish();
	}
}
