package com.dalvetra.commonlibrary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.dalvetra.commonlibrary.constatns.Constants;
import com.dalvetra.commonlibrary.utils.CUtils;
import com.dalvetra.commonlibrary.utils.ISnsResponse;

/**
 * The main screen of the library. It shows its layout and holds the hooks for sign-in, share,
 * event pages, the camera, ads and overlays; the app's main activity fills in the ones left
 * abstract.
 */
public abstract class BaseMainActivity extends ComponentActivity implements ISnsResponse
{
	private static final String TAG = "[WebTygem] BaseMainActivity";

	private 	boolean 	mWechatLoginInProgress = false;

	/**
	 * Starts the camera stone finder; what it reports back is kept by OnCameraResult.
	 */
	protected ActivityResultLauncher<Intent> mCameraStartActivityResult = registerForActivityResult(
			new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>()
			{
				@Override
				public void onActivityResult(ActivityResult result)
				{
					OnCameraResult(result.getResultCode(), result.getData());
				}
			});

	//region lifecycle
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		AppManager.shared().SetBaseMainActivity(this);
		AppManager.shared().SetActivity(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		AppManager.shared().SetActivity(this);
	}

	@Override
	protected void onDestroy()
	{
		AppManager.shared().RemoveActivity(this);
		super.onDestroy();
	}
	//endregion

	//region SNS
	public void setWechatLoginInProgress(boolean inProgress)
	{
		mWechatLoginInProgress = inProgress;
	}

	@Override
	public void OnSNSResponse(int type, boolean ok, String data)
	{
		CUtils.LOGD(TAG, "OnSNSResponse type:" + type + " ok:" + ok + " data:" + data);

		// A login answer counts only while a sign-in is running; a sign-out in between drops it.
		if (type == Constants.PROVIDER_WECHAT)
		{
			if (!mWechatLoginInProgress)
			{
				CUtils.LOGD(TAG, "no WeChat sign-in in progress, answer dropped");
				return;
			}
			mWechatLoginInProgress = false;
		}
	}

	public abstract void SignInWeChat();

	public abstract void SignOutWeChat();

	public abstract void WechatShare(String id, String paidType, String paid, String theme, String descript, String imgUrl);
	//endregion

	//region event, camera
	/**
	 * Whether an event page may open now: only over an activity that is still there.
	 */
	public boolean OpenEventActivity(int type, String title, String startDate, String endDate, String imgUrl)
	{
		Activity act = AppManager.shared().GetActivity();
		return act != null && !act.isFinishing();
	}

	public abstract void OnOpenCameraActivity(int camera_analysis_remain_cnt, int camera_analysis_total_cnt, boolean display_camera_analysis_cnt);

	/**
	 * The stone finder reports the analysis counts left; they are kept for its next start.
	 */
	protected void OnCameraResult(int resultCode, Intent data)
	{
		CUtils.LOGD(TAG, "OnCameraResult " + resultCode);
		if (resultCode != RESULT_OK || data == null)
			return;

		getSharedPreferences(getPackageName(), MODE_PRIVATE).edit()
				.putInt(Constants.PREF_CAMERA_ANALYSIS_REMAIN_CNT, data.getIntExtra("camera_analysis_remain_cnt", 0))
				.putInt(Constants.PREF_CAMERA_ANALYSIS_TOTAL_CNT, data.getIntExtra("camera_analysis_total_cnt", 0))
				.putBoolean(Constants.PREF_DISPLAY_CAMERA_ANALYSIS_REMAIN_CNT, data.getBooleanExtra("display_camera_analysis_cnt", false))
				.apply();
	}
	//endregion

	//region ads
	public abstract void OnADInit();

	public abstract void OnADInitEx();

	public abstract void OnResetBannerAdState();

	// There is no ad service: each request is answered with the "no ads" notice.
	public void OnShowIntersAD()
	{
		CUtils.LOGD(TAG, "OnShowIntersAD: no ad available");
		CUtils.ShowToast(getString(R.string.NO_ADS));
	}

	public void OnShowRewardAD(String strCallName)
	{
		CUtils.LOGD(TAG, "OnShowRewardAD " + strCallName + ": no ad available");
		CUtils.ShowToast(getString(R.string.NO_ADS));
	}

	public void OnShowStepRewardAD(String strCallName)
	{
		CUtils.LOGD(TAG, "OnShowStepRewardAD " + strCallName + ": no ad available");
		CUtils.ShowToast(getString(R.string.NO_ADS));
	}
	//endregion

	//region overlay, shop, analytics
	public abstract void OnShowOverlay();

	public abstract void OnHideOverlay();

	public abstract void OnSearchOverlayPackages();

	public abstract void OnOpenShopActivity();

	public abstract void OnAnalystics(String eventName);

	public abstract void FirebaseInstanceToken();
	//endregion
}
