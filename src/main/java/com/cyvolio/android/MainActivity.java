package com.cyvolio.android;

import android.content.Intent;
import android.os.Bundle;

import com.tygem.libcamerafindstone.CameraFindStoneMainActivity;
import com.dalvetra.commonlibrary.AppManager;
import com.dalvetra.commonlibrary.BaseMainActivity;
import com.dalvetra.commonlibrary.EventActivity;
import com.dalvetra.commonlibrary.utils.CUtils;
import com.dalvetra.libwechat.CSNSWechat;

public class MainActivity extends BaseMainActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		CSNSWechat.shared().Init(this, this);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void OnADInit() {

	}

	@Override
	public void OnADInitEx() {

	}

	@Override
	public void SignInWeChat() {
		// The in-progress flag is raised before the sign-in request starts and cleared before
		// sign-out.
		setWechatLoginInProgress(true);
		CSNSWechat.shared().SignIn();
	}

	@Override
	public void SignOutWeChat() {
		setWechatLoginInProgress(false);
		CSNSWechat.shared().SignOut();
	}

	@Override
	public void WechatShare(String id, String paidType, String paid, String theme, String descript, String imgUrl) {
		CSNSWechat.shared().Share(id, paidType, paid, theme, descript, imgUrl);
	}

	@Override
	public boolean OpenEventActivity(int type, String title, String startDate, String endDate, String imgUrl) {
		// When the base class declines, nothing is started and false goes back to the caller.
		if (!(super.OpenEventActivity(type, title, startDate, endDate, imgUrl)))
			return false;

		// Extras are keyed by position, not by parameter name: title goes under "url", startDate
		// "appid", endDate "apppwd" and imgUrl "org_id".
		Intent intent = new Intent(MainActivity.this, EventActivity.class);
		intent.putExtra("idx", type);
		intent.putExtra("url", title);
		intent.putExtra("appid", startDate);
		intent.putExtra("apppwd", endDate);
		intent.putExtra("org_id", imgUrl);
		startActivity(intent);
		return true;
	}

	@Override
	public void OnOpenCameraActivity(int camera_analysis_remain_cnt, int camera_analysis_total_cnt, boolean display_camera_analysis_cnt) {
		// The intent is built from the activity AppManager reports as current. The result comes
		// back through mCameraStartActivityResult, which is why it launches through that launcher.
		Intent i = new Intent(AppManager.shared().GetActivity(), CameraFindStoneMainActivity.class);

		i.putExtra("camera_analysis_remain_cnt", camera_analysis_remain_cnt);
		i.putExtra("camera_analysis_total_cnt", camera_analysis_total_cnt);
		i.putExtra("display_camera_analysis_cnt", display_camera_analysis_cnt);
		
		mCameraStartActivityResult.launch(i);
	}

	@Override
	public void OnShowIntersAD() {
		super.OnShowIntersAD();
	}

	@Override
	public void OnShowRewardAD(String strCallName) {
		super.OnShowRewardAD(strCallName);
	}

	@Override
	public void OnResetBannerAdState() {

	}

	@Override
	public void OnShowStepRewardAD(String strCallName) {
		super.OnShowStepRewardAD(strCallName);
	}

	@Override
	public void OnShowOverlay() {
		CUtils.setShowOveray(MainActivity.this);
	}

	@Override
	public void OnHideOverlay() {
		CUtils.setHideOveray(MainActivity.this);
	}

	@Override
	public void OnSearchOverlayPackages() {
		CUtils.searchSpecificPackages(MainActivity.this);
	}

	@Override
	public void OnOpenShopActivity() { }

	@Override
	public void OnAnalystics(String eventName) { }

	@Override
	public void FirebaseInstanceToken() { }
}
