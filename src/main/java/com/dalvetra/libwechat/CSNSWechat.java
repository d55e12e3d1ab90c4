/*
 * Wraps the WeChat open SDK in one process-wide instance that handles login and sharing of text or
 * web links. Init creates and registers the IWXAPI and a QR-code OAuth object. OnCreate passes an
 * entry activity's intent through mHandler into OnReq and OnResp. SignIn either sends an auth
 * request to the installed WeChat app or fetches a signed SDK ticket and starts QR-code login;
 * both paths end in OnLoginResultWeChat, which sets the login flag and notifies the dispatcher.
 * Share stores decoded fields that ShareWebEx, a worker thread, MyHandler and ShareWeb then use in
 * turn. Init must run before SignIn or any share call, since mWxApi and mAct are used without null
 * checks.
 */
package com.dalvetra.libwechat;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.tencent.mm.opensdk.diffdev.DiffDevOAuthFactory;
import com.tencent.mm.opensdk.diffdev.IDiffDevOAuth;
import com.tencent.mm.opensdk.diffdev.OAuthErrCode;
import com.tencent.mm.opensdk.diffdev.OAuthListener;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dalvetra.commonlibrary.AppManager;
import com.dalvetra.commonlibrary.utils.CUtils;
import com.dalvetra.commonlibrary.utils.INetworkTask;
import com.dalvetra.commonlibrary.utils.ISnsResponse;
import com.dalvetra.commonlibrary.utils.NetworkTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class CSNSWechat
{
	//region fields

	private 	Activity 			mAct = null;
	/**
	 * Receives results as OnSNSResponse(code, success, data); when null, login results are not
	 * reported and OnReq starts mMainIntent instead.
	 */
	private 	ISnsResponse 		mDispatcher = null;
	private 	String 				mAccessToken = "";
	/**
	 * Set true only by a successful OnLoginResultWeChat and cleared by SignOut.
	 */
	private 	boolean 			bLogin = false;
	private 	String 				mCode = "";
	private 	IWXAPI 				mWxApi;
	private     IDiffDevOAuth 		mOAuth;
	/**
	 * Dialog showing the login QR code; created in onAuthGotQrcode and dismissed in onAuthFinish.
	 */
	private 	QRCode 				mDlgQRCode;

	private static final String TAG = "[WebClient] CSNSWechat";
	private static final String WX_PACKAGE_NAME = "wechat_sdk_demo_test";
	private static final String APP_ID_WECHAT_WX = "YOUR_WECHAT_APP_ID";
	private static final String WECHAT_TICKET_URL = "https://client.example/sns/mobile/WeChatSDKTicket.php";
	private static final String TEXT_EXTRA_INFO = "wechat_extInfo";
	/**
	 * Activity passed to OnCreate; OnResp and goToShowMsg finish it once WeChat's request or
	 * response is handled.
	 */
	private Activity	mActEntry = null;
	/**
	 * Assigned only when OnCreate had to run Init itself.
	 */
	private	Intent		mMainIntent = null;
	/**
	 * The share fields below are written by Share and read later by ShareText and ShareWeb, so
	 * Share must run first.
	 */
	private String 		mTitle = "";
	private String 		mImgUrl = "";
	private String 		mDesc = "";
	private String 		mShareUrl = "";
	private String 		mSubType = "";

	/**
	 * Created during static initialisation of the instance, so it is bound to that thread's Looper
	 * and ShareWeb runs there rather than on the download thread.
	 */
	private final MyHandler mHandler2 = new MyHandler(this);
	private MyOAuth		mMyOAuth = new MyOAuth();
	private MyNetwork	mMyNetwork = new MyNetwork();
	//endregion

	//region constructor & class helpers
	private CSNSWechat() {}
	private static final CSNSWechat instance = new CSNSWechat();

	public static CSNSWechat  shared()		{	return instance;    }

	/**
	 * Each call replaces the activity and dispatcher and creates and registers a new API object.
	 */
	public void Init(Activity act, ISnsResponse dispatcher)
	{
		CUtils.LOGD(TAG, "Init");
		mAct = act;
		mDispatcher = dispatcher;
		InitWeChat();
	}

	public void OnCreate(Activity act, Intent myIntent)
	{

		CUtils.LOGD(TAG, "OnCreate");
		mActEntry = act;

		// With no API yet, this activity becomes mAct and the dispatcher is null, so incoming
		// messages are routed through mMainIntent.
		if (CSNSWechat.shared().getAPI() == null)
		{
			CUtils.LOGD(TAG, "initialize failed.");
			Init(act, null);
			mMainIntent = myIntent;

			if (CSNSWechat.shared().getAPI() != null)
			{
				CSNSWechat.shared().getAPI().handleIntent(mActEntry.getIntent(), mHandler);
			}
		}
		else
			CSNSWechat.shared().getAPI().handleIntent(mActEntry.getIntent(), mHandler);
	}
	//endregion

	//region    IWXAPI API methods
	public IWXAPI getAPI() {		return mWxApi;	}

	private void InitWeChat()
	{
		CUtils.LOGD(TAG, "InitWeChat");

		mWxApi = WXAPIFactory.createWXAPI(mAct, APP_ID_WECHAT_WX, false);
		mWxApi.registerApp(APP_ID_WECHAT_WX);

		mOAuth = DiffDevOAuthFactory.getDiffDevOAuth();
	}

	public IWXAPIEventHandler mHandler = new IWXAPIEventHandler()
	{
		public void onReq(BaseReq req) {			OnReq(req);		}

		public void onResp(BaseResp resp)
		{
			OnResp(resp);
		}
	};
	
	/**
	 * Type 4 requests first pass through goToShowMsg, which finishes the entry activity before
	 * extInfo is forwarded.
	 */
	public void OnReq(BaseReq req)
	{
		CUtils.LOGD(TAG, "OnReq");

		// 4: message shown from WeChat
		if (req.getType() == 4)
			goToShowMsg((ShowMessageFromWX.Req) req);

		if( req.getType() == 4 && req instanceof ShowMessageFromWX.Req)
		{
			String extInfo = ((ShowMessageFromWX.Req) req).message.messageExt;
			CUtils.LOGD(TAG, "COMMAND_GETMESSAGE_FROM_WX extInfo:" + extInfo);
			if(mDispatcher == null)
			{
				CUtils.LOGD(TAG, "OnReq, mDispatcher == null, start Main");
				// Main activity receives extInfo under the wechat_extInfo extra.
				mMainIntent.putExtra(TEXT_EXTRA_INFO, extInfo);
				mActEntry.startActivity(mMainIntent);
			}
			else
			{
				CUtils.LOGD(TAG, "OnReq, mDispatcher.OnSNSResponse 호출");
				// Code 6 marks a message opened from WeChat.
				mDispatcher.OnSNSResponse(6, true, extInfo);
			}
		}
	}


	public void OnResp(BaseResp resp)
	{
		CUtils.LOGD(TAG, "OnResp");

		if (resp instanceof SendAuth.Resp)
		{
			final SendAuth.Resp sendAuthResp = (SendAuth.Resp) resp;
			// Only ERR_OK reports success with the auth code; denied, cancelled and all other
			// codes report failure with an empty code.
			switch (resp.errCode) {
				case BaseResp.ErrCode.ERR_AUTH_DENIED:
					shared().OnLoginResultWeChat(false, "");
					break;
				case BaseResp.ErrCode.ERR_USER_CANCEL:
					shared().OnLoginResultWeChat(false, "");
					break;
				case BaseResp.ErrCode.ERR_OK:
					shared().OnLoginResultWeChat(true, sendAuthResp.code);
					break;
				default:
					shared().OnLoginResultWeChat(false, "");
					break;
			}
			// Finished after every auth response; share responses finish it only if it is set.
			mActEntry.finish();
		}
		else if(resp instanceof  SendMessageToWX.Resp)
		{
			if(mActEntry != null)
				mActEntry.finish();
		}

	}

	private void goToShowMsg(ShowMessageFromWX.Req showReq)
	{
		WXMediaMessage wxMsg = showReq.message;
		// Expects the message's media object to be a WXAppExtendObject; the cast fails for any
		// other type.
		WXAppExtendObject obj = (WXAppExtendObject) wxMsg.mediaObject;

		StringBuilder msg = new StringBuilder();
		msg.append("description: ");
		msg.append(wxMsg.description);
		msg.append("\n");
		msg.append("extInfo: ");
		msg.append(obj.extInfo);
		msg.append("\n");
		msg.append("filePath: ");
		msg.append(obj.filePath);

		mActEntry.finish();
	}
	//endregion

	//region    Login Logout
	public boolean IsLogin()
	{
		if (!bLogin)
			return false;
		else
			return true;
	}

	public void SignIn()
	{
		if(mWxApi.isWXAppInstalled())
		{
			final SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			// The state value is sent with the request.
			req.state = WX_PACKAGE_NAME;
			mWxApi.sendReq(req);
		}
		else 
		{
			// No WeChat app: fetch an SDK ticket and log in by QR code
			ContentValues 	cv 	= new ContentValues();
			
			// Sends an empty parameter set with request code 0; the reply arrives in
			// MyNetwork.OnNetworkResult.
			new NetworkTask(WECHAT_TICKET_URL, cv, mMyNetwork, 0, "").execute();

		}

	}
	
	public void SignOut()
	{
		bLogin = false;
	}
	
	/**
	 * Code 5 marks a login result; on failure the flag keeps its previous value.
	 */
	public void OnLoginResultWeChat(final boolean success, final String code)
	{
		if(success)
		{
			bLogin = true;
			// Skipped when no dispatcher is set. The flag is set before the caller is notified.
			if (mDispatcher != null)
				mDispatcher.OnSNSResponse(5, true, code);
		}
		else if (mDispatcher != null)
		{
			mDispatcher.OnSNSResponse(5, false, "");
		}
	}
	//endregion

	//region    Share
	public void Share(String tilte, String imgUrl, String desc, String extInfo, String url, String subType)
	{
		try
		{
			mTitle = URLDecoder.decode(tilte, "UTF-8");
			mImgUrl = URLDecoder.decode(imgUrl, "UTF-8");
			mDesc = URLDecoder.decode(desc, "UTF-8");
			mShareUrl = URLDecoder.decode(url, "UTF-8");
			mSubType = URLDecoder.decode(subType, "UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
		}
		ShareWebEx();
	}

	public void ShareText()
	{
		WXTextObject textObj = new WXTextObject();
		textObj.text = mTitle;

		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = textObj;
		msg.description = mDesc;

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		// Default scene is used unless the sub-type is exactly "moments", which posts to the
		// timeline.
		if("moments".equals(mSubType))
			req.scene = SendMessageToWX.Req.WXSceneTimeline;

		mWxApi.sendReq(req);
	}
	
	public void ShareWeb(byte[] bThumb)
	{
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = mShareUrl;
		WXMediaMessage 	msg = new WXMediaMessage(webpage);
		msg.title = mTitle;
		msg.description = mDesc;

		if (bThumb != null)
			msg.thumbData = bThumb;


		SendMessageToWX.Req	req = new SendMessageToWX.Req();
		// The current time in milliseconds serves as the transaction id.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		if(mSubType.equals("moments"))
			req.scene = SendMessageToWX.Req.WXSceneTimeline;



		req.userOpenId = APP_ID_WECHAT_WX;

		mWxApi.sendReq(req);
	}
	
	public void ShareWebEx()
	{
		// With no image URL, the bundled WeChat icon is compressed at JPEG quality 20 and shared
		// synchronously.
		if(mImgUrl.equals(""))
		{
			Bitmap icon = BitmapFactory.decodeResource(mAct.getResources(), com.dalvetra.commonlibrary.R.drawable.ic_wechat_zhcn);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			icon.compress(Bitmap.CompressFormat.JPEG, 20, bos);
			ShareWeb(bos.toByteArray());
		}
		else
		{
			// The URL is copied into a local so the worker thread reads a fixed value even if
			// Share runs again.
			final	String 	imgUrl 	= mImgUrl;
			Runnable task = new Runnable()
			{
				@Override
				public void run()
				{
					 // Retrieve image from web
					try
					{
						URL url = new URL(imgUrl);
						InputStream input = url.openConnection().getInputStream();

						Bitmap bitmap;
						try
						{
							bitmap = BitmapFactory.decodeStream(input);
						}
						finally
						{
							input.close();
						}
						// An undecodable image ends the task without sharing anything.
						if (bitmap == null)
							return;
						System.out.print("ok");
						// The SDK refuses thumbnail data over 64 KB: the picture is shrunk to 150 px
						// on its longer side first.
						int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
						// For 600x400 the longer side is 600, giving 600*150/600 = 150 by
						// 400*150/600 = 100; for 3000x10 the height would be 0, so Math.max raises
						// it to 1.
						bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() * 150 / side), Math.max(1, bitmap.getHeight() * 150 / side), true);
						ByteArrayOutputStream bos = new ByteArrayOutputStream();
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
						byte[] data = bos.toByteArray();

						Message msg = Message.obtain();
						// The value 1 matches the only case MyHandler acts on.
						msg.what = 1;
						msg.obj = data;

						mHandler2.sendMessage(msg);
					}
					catch (IOException ex)
					{
						// A failed download or connection is only logged, and nothing is shared.
						ex.printStackTrace();
					}
				}
			};

			Thread thread = new Thread(task);
			thread.start();

		}
	}
	//endregion

	//region    Utility Classes
	private static class MyHandler extends Handler
	{
		/**
		 * Weak link to the owner, so a queued message is dropped if the owner has been collected.
		 */
		private final WeakReference<CSNSWechat> mParent;

		public MyHandler(CSNSWechat parent)
		{
			mParent = new WeakReference<CSNSWechat>(parent);
		}

		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case 1:
					CSNSWechat parent = mParent.get();
					if (parent != null)
					{
						parent.ShareWeb((byte[]) msg.obj);
					}
					break;
			}
		}
	}


	private void goToGetMsg() {
   }

	private class MyOAuth implements OAuthListener
	{
		@Override
		public void onAuthGotQrcode(String s, byte[] bytes)
		{
			CUtils.LOGD("onAuthGotQrcode");
			AppManager.shared().CloseProgressDialog();
			// The QR image bytes are decoded and shown in a dialog on mAct.
			Bitmap bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			mDlgQRCode = new QRCode(mAct, bmp);
			mDlgQRCode.show();
		}

		@Override
		public void onQrcodeScanned()
		{
			CUtils.LOGD("onQrcodeScanned");
		}

		@Override
		public void onAuthFinish(OAuthErrCode oAuthErrCode, String s)
		{
			CUtils.LOGD("onAuthFinish");
			AppManager.shared().CloseProgressDialog();
			if(mDlgQRCode != null)
				mDlgQRCode.dismiss();
			// Only a successful finish is reported, with s as the code; any other result closes
			// the dialog without notifying the dispatcher.
			switch (oAuthErrCode)
			{
				case WechatAuth_Err_OK:
					shared().OnLoginResultWeChat(true, s);
					break;
				default:
					break;
			}
		}
	}

	private class MyNetwork implements INetworkTask
	{
		@Override
		public void OnNetworkResult(String sData, int extra, String cookie)
		{
			String sTicket = null;

			if (sData == null)
			{
				CUtils.LOGD( "###### Received data is null. #########");
				return;
			}

			try
			{
				// Drop anything in front of the JSON body
				int intIndexOfBrace = sData.indexOf('{');
				// A positive index strips any prefix; at 0 the text already starts with a brace,
				// and at -1 it is parsed unchanged and JSONObject throws.
				if(intIndexOfBrace > 0)
				{
					sData = sData.substring(intIndexOfBrace);
					CUtils.LOGD("WeChat Ticket response cleaned: " + sData);
				}

				JSONObject jsonObj = new JSONObject(sData);

				// A non-zero errcode ends the request silently.
				if (jsonObj.getInt("errcode") == 0)
				{
					sTicket = jsonObj.getString("ticket");

					// Cancels any earlier QR session before a new one starts.
					mOAuth.stopAuth();

					//	step: 1 noncestr
					String noncestr = CUtils.Digest("MD5", APP_ID_WECHAT_WX + (new Random(System.currentTimeMillis()).nextInt(10000)) + System.currentTimeMillis());

					//	step: 2 timestamp
					String timestamp = String.valueOf(System.currentTimeMillis());

					//	step: 3 signature
					String signature = CUtils.Digest("SHA-1", String.format("appid=%s&noncestr=%s&sdk_ticket=%s&timestamp=%s", APP_ID_WECHAT_WX, noncestr, sTicket, timestamp));

					// Closed again in onAuthGotQrcode or onAuthFinish.
					AppManager.shared().ShowProgressDialog(mAct.getString(com.dalvetra.commonlibrary.R.string.SYSTEM_APP_WAITTING));

					//	Authenticate
					mOAuth.auth(APP_ID_WECHAT_WX, "snsapi_userinfo", noncestr, timestamp, signature, mMyOAuth);
				}
			}
			catch (JSONException e)
			{
				e.printStackTrace();
				CUtils.ShowToast(e.getMessage());
			}

		}
	}

	//endregion
}
