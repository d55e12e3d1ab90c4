// Stand-in for the WeChat app on the device: the activity the WeChat SDK (the real, served one)
// sends its requests to. A sign-in is answered with a fresh authorization code, a share with
// success; the answer goes back through the SDK's own channel to <app>.wxapi.WXEntryActivity, as
// the app sends it.
package com.tencent.mm.plugin.base.stub;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.security.SecureRandom;

public class WXEntryActivity extends Activity {
	private static final String TAG = "WeChatStandIn";
	private static final SecureRandom RANDOM = new SecureRandom();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle extras = getIntent().getExtras();
		String appPackage = getIntent().getStringExtra("_mmessage_appPackage");
		int command = extras == null ? 0 : extras.getInt("_wxapi_command_type", 0);
		BaseResp resp = null;

		if (command == ConstantsAPI.COMMAND_SENDAUTH) {
			SendAuth.Req req = new SendAuth.Req(extras);
			SendAuth.Resp auth = new SendAuth.Resp();
			auth.code = newCode();
			auth.state = req.state;
			Log.i(TAG, "sign-in, scope " + req.scope + ": code " + auth.code);
			resp = auth;
			resp.transaction = req.transaction;
		} else if (command == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
			SendMessageToWX.Req req = new SendMessageToWX.Req(extras);
			String url = req.message.mediaObject instanceof WXWebpageObject ? ((WXWebpageObject) req.message.mediaObject).webpageUrl : null;
			Log.i(TAG, "share to " + (req.scene == SendMessageToWX.Req.WXSceneTimeline ? "moments" : "chat")
					+ ": title " + req.message.title + ", address " + url + ", description " + req.message.description);
			resp = new SendMessageToWX.Resp();
			resp.transaction = req.transaction;
		}

		if (resp != null && appPackage != null) {
			resp.errCode = BaseResp.ErrCode.ERR_OK;
			Bundle bundle = new Bundle();
			resp.toBundle(bundle);
			bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");

			MMessageActV2.Args args = new MMessageActV2.Args();
			args.targetPkgName = appPackage;
			args.content = "weixin://sendresp?command=" + command;
			args.bundle = bundle;
			MMessageActV2.send(this, args);
		}
		finish();
	}

	private static String newCode() {
		byte[] b = new byte[16];
		RANDOM.nextBytes(b);
		StringBuilder sb = new StringBuilder();
		for (byte x : b)
			sb.append(String.format("%02x", x & 0xff));
		return sb.toString();
	}
}
