package com.cyvolio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.text.TextPaint;
import android.webkit.WebView;

import androidx.core.graphics.ColorKtExternalSyntheticApiModelOutline0;

import com.dalvetra.commonlibrary.EventActivity;
import com.dalvetra.commonlibrary.constatns.Constants;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;

/** The public hooks of MainActivity, called as its host calls them. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityHooksTest {

	private MainActivity start(boolean wechatInstalled) {
		if (wechatInstalled) {
			PackageInfo wx = new PackageInfo();
			wx.packageName = "com.tencent.mm";
			wx.applicationInfo = new ApplicationInfo();
			wx.applicationInfo.packageName = "com.tencent.mm";
			shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wx);
		}
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Runs the activity the app asked for (the WeChat app's or ours) and returns its intent. */
	private Intent runNextStarted() throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull(next);
		Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return next;
	}

	private String lastLog(String tag) {
		java.util.List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
		return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
	}

	@Test
	public void signInCodeFromTheWeChatAppReachesOnSNSResponse() throws Exception {
		MainActivity act = start(true);
		act.SignInWeChat();

		Intent toWeChat = runNextStarted();
		assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
		String code = lastLog("WeChatStandIn").replaceFirst(".*code ", "");
		// the answer comes back through the app's WXEntryActivity
		assertEquals(com.cyvolio.android.wxapi.WXEntryActivity.class.getName(), runNextStarted().getComponent().getClassName());
		assertEquals("OnSNSResponse type:5 ok:true data:" + code, lastLog("[WebTygem] BaseMainActivity"));
	}

	@Test
	public void signOutDropsTheAnswerOfASignInStillRunning() throws Exception {
		MainActivity act = start(true);
		act.SignInWeChat();
		act.SignOutWeChat();
		runNextStarted();
		runNextStarted();
		assertEquals("no WeChat sign-in in progress, answer dropped", lastLog("[WebTygem] BaseMainActivity"));
	}

	@Test
	public void shareHandsTitleAndAddressToTheWeChatApp() throws Exception {
		MainActivity act = start(true);
		// the arguments are taken by position: id is the title, descript the address, imgUrl the subtype
		act.WechatShare("Spring%20cup", "", "Finals", "theme", "http%3A%2F%2F127.0.0.1%2Fcup", "moments");

		Intent toWeChat = runNextStarted();
		SendMessageToWX.Req req = new SendMessageToWX.Req(toWeChat.getExtras());
		assertEquals("Spring cup", req.message.title);
		assertEquals("http://127.0.0.1/cup", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
		assertNotNull(req.message.thumbData);
		assertTrue(lastLog("WeChatStandIn").startsWith("share to moments: title Spring cup"));

		// with a full-size picture, its thumbnail fits the SDK's 64 KB
		int w = 1600, h = 1200;
		int[] px = new int[w * h];
		for (int i = 0; i < px.length; i++)
			px[i] = 0xFF000000 | (i % w * 255 / w) << 16 | (i / w * 255 / h) << 8 | (i % w + i / w) & 0xFF;
		File photo = File.createTempFile("photo", ".jpg");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		act.WechatShare("Spring%20cup", URLEncoder.encode(photo.toURI().toString(), "UTF-8"), "Finals", "theme", "http%3A%2F%2F127.0.0.1%2Fcup", "moments");
		// (the app's answer page for the first share goes by first)
		Intent withPhoto = null;
		for (int t = 0; (withPhoto == null || !"com.tencent.mm".equals(withPhoto.getComponent().getPackageName())) && t < 5000; t += 10) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
			withPhoto = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		assertNotNull(withPhoto);
		assertEquals("com.tencent.mm", withPhoto.getComponent().getPackageName());
		byte[] thumb = new SendMessageToWX.Req(withPhoto.getExtras()).message.thumbData;
		assertTrue(thumb.length <= 65536);
		assertEquals(150, BitmapFactory.decodeByteArray(thumb, 0, thumb.length).getWidth());
	}

	@Test
	public void eventActivityOpensWithItsExtrasOnlyOverALiveActivity() throws Exception {
		MainActivity act = start(false);
		assertTrue(act.OpenEventActivity(7, "http://127.0.0.1/Vevent/eventmain.asp", "20260101", "20261231", "img.png"));
		Intent event = shadowOf(act).getNextStartedActivity();
		assertEquals(EventActivity.class.getName(), event.getComponent().getClassName());
		assertEquals(7, event.getIntExtra("idx", 0));
		assertEquals("20261231", event.getStringExtra("apppwd"));
		EventActivity page = Robolectric.buildActivity(EventActivity.class, event).setup().get();
		assertEquals("http://127.0.0.1/Vevent/eventmain.asp", shadowOf((WebView) page.findViewById(com.dalvetra.commonlibrary.R.id.webView)).getLastLoadedUrl());

		// the base's gate: over a finishing activity nothing opens
		page.finish();
		assertFalse(act.OpenEventActivity(7, "http://127.0.0.1/x", "", "", ""));
		assertNull(shadowOf(act).getNextStartedActivity());
	}

	@Test
	public void cameraResultKeepsTheCountsLeft() throws Exception {
		MainActivity act = start(false);
		act.OnOpenCameraActivity(3, 10, true);
		ShadowActivity.IntentForResult sent = shadowOf(act).getNextStartedActivityForResult();
		assertEquals(3, sent.intent.getIntExtra("camera_analysis_remain_cnt", 0));
		Activity camera = Robolectric.buildActivity(com.tygem.libcamerafindstone.CameraFindStoneMainActivity.class, sent.intent).setup().get();
		shadowOf(act).receiveResult(sent.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());

		SharedPreferences pref = act.getSharedPreferences(act.getPackageName(), Activity.MODE_PRIVATE);
		assertEquals(2, pref.getInt(Constants.PREF_CAMERA_ANALYSIS_REMAIN_CNT, -1));
		assertEquals(10, pref.getInt(Constants.PREF_CAMERA_ANALYSIS_TOTAL_CNT, -1));

		// a cancelled analysis leaves the counts as they are
		act.OnOpenCameraActivity(0, 10, true);
		sent = shadowOf(act).getNextStartedActivityForResult();
		shadowOf(act).receiveResult(sent.intent, Activity.RESULT_CANCELED, null);
		assertEquals(2, pref.getInt(Constants.PREF_CAMERA_ANALYSIS_REMAIN_CNT, -1));
	}

	@Test
	public void adsAnswerNoAdsAndOverlayHooksSetTheWindow() {
		MainActivity act = start(false);
		act.OnShowRewardAD("step1");
		assertEquals(act.getString(com.dalvetra.commonlibrary.R.string.NO_ADS), ShadowToast.getTextOfLatestToast());

		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.HIDE_OVERLAY_WINDOWS);
		int hide = android.view.WindowManager.LayoutParams.SYSTEM_FLAG_HIDE_NON_SYSTEM_OVERLAY_WINDOWS;
		act.OnHideOverlay();
		assertTrue((act.getWindow().getAttributes().privateFlags & hide) != 0);
		act.OnShowOverlay();
		assertEquals(0, act.getWindow().getAttributes().privateFlags & hide);
	}

	@Test
	public void kotlinHelpersCanBeCalled() {
		assertNull(ColorKtExternalSyntheticApiModelOutline0.asOnHeaderDecodedListener(null));
		assertNotNull(ColorKtExternalSyntheticApiModelOutline0.newParamsBuilder(new TextPaint()).build());
	}
}
